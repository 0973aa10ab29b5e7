package com.alnonix.zfyl.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * 表情解析监听接口
 */
public interface EmojiDisplayListener {
    /**
     * 表情解析监听
     * @param context 上下文
     * @param spannable 要显示表情的可编辑文本
     * @param emojiText 要替换的表情对应的表情转义符
     * @param start 可编辑文本中替换的起始位置
     * @param end 可编辑文本中替换的结束位置
     * @param emojiParseType 解析得到的表情类型  1文字表情  2大图表情
     */
    void onEmojiDisplay(Context context, Spannable spannable, String emojiText, int start, int end, int emojiParseType);
}
