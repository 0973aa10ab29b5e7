/*
 * Gives each subclass a ready mContext: onCreate runs the framework step, stores the activity
 * itself, then passes the saved state on to initContentView.
 */
package com.alnonix.zfyl.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 基类：子类在 initContentView 里设置布局
 */
public abstract class BaseActivity extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initContentView, so subclass code in that method can already use
        // mContext.
        mContext = this;
        initContentView(savedInstanceState);
    }

    protected abstract void initContentView(Bundle savedInstanceState);
}
