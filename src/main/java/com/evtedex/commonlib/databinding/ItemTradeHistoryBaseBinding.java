/*
 * Binds the item_trade_history_base layout: a LinearLayout root holding twelve named views, namely
 * a LinearLayout, a RelativeLayout, two AppCompatTextViews and eight TextViews. inflate builds the
 * tree and hands its root to bind. bind resolves every id in a fixed order and either returns a
 * binding with all twelve references filled or throws, naming the first id it could not find. The
 * root is exposed only through getRoot, while the children are public final fields set once by the
 * private constructor.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ItemTradeHistoryBaseBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns the LinearLayout type rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final TextView historyItemTvShareIcon;

  @NonNull
  public final RelativeLayout recorditemLeftlayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvContentHold;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final AppCompatTextView tvOrderType;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView txPrice;

  /**
   * The constructor is private, so instances come only from bind, which passes the views in the
   * same order as the fields are declared.
   */
  private ItemTradeHistoryBaseBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout containerInfo, @NonNull TextView historyItemTvShareIcon,
      @NonNull RelativeLayout recorditemLeftlayout, @NonNull TextView tvCancel,
      @NonNull AppCompatTextView tvContent, @NonNull TextView tvContentHold,
      @NonNull TextView tvCopy, @NonNull TextView tvModify, @NonNull AppCompatTextView tvOrderType,
      @NonNull TextView tvStop, @NonNull TextView tvTime, @NonNull TextView txPrice) {
    this.root = root;
    this.containerInfo = containerInfo;
    this.historyItemTvShareIcon = historyItemTvShareIcon;
    this.recorditemLeftlayout = recorditemLeftlayout;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvContentHold = tvContentHold;
    this.tvCopy = tvCopy;
    this.tvModify = tvModify;
    this.tvOrderType = tvOrderType;
    this.tvStop = tvStop;
    this.tvTime = tvTime;
    this.txPrice = txPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTradeHistoryBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeHistoryBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout parameters without
    // adding it to the parent. The addView below adds it exactly once when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_trade_history_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeHistoryBaseBinding bind(@NonNull View rootView) {
    int id;
    // With twelve lookups, the single labeled block keeps one error path: any miss breaks out with
    // id set to the id just searched. For example, if every view through tv_copy is found and
    // tv_modify is not, id is R.id.tv_modify.
    missingId: {
      id = R.id.container_info;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.history_item_tv_share_icon;
      TextView historyItemTvShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyItemTvShareIcon == null) {
        break missingId;
      }

      id = R.id.recorditem_leftlayout;
      // recorditemLeftlayout is assigned as a RelativeLayout, so the view at this id must be a
      // RelativeLayout or a subclass, or the assignment throws ClassCastException.
      RelativeLayout recorditemLeftlayout = ViewBindings.findChildViewById(rootView, id);
      if (recorditemLeftlayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // tvContent and tvOrderType are typed AppCompatTextView, which is narrower than the TextView
      // fields around them, so those two ids must resolve to AppCompatTextView instances.
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_hold;
      TextView tvContentHold = ViewBindings.findChildViewById(rootView, id);
      if (tvContentHold == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      AppCompatTextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tx_price;
      TextView txPrice = ViewBindings.findChildViewById(rootView, id);
      if (txPrice == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. bind called on a view that has the same child ids
      // but a different root type throws here.
      return new ItemTradeHistoryBaseBinding((LinearLayout) rootView, containerInfo,
          historyItemTvShareIcon, recorditemLeftlayout, tvCancel, tvContent, tvContentHold, tvCopy,
          tvModify, tvOrderType, tvStop, tvTime, txPrice);
    }
    // This is reached only after a break. The resource name makes the message identify the missing
    // entry, and only the first missing view is reported even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
