/*
 * Draws a pill-shaped switch whose colour and knob side follow one boolean. toggle sets it and
 * invalidates, performClick flips it through toggle before the normal click handling runs, and
 * onDraw reads it. Without an exact size from the parent it asks for 50 by 28 dp.
 */
package com.alnonix.zfyl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob; a click flips it.
 */
public class ToggleButton extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOn;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps never reach performClick and the switch can't flip.
        setClickable(true);
    }

    /** Sets the switch on or off. */
    public void toggle(boolean on) {
        mOn = on;
        invalidate();
    }

    @Override
    public boolean performClick() {
        toggle(!mOn);
        // The state flips before listeners run, so an OnClickListener already sees the new state.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOn ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The knob centre sits one radius in from the chosen end, and its radius is reduced by
        // h/14 to leave a margin. At a height of 28 px, r is 14 and the knob radius is 12.
        canvas.drawCircle(mOn ? w - r : r, r, r - h / 14f, mPaint);
    }
}
