/*
 * Lists the JMessage conversations and opens NewChatActivity for the tapped one. onCreateView
 * inflates the layout as the ListView itself and sets the click handler. onResume reloads the
 * conversation list each time the fragment returns, builds one text row per conversation and sets
 * a new ArrayAdapter. The click handler indexes mConversations by position, so that field and the
 * adapter rows must come from the same load, in the same order.
 */
package com.alnonix.zfyl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.activity.NewChatActivity;
import com.alnonix.zfyl.base.AppLoader;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * 医生端“在线解答”：会话列表，点一行进入聊天
 */
public class ConversationListFragment extends Fragment {
    private ListView lv_conversation;
    private List<Conversation> mConversations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast to ListView, so fragment_conversation_list must have a
        // ListView as its root element.
        lv_conversation = (ListView) inflater.inflate(R.layout.fragment_conversation_list, container, false);
        lv_conversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match mConversations because both come from the same loop in
                // onResume.
                Conversation conv = mConversations.get(position);
                Intent intent = new Intent(getActivity(), NewChatActivity.class);
                intent.putExtra(AppLoader.TARGET_ID, conv.getTargetId());
                intent.putExtra(AppLoader.CONV_TITLE, conv.getTitle());
                intent.putExtra(AppLoader.TARGET_APP_KEY, conv.getTargetAppKey());
                intent.putExtra(AppLoader.DRAFT, "");
                startActivity(intent);
            }
        });
        return lv_conversation;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so new conversations and latest messages appear after the user
        // returns from a chat.
        mConversations = JMessageClient.getConversationList();
        List<String> rows = new ArrayList<>();
        for (Conversation conv : mConversations) {
            Message last = conv.getLatestMessage();
            // The row text is the title, followed by a new line and the latest message's text only
            // when that message has text content. For example, a conversation whose last message
            // is an image shows its title alone.
            rows.add(conv.getTitle() + (last != null && last.getContent() instanceof TextContent
                    ? "\n" + ((TextContent) last.getContent()).getText() : ""));
        }
        lv_conversation.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
