/*
 * mExtra, the width of whatever lies past the row's right edge, is computed in onMeasure and
 * bounds all sliding. Touch moves the scroll offset between 0 and mExtra. On release, the Scroller
 * animates the row fully open or closed, and computeScroll advances it each frame.
 * onInterceptTouchEvent records the down point and takes over children's touches once a mostly
 * horizontal move passes the touch slop.
 */
package com.alnonix.zfyl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * List row that slides left to reveal its remove button. The first child fills the row,
 * the following children (the remove button) wait past its right edge; a single row layout
 * is widened instead so that its last child (the remove button) waits there.
 */
public class SlidingRemoveView extends LinearLayout {
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * mDownX and mDownY are the gesture start used for slop tests; mLastX is the previous move's
     * x, used for incremental scrolling.
     */
    private float mDownX, mDownY, mLastX;
    /**
     * True once this gesture has moved past the slop. A release without a drag always closes the
     * row.
     */
    private boolean mDragged;
    /**
     * The hidden width that can be revealed; the scroll offset stays within 0..mExtra.
     */
    private int mExtra;

    public SlidingRemoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Slides the row back, hiding the remove button. */
    public void dismissRemoveView() {
        // Stops any running animation first, so computeScroll does not move the row again.
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void smoothTo(int x) {
        // Animates from the current offset to x over 200 ms. invalidate starts the frames that
        // computeScroll advances.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Keeps requesting frames until the Scroller reports that the animation has finished.
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row takes exactly the width offered, and h tracks the tallest child.
        int w = MeasureSpec.getSize(widthMeasureSpec), h = 0;
        int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mExtra = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int hs = getChildMeasureSpec(heightMeasureSpec, 0, c.getLayoutParams().height);
            // The first child is forced to the full row width. Later children are measured at
            // their wanted width with no limit, so they can extend past the edge.
            c.measure(i == 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : getChildMeasureSpec(any, 0, c.getLayoutParams().width), hs);
            if (i > 0 && c.getVisibility() != GONE) {
                mExtra += c.getMeasuredWidth();
            } else if (getChildCount() == 1 && c instanceof ViewGroup && ((ViewGroup) c).getChildCount() > 1) {
                // one row layout holding the remove button last: widen it so the button lies past the edge
                ViewGroup g = (ViewGroup) c;
                // With a 300 px row and an 80 px last inner child, the layout is remeasured to 380
                // px and can slide 80.
                mExtra = g.getChildAt(g.getChildCount() - 1).getMeasuredWidth();
                c.measure(MeasureSpec.makeMeasureSpec(w + mExtra, MeasureSpec.EXACTLY), hs);
            }
            h = Math.max(h, c.getMeasuredHeight());
        }
        // Height follows the parent's spec, with the tallest child as the wanted size.
        h = resolveSize(h, heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // Children of a different height are remeasured to the row height while keeping their
            // width, so the button spans the full row.
            if (c.getMeasuredHeight() != h) {
                c.measure(MeasureSpec.makeMeasureSpec(c.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit side by side from x = 0, and GONE children take no space. Anything beyond
        // the row width is reached by scrolling, not by positioning.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() != GONE) {
                c.layout(x, 0, x + c.getMeasuredWidth(), c.getMeasuredHeight());
                x += c.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mDragged = false;
            // A new touch halts any running open or close animation where it is.
            mScroller.abortAnimation();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - mDownX);
            // Takes the gesture only once horizontal travel passes the slop and exceeds vertical
            // travel, so vertical scrolling still reaches the parent.
            return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point the same way onInterceptTouchEvent does.
                onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the slop are ignored until the first drag, so a tap does not nudge
                // the row.
                if (!mDragged && Math.abs(ev.getX() - mDownX) <= mTouchSlop) {
                    break;
                }
                mDragged = true;
                // Once dragging starts, the parent may no longer take over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moving the finger left raises the offset by the same number of pixels, clamped
                // to 0..mExtra: at offset 20, a move from x 200 to x 170 scrolls to 50.
                scrollTo(Math.max(0, Math.min(mExtra, getScrollX() + (int) (mLastX - ev.getX()))), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open if more than half the hidden width is showing, otherwise closes: with
                // mExtra 80, an offset of 41 opens and 40 closes.
                smoothTo(mDragged && getScrollX() > mExtra / 2 ? mExtra : 0);
                break;
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }
}
