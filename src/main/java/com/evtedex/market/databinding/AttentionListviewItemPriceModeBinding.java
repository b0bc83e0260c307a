/*
 * Binds a list-row layout with fifteen required child views and exposes each one as a non-null
 * public field. The caller inflates the layout through an inflate overload or passes an existing
 * row to bind, and both paths end in bind. It shares eight field names with
 * AttentionListviewItemNewStyleBinding: llPositionDetail, tvName, tvOrderProgress, tvPercent,
 * tvPlateType, tvPositionArrow, tvSubheading and tvTag. It has no tvPrice, vPositionClickTarget or
 * vTimeChart, so code that fills both kinds of row can rely only on the shared fields. An instance
 * exists only when bind found every child.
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

public final class AttentionListviewItemPriceModeBinding implements ViewBinding {
  /**
   * Top-level view, exposed through getRoot; it must be a LinearLayout because bind casts the
   * given root to that type.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout llExtendedPercentRow;

  @NonNull
  public final LinearLayout llPercentDetail;

  @NonNull
  public final LinearLayout llPositionDetail;

  @NonNull
  public final LinearLayout llPriceDetail;

  @NonNull
  public final LinearLayout llSubheadingRow;

  @NonNull
  public final TextView tvChangePercent;

  @NonNull
  public final TextView tvLastPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderProgress;

  @NonNull
  public final TextView tvPaPrice;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPlateType;

  @NonNull
  public final TextView tvPositionArrow;

  @NonNull
  public final TextView tvSubheading;

  @NonNull
  public final TextView tvTag;

  /**
   * Private so the only way in is bind, which rejects any null child before calling this.
   */
  private AttentionListviewItemPriceModeBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout llExtendedPercentRow, @NonNull LinearLayout llPercentDetail,
      @NonNull LinearLayout llPositionDetail, @NonNull LinearLayout llPriceDetail,
      @NonNull LinearLayout llSubheadingRow, @NonNull TextView tvChangePercent,
      @NonNull TextView tvLastPrice, @NonNull TextView tvName, @NonNull TextView tvOrderProgress,
      @NonNull TextView tvPaPrice, @NonNull TextView tvPercent, @NonNull TextView tvPlateType,
      @NonNull TextView tvPositionArrow, @NonNull TextView tvSubheading, @NonNull TextView tvTag) {
    this.root = root;
    this.llExtendedPercentRow = llExtendedPercentRow;
    this.llPercentDetail = llPercentDetail;
    this.llPositionDetail = llPositionDetail;
    this.llPriceDetail = llPriceDetail;
    this.llSubheadingRow = llSubheadingRow;
    this.tvChangePercent = tvChangePercent;
    this.tvLastPrice = tvLastPrice;
    this.tvName = tvName;
    this.tvOrderProgress = tvOrderProgress;
    this.tvPaPrice = tvPaPrice;
    this.tvPercent = tvPercent;
    this.tvPlateType = tvPlateType;
    this.tvPositionArrow = tvPositionArrow;
    this.tvSubheading = tvSubheading;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no container to resolve
   * against.
   */
  @NonNull
  public static AttentionListviewItemPriceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttentionListviewItemPriceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so the inflater returns the row itself, not the parent;
    // the parent only provides layout parameters here.
    View root = inflater.inflate(R.layout.attention_listview_item_price_mode, parent, false);
    // Calling with attachToParent true and a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a recycled row to rebind it without inflating again.
   */
  @NonNull
  public static AttentionListviewItemPriceModeBinding bind(@NonNull View rootView) {
    // id always names the lookup in progress, so the break leaves it pointing at the first missing
    // child. Lookups follow alphabetical order of ID name, so if both tv_name and tv_tag are
    // absent, only tv_name is reported.
    int id;
    missingId: {
      id = R.id.ll_extended_percent_row;
      LinearLayout llExtendedPercentRow = ViewBindings.findChildViewById(rootView, id);
      if (llExtendedPercentRow == null) {
        break missingId;
      }

      id = R.id.ll_percent_detail;
      LinearLayout llPercentDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPercentDetail == null) {
        break missingId;
      }

      id = R.id.ll_position_detail;
      LinearLayout llPositionDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPositionDetail == null) {
        break missingId;
      }

      id = R.id.ll_price_detail;
      LinearLayout llPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPriceDetail == null) {
        break missingId;
      }

      id = R.id.ll_subheading_row;
      LinearLayout llSubheadingRow = ViewBindings.findChildViewById(rootView, id);
      if (llSubheadingRow == null) {
        break missingId;
      }

      id = R.id.tv_change_percent;
      TextView tvChangePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePercent == null) {
        break missingId;
      }

      id = R.id.tv_last_price;
      TextView tvLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPrice == null) {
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

      id = R.id.tv_pa_price;
      TextView tvPaPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPaPrice == null) {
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

      // Reached only when all fifteen lookups returned a view; a root of any type other than
      // LinearLayout fails this cast.
      return new AttentionListviewItemPriceModeBinding((LinearLayout) rootView,
          llExtendedPercentRow, llPercentDetail, llPositionDetail, llPriceDetail, llSubheadingRow,
          tvChangePercent, tvLastPrice, tvName, tvOrderProgress, tvPaPrice, tvPercent, tvPlateType,
          tvPositionArrow, tvSubheading, tvTag);
    }
    // The message carries the full resource name, and getResourceName throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
