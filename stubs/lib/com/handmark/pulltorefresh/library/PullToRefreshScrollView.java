/* Stand-in for PullToRefresh's PullToRefreshScrollView: only the type that PullHelp's overloads name; no screen makes one. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public abstract class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    protected PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
