/*
 * setDataLists copies the non-empty value lists, finds their shared min and max and the longest
 * length, then invalidates. onDraw lays out the plot margins and draws five grid lines, up to four
 * x labels and each line with dot markers. px and py map a sample index and a value into the plot
 * rectangle that onDraw sets, so subclasses should call them only after super.onDraw.
 */
package com.alnonix.zfyl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Line chart of the value lists given to setDataLists (each different, non-empty list is one
 * line) over the time labels, with a value scale on the left.
 */
public class ShowDataView extends View {
    private static final int[] COLORS = {0xFF2FA8E1, 0xFFFF6F61, 0xFF7CC576};
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Protected so subclasses can read the copied lines. Order follows the kept arguments: line1,
     * line2, line3, then line4.
     */
    protected final List<List<Float>> mLines = new ArrayList<>();
    private final List<String> mLabels = new ArrayList<>();
    private final Path mPath = new Path();
    /**
     * mMin and mMax span every value of every kept line. The margins are recomputed from the view
     * size on each draw.
     */
    private float mMin, mMax, mLeft, mTop, mRight, mBottom;
    /**
     * Length of the longest line; all lines share one x scale built from it.
     */
    private int mCount;

    public ShowDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lists are copied, so callers may reuse theirs. dates is not shown. */
    public void setDataLists(ArrayList<Float> line1, ArrayList<Float> line2, ArrayList<Float> line3, ArrayList<String> xLabels,
                             ArrayList<String> dates, ArrayList<Float> line4) {
        mLines.clear();
        mCount = 0;
        mMin = Float.MAX_VALUE;
        mMax = -Float.MAX_VALUE;
        for (List<Float> line : Arrays.asList(line1, line2, line3, line4)) {
            // contains uses List.equals, so an argument whose values match a line already kept is
            // skipped, not just the same object.
            if (line != null && !line.isEmpty() && !mLines.contains(line)) {
                mLines.add(new ArrayList<>(line));
                mCount = Math.max(mCount, line.size());
                for (Float v : line) {
                    mMin = Math.min(mMin, v);
                    mMax = Math.max(mMax, v);
                }
            }
        }
        // Widens a flat or nearly flat range so that py never divides by zero: if all values are
        // 5, the scale runs from 4 to 6.
        if (mMax - mMin < 1) {
            mMax += 1;
            mMin -= 1;
        }
        mLabels.clear();
        if (xLabels != null) {
            mLabels.addAll(xLabels);
        }
        invalidate();
    }

    protected float px(int i) {
        // Spreads indices evenly from mLeft to mRight; a single point is centred.
        return mCount < 2 ? (mLeft + mRight) / 2 : mLeft + (mRight - mLeft) * i / (mCount - 1);
    }

    protected float py(float v) {
        // Maps mMin to mBottom and mMax to mTop, so higher values are drawn higher.
        return mBottom - (mBottom - mTop) * (v - mMin) / (mMax - mMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLines.isEmpty()) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        // The margins leave room for the scale text on the left and the labels below; at density 2
        // the left margin is 72 px.
        mLeft = 36 * d;
        mTop = 12 * d;
        mRight = getWidth() - 16 * d;
        mBottom = getHeight() - 24 * d;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(d);
        mPaint.setTextSize(10 * d);
        mPaint.setColor(0xFF999999);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            // Five grid lines sit at 0, 1/4 ... 4/4 of the range. Labels round to whole numbers,
            // so a 4..6 scale reads 4, 5, 5, 6, 6.
            float v = mMin + (mMax - mMin) * i / 4, y = py(v);
            canvas.drawLine(mLeft, y, mRight, y, mPaint);
            canvas.drawText(String.valueOf(Math.round(v)), mLeft - 4 * d, y + 4 * d, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Labels are limited to the shorter of the label list and the longest line.
        int n = Math.min(mLabels.size(), mCount), last = -1;
        for (int k = 0; k < 4 && n > 0; k++) {
            // Picks indices at 0, 1/3, 2/3 and the end, skipping repeats. For example, n = 2 gives
            // 0, 0, 0, 1, so only 0 and 1 are drawn.
            int i = (n - 1) * k / 3;
            if (i != last) {
                String s = mLabels.get(i);
                // Labels of 16 or more characters show only characters 5 through 15. Shorter
                // labels are drawn whole, and null is drawn as "null".
                canvas.drawText(s != null && s.length() >= 16 ? s.substring(5, 16) : String.valueOf(s), px(i), mBottom + 16 * d, mPaint);
                last = i;
            }
        }
        mPaint.setStrokeWidth(2 * d);
        for (int j = 0; j < mLines.size(); j++) {
            List<Float> line = mLines.get(j);
            // Colours repeat after three, so a fourth line reuses the first colour.
            mPaint.setColor(COLORS[j % COLORS.length]);
            mPath.reset();
            // Points are placed by index, so a shorter line covers only the left part of the x
            // range.
            for (int i = 0; i < line.size(); i++) {
                if (i == 0) {
                    mPath.moveTo(px(i), py(line.get(i)));
                } else {
                    mPath.lineTo(px(i), py(line.get(i)));
                }
                // The dot is filled because the paint is in FILL style here. The style switches to
                // STROKE only while drawing the path, then returns to FILL for the next line's
                // dots.
                canvas.drawCircle(px(i), py(line.get(i)), 2.5f * d, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }
}
