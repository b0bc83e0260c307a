/*
 * Binds activity_margin_invest: a RelativeLayout root containing a HintEditText and an
 * AccountButton. inflate produces the tree, and bind resolves both children, throwing a
 * NullPointerException with the resource name of the first missing id. Only after both lookups
 * succeed is the root cast and stored.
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

public final class ActivityMarginInvestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HintEditText marginInvestCodeEdit;

  @NonNull
  public final AccountButton marginInvestCodeNext;

  /**
   * Private, so both fields are non-null whenever an instance exists.
   */
  private ActivityMarginInvestBinding(@NonNull RelativeLayout rootView,
      @NonNull HintEditText marginInvestCodeEdit, @NonNull AccountButton marginInvestCodeNext) {
    this.rootView = rootView;
    this.marginInvestCodeEdit = marginInvestCodeEdit;
    this.marginInvestCodeNext = marginInvestCodeNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarginInvestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarginInvestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_margin_invest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarginInvestBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view and skips
    // the remaining lookups.
    missingId: {
      id = R.id.margin_invest_code_edit;
      HintEditText marginInvestCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (marginInvestCodeEdit == null) {
        break missingId;
      }

      id = R.id.margin_invest_code_next;
      AccountButton marginInvestCodeNext = ViewBindings.findChildViewById(rootView, id);
      if (marginInvestCodeNext == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both children
      // were found.
      return new ActivityMarginInvestBinding((RelativeLayout) rootView, marginInvestCodeEdit,
          marginInvestCodeNext);
    }
    // For example, an absent margin_invest_code_next gives a message ending in
    // id/margin_invest_code_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
