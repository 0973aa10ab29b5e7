/* Stand-in for KChart's MinuteChartView (this fork's calls): points placed by time between start and end; main line, red line and the dashed base line above, bars below. */
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.tifezh.kchartlib.chart.entity.IMinuteLine;
import com.github.tifezh.kchartlib.chart.formatter.TimeFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MinuteChartView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<IMinuteLine> mPoints = new ArrayList<>();
    private long mStart, mEnd;
    private float mBase;

    public MinuteChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    /** Points without a date are left out; base is drawn as a dashed line. */
    public void initData(Collection<? extends IMinuteLine> data, Date start, Date end, float base) {
        mPoints.clear();
        for (IMinuteLine p : data) {
            if (p.getDate() != null) mPoints.add(p);
        }
        mStart = start.getTime();
        mEnd = Math.max(end.getTime(), mStart + 1);
        mBase = base;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float th = mPaint.getTextSize(), w = getWidth(), h = getHeight();
        RectF main = new RectF(0, th * 1.6f, w, h * 0.72f), sub = new RectF(0, h * 0.72f + th * 1.6f, w, h - 1);
        mPaint.setStrokeWidth(1);
        BaseKChartView.drawGrid(canvas, mPaint, main, 4, 4);
        BaseKChartView.drawGrid(canvas, mPaint, sub, 1, 4);
        if (mEnd == 0) return;
        mPaint.setColor(Color.GRAY);
        TimeFormatter tf = new TimeFormatter();
        for (int i = 0; i <= 4; i++) {
            mPaint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == 4 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            canvas.drawText(tf.format(new Date(mStart + (mEnd - mStart) * i / 4)), w * i / 4, main.bottom + th * 1.2f, mPaint);
        }
        float min = mBase, max = mBase, bar = 0;
        for (IMinuteLine p : mPoints) {
            min = Math.min(min, Math.min(p.getLineValue(), p.getRedLineValue()));
            max = Math.max(max, Math.max(p.getLineValue(), p.getRedLineValue()));
            bar = Math.max(bar, p.getButtonDataValue());
        }
        if (max - min < 1e-3f) {
            max += 1;
            min -= 1;
        }
        float k = main.height() / (max - min);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(BaseKChartView.fmt(max), 2, main.top + th, mPaint);
        canvas.drawText(BaseKChartView.fmt(min), 2, main.bottom - 2, mPaint);
        float yb = main.bottom - (mBase - min) * k;
        mPaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        canvas.drawLine(main.left, yb, main.right, yb, mPaint);
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        float px = 0, pl = 0, pr = 0;
        for (int i = 0; i < mPoints.size(); i++) {
            IMinuteLine p = mPoints.get(i);
            float x = w * (p.getDate().getTime() - mStart) / (mEnd - mStart);
            float yl = main.bottom - (p.getLineValue() - min) * k, yr = main.bottom - (p.getRedLineValue() - min) * k;
            if (i > 0) {
                mPaint.setColor(BaseKChartView.COLORS[1]);
                canvas.drawLine(px, pl, x, yl, mPaint);
                mPaint.setColor(BaseKChartView.COLORS[0]);
                canvas.drawLine(px, pr, x, yr, mPaint);
            }
            if (bar > 0) {
                mPaint.setColor(BaseKChartView.COLORS[2]);
                canvas.drawLine(x, sub.bottom, x, sub.bottom - sub.height() * p.getButtonDataValue() / bar, mPaint);
            }
            px = x;
            pl = yl;
            pr = yr;
        }
        if (!mPoints.isEmpty()) {
            IMinuteLine last = mPoints.get(mPoints.size() - 1);
            mPaint.setColor(BaseKChartView.COLORS[1]);
            String t = tf.format(last.getDate()) + "  " + BaseKChartView.fmt(last.getLineValue()) + "  ";
            canvas.drawText(t, 0, th * 1.1f, mPaint);
            mPaint.setColor(BaseKChartView.COLORS[0]);
            canvas.drawText(BaseKChartView.fmt(last.getRedLineValue()), mPaint.measureText(t), th * 1.1f, mPaint);
        }
    }
}
