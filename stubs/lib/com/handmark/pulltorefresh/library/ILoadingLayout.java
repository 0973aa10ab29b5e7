/* Stand-in for PullToRefresh's ILoadingLayout: the texts shown while pulling, on release and while refreshing. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);
}
