/*
 * Builds the notification settings screen: it sets the title, makes the back arrow close the
 * activity, and sets the two switches, passing true to the first and false to the second whenever
 * the screen is created.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;
import com.alnonix.zfyl.view.ToggleButton;

/*
 * 消息通知
 */
public class NotifyActivity extends BaseActivity{
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.notify_activity);
        initView();
    }

    private void initView() {
        ToggleButton tol_first = (ToggleButton) findViewById(R.id.tol_first);
        ToggleButton tol_second = (ToggleButton) findViewById(R.id.tol_second);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("消息通知");
        ImageView title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Nothing here reads back or saves either switch's state, so these two calls decide how
        // the screen opens.
        tol_second.toggle(false);
        tol_first.toggle(true);
    }
}
