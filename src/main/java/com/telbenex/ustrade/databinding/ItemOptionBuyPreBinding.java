/*
 * Binds the item_option_buy_pre layout to public final fields: a ConstraintLayout root with a
 * guideline, a divider view, a radio button and seven text views. The inflate overloads create the
 * tree from R.layout.item_option_buy_pre and pass its root to bind. bind looks up the ten children
 * in declaration order and throws a NullPointerException naming the first one it cannot find.
 * getRoot returns the same ConstraintLayout that was passed to bind, cast without a check.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class ItemOptionBuyPreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are bound like any other child, so removing or renaming the guideline in the layout
   * makes bind throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final View line1;

  @NonNull
  public final RadioButton tradeRadioCheck;

  @NonNull
  public final TextView tvActivated;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUnit;

  private ItemOptionBuyPreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull View line1, @NonNull RadioButton tradeRadioCheck,
      @NonNull TextView tvActivated, @NonNull TextView tvDate, @NonNull TextView tvDiscount,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvType,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.line1 = line1;
    this.tradeRadioCheck = tradeRadioCheck;
    this.tvActivated = tvActivated;
    this.tvDate = tvDate;
    this.tvDiscount = tvDiscount;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBuyPreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params that a container would supply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionBuyPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the inflated view and not parent, while
    // parent still shapes its layout params. The attach happens only through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_option_buy_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionBuyPreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so when a lookup returns null the break exits with id
    // naming that view. With ten lookups, only the first missing ID reaches the message even if
    // several are absent, since later ones are never searched.
    missingId: {
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.trade_radio_check;
      RadioButton tradeRadioCheck = ViewBindings.findChildViewById(rootView, id);
      if (tradeRadioCheck == null) {
        break missingId;
      }

      id = R.id.tv_activated;
      TextView tvActivated = ViewBindings.findChildViewById(rootView, id);
      if (tvActivated == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout. A view of another type can pass
      // every lookup above and then fail here with a ClassCastException.
      return new ItemOptionBuyPreBinding((ConstraintLayout) rootView, guidelineLeft, line1,
          tradeRadioCheck, tvActivated, tvDate, tvDiscount, tvTips, tvTitle, tvType, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
