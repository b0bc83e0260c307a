/*
 * Exposes the views of the pop_position_sort layout, which has a LinearLayout root, to code that
 * fills or reacts to them. Callers either inflate the layout, optionally adding it to a parent, or
 * hand an existing tree to bind. bind checks seven child ids in order and builds the binding only
 * if all are present. Otherwise it throws, naming the first absent id. The fields are final and
 * non-null once construction succeeds.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class PopPositionSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  /**
   * Declared as ConstraintLayout, so ll_content in the layout must be a ConstraintLayout for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final LinearLayout llContentList;

  @NonNull
  public final TextView tvExpDate;

  @NonNull
  public final TextView tvMarketValue;

  @NonNull
  public final TextView tvPositionPnl;

  @NonNull
  public final TextView tvTodayPnl;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private PopPositionSortBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg,
      @NonNull ConstraintLayout llContent, @NonNull LinearLayout llContentList,
      @NonNull TextView tvExpDate, @NonNull TextView tvMarketValue,
      @NonNull TextView tvPositionPnl, @NonNull TextView tvTodayPnl) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llContent = llContent;
    this.llContentList = llContentList;
    this.tvExpDate = tvExpDate;
    this.tvMarketValue = tvMarketValue;
    this.tvPositionPnl = tvPositionPnl;
    this.tvTodayPnl = tvTodayPnl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPositionSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The caller must attach getRoot() itself, and the root's layout
    // params come from its own later container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPositionSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToRoot is false so that the inflater returns
    // this layout's root and not the parent.
    View root = inflater.inflate(R.layout.pop_position_sort, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPositionSortBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    // id is updated before each search, so the exception after the block always names the view
    // whose lookup returned null.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_content_list;
      LinearLayout llContentList = ViewBindings.findChildViewById(rootView, id);
      if (llContentList == null) {
        break missingId;
      }

      id = R.id.tv_exp_date;
      TextView tvExpDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpDate == null) {
        break missingId;
      }

      id = R.id.tv_market_value;
      TextView tvMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketValue == null) {
        break missingId;
      }

      id = R.id.tv_position_pnl;
      TextView tvPositionPnl = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionPnl == null) {
        break missingId;
      }

      id = R.id.tv_today_pnl;
      TextView tvTodayPnl = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPnl == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point. The cast throws if the root is not a
      // LinearLayout.
      return new PopPositionSortBinding((LinearLayout) rootView, ivBg, llContent, llContentList,
          tvExpDate, tvMarketValue, tvPositionPnl, tvTodayPnl);
    }
    // getResourceName yields a package:id/entry string, for example one ending in
    // ":id/tv_today_pnl" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
