/*
 * Holds typed references to a LinearLayout root and its single FlexboxLayout child from the
 * account_list_item_layout resource. inflate builds the view and bind checks that the child exists
 * before the instance is created, throwing with the child's resource name if it does not.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.google.android.flexbox.FlexboxLayout;

public final class AccountListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout accountBottomGridView;

  private AccountListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout accountBottomGridView) {
    this.rootView = rootView;
    this.accountBottomGridView = accountBottomGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.account_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.account_bottom_grid_view;
      // With only one lookup, a break here always names account_bottom_grid_view.
      FlexboxLayout accountBottomGridView = ViewBindings.findChildViewById(rootView, id);
      if (accountBottomGridView == null) {
        break missingId;
      }

      // The root is cast only after the child is found; a non-LinearLayout root throws
      // ClassCastException here.
      return new AccountListItemLayoutBinding((LinearLayout) rootView, accountBottomGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
