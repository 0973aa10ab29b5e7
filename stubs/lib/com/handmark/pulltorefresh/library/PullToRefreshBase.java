/* Stand-in for PullToRefresh's PullToRefreshBase: a vertical layout around the refreshable view with a label at each end; a drag past a threshold at the top/bottom refreshes. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Lacks the library's DISABLED and MANUAL_REFRESH_ONLY modes.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** One end's label; hidden until a pull starts at its end. */
    static class Label extends TextView implements ILoadingLayout {
        /**
         * Empty until set, whereas the library's loading layouts start with their own pull,
         * release and refreshing texts.
         */
        CharSequence pull = "", release = "", refreshing = "";

        Label(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        public void setPullLabel(CharSequence label) { pull = label; }

        public void setReleaseLabel(CharSequence label) { release = label; }

        public void setRefreshingLabel(CharSequence label) { refreshing = label; }

        void show(CharSequence text, int height) {
            setText(text);
            setHeight(height);
            setVisibility(VISIBLE);
        }
    }

    private final T mView;
    private final Label mStart, mEnd;
    private final boolean mBuilt;
    private final int mSlop, mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private float mDownY;
    private int mPull; // 1 pulling the start down, -1 pulling the end up, 0 none
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mStart = new Label(context);
        mEnd = new Label(context);
        mView = createRefreshableView(context, attrs);
        addStartLabel(mStart);
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mEnd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBuilt = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the start label; subclasses may put it inside the refreshable view. */
    protected void addStartLabel(View label) {
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Children given after construction (e.g. from XML) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mBuilt) {
            ((ViewGroup) mView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** The labels of both ends. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final Label[] ls = includeStart && includeEnd ? new Label[]{mStart, mEnd}
                : includeStart ? new Label[]{mStart} : includeEnd ? new Label[]{mEnd} : new Label[0];
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) { for (Label l : ls) l.setPullLabel(label); }

            public void setReleaseLabel(CharSequence label) { for (Label l : ls) l.setReleaseLabel(label); }

            public void setRefreshingLabel(CharSequence label) { for (Label l : ls) l.setRefreshingLabel(label); }
        };
    }

    /**
     * Hides the labels at once, whereas the library scrolls the header back with an animation.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mPull = 0;
        mStart.setVisibility(GONE);
        mEnd.setVisibility(GONE);
    }

    private int direction(float dy) {
        if (mRefreshing) return 0;
        if (dy > mSlop && mMode != Mode.PULL_FROM_END && !mView.canScrollVertically(-1)) return 1;
        if (dy < -mSlop && mMode != Mode.PULL_FROM_START && !mView.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
            mPull = direction(ev.getY() - mDownY);
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) mPull = direction(dy);
                if (mPull != 0) {
                    Label l = mPull > 0 ? mStart : mEnd;
                    int h = (int) Math.max(0, dy * mPull / 2);
                    l.show(h >= mThreshold ? l.release : l.pull, h);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pull = mPull;
                if (pull != 0 && dy * pull / 2 >= mThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    Label l = pull > 0 ? mStart : mEnd;
                    l.show(l.refreshing, mThreshold);
                    mRefreshing = true;
                    if (mListener != null) {
                        if (pull > 0) {
                            mListener.onPullDownToRefresh(this);
                        } else {
                            mListener.onPullUpToRefresh(this);
                        }
                    }
                } else if (!mRefreshing) {
                    onRefreshComplete();
                }
                mPull = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
