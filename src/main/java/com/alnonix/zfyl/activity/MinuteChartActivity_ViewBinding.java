/*
 * Connects MinuteChartActivity's seven @BindView fields to views found by id under a given root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root. Each lookup throws if a required view is missing or has a different type.
 */
package com.alnonix.zfyl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnonix.zfyl.R;
import com.github.tifezh.kchartlib.chart.MinuteChartView;

public class MinuteChartActivity_ViewBinding implements Unbinder {
  private MinuteChartActivity target;

  @UiThread
  public MinuteChartActivity_ViewBinding(MinuteChartActivity target) {
    // The decor view holds the whole window hierarchy, so setContentView must already have run
    // when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinuteChartActivity_ViewBinding(MinuteChartActivity target, View source) {
    this.target = target;

    target.mMinuteChartView = Utils.findRequiredViewAsType(source, R.id.minuteChartView, "field 'mMinuteChartView'", MinuteChartView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.heart_rate_max = Utils.findRequiredViewAsType(source, R.id.heart_rate_max, "field 'heart_rate_max'", TextView.class);
    target.heart_rate_low = Utils.findRequiredViewAsType(source, R.id.heart_rate_low, "field 'heart_rate_low'", TextView.class);
    target.blood_max = Utils.findRequiredViewAsType(source, R.id.blood_max, "field 'blood_max'", TextView.class);
    target.blood_low = Utils.findRequiredViewAsType(source, R.id.blood_low, "field 'blood_low'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinuteChartActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.mMinuteChartView = null;
    target.tv_price = null;
    target.tv_percent = null;
    target.heart_rate_max = null;
    target.heart_rate_low = null;
    target.blood_max = null;
    target.blood_low = null;
  }
}
