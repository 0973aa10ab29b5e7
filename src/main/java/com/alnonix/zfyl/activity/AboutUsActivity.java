/*
 * Screen that shows the about layout under a title bar whose left icon closes it.
 */
package com.alnonix.zfyl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonix.zfyl.R;
import com.alnonix.zfyl.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected void initContentView(Bundle bundle){
        setContentView(R.layout.about_us_activity);
        initView();
    }

    private void initView() {
        // The title text is set at runtime, and the left icon is made visible and acts as a back
        // button that finishes the activity.
        TextView title = findViewById(R.id.title_text);
        title.setText("");
        ImageView lev_left = findViewById(R.id.title_left);
        lev_left.setVisibility(View.VISIBLE);
        lev_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
