/*
 * Binds one inflated item_record_smart layout to typed references for its twelve child views.
 * inflate builds the tree and forwards the root to bind, and bind can also wrap a tree inflated
 * elsewhere. bind finds each child by id in a fixed sequence and only then builds the object
 * through the private constructor. Unlike the root-aliasing bindings, every field here is a
 * descendant found by id. The first id it cannot find stops the process with a
 * NullPointerException that names it.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ItemRecordSmartBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it receives, so that view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final View itemLine;

  @NonNull
  public final View recordHeaderLine;

  @NonNull
  public final TextView recordNoContent;

  @NonNull
  public final LinearLayout recorditemLeftlayout;

  @NonNull
  public final TextView tvBuyType;

  @NonNull
  public final TextView tvCancal;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvPriceShow;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private so that only bind, with its null checks already done, can construct an instance.
   */
  private ItemRecordSmartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout headerView, @NonNull View itemLine,
      @NonNull View recordHeaderLine, @NonNull TextView recordNoContent,
      @NonNull LinearLayout recorditemLeftlayout, @NonNull TextView tvBuyType,
      @NonNull TextView tvCancal, @NonNull TextView tvDateTime, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvPriceShow, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerView = headerView;
    this.itemLine = itemLine;
    this.recordHeaderLine = recordHeaderLine;
    this.recordNoContent = recordNoContent;
    this.recorditemLeftlayout = recorditemLeftlayout;
    this.tvBuyType = tvBuyType;
    this.tvCancal = tvCancal;
    this.tvDateTime = tvDateTime;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvPriceShow = tvPriceShow;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static ItemRecordSmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching is requested, so the returned view is the item itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_record_smart, parent, false);
    // This branch dereferences parent, so callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordSmartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      id = R.id.content_layout;
      // A null result means no descendant of the root carries content_layout, and control jumps
      // straight to the error below.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.item_line;
      // item_line and record_header_line are typed as plain View, so their widget class is not
      // constrained.
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.record_header_line;
      View recordHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (recordHeaderLine == null) {
        break missingId;
      }

      id = R.id.record_no_content;
      TextView recordNoContent = ViewBindings.findChildViewById(rootView, id);
      if (recordNoContent == null) {
        break missingId;
      }

      id = R.id.recorditem_leftlayout;
      LinearLayout recorditemLeftlayout = ViewBindings.findChildViewById(rootView, id);
      if (recorditemLeftlayout == null) {
        break missingId;
      }

      id = R.id.tv_buy_type;
      TextView tvBuyType = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyType == null) {
        break missingId;
      }

      id = R.id.tv_cancal;
      TextView tvCancal = ViewBindings.findChildViewById(rootView, id);
      if (tvCancal == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // The id is matched exactly as tv_priceShow, mixed case included.
      id = R.id.tv_priceShow;
      TextView tvPriceShow = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceShow == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast here is the first place the root's class is checked, so a non-LinearLayout root
      // fails only after all twelve children were found.
      return new ItemRecordSmartBinding((LinearLayout) rootView, contentLayout, headerView,
          itemLine, recordHeaderLine, recordNoContent, recorditemLeftlayout, tvBuyType, tvCancal,
          tvDateTime, tvHeaderTitle, tvPriceShow, tvStatus);
    }
    // Holds the first failing id; with both tv_cancal and tv_status absent, the message names only
    // tv_cancal, in the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
