/* Stand-in for KChart's KChartView (this fork's calls): the line chart plus loading text, a grow-in animation and load-more when dragged past the oldest point. */
package com.github.tifezh.kchartlib.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class KChartView extends BaseKChartView {

    public interface KChartRefreshListener {
        void onLoadMoreBegin(KChartView chart);
    }

    private KChartRefreshListener mRefreshListener;
    private boolean mLoading, mLoadingMore;

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseKChartAdapter adapter, int type) {
        setAdapter(adapter);
        changeText(type);
    }

    /** type 0 (one day): all points fit the width; other types (history): scrollable, newest first in view. */
    public void changeText(int type) {
        setFit(type == 0);
    }

    public void setRefreshListener(KChartRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void showLoading() {
        mLoading = true;
        invalidate();
    }

    /** Ends loading and load-more. */
    public void refreshEnd() {
        mLoading = false;
        mLoadingMore = false;
        invalidate();
    }

    /** Lets the lines grow in from the left. */
    public void startAnimation() {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
    }

    @Override
    protected void onScrolledToStart() {
        if (!mLoadingMore && mRefreshListener != null) {
            mLoadingMore = true;
            mRefreshListener.onLoadMoreBegin(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("加载中...", getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }
}
