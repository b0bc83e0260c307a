/*
 * Binds a trade record item: a LinearLayout root holding a header container, a header title, a
 * no-content TextView, a TradeHistoryItem and a divider. inflate feeds the new view into bind.
 * bind resolves the five children by id in a fixed order and throws NullPointerException naming
 * the first one absent. Callers reach every child through the public fields and the root through
 * getRoot.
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
import com.evtedex.commonlib.view.TradeHistoryItem;

/**
 * Binds view_item_record, including a TradeHistoryItem from com.evtedex.commonlib.view. Every field
 * is required.
 */
public final class ViewItemRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final TextView recordNoContent;

  /**
   * Its resource id is named tradeReportView, so a missing-view message shows that camel-case name
   * as it stands.
   */
  @NonNull
  public final TradeHistoryItem tradeReportView;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * Typed as plain View, so any view class with id v_divider satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  private ViewItemRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerView, @NonNull TextView recordNoContent,
      @NonNull TradeHistoryItem tradeReportView, @NonNull TextView tvHeaderTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.recordNoContent = recordNoContent;
    this.tradeReportView = tradeReportView;
    this.tvHeaderTitle = tvHeaderTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToParent false, the view still takes layout params from it but
    // stays detached.
    View root = inflater.inflate(R.layout.view_item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order header_view, record_no_content, tradeReportView, tv_header_title,
    // v_divider. The first null breaks out with id naming it.
    missingId: {
      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.record_no_content;
      TextView recordNoContent = ViewBindings.findChildViewById(rootView, id);
      if (recordNoContent == null) {
        break missingId;
      }

      id = R.id.tradeReportView;
      TradeHistoryItem tradeReportView = ViewBindings.findChildViewById(rootView, id);
      if (tradeReportView == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, or a ClassCastException is thrown instead of
      // the missing-view error.
      return new ViewItemRecordBinding((LinearLayout) rootView, headerView, recordNoContent,
          tradeReportView, tvHeaderTitle, vDivider);
    }
    // For example, if only v_divider is missing, all four earlier lookups succeed and the message
    // ends in id/v_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
