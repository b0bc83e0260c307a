/*
 * Binds the chart_time_price layout, whose root is a LinearLayout, to three TextViews for a start,
 * middle and end time. The inflate overloads create that layout and pass its root to bind. bind
 * finds each child by id and either returns a binding holding all three or throws naming the
 * missing id.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ChartTimePriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMiddleTime;

  @NonNull
  public final TextView tvStartTime;

  private ChartTimePriceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEndTime,
      @NonNull TextView tvMiddleTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.tvEndTime = tvEndTime;
    this.tvMiddleTime = tvMiddleTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartTimePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartTimePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_time_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartTimePriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order end, middle, start. Only the first one that returns null is
    // reported, because its break leaves the block before the next search.
    missingId: {
      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_middle_time;
      TextView tvMiddleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The constructor takes the views in the same end, middle, start order. Since all three are
      // TextViews, swapping two arguments would still compile but store each view in the wrong
      // field.
      return new ChartTimePriceBinding((LinearLayout) rootView, tvEndTime, tvMiddleTime,
          tvStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
