/*
 * Binds the activity_exchangecoupons layout: a root RelativeLayout, also exposed as rel, plus an
 * AccountButton and a HintEditText found by id. Either inflate overload inflates the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind throws on the first
 * of the two ids it cannot find, otherwise it returns a holder of final fields.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityExchangecouponsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountButton btExchange;

  @NonNull
  public final HintEditText edtiCoupons;

  @NonNull
  public final RelativeLayout rel;

  private ActivityExchangecouponsBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountButton btExchange, @NonNull HintEditText edtiCoupons,
      @NonNull RelativeLayout rel) {
    this.rootView = rootView;
    this.btExchange = btExchange;
    this.edtiCoupons = edtiCoupons;
    this.rel = rel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangecouponsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangecouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so bind gets the layout's root, not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exchangecoupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangecouponsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.bt_exchange;
      AccountButton btExchange = ViewBindings.findChildViewById(rootView, id);
      if (btExchange == null) {
        break missingId;
      }

      id = R.id.edti_coupons;
      HintEditText edtiCoupons = ViewBindings.findChildViewById(rootView, id);
      if (edtiCoupons == null) {
        break missingId;
      }

      // rel is the root itself, not a looked-up child, so it can never be missing and leaves id
      // unchanged; a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rel = (RelativeLayout) rootView;

      // rootView and rel are the same object, so getRoot() and rel are interchangeable.
      return new ActivityExchangecouponsBinding((RelativeLayout) rootView, btExchange, edtiCoupons,
          rel);
    }
    // Reached only when bt_exchange or edti_coupons is absent, and the message carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
