/*
 * Binds the fragment_my_trade_record layout to typed view references. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up nine views by id, casts the root for
 * the tenth, and stores them through the private constructor in final fields. Any absent id stops
 * bind with an exception, so a returned instance has no null fields.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

/**
 * 交易记录
 */
public final class FragmentMyTradeRecordBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the same object as rel, since both come from the one rootView
   * argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView itemState;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemType;

  @NonNull
  public final ImageView line;

  /**
   * Not looked up by id: this is the root view cast to ConstraintLayout, so it equals what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rel;

  @NonNull
  public final RecyclerView tradehistoryRecyclerview;

  @NonNull
  public final TextView traderecordNo;

  @NonNull
  public final SwipeRefreshLayout transferhistoryPullrefresh;

  @NonNull
  public final TextView tvReset;

  /**
   * Private, with bind as the only caller. It stores each reference without checks, in bind's
   * argument order.
   */
  private FragmentMyTradeRecordBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flow,
      @NonNull TextView itemState, @NonNull TextView itemTime, @NonNull TextView itemType,
      @NonNull ImageView line, @NonNull ConstraintLayout rel,
      @NonNull RecyclerView tradehistoryRecyclerview, @NonNull TextView traderecordNo,
      @NonNull SwipeRefreshLayout transferhistoryPullrefresh, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.flow = flow;
    this.itemState = itemState;
    this.itemTime = itemTime;
    this.itemType = itemType;
    this.line = line;
    this.rel = rel;
    this.tradehistoryRecyclerview = tradehistoryRecyclerview;
    this.traderecordNo = traderecordNo;
    this.transferhistoryPullrefresh = transferhistoryPullrefresh;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTradeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params, but the attach itself is done below.
    // When attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_trade_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTradeRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // The id is updated before each lookup, so a break leaves the failing id behind. When several
    // ids are absent, only the first in this order is reported. A view found with the wrong class
    // throws ClassCastException instead.
    missingId: {
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.item_state;
      TextView itemState = ViewBindings.findChildViewById(rootView, id);
      if (itemState == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_type;
      TextView itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a ConstraintLayout, and only after the
      // first five lookups succeed.
      ConstraintLayout rel = (ConstraintLayout) rootView;

      id = R.id.tradehistory_recyclerview;
      RecyclerView tradehistoryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tradehistoryRecyclerview == null) {
        break missingId;
      }

      id = R.id.traderecord_no;
      TextView traderecordNo = ViewBindings.findChildViewById(rootView, id);
      if (traderecordNo == null) {
        break missingId;
      }

      id = R.id.transferhistory_pullrefresh;
      SwipeRefreshLayout transferhistoryPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (transferhistoryPullrefresh == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      return new FragmentMyTradeRecordBinding((ConstraintLayout) rootView, flow, itemState,
          itemTime, itemType, line, rel, tradehistoryRecyclerview, traderecordNo,
          transferhistoryPullrefresh, tvReset);
    }
    // getResourceName renders the numeric id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
