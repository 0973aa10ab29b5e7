/*
 * Gates both touch entry points on one flag. While the flag is false, the pager neither intercepts
 * its children's touches nor handles its own.
 */
package com.alnonix.zfyl.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (pages then change only by setCurrentItem).
 */
public class CustomViewPager extends ViewPager {
    private boolean mScanScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        mScanScroll = scanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuiting means super is never called while swiping is off, so the pager builds
        // no drag state from those events and reports them as unhandled.
        return mScanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScanScroll && super.onInterceptTouchEvent(ev);
    }
}
