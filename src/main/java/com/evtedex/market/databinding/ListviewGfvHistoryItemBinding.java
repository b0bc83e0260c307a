/*
 * Gives typed access to the date and info text views of a history list row whose root is a
 * RelativeLayout. The inflate overloads create the row and defer to bind, which looks up both
 * views by id and throws a NullPointerException naming the first one missing.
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

public final class ListviewGfvHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lvItemGfvDate;

  @NonNull
  public final TextView lvItemGfvInfo;

  private ListviewGfvHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lvItemGfvDate, @NonNull TextView lvItemGfvInfo) {
    this.rootView = rootView;
    this.lvItemGfvDate = lvItemGfvDate;
    this.lvItemGfvInfo = lvItemGfvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewGfvHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewGfvHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the row root; parent, when given,
    // still supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.listview_gfv_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewGfvHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The date view is checked first, so if both are absent the message names lv_item_gfv_date and
    // the info view is never searched.
    missingId: {
      id = R.id.lv_item_gfv_date;
      TextView lvItemGfvDate = ViewBindings.findChildViewById(rootView, id);
      if (lvItemGfvDate == null) {
        break missingId;
      }

      id = R.id.lv_item_gfv_info;
      TextView lvItemGfvInfo = ViewBindings.findChildViewById(rootView, id);
      if (lvItemGfvInfo == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws a
      // ClassCastException instead of the missing-view error.
      return new ListviewGfvHistoryItemBinding((RelativeLayout) rootView, lvItemGfvDate,
          lvItemGfvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
