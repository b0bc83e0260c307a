/*
 * Binds the activity_trade_result layout to typed public fields: a RelativeLayout root with
 * buttons, a share checkbox and label, result text, an image and a share row. The inflate
 * overloads create the tree and pass its root to bind. bind checks each required child by id in
 * declaration order and returns a binding only when all are found. Otherwise it throws a
 * NullPointerException with the first missing id's resource name. The root object is exposed
 * twice, through getRoot and through tradeResultRootRl.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityTradeResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountButton abNext;

  @NonNull
  public final FrameLayout boxUgcShare;

  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckBox cbUgcShare;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelUgcShare;

  @NonNull
  public final TextView orderContent;

  @NonNull
  public final TextView orderContent2;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final Button tradeBottomResultFinishBt;

  @NonNull
  public final Button tradeBottomResultShareBt;

  /**
   * Refers to the same RelativeLayout as rootView, because bind takes it from the root itself
   * rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout tradeResultRootRl;

  @NonNull
  public final LinearLayout tradeResultShareLn;

  /**
   * Private, so every instance comes from bind, which guarantees that all thirteen view arguments
   * are non-null.
   */
  private ActivityTradeResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountButton abNext, @NonNull FrameLayout boxUgcShare, @NonNull Button btNext,
      @NonNull CheckBox cbUgcShare, @NonNull TextView hintText, @NonNull TextView labelUgcShare,
      @NonNull TextView orderContent, @NonNull TextView orderContent2, @NonNull ImageView resultIv,
      @NonNull Button tradeBottomResultFinishBt, @NonNull Button tradeBottomResultShareBt,
      @NonNull RelativeLayout tradeResultRootRl, @NonNull LinearLayout tradeResultShareLn) {
    this.rootView = rootView;
    this.abNext = abNext;
    this.boxUgcShare = boxUgcShare;
    this.btNext = btNext;
    this.cbUgcShare = cbUgcShare;
    this.hintText = hintText;
    this.labelUgcShare = labelUgcShare;
    this.orderContent = orderContent;
    this.orderContent2 = orderContent2;
    this.resultIv = resultIv;
    this.tradeBottomResultFinishBt = tradeBottomResultFinishBt;
    this.tradeBottomResultShareBt = tradeBottomResultShareBt;
    this.tradeResultRootRl = tradeResultRootRl;
    this.tradeResultShareLn = tradeResultShareLn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent, when given, only supplies layout params for the
    // root, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_trade_result, parent, false);
    // With attachToParent true, parent must not be null, or addView throws before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradeResultBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each null lookup exits this labelled block with id naming that view. Because later lookups
    // are skipped, fixing one missing id can reveal the next one on the following run.
    missingId: {
      id = R.id.ab_next;
      AccountButton abNext = ViewBindings.findChildViewById(rootView, id);
      if (abNext == null) {
        break missingId;
      }

      id = R.id.box_ugc_share;
      FrameLayout boxUgcShare = ViewBindings.findChildViewById(rootView, id);
      if (boxUgcShare == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.cb_ugc_share;
      CheckBox cbUgcShare = ViewBindings.findChildViewById(rootView, id);
      if (cbUgcShare == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.label_ugc_share;
      TextView labelUgcShare = ViewBindings.findChildViewById(rootView, id);
      if (labelUgcShare == null) {
        break missingId;
      }

      id = R.id.order_content;
      TextView orderContent = ViewBindings.findChildViewById(rootView, id);
      if (orderContent == null) {
        break missingId;
      }

      id = R.id.order_content2;
      TextView orderContent2 = ViewBindings.findChildViewById(rootView, id);
      if (orderContent2 == null) {
        break missingId;
      }

      id = R.id.result_iv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.trade_bottom_result_finish_bt;
      Button tradeBottomResultFinishBt = ViewBindings.findChildViewById(rootView, id);
      if (tradeBottomResultFinishBt == null) {
        break missingId;
      }

      id = R.id.trade_bottom_result_share_bt;
      Button tradeBottomResultShareBt = ViewBindings.findChildViewById(rootView, id);
      if (tradeBottomResultShareBt == null) {
        break missingId;
      }

      // The root itself is cast here with no lookup. If the root is not a RelativeLayout,
      // ClassCastException is thrown before trade_result_share_ln is checked.
      RelativeLayout tradeResultRootRl = (RelativeLayout) rootView;

      id = R.id.trade_result_share_ln;
      LinearLayout tradeResultShareLn = ViewBindings.findChildViewById(rootView, id);
      if (tradeResultShareLn == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and tradeResultRootRl, so changes made
      // through one are visible through the other.
      return new ActivityTradeResultBinding((RelativeLayout) rootView, abNext, boxUgcShare, btNext,
          cbUgcShare, hintText, labelUgcShare, orderContent, orderContent2, resultIv,
          tradeBottomResultFinishBt, tradeBottomResultShareBt, tradeResultRootRl, tradeResultShareLn);
    }
    // Example: if every view up to result_iv is found but trade_bottom_result_finish_bt is not, id
    // still holds that id, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
