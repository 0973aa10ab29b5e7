/*
 * mRating is the one value shared by drawing and input. setStar and touches both write it. onDraw
 * paints five grey stars and overlays gold, clipped to the rating. Touch changes are also reported
 * to the listener, but setStar does not call it.
 */
package com.alnonix.zfyl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars in half steps (e.g. 4.5). When clickable (the default), touching sets the
 * rating and tells the listener.
 */
public class MyRatingBar extends View {
    private static final int COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Ranges from 0 to 5 in steps of 0.5. Only setStar can set 0, because touch always gives at
     * least 0.5.
     */
    private float mRating;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setStar(float star) {
        // Rounds to the nearest half, then clamps: 3.3 gives 3.5, and 7 gives 5.
        mRating = Math.max(0, Math.min(COUNT, Math.round(star * 2) / 2f));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 20 dp, and width to six fifths of the height per star, so at density
        // 2 (height 40) the requested width is 240.
        int h = resolveSize((int) (20 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(COUNT * h * 6 / 5, widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) COUNT, h = getHeight();
        // Each star gets an equal slot. Its outer radius fits 90% of the slot width or the full
        // height, whichever is smaller.
        float r = Math.min(step * 0.9f, h) / 2f;
        for (int i = 0; i < COUNT; i++) {
            float cx = step * i + step / 2;
            mPath.reset();
            for (int k = 0; k < 10; k++) {
                // Ten points alternate between the outer radius and 40% of it, every 36 degrees.
                // They start at -90 degrees, which is straight up because y grows downward.
                double a = Math.PI * (k / 5.0 - 0.5);
                float rk = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rk * Math.cos(a)), y = h / 2 + (float) (rk * Math.sin(a));
                if (k == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            mPaint.setColor(0xFFDDDDDD);
            canvas.drawPath(mPath, mPaint);
            // Gold is drawn over the grey star. The whole star is covered once the rating reaches
            // i + 1, and only its left half, clipped at the centre, once it reaches i + 0.5. So
            // rating 2.5 fills stars 0 and 1 and half of star 2.
            if (mRating >= i + 0.5f) {
                mPaint.setColor(0xFFFFB400);
                canvas.save();
                canvas.clipRect(cx - r, 0, mRating >= i + 1 ? cx + r : cx, h);
                canvas.drawPath(mPath, mPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the bar is not clickable or is disabled, returning false passes the touch on to
        // parents and leaves the rating unchanged.
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        float step = getWidth() / (float) COUNT;
        // Maps x to the half step at or just right of the finger, clamped to 0.5..5. With 100 px
        // slots, x = 230 gives ceil(4.6) / 2 = 2.5.
        float rating = Math.max(0.5f, Math.min(COUNT, (float) Math.ceil(event.getX() / step * 2) / 2f));
        // Every event, moves included, can change the rating, but the listener hears only actual
        // changes.
        if (rating != mRating) {
            mRating = rating;
            invalidate();
            if (mListener != null) {
                mListener.onRatingChange(rating);
            }
        }
        // Since this method consumes the touches, calling performClick on release keeps click
        // listeners and accessibility informed.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
