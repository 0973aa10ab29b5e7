package com.alnonix.zfyl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Two-line variant of ShowDataView for blood pressure: besides the high and low lines it
 * joins each high point to its low point with a bar.
 */
public class ShowDataViews extends ShowDataView {

    public ShowDataViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLines.size() < 2) {
            return;
        }
        mPaint.setColor(0x552FA8E1);
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        int n = Math.min(mLines.get(0).size(), mLines.get(1).size());
        for (int i = 0; i < n; i++) {
            canvas.drawLine(px(i), py(mLines.get(0).get(i)), px(i), py(mLines.get(1).get(i)), mPaint);
        }
    }
}
