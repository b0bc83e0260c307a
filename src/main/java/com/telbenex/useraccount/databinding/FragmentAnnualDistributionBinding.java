/*
 * Binds the fragment_annual_distribution layout: a LinearLayout root containing a LineBarChart, a
 * bordered constraint container, a GridLayout, a year-picker row, a divider view and several text
 * views. inflate creates the tree and always routes through bind. bind checks ten required
 * children one by one and throws a NullPointerException naming the first absent id. When every
 * child is present, the private constructor stores them in final fields. Calling bind twice on the
 * same root yields two bindings holding the same view objects.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.custom.ConstraintLayoutWithBorderRadius;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.chart.bar.LineBarChart;

public final class FragmentAnnualDistributionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineBarChart barChartMonthPnl;

  @NonNull
  public final ConstraintLayoutWithBorderRadius layoutProceeds;

  @NonNull
  public final GridLayout layoutProceedsCalendar;

  @NonNull
  public final LinearLayout layoutYearPicker;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View splitCenter;

  @NonNull
  public final TextView txtYearPicker;

  /**
   * Unlike txtYearPicker, which accepts any TextView, the four AppCompatTextView fields need views
   * of that class or a subclass under their ids, or the lookup's implicit cast throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtYearProceeds;

  @NonNull
  public final AppCompatTextView txtYearProceedsTitle;

  @NonNull
  public final AppCompatTextView txtYearYield;

  @NonNull
  public final AppCompatTextView txtYearYieldTitle;

  private FragmentAnnualDistributionBinding(@NonNull LinearLayout rootView,
      @NonNull LineBarChart barChartMonthPnl,
      @NonNull ConstraintLayoutWithBorderRadius layoutProceeds,
      @NonNull GridLayout layoutProceedsCalendar, @NonNull LinearLayout layoutYearPicker,
      @NonNull View splitCenter, @NonNull TextView txtYearPicker,
      @NonNull AppCompatTextView txtYearProceeds, @NonNull AppCompatTextView txtYearProceedsTitle,
      @NonNull AppCompatTextView txtYearYield, @NonNull AppCompatTextView txtYearYieldTitle) {
    this.rootView = rootView;
    this.barChartMonthPnl = barChartMonthPnl;
    this.layoutProceeds = layoutProceeds;
    this.layoutProceedsCalendar = layoutProceedsCalendar;
    this.layoutYearPicker = layoutYearPicker;
    this.splitCenter = splitCenter;
    this.txtYearPicker = txtYearPicker;
    this.txtYearProceeds = txtYearProceeds;
    this.txtYearProceedsTitle = txtYearProceedsTitle;
    this.txtYearYield = txtYearYield;
    this.txtYearYieldTitle = txtYearYieldTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnualDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnualDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout root itself; with true it
    // would return the parent, and bind would then look for children under the wrong view.
    View root = inflater.inflate(R.layout.fragment_annual_distribution, parent, false);
    // Requires a non-null parent; with a null parent and attachToParent true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnualDistributionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order, so if both txt_year_yield and txt_year_yield_title are missing,
    // id is left at R.id.txt_year_yield when the break happens and the message names that one.
    missingId: {
      id = R.id.bar_chart_month_pnl;
      LineBarChart barChartMonthPnl = ViewBindings.findChildViewById(rootView, id);
      if (barChartMonthPnl == null) {
        break missingId;
      }

      id = R.id.layout_proceeds;
      ConstraintLayoutWithBorderRadius layoutProceeds = ViewBindings.findChildViewById(rootView, id);
      if (layoutProceeds == null) {
        break missingId;
      }

      id = R.id.layout_proceeds_calendar;
      GridLayout layoutProceedsCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProceedsCalendar == null) {
        break missingId;
      }

      id = R.id.layout_year_picker;
      LinearLayout layoutYearPicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutYearPicker == null) {
        break missingId;
      }

      id = R.id.split_center;
      View splitCenter = ViewBindings.findChildViewById(rootView, id);
      if (splitCenter == null) {
        break missingId;
      }

      id = R.id.txt_year_picker;
      TextView txtYearPicker = ViewBindings.findChildViewById(rootView, id);
      if (txtYearPicker == null) {
        break missingId;
      }

      id = R.id.txt_year_proceeds;
      AppCompatTextView txtYearProceeds = ViewBindings.findChildViewById(rootView, id);
      if (txtYearProceeds == null) {
        break missingId;
      }

      id = R.id.txt_year_proceeds_title;
      AppCompatTextView txtYearProceedsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtYearProceedsTitle == null) {
        break missingId;
      }

      id = R.id.txt_year_yield;
      AppCompatTextView txtYearYield = ViewBindings.findChildViewById(rootView, id);
      if (txtYearYield == null) {
        break missingId;
      }

      id = R.id.txt_year_yield_title;
      AppCompatTextView txtYearYieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtYearYieldTitle == null) {
        break missingId;
      }

      // Reached only after all ten checks pass; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentAnnualDistributionBinding((LinearLayout) rootView, barChartMonthPnl,
          layoutProceeds, layoutProceedsCalendar, layoutYearPicker, splitCenter, txtYearPicker,
          txtYearProceeds, txtYearProceedsTitle, txtYearYield, txtYearYieldTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
