/* Stand-in for CalendarView's CalendarView: a ViewPager of month pages (drawn on a Canvas) between the start and end months, with single-day choice; days outside the setDisableStartEndDate range cannot be picked. */
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

public class CalendarView extends ViewPager {
    private static final String WEEK = "日一二三四五六";
    private int[] mStart = {1900, 1}, mEnd = {2100, 12}, mInit;
    private int mDisStart = 0, mDisEnd = Integer.MAX_VALUE, mSelected;
    private OnPagerChangeListener mPagerListener;
    private OnSingleChooseListener mChooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int[] parse(String s) {
        String[] p = s.split("\\.");
        int[] r = new int[p.length];
        for (int i = 0; i < p.length; i++) r[i] = Integer.parseInt(p[i].trim());
        return r;
    }

    private static int key(int y, int m, int d) {
        return y * 10000 + m * 100 + d;
    }

    /** Months shown, "y.m". */
    public CalendarView setStartEndDate(String start, String end) {
        mStart = parse(start);
        mEnd = parse(end);
        return this;
    }

    /** Days that can be picked, "y.m.d"; days outside are greyed. */
    public CalendarView setDisableStartEndDate(String start, String end) {
        int[] s = parse(start), e = parse(end);
        mDisStart = key(s[0], s[1], s[2]);
        mDisEnd = key(e[0], e[1], e[2]);
        return this;
    }

    public CalendarView setInitDate(String date) {
        mInit = parse(date);
        return this;
    }

    public CalendarView setSingleDate(String date) {
        int[] d = parse(date);
        mSelected = key(d[0], d[1], d[2]);
        return this;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        mPagerListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        mChooseListener = listener;
    }

    private int index(int y, int m) {
        return (y - mStart[0]) * 12 + m - mStart[1];
    }

    public void init() {
        final int count = index(mEnd[0], mEnd[1]) + 1;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = new MonthView(getContext(), position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mPagerListener != null) mPagerListener.onPagerChanged(month(position));
            }
        });
        if (mInit != null) setCurrentItem(Math.max(0, Math.min(count - 1, index(mInit[0], mInit[1]))), false);
    }

    private int[] month(int position) {
        int n = mStart[1] - 1 + position;
        return new int[]{mStart[0] + n / 12, n % 12 + 1};
    }

    public void lastMonth() {
        setCurrentItem(getCurrentItem() - 1, false);
    }

    public void nextMonth() {
        setCurrentItem(getCurrentItem() + 1, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** One month: a row of week day names, then 6 weeks from Sunday, with the neighbour months' days in grey. */
    private class MonthView extends View {
        private final int mYear, mMonth;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthView(Context context, int position) {
            super(context);
            int[] ym = month(position);
            mYear = ym[0];
            mMonth = ym[1];
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        /** The day of cell i (0-41) as {y, m, d, type}. */
        private int[] cell(int i) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(mYear, mMonth - 1, 1);
            c.add(Calendar.DAY_OF_MONTH, i - (c.get(Calendar.DAY_OF_WEEK) - 1));
            int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
            int type = y * 12 + m < mYear * 12 + mMonth ? 0 : y * 12 + m > mYear * 12 + mMonth ? 2 : 1;
            return new int[]{y, m, c.get(Calendar.DAY_OF_MONTH), type};
        }

        private boolean enabled(int[] d) {
            int k = key(d[0], d[1], d[2]);
            return k >= mDisStart && k <= mDisEnd;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth() / 7f, h = getHeight() / 7f;
            mPaint.setTextSize(Math.min(w, h) * 0.4f);
            float dy = -(mPaint.ascent() + mPaint.descent()) / 2;
            mPaint.setColor(Color.GRAY);
            for (int i = 0; i < 7; i++) canvas.drawText(WEEK.substring(i, i + 1), w * (i + 0.5f), h * 0.5f + dy, mPaint);
            for (int i = 0; i < 42; i++) {
                int[] d = cell(i);
                float cx = w * (i % 7 + 0.5f), cy = h * (i / 7 + 1.5f);
                boolean sel = key(d[0], d[1], d[2]) == mSelected && d[3] == 1;
                if (sel) {
                    mPaint.setColor(0xFF3F8FE8);
                    canvas.drawCircle(cx, cy, Math.min(w, h) * 0.42f, mPaint);
                }
                mPaint.setColor(sel ? Color.WHITE : d[3] != 1 || !enabled(d) ? Color.LTGRAY : Color.DKGRAY);
                // Draws only the day number, while the library's month view can also show the
                // lunar date or holiday under it.
                canvas.drawText(String.valueOf(d[2]), cx, cy + dy, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int col = (int) (event.getX() * 7 / getWidth()), row = (int) (event.getY() * 7 / getHeight()) - 1;
                if (row < 0 || row > 5 || col < 0 || col > 6) return true;
                int[] d = cell(row * 7 + col);
                if (!enabled(d)) return true;
                mSelected = key(d[0], d[1], d[2]);
                if (d[3] != 1) setCurrentItem(index(d[0], d[1]), false);
                for (int i = 0; i < CalendarView.this.getChildCount(); i++) CalendarView.this.getChildAt(i).invalidate();
                if (mChooseListener != null) {
                    mChooseListener.onSingleChoose(this, new DateBean(new int[]{d[0], d[1], d[2]}, d[3]));
                }
                return true;
            }
            return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
        }
    }
}
