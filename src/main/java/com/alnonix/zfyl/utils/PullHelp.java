/*
 * Configures handmark pull-to-refresh widgets with a mode, Chinese header and footer state labels
 * and an OnRefreshListener2, and ends a refresh by calling onRefreshComplete 200 ms later through
 * the widget's own post queue. The setPR variants differ in how the mode is chosen and in whether
 * labels are wrapped in a gray ForegroundColorSpan by getSpannableString or passed as plain
 * strings. Every setup writes the start labels through the default proxy first and the end labels
 * through the end-only proxy second, so the footer ends up with its own texts.
 */
package com.alnonix.zfyl.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PullHelp {
    /**
     * Header texts for the pull, release and refreshing states, used by every setup method.
     */
    private static final String StringUp1 = "下拉可以刷新";
    private static final String StringUp2 = "松开立即刷新";
    private static final String StringUp3 = "正在刷新...";


    /**
     * Footer counterparts, shown when pulling from the end to load more.
     */
    private static final String StringB1 = "上拉加载更多";
    private static final String StringB2 = "松开加载更多";
    private static final String StringB3 = "正在加载...";


    /**
     * Does nothing when activity is null; otherwise it moves to the UI thread before scheduling
     * completion on the widget.
     */
    public static void lvRefresh(Activity activity, final PullToRefreshBase pr) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Completion runs 200 ms later rather than at once, so the refreshing state
                    // stays visible briefly before onRefreshComplete resets the header or footer.
                    pr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pr.onRefreshComplete();
                        }
                    }, 200);

                }
            });
        }

    }

    /**
     * Same delayed completion without the runOnUiThread step; View.postDelayed already queues the
     * Runnable on the view's UI thread.
     */
    public static void lvRefresh(final PullToRefreshAdapterViewBase<ListView> prlv) {
        prlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                prlv.onRefreshComplete();
            }
        }, 200);

    }

    /**
     * The grid and scroll overloads repeat the 200 ms delayed onRefreshComplete.
     */
    public static void lvRefresh(final PullToRefreshGridView prgv) {
        prgv.postDelayed(new Runnable() {
            @Override
            public void run() {
                prgv.onRefreshComplete();
            }
        }, 200);
    }

    public static void lvRefresh(final PullToRefreshScrollView prgv) {
        prgv.postDelayed(new Runnable() {
            @Override
            public void run() {
                prgv.onRefreshComplete();
            }
        }, 200);
    }

    /**
     * Mode.BOTH is applied on every call; callers that need their own mode use setPR1 or the (pr,
     * mode, listener) overload.
     */
    public static void setPR(PullToRefreshBase pr, PullToRefreshBase.OnRefreshListener2 onRefreshListener, PullToRefreshBase.Mode mode) {
        pr.setMode(PullToRefreshBase.Mode.BOTH);
        // The no-argument proxy reaches both the header and footer layouts, so these start texts
        // also land on the footer until they are overwritten below.
        ILoadingLayout startLabels = pr.getLoadingLayoutProxy();
        startLabels.setPullLabel(getSpannableString(StringUp1, Color.GRAY));
        startLabels.setReleaseLabel(getSpannableString(StringUp2, Color.GRAY));
        startLabels.setRefreshingLabel(getSpannableString(StringUp3, Color.GRAY));

        // The (false, true) proxy targets only the end layout; running it after the start block is
        // what leaves the footer with the load-more texts.
        ILoadingLayout endLabels = pr.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getSpannableString(StringB1, Color.GRAY));
        endLabels.setRefreshingLabel(getSpannableString(StringB3, Color.GRAY));
        endLabels.setReleaseLabel(getSpannableString(StringB2, Color.GRAY));

        pr.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Same gray-label setup as the setPR above, but it applies the mode it is given.
     */
    public static void setPR1(PullToRefreshBase pr, PullToRefreshBase.OnRefreshListener2 onRefreshListener, PullToRefreshBase.Mode mode) {
        pr.setMode(mode);
        ILoadingLayout startLabels = pr.getLoadingLayoutProxy();
        startLabels.setPullLabel(getSpannableString(StringUp1, Color.GRAY));
        startLabels.setReleaseLabel(getSpannableString(StringUp2, Color.GRAY));
        startLabels.setRefreshingLabel(getSpannableString(StringUp3, Color.GRAY));

        ILoadingLayout endLabels = pr.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getSpannableString(StringB1, Color.GRAY));
        endLabels.setRefreshingLabel(getSpannableString(StringB3, Color.GRAY));
        endLabels.setReleaseLabel(getSpannableString(StringB2, Color.GRAY));

        pr.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Grid setup fixed to PULL_FROM_END, so only the footer can be pulled; the header labels are
     * still written.
     */
    public static void setPR(PullToRefreshGridView prlv, PullToRefreshBase.OnRefreshListener2 onRefreshListener) {
        prlv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout startLabels = prlv.getLoadingLayoutProxy();
        startLabels.setPullLabel(getSpannableString(StringUp1, Color.GRAY));
        startLabels.setReleaseLabel(getSpannableString(StringUp2, Color.GRAY));
        startLabels.setRefreshingLabel(getSpannableString(StringUp3, Color.GRAY));

        ILoadingLayout endLabels = prlv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getSpannableString(StringB1, Color.GRAY));
        endLabels.setRefreshingLabel(getSpannableString(StringB3, Color.GRAY));
        endLabels.setReleaseLabel(getSpannableString(StringB2, Color.GRAY));
        prlv.setOnRefreshListener(onRefreshListener);
    }


    /**
     * List setup with Mode.BOTH and plain, uncoloured labels.
     */
    public static void setPR(PullToRefreshListView prlv, PullToRefreshBase.OnRefreshListener2 onRefreshListener) {
        prlv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = prlv.getLoadingLayoutProxy();
        startLabels.setPullLabel(StringUp1);
        startLabels.setReleaseLabel(StringUp2);
        startLabels.setRefreshingLabel(StringUp3);
        ILoadingLayout endLabels = prlv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(StringB1);
        endLabels.setRefreshingLabel(StringB3);
        endLabels.setReleaseLabel(StringB2);
        prlv.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Scroll view setup identical to the list one.
     */
    public static void setPR(PullToRefreshScrollView prlv, PullToRefreshBase.OnRefreshListener2 onRefreshListener) {
        prlv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = prlv.getLoadingLayoutProxy();
        startLabels.setPullLabel(StringUp1);
        startLabels.setReleaseLabel(StringUp2);
        startLabels.setRefreshingLabel(StringUp3);
        ILoadingLayout endLabels = prlv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(StringB1);
        endLabels.setRefreshingLabel(StringB3);
        endLabels.setReleaseLabel(StringB2);
        prlv.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Mode comes from the caller and labels from setILoadingLayout; the parameter order differs
     * from setPR1, which takes the listener before the mode.
     */
    public static void setPR(PullToRefreshBase pr, PullToRefreshBase.Mode mode, PullToRefreshBase.OnRefreshListener2 onRefreshListener2) {
        pr.setMode(mode);
        setILoadingLayout(pr);
        pr.setOnRefreshListener(onRefreshListener2);
    }


    /**
     * Writes the plain-text labels in the same start-then-end order, so the footer keeps the
     * load-more texts.
     */
    public static void setILoadingLayout(PullToRefreshBase pr) {
        ILoadingLayout startLabels = pr.getLoadingLayoutProxy();
        startLabels.setPullLabel(StringUp1);
        startLabels.setReleaseLabel(StringUp2);
        startLabels.setRefreshingLabel(StringUp3);
        ILoadingLayout endLabels = pr.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(StringB1);
        endLabels.setRefreshingLabel(StringB3);
        endLabels.setReleaseLabel(StringB2);
    }

    /**
     * Wraps the string in one foreground colour span covering 0 to its length, so an empty string
     * gets a 0 to 0 span. Example: "abc" with Color.GRAY gets one span over indices 0 to 3.
     */
    public static SpannableString getSpannableString(String string, int color) {
        SpannableString msp = new SpannableString(string);
        msp.setSpan(new ForegroundColorSpan(color), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }
}
