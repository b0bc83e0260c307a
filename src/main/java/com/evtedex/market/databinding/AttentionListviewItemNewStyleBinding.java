/*
 * Wraps one inflated list-row layout and gives typed references to its eleven required child
 * views, so callers skip repeated findViewById calls. A caller either inflates the layout through
 * an inflate overload or passes an already inflated row to bind. Both paths end in bind, which
 * looks up each child by ID and builds an instance only when every child is found. A missing child
 * makes bind throw instead of returning a partial binding, so every public field is non-null once
 * an instance exists.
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

import com.evtedex.chart.line.GradientFillLineChart;
import com.evtedex.market.R;

public final class AttentionListviewItemNewStyleBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and reached through getRoot; bind fills it by
   * casting the given root view to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout llPositionDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderProgress;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPlateType;

  @NonNull
  public final TextView tvPositionArrow;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubheading;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final View vPositionClickTarget;

  @NonNull
  public final GradientFillLineChart vTimeChart;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private AttentionListviewItemNewStyleBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout llPositionDetail, @NonNull TextView tvName,
      @NonNull TextView tvOrderProgress, @NonNull TextView tvPercent,
      @NonNull TextView tvPlateType, @NonNull TextView tvPositionArrow,
      @NonNull TextView tvPrice, @NonNull TextView tvSubheading, @NonNull TextView tvTag,
      @NonNull View vPositionClickTarget, @NonNull GradientFillLineChart vTimeChart) {
    this.root = root;
    this.llPositionDetail = llPositionDetail;
    this.tvName = tvName;
    this.tvOrderProgress = tvOrderProgress;
    this.tvPercent = tvPercent;
    this.tvPlateType = tvPlateType;
    this.tvPositionArrow = tvPositionArrow;
    this.tvPrice = tvPrice;
    this.tvSubheading = tvSubheading;
    this.tvTag = tvTag;
    this.vPositionClickTarget = vPositionClickTarget;
    this.vTimeChart = vTimeChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so layout_ attributes on the row's root view are not resolved against any
   * container.
   */
  @NonNull
  public static AttentionListviewItemNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttentionListviewItemNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent rather than the row; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.attention_listview_item_new_style, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing tree without inflating. rootView must be a LinearLayout, or the final cast
   * throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static AttentionListviewItemNewStyleBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that failed; lookups
    // run in alphabetical order of ID name, so if tv_percent is absent the exception names
    // tv_percent.
    int id;
    missingId: {
      id = R.id.ll_position_detail;
      LinearLayout llPositionDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPositionDetail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_progress;
      TextView tvOrderProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderProgress == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_plate_type;
      TextView tvPlateType = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateType == null) {
        break missingId;
      }

      id = R.id.tv_position_arrow;
      TextView tvPositionArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionArrow == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_subheading;
      TextView tvSubheading = ViewBindings.findChildViewById(rootView, id);
      if (tvSubheading == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.v_position_click_target;
      View vPositionClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (vPositionClickTarget == null) {
        break missingId;
      }

      id = R.id.v_time_chart;
      GradientFillLineChart vTimeChart = ViewBindings.findChildViewById(rootView, id);
      if (vTimeChart == null) {
        break missingId;
      }

      return new AttentionListviewItemNewStyleBinding((LinearLayout) rootView, llPositionDetail,
          tvName, tvOrderProgress, tvPercent, tvPlateType, tvPositionArrow, tvPrice, tvSubheading,
          tvTag, vPositionClickTarget, vTimeChart);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException for an ID without a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
