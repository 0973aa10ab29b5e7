/*
 * Runs a one-to-one text chat through JMessage. A single conversation is created for the extra
 * target id; if that returns null, the screen reports the user is not logged in and closes at
 * once. The message list is rebuilt from the conversation's stored messages on every resume and
 * after each send, and only text content is shown, as "sender：text". The location button opens
 * MapPickerActivity for a result under AppLoader's send-location request code.
 */
package com.alnonix.zfyl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.AppLoader;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * 单聊：与 extra "targetId" 的用户收发文字消息
 */
public class NewChatActivity extends BaseActivity implements View.OnClickListener {
    private Conversation mConv;
    private ListView lv_chat;
    private EditText et_chat;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_chat);
        mConv = Conversation.createSingleConversation(getIntent().getStringExtra(AppLoader.TARGET_ID));
        // The early return skips all view setup, so later methods must check mConv before use, as
        // onResume does.
        if (mConv == null) {
            ToastUtil.toast(this, "请先登录");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra(AppLoader.CONV_TITLE));
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_location).setOnClickListener(this);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        et_chat = (EditText) findViewById(R.id.et_chat);
        // Prefills the input with any draft text the caller passed.
        et_chat.setText(getIntent().getStringExtra(AppLoader.DRAFT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check is needed because onResume still runs after the early finish in
        // initContentView.
        if (mConv != null) {
            showMessages();
        }
    }

    private void showMessages() {
        List<String> rows = new ArrayList<>();
        for (Message message : mConv.getAllMessage()) {
            // Messages whose content is not text are left out of the list.
            if (message.getContent() instanceof TextContent) {
                rows.add(message.getFromUser().getUserName() + "：" + ((TextContent) message.getContent()).getText());
            }
        }
        lv_chat.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                String text = et_chat.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // The message is sent and the list redrawn at once, so the view shows whatever
                    // the conversation holds at that moment.
                    JMessageClient.sendMessage(mConv.createSendTextMessage(text));
                    et_chat.setText("");
                    showMessages();
                }
                break;
            case R.id.btn_location:
                startActivityForResult(new Intent(this, MapPickerActivity.class), AppLoader.REQUEST_CODE_SEND_LOCATION);
                break;
            default:
                finish();
                break;
        }
    }
}
