/*
 * Binds the chart_position_layout layout, whose root is a RelativeLayout, to typed references for
 * its ChartPositionView and its price TextView. Callers either inflate the layout, which passes
 * the new root straight to bind, or call bind on a root they already hold. bind looks up each
 * child by id and builds an instance only when both are found. Otherwise it throws naming the
 * missing id, so every instance holds non-null views from one hierarchy.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.ChartPositionView;

public final class ChartPositionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChartPositionView chartpositionview;

  @NonNull
  public final TextView price;

  private ChartPositionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ChartPositionView chartpositionview, @NonNull TextView price) {
    this.rootView = rootView;
    this.chartpositionview = chartpositionview;
    this.price = price;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartPositionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartPositionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the root the parent's layout params
    // without attaching it. Attachment follows only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chart_position_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartPositionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chartpositionview;
      ChartPositionView chartpositionview = ViewBindings.findChildViewById(rootView, id);
      if (chartpositionview == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new ChartPositionLayoutBinding((RelativeLayout) rootView, chartpositionview, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
