/*
 * Holds typed references to a LinearLayout root and eight of its descendants from the
 * account_assets_risk_layout resource: three LinearLayouts, a plain View, an ImageView and three
 * TextViews. The inflate overloads inflate the layout without attaching it, optionally add it to a
 * parent by hand, and then hand the root to bind. bind checks the eight ids one after another in
 * declaration order and stops at the first that cannot be found, so at most one missing view is
 * ever reported even when several are absent. A successful bind returns an instance whose fields
 * are all non-null and fixed for its lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class AccountAssetsRiskLayoutBinding implements ViewBinding {
  /**
   * The view that getRoot returns, stored only after bind has found every child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountAssetsRiskAllLn;

  @NonNull
  public final LinearLayout accountAssetsRiskContentLn;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View accountAssetsRiskLine;

  @NonNull
  public final ImageView accountAssetsRiskNext;

  @NonNull
  public final LinearLayout accountAssetsRiskTipLn;

  @NonNull
  public final TextView accountAssetsRiskTomorrowAdd;

  @NonNull
  public final TextView accountAssetsRiskTomorrowContent;

  @NonNull
  public final TextView accountAssetsRiskTomorrowDesc;

  private AccountAssetsRiskLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountAssetsRiskAllLn,
      @NonNull LinearLayout accountAssetsRiskContentLn, @NonNull View accountAssetsRiskLine,
      @NonNull ImageView accountAssetsRiskNext, @NonNull LinearLayout accountAssetsRiskTipLn,
      @NonNull TextView accountAssetsRiskTomorrowAdd,
      @NonNull TextView accountAssetsRiskTomorrowContent,
      @NonNull TextView accountAssetsRiskTomorrowDesc) {
    this.rootView = rootView;
    this.accountAssetsRiskAllLn = accountAssetsRiskAllLn;
    this.accountAssetsRiskContentLn = accountAssetsRiskContentLn;
    this.accountAssetsRiskLine = accountAssetsRiskLine;
    this.accountAssetsRiskNext = accountAssetsRiskNext;
    this.accountAssetsRiskTipLn = accountAssetsRiskTipLn;
    this.accountAssetsRiskTomorrowAdd = accountAssetsRiskTomorrowAdd;
    this.accountAssetsRiskTomorrowContent = accountAssetsRiskTomorrowContent;
    this.accountAssetsRiskTomorrowDesc = accountAssetsRiskTomorrowDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAssetsRiskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the root stays detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAssetsRiskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so the inflater returns the layout's
    // own root and not the parent. With attachToParent true, parent must not be null or addView
    // fails.
    View root = inflater.inflate(R.layout.account_assets_risk_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAssetsRiskLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Each lookup writes its id first, so when a lookup returns null, the break leaves id naming
      // that view. With all_ln and content_ln present but the line view absent, the message names
      // account_assets_risk_line.
      id = R.id.account_assets_risk_all_ln;
      // findChildViewById is generic and its result is cast to the variable's type at the
      // assignment, so a child with the right id but a different widget class throws
      // ClassCastException here rather than returning null.
      LinearLayout accountAssetsRiskAllLn = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsRiskAllLn == null) {
        break missingId;
      }

      id = R.id.account_assets_risk_content_ln;
      LinearLayout accountAssetsRiskContentLn = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsRiskContentLn == null) {
        break missingId;
      }

      id = R.id.account_assets_risk_line;
      View accountAssetsRiskLine = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsRiskLine == null) {
        break missingId;
      }

      id = R.id.account_assets_risk_next;
      ImageView accountAssetsRiskNext = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsRiskNext == null) {
        break missingId;
      }

      id = R.id.account_assets_risk_tip_ln;
      LinearLayout accountAssetsRiskTipLn = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsRiskTipLn == null) {
        break missingId;
      }

      id = R.id.account_assets_risk_tomorrow_add;
      TextView accountAssetsRiskTomorrowAdd = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsRiskTomorrowAdd == null) {
        break missingId;
      }

      id = R.id.account_assets_risk_tomorrow_content;
      TextView accountAssetsRiskTomorrowContent = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsRiskTomorrowContent == null) {
        break missingId;
      }

      id = R.id.account_assets_risk_tomorrow_desc;
      TextView accountAssetsRiskTomorrowDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsRiskTomorrowDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all eight children are in hand; any other root
      // type throws ClassCastException at this point.
      return new AccountAssetsRiskLayoutBinding((LinearLayout) rootView, accountAssetsRiskAllLn,
          accountAssetsRiskContentLn, accountAssetsRiskLine, accountAssetsRiskNext,
          accountAssetsRiskTipLn, accountAssetsRiskTomorrowAdd, accountAssetsRiskTomorrowContent,
          accountAssetsRiskTomorrowDesc);
    }
    // Reached only through a break, when id holds the first id in the order above that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
