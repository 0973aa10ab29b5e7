/*
 * Draws a progress ring sized to the view. On each draw it derives the centre, stroke width and
 * radius from the current size, paints a full background circle, then a clockwise arc from twelve
 * o'clock whose sweep is progress × 3.6 degrees, then the whole-number percentage below the
 * centre. setProgress only stores the value and invalidates, so the ring changes only through
 * onDraw.
 */
package com.alnonix.zfyl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress ring: a grey circle, a coloured arc for progress (0..100, animated through
 * "progress") and the percentage under the centre.
 */
public class SportsView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float progress;

    public SportsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The stroke is an eighth of the smaller half-size, and the radius is pulled in by one
        // stroke so the stroke stays inside the view. A 200×100 view gives half-size 50, stroke
        // 6.25 and radius 43.75.
        float stroke = Math.min(cx, cy) / 8f, r = Math.min(cx, cy) - stroke;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFFE6E6E6);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(0xFF2FA8E1);
        // A start of -90 is the top of the circle, and 50 sweeps 180 degrees.
        canvas.drawArc(mRect, -90, progress * 3.6f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(r / 4f);
        // The cast truncates, so 99.9 is shown as 99%.
        canvas.drawText((int) progress + "%", cx, cy + r * 0.7f, mPaint);
    }
}
