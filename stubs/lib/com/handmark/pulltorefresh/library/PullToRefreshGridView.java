/* Stand-in for PullToRefresh's PullToRefreshGridView: only the type that PullHelp's overloads name; no screen makes one. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public abstract class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    protected PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
