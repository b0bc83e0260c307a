/*
 * Gives typed access to the six child views of the chart_time_info_mark_view resource: a nested
 * RelativeLayout and five text views. Inflation always goes through bind, which checks the
 * children in the fixed order lay_jj, tv_avg_price, tv_change_percent, tv_current_price, tv_time,
 * tv_volume. Only the first missing one is reported, even if several are absent.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ChartTimeInfoMarkViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout layJj;

  @NonNull
  public final TextView tvAvgPrice;

  @NonNull
  public final TextView tvChangePercent;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVolume;

  private ChartTimeInfoMarkViewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout layJj, @NonNull TextView tvAvgPrice, @NonNull TextView tvChangePercent,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvTime, @NonNull TextView tvVolume) {
    this.rootLayout = rootLayout;
    this.layJj = layJj;
    this.tvAvgPrice = tvAvgPrice;
    this.tvChangePercent = tvChangePercent;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvTime = tvTime;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChartTimeInfoMarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartTimeInfoMarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout's own root is returned here because attach is false; parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.chart_time_info_mark_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartTimeInfoMarkViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lay_jj;
      RelativeLayout layJj = ViewBindings.findChildViewById(rootView, id);
      if (layJj == null) {
        // Skips every later lookup; id keeps R.id.lay_jj for the message.
        break missingId;
      }

      id = R.id.tv_avg_price;
      TextView tvAvgPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPrice == null) {
        break missingId;
      }

      id = R.id.tv_change_percent;
      TextView tvChangePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePercent == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        // Reached only when the five earlier lookups all succeeded, so a failure here reports
        // tv_volume.
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException after all
      // children were found.
      return new ChartTimeInfoMarkViewBinding((RelativeLayout) rootView, layJj, tvAvgPrice,
          tvChangePercent, tvCurrentPrice, tvTime, tvVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resolved resource name of the first missing
    // child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
