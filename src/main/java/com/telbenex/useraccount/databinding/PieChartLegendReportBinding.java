/*
 * Wraps one legend row of the pie_chart_legend_report layout, which has a LinearLayout root and
 * four required children. inflate builds the row and passes it to bind. bind fetches each child by
 * id, in a fixed order. A missing child stops the search and raises a NullPointerException with
 * that child's resource name. Otherwise it returns a binding whose fields all refer to the same
 * row.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.chart.PointView;

public final class PieChartLegendReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as PointView from the chart library, so point_leading must be declared with that class.
   */
  @NonNull
  public final PointView pointLeading;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtLeading;

  @NonNull
  public final AppCompatTextView txtTail;

  private PieChartLegendReportBinding(@NonNull LinearLayout rootView,
      @NonNull PointView pointLeading, @NonNull TextView txtContent, @NonNull TextView txtLeading,
      @NonNull AppCompatTextView txtTail) {
    this.rootView = rootView;
    this.pointLeading = pointLeading;
    this.txtContent = txtContent;
    this.txtLeading = txtLeading;
    this.txtTail = txtTail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PieChartLegendReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PieChartLegendReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params; attaching happens in the check below, so
    // root stays the row itself.
    View root = inflater.inflate(R.layout.pie_chart_legend_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PieChartLegendReportBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    // Lookups run in the order point_leading, txt_content, txt_leading, txt_tail. The first one
    // absent ends the block, with id set to it.
    missingId: {
      id = R.id.point_leading;
      PointView pointLeading = ViewBindings.findChildViewById(rootView, id);
      if (pointLeading == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_leading;
      TextView txtLeading = ViewBindings.findChildViewById(rootView, id);
      if (txtLeading == null) {
        break missingId;
      }

      id = R.id.txt_tail;
      AppCompatTextView txtTail = ViewBindings.findChildViewById(rootView, id);
      if (txtTail == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new PieChartLegendReportBinding((LinearLayout) rootView, pointLeading, txtContent,
          txtLeading, txtTail);
    }
    // Builds the message from the resource name, so a missing txt_tail, for example, reports an id
    // ending in ":id/txt_tail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
