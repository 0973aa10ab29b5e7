/*
 * Shows the static help layout with a title and a back arrow that closes the screen. Nothing is
 * loaded or saved here.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;

/**
 * 帮助（开始使用）
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.title_text)).setText("帮助");
        findViewById(R.id.title_left).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
