/*
 * Binds layout_attention_list_footer: a LinearLayout root with eight required children, three
 * LinearLayouts, four TextViews and one plain View. inflate builds the tree and delegates to bind,
 * which looks the children up one by one in field order and constructs the holder only when all
 * eight exist. A layout that drops or renames any of these ids makes bind throw
 * NullPointerException at run time, naming the first absent id.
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

public final class LayoutAttentionListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWatchlistFooterActions;

  /**
   * Typed LinearLayout, not TextView, as is tvFooterEditWatchlist; bind looks both up as
   * LinearLayout, so callers must treat them as containers.
   */
  @NonNull
  public final LinearLayout tvFooterAddWatchlist;

  @NonNull
  public final LinearLayout tvFooterEditWatchlist;

  @NonNull
  public final TextView tvFooterOne;

  @NonNull
  public final TextView tvFooterOtc;

  @NonNull
  public final TextView tvFooterThree;

  @NonNull
  public final TextView tvFooterTwo;

  /**
   * Typed as plain View, so any widget type carrying view_fill satisfies bind.
   */
  @NonNull
  public final View viewFill;

  /**
   * Takes the root followed by the eight children in field order; bind passes them in the same
   * order in which it resolves them.
   */
  private LayoutAttentionListFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWatchlistFooterActions,
      @NonNull LinearLayout tvFooterAddWatchlist,
      @NonNull LinearLayout tvFooterEditWatchlist, @NonNull TextView tvFooterOne,
      @NonNull TextView tvFooterOtc, @NonNull TextView tvFooterThree,
      @NonNull TextView tvFooterTwo, @NonNull View viewFill) {
    this.rootView = rootView;
    this.llWatchlistFooterActions = llWatchlistFooterActions;
    this.tvFooterAddWatchlist = tvFooterAddWatchlist;
    this.tvFooterEditWatchlist = tvFooterEditWatchlist;
    this.tvFooterOne = tvFooterOne;
    this.tvFooterOtc = tvFooterOtc;
    this.tvFooterThree = tvFooterThree;
    this.tvFooterTwo = tvFooterTwo;
    this.viewFill = viewFill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttentionListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so inflation can create LayoutParams for it; the root is not added
    // until the addView below.
    View root = inflater.inflate(R.layout.layout_attention_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttentionListFooterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With eight lookups in sequence, a layout missing both tv_footer_one and view_fill reports
    // only tv_footer_one, which is checked fourth; view_fill, checked last, is never reached.
    missingId: {
      id = R.id.ll_watchlist_footer_actions;
      // findChildViewById returns a generic type, so this LinearLayout declaration performs the
      // cast; a view of another type carrying this id throws ClassCastException here.
      LinearLayout llWatchlistFooterActions = ViewBindings.findChildViewById(rootView, id);
      if (llWatchlistFooterActions == null) {
        break missingId;
      }

      id = R.id.tv_footer_add_watchlist;
      LinearLayout tvFooterAddWatchlist = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterAddWatchlist == null) {
        break missingId;
      }

      id = R.id.tv_footer_edit_watchlist;
      LinearLayout tvFooterEditWatchlist = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterEditWatchlist == null) {
        break missingId;
      }

      id = R.id.tv_footer_one;
      TextView tvFooterOne = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterOne == null) {
        break missingId;
      }

      id = R.id.tv_footer_otc;
      TextView tvFooterOtc = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterOtc == null) {
        break missingId;
      }

      id = R.id.tv_footer_three;
      TextView tvFooterThree = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterThree == null) {
        break missingId;
      }

      id = R.id.tv_footer_two;
      TextView tvFooterTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterTwo == null) {
        break missingId;
      }

      id = R.id.view_fill;
      View viewFill = ViewBindings.findChildViewById(rootView, id);
      if (viewFill == null) {
        break missingId;
      }

      // The root cast comes last, after all eight children are confirmed, and requires the layout
      // root to be a LinearLayout.
      return new LayoutAttentionListFooterBinding((LinearLayout) rootView,
          llWatchlistFooterActions, tvFooterAddWatchlist, tvFooterEditWatchlist, tvFooterOne,
          tvFooterOtc, tvFooterThree, tvFooterTwo, viewFill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
