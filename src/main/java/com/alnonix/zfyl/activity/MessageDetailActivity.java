/*
 * Displays one news item passed in extra "json". The item is parsed into MessageBean; its title
 * and content fill text views, and Glide loads its image address into the image view.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.entity.MessageBean;
import com.bumptech.glide.Glide;

/**
 * 资讯详情：显示首页传来的资讯项（extra "json"，"id" 为其 id）
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_detail);
        ((TextView) findViewById(R.id.title_text)).setText("资讯详情");
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MessageBean bean = JSON.parseObject(getIntent().getStringExtra("json"), MessageBean.class);
        // When no bean is parsed, the views keep their layout defaults instead of throwing.
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
            ((TextView) findViewById(R.id.tv_content)).setText(bean.getContent());
            // Glide is bound to this activity, so the load follows the screen's lifecycle.
            Glide.with(this).load(bean.getListConversationImg()).into((ImageView) findViewById(R.id.iv_image));
        }
    }
}
