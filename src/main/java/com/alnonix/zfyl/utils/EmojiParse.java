package com.alnonix.zfyl.utils;

/**
 * 表情解析
 */
public class EmojiParse {

}
