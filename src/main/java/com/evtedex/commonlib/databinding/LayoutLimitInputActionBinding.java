/*
 * Binds the limit-input action layout: three text buttons and three RelativeLayouts under a
 * ConstraintLayout root. inflate produces the tree from the resource and defers to bind. bind
 * checks six ids in a fixed order, the add, aim and subtract buttons first and then the matching
 * containers. It either builds the binding or throws with the resource name of the first id it
 * could not find. Every field is final and set once in the constructor.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutLimitInputActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tradePriceBtnAdd;

  @NonNull
  public final TextView tradePriceBtnAim;

  @NonNull
  public final TextView tradePriceBtnSubtract;

  @NonNull
  public final RelativeLayout tradePriceRlAdd;

  @NonNull
  public final RelativeLayout tradePriceRlAim;

  @NonNull
  public final RelativeLayout tradePriceRlSubtract;

  private LayoutLimitInputActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tradePriceBtnAdd, @NonNull TextView tradePriceBtnAim,
      @NonNull TextView tradePriceBtnSubtract, @NonNull RelativeLayout tradePriceRlAdd,
      @NonNull RelativeLayout tradePriceRlAim, @NonNull RelativeLayout tradePriceRlSubtract) {
    this.rootView = rootView;
    this.tradePriceBtnAdd = tradePriceBtnAdd;
    this.tradePriceBtnAim = tradePriceBtnAim;
    this.tradePriceBtnSubtract = tradePriceBtnSubtract;
    this.tradePriceRlAdd = tradePriceRlAdd;
    this.tradePriceRlAim = tradePriceRlAim;
    this.tradePriceRlSubtract = tradePriceRlSubtract;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLimitInputActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLimitInputActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so the call returns the inflated root itself.
    // It is attached by hand below only when asked, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_limit_input_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLimitInputActionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups stop at the first null. Example: if both the aim button and the add container are
    // missing, only trade_price_btn_aim is reported and the containers are never searched.
    missingId: {
      id = R.id.trade_price_btn_add;
      TextView tradePriceBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceBtnAdd == null) {
        break missingId;
      }

      id = R.id.trade_price_btn_aim;
      TextView tradePriceBtnAim = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceBtnAim == null) {
        break missingId;
      }

      id = R.id.trade_price_btn_subtract;
      TextView tradePriceBtnSubtract = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceBtnSubtract == null) {
        break missingId;
      }

      id = R.id.trade_price_rl_add;
      RelativeLayout tradePriceRlAdd = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceRlAdd == null) {
        break missingId;
      }

      id = R.id.trade_price_rl_aim;
      RelativeLayout tradePriceRlAim = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceRlAim == null) {
        break missingId;
      }

      id = R.id.trade_price_rl_subtract;
      RelativeLayout tradePriceRlSubtract = ViewBindings.findChildViewById(rootView, id);
      if (tradePriceRlSubtract == null) {
        break missingId;
      }

      // The root is cast without a type check, so a tree whose root is not a ConstraintLayout
      // passes all six lookups and then fails here with ClassCastException.
      return new LayoutLimitInputActionBinding((ConstraintLayout) rootView, tradePriceBtnAdd,
          tradePriceBtnAim, tradePriceBtnSubtract, tradePriceRlAdd, tradePriceRlAim,
          tradePriceRlSubtract);
    }
    // Reached only through a break, so id holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
