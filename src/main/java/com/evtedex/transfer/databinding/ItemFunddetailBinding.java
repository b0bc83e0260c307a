/*
 * Gives typed access to the views of one fund detail row built from R.layout.item_funddetail.
 * inflate builds the view tree without attaching it, adds it to the parent only if asked, and
 * passes it to bind. bind resolves seven children by id in a fixed order and stops at the first
 * missing one, throwing NullPointerException with that id's resource name. getRoot returns the
 * outer LinearLayout.
 */
package com.evtedex.transfer.databinding;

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

import com.evtedex.transfer.R;

public final class ItemFunddetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView historyItemDate;

  @NonNull
  public final TextView historyItemMoney;

  @NonNull
  public final TextView historyItemState;

  @NonNull
  public final TextView historyItemTime;

  @NonNull
  public final LinearLayout historyItemTimelayout;

  /**
   * Typed as RelativeLayout, so bind throws ClassCastException instead of returning if the view
   * with this id is of another type.
   */
  @NonNull
  public final RelativeLayout rightView;

  @NonNull
  public final TextView tvCancel;

  private ItemFunddetailBinding(@NonNull LinearLayout root, @NonNull TextView historyItemDate,
      @NonNull TextView historyItemMoney, @NonNull TextView historyItemState,
      @NonNull TextView historyItemTime, @NonNull LinearLayout historyItemTimelayout,
      @NonNull RelativeLayout rightView, @NonNull TextView tvCancel) {
    this.root = root;
    this.historyItemDate = historyItemDate;
    this.historyItemMoney = historyItemMoney;
    this.historyItemState = historyItemState;
    this.historyItemTime = historyItemTime;
    this.historyItemTimelayout = historyItemTimelayout;
    this.rightView = rightView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFunddetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunddetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params apply during inflation, while adding the view to it waits for the
    // flag check below.
    View root = inflater.inflate(R.layout.item_funddetail, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since it is dereferenced whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunddetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error message below.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several views are missing:
      // history_item_Date is checked first and tv_cancel last.
      id = R.id.history_item_Date;
      TextView historyItemDate = ViewBindings.findChildViewById(rootView, id);
      if (historyItemDate == null) {
        break missingId;
      }

      id = R.id.history_item_money;
      TextView historyItemMoney = ViewBindings.findChildViewById(rootView, id);
      if (historyItemMoney == null) {
        break missingId;
      }

      id = R.id.history_item_state;
      TextView historyItemState = ViewBindings.findChildViewById(rootView, id);
      if (historyItemState == null) {
        break missingId;
      }

      id = R.id.history_item_Time;
      TextView historyItemTime = ViewBindings.findChildViewById(rootView, id);
      if (historyItemTime == null) {
        break missingId;
      }

      id = R.id.history_item_timelayout;
      LinearLayout historyItemTimelayout = ViewBindings.findChildViewById(rootView, id);
      if (historyItemTimelayout == null) {
        break missingId;
      }

      id = R.id.right_view;
      RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is cast to LinearLayout, so a root
      // of another type throws ClassCastException.
      return new ItemFunddetailBinding((LinearLayout) rootView, historyItemDate, historyItemMoney,
          historyItemState, historyItemTime, historyItemTimelayout, rightView, tvCancel);
    }
    // getResourceName turns the numeric id into its package:type/name form, which is what the
    // message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
