/* Stand-in for KChart's adapter base: the points of a KChartView; subclasses call notifyDataSetChanged() after changing them. */
package com.github.tifezh.kchartlib.chart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.Date;

public abstract class BaseKChartAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    /** The point handed to OnSelectedChangedListener. */
    public abstract Object getItem(int position);

    public abstract Date getDate(int position);

    /** The point's values, one per drawn line (same length for every point). */
    public abstract float[] getValues(int position);

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
