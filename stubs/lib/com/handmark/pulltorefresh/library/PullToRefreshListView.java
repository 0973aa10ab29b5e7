/* Stand-in for PullToRefresh's PullToRefreshListView: a ListView whose first header row is the pull-down label (so callers' rows start after it). */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected void addStartLabel(View label) {
        getRefreshableView().addHeaderView(label, null, false);
    }
}
