/*
 * Connects the activity's @BindView fields to views: the constructor finds each view by id in a
 * source view, checks its type and assigns it to the matching field, and unbind sets every field
 * back to null.
 */
package com.alnonix.zfyl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnonix.zfyl.R;
import com.github.tifezh.kchartlib.chart.KChartView;

/**
 * ButterKnife.bind(this) in initContentView creates this binding for the activity.
 */
public class ExampleActivity_ViewBinding implements Unbinder {
  private ExampleActivity target;

  @UiThread
  public ExampleActivity_ViewBinding(ExampleActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExampleActivity_ViewBinding(ExampleActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", RelativeLayout.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    target.mTvCalorie = Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'mTvCalorie'", TextView.class);
    target.mTvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'mTvStep'", TextView.class);
    target.mTvHeartrateMAX = Utils.findRequiredViewAsType(source, R.id.tv_heartrate_MAX, "field 'mTvHeartrateMAX'", TextView.class);
    target.mTvHeartrateMIN = Utils.findRequiredViewAsType(source, R.id.tv_heartrate_MIN, "field 'mTvHeartrateMIN'", TextView.class);
    target.mTvHighPressureMAX = Utils.findRequiredViewAsType(source, R.id.tv_high_pressure_MAX, "field 'mTvHighPressureMAX'", TextView.class);
    target.mTvHighPressureMIN = Utils.findRequiredViewAsType(source, R.id.tv_high_pressure_MIN, "field 'mTvHighPressureMIN'", TextView.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    target.title_time = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'title_time'", TextView.class);
    target.mKChartView = Utils.findRequiredViewAsType(source, R.id.kchart_view, "field 'mKChartView'", KChartView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", ImageView.class);
    target.title_left1 = Utils.findRequiredViewAsType(source, R.id.title_left1, "field 'title_left1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExampleActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first makes any later unbind call hit the check above.
    this.target = null;

    target.mTitleView = null;
    target.mTvPercent = null;
    target.mTvCalorie = null;
    target.mTvStep = null;
    target.mTvHeartrateMAX = null;
    target.mTvHeartrateMIN = null;
    target.mTvHighPressureMAX = null;
    target.mTvHighPressureMIN = null;
    target.mLlStatus = null;
    target.title_time = null;
    target.mKChartView = null;
    target.title_right = null;
    target.title_left1 = null;
  }
}
