/*
 * Binds a RelativeLayout-rooted layout with two TextViews and exposes each as a non-null field.
 * Either inflate overload leads to bind, which throws when a child is missing rather than
 * returning a partial binding.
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

public final class ChartPercentLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView tvMaxAvg;

  @NonNull
  public final TextView tvMinAvg;

  private ChartPercentLeftBinding(@NonNull RelativeLayout root, @NonNull TextView tvMaxAvg,
      @NonNull TextView tvMinAvg) {
    this.root = root;
    this.tvMaxAvg = tvMaxAvg;
    this.tvMinAvg = tvMinAvg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChartPercentLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the returned view is the layout root, not parent; attaching then
   * needs a non-null parent.
   */
  @NonNull
  public static ChartPercentLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_percent_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tv_max_avg before tv_min_avg, so when both are missing only tv_max_avg is reported.
   * rootView must be a RelativeLayout for the final cast.
   */
  @NonNull
  public static ChartPercentLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_max_avg;
      TextView tvMaxAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAvg == null) {
        break missingId;
      }

      id = R.id.tv_min_avg;
      TextView tvMinAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvMinAvg == null) {
        break missingId;
      }

      return new ChartPercentLeftBinding((RelativeLayout) rootView, tvMaxAvg, tvMinAvg);
    }
    // Resolves the failing ID to its resource name for the message; an unnamed ID throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
