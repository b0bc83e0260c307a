/*
 * Binds chart_point_real_layout: a RelativeLayout root around a LinearLayout and three TextViews.
 * inflate builds the tree and passes its root to bind. bind resolves the four children in order
 * and either returns a binding whose final fields hold them or throws NullPointerException naming
 * the first absent id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ChartPointRealLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This view is found by id beneath the root, not taken from the root itself, so it is a separate
   * view from rootView.
   */
  @NonNull
  public final LinearLayout chartPointContentLn;

  @NonNull
  public final TextView chartPointContentTvDate;

  @NonNull
  public final TextView chartPointContentTvMain;

  @NonNull
  public final TextView chartPointContentTvSecond;

  private ChartPointRealLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chartPointContentLn, @NonNull TextView chartPointContentTvDate,
      @NonNull TextView chartPointContentTvMain, @NonNull TextView chartPointContentTvSecond) {
    this.rootView = rootView;
    this.chartPointContentLn = chartPointContentLn;
    this.chartPointContentTvDate = chartPointContentTvDate;
    this.chartPointContentTvMain = chartPointContentTvMain;
    this.chartPointContentTvSecond = chartPointContentTvSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartPointRealLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartPointRealLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root, because attachToRoot is false. A null parent combined
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.chart_point_real_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartPointRealLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order chart_point_content_ln, tv_date, tv_main, tv_second. A layout
      // missing both tv_main and tv_second reports only tv_main, because the first null breaks out
      // before the next search.
      id = R.id.chart_point_content_ln;
      LinearLayout chartPointContentLn = ViewBindings.findChildViewById(rootView, id);
      if (chartPointContentLn == null) {
        break missingId;
      }

      id = R.id.chart_point_content_tv_date;
      TextView chartPointContentTvDate = ViewBindings.findChildViewById(rootView, id);
      if (chartPointContentTvDate == null) {
        break missingId;
      }

      id = R.id.chart_point_content_tv_main;
      TextView chartPointContentTvMain = ViewBindings.findChildViewById(rootView, id);
      if (chartPointContentTvMain == null) {
        break missingId;
      }

      id = R.id.chart_point_content_tv_second;
      TextView chartPointContentTvSecond = ViewBindings.findChildViewById(rootView, id);
      if (chartPointContentTvSecond == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a RelativeLayout
      // therefore fails with ClassCastException instead of the missing-id message.
      return new ChartPointRealLayoutBinding((RelativeLayout) rootView, chartPointContentLn,
          chartPointContentTvDate, chartPointContentTvMain, chartPointContentTvSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
