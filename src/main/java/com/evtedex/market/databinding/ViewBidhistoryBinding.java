/*
 * Binds view_bidhistory, a LinearLayout root holding a BBAEPageListView and four TextViews.
 * Inflating creates the layout and passes its root to bind. bind resolves five ids in order and
 * either builds the object from them or throws naming the first missing id.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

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

public final class ViewBidhistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed BBAEPageListView, so the view found under bid_listview must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BBAEPageListView bidListview;

  @NonNull
  public final TextView textNodata;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textTime;

  private ViewBidhistoryBinding(@NonNull LinearLayout rootView,
      @NonNull BBAEPageListView bidListview, @NonNull TextView textNodata,
      @NonNull TextView textNum, @NonNull TextView textPrice, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.bidListview = bidListview;
    this.textNodata = textNodata;
    this.textNum = textNum;
    this.textPrice = textPrice;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBidhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBidhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is attached by the addView that
    // follows, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_bidhistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBidhistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bid_listview;
      BBAEPageListView bidListview = ViewBindings.findChildViewById(rootView, id);
      if (bidListview == null) {
        break missingId;
      }

      id = R.id.text_nodata;
      TextView textNodata = ViewBindings.findChildViewById(rootView, id);
      if (textNodata == null) {
        break missingId;
      }

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all five
      // children were found.
      return new ViewBidhistoryBinding((LinearLayout) rootView, bidListview, textNodata, textNum,
          textPrice, textTime);
    }
    // For example, with bid_listview and text_nodata present but text_num absent, id is
    // R.id.text_num and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
