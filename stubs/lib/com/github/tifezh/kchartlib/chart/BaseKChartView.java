/* Stand-in for KChart's BaseKChartView: draws the adapter's values as lines on a grid with value and date labels; a tap or drag selects a point. */
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.tifezh.kchartlib.chart.base.IDateTimeFormatter;
import com.github.tifezh.kchartlib.chart.formatter.DateFormatter;

public abstract class BaseKChartView extends View {

    public interface OnSelectedChangedListener {
        void onSelectedChanged(BaseKChartView view, Object point, int index);
    }

    static final int[] COLORS = {0xFFE8453C, 0xFF3F8FE8, 0xFF2DB36A, 0xFFF2A33A, 0xFF9B59B6};
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mProgress = 1f;
    private final float mSpacing;
    private final RectF mRect = new RectF();
    private BaseKChartAdapter mAdapter;
    private IDateTimeFormatter mFormatter = new DateFormatter();
    private OnSelectedChangedListener mListener;
    private int mRows = 4, mCols = 4, mSelected = -1;
    private boolean mFit = true;
    private float mScroll; // scroll mode: how far older points are pulled into view
    private final GestureDetector mGestures;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mSelected >= count()) mSelected = -1;
            invalidate();
        }
    };

    public BaseKChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mSpacing = 12 * d;
        mPaint.setTextSize(11 * d);
        // Only taps and drags are handled here, and a tap or drag selects a point; KChart's view
        // also zooms by pinch and selects on long press, which this stub does not do.
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(indexAt(e.getX()));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mFit) {
                    select(indexAt(e2.getX()));
                } else {
                    float max = Math.max(0, (count() - 1) * mSpacing - mRect.width());
                    mScroll -= dx;
                    if (mScroll > max) {
                        mScroll = max;
                        if (dx < 0) onScrolledToStart();
                    }
                    mScroll = Math.max(0, mScroll);
                    invalidate();
                }
                return true;
            }
        });
    }

    /** Called when a scrollable chart is dragged past its oldest point. */
    protected void onScrolledToStart() {
    }

    public void setAdapter(BaseKChartAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        mSelected = -1;
        mScroll = 0;
        invalidate();
    }

    /** true: all points fill the width; false: fixed spacing, newest at the right, drag to see older ones. */
    protected void setFit(boolean fit) {
        mFit = fit;
        mScroll = 0;
        invalidate();
    }

    public void setDateTimeFormatter(IDateTimeFormatter formatter) {
        mFormatter = formatter;
        invalidate();
    }

    public void setGridRows(int rows) {
        mRows = rows;
        invalidate();
    }

    public void setGridColumns(int columns) {
        mCols = columns;
        invalidate();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private float x(int i) {
        int n = count();
        if (mFit) return n < 2 ? mRect.centerX() : mRect.left + mRect.width() * i / (n - 1);
        return mRect.right - (n - 1 - i) * mSpacing + mScroll;
    }

    private int indexAt(float x) {
        int n = count();
        int i = mFit ? Math.round((x - mRect.left) / mRect.width() * (n - 1))
                : Math.round(n - 1 - (mRect.right + mScroll - x) / mSpacing);
        return Math.max(0, Math.min(n - 1, i));
    }

    private void select(int i) {
        if (count() == 0 || i == mSelected) return;
        mSelected = i;
        invalidate();
        if (mListener != null) mListener.onSelectedChanged(this, mAdapter.getItem(i), i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    static void drawGrid(Canvas canvas, Paint p, RectF r, int rows, int cols) {
        p.setColor(Color.LTGRAY);
        for (int i = 0; i <= rows; i++) {
            float y = r.top + r.height() * i / rows;
            canvas.drawLine(r.left, y, r.right, y, p);
        }
        for (int i = 0; i <= cols; i++) {
            float x = r.left + r.width() * i / cols;
            canvas.drawLine(x, r.top, x, r.bottom, p);
        }
    }

    static String fmt(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float th = mPaint.getTextSize();
        mRect.set(0, th * 1.6f, getWidth(), getHeight() - th * 1.6f);
        mPaint.setStrokeWidth(1);
        drawGrid(canvas, mPaint, mRect, mRows, mCols);
        int n = count();
        if (n == 0) return;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            for (float v : mAdapter.getValues(i)) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        if (max - min < 1e-3f) {
            max += 1;
            min -= 1;
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i <= mRows; i++) {
            float y = mRect.top + mRect.height() * i / mRows;
            canvas.drawText(fmt(max - (max - min) * i / mRows), mRect.left + 2, i == 0 ? y + th : y - 2, mPaint);
        }
        for (int i = 0; i <= mCols; i++) {
            float xi = mRect.left + mRect.width() * i / mCols;
            mPaint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == mCols ? Paint.Align.RIGHT : Paint.Align.CENTER);
            canvas.drawText(mFormatter.format(mAdapter.getDate(indexAt(xi))), xi, getHeight() - th * 0.4f, mPaint);
        }
        float k = mRect.height() / (max - min);
        int shown = Math.max(1, (int) Math.ceil(n * mProgress));
        canvas.save();
        canvas.clipRect(mRect);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        float[] prev = mAdapter.getValues(0);
        for (int s = 0; s < prev.length && n == 1; s++) {
            mPaint.setColor(COLORS[s % COLORS.length]);
            canvas.drawCircle(x(0), mRect.bottom - (prev[s] - min) * k, mPaint.getStrokeWidth() * 1.5f, mPaint);
        }
        // Each value is drawn only as a plain line between neighbouring points; KChart draws
        // candles and its indicator sections through its draw classes, which this stub does not
        // have.
        for (int i = 1; i < shown; i++) {
            float[] cur = mAdapter.getValues(i);
            for (int s = 0; s < cur.length; s++) {
                mPaint.setColor(COLORS[s % COLORS.length]);
                canvas.drawLine(x(i - 1), mRect.bottom - (prev[s] - min) * k, x(i), mRect.bottom - (cur[s] - min) * k, mPaint);
            }
            prev = cur;
        }
        mPaint.setStrokeWidth(1);
        if (mSelected >= 0) {
            mPaint.setColor(Color.DKGRAY);
            canvas.drawLine(x(mSelected), mRect.top, x(mSelected), mRect.bottom, mPaint);
        }
        canvas.restore();
        if (mSelected >= 0) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            String text = mFormatter.format(mAdapter.getDate(mSelected)) + "  ";
            canvas.drawText(text, 0, th * 1.1f, mPaint);
            float left = mPaint.measureText(text);
            float[] v = mAdapter.getValues(mSelected);
            for (int s = 0; s < v.length; s++) {
                mPaint.setColor(COLORS[s % COLORS.length]);
                text = fmt(v[s]) + "  ";
                canvas.drawText(text, left, th * 1.1f, mPaint);
                left += mPaint.measureText(text);
            }
        }
    }
}
