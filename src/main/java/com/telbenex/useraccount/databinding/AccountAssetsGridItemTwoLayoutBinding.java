/*
 * Holds typed references to a LinearLayout root and its three TextViews from the
 * account_assets_grid_item_two_layout resource. Callers either inflate the layout through an
 * inflate overload, which always ends in bind, or pass an existing view straight to bind. bind
 * looks up each child by id in a fixed order and throws on the first one absent, so an instance
 * that is returned always has all four references set.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class AccountAssetsGridItemTwoLayoutBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind casts whatever view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountAssetsGridViewTwoContentOne;

  @NonNull
  public final TextView accountAssetsGridViewTwoContentTwo;

  @NonNull
  public final TextView accountAssetsGridViewTwoDesc;

  private AccountAssetsGridItemTwoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountAssetsGridViewTwoContentOne,
      @NonNull TextView accountAssetsGridViewTwoContentTwo,
      @NonNull TextView accountAssetsGridViewTwoDesc) {
    this.rootView = rootView;
    this.accountAssetsGridViewTwoContentOne = accountAssetsGridViewTwoContentOne;
    this.accountAssetsGridViewTwoContentTwo = accountAssetsGridViewTwoContentTwo;
    this.accountAssetsGridViewTwoDesc = accountAssetsGridViewTwoDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAssetsGridItemTwoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the returned
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAssetsGridItemTwoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below; parent still
    // supplies the layout params. When attachToParent is true, parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.account_assets_grid_item_two_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAssetsGridItemTwoLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the id that was not found. For
      // example, if content_one is found but content_two is not, the exception names content_two.
      id = R.id.account_assets_grid_view_two_content_one;
      TextView accountAssetsGridViewTwoContentOne = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsGridViewTwoContentOne == null) {
        break missingId;
      }

      id = R.id.account_assets_grid_view_two_content_two;
      TextView accountAssetsGridViewTwoContentTwo = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsGridViewTwoContentTwo == null) {
        break missingId;
      }

      id = R.id.account_assets_grid_view_two_desc;
      TextView accountAssetsGridViewTwoDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsGridViewTwoDesc == null) {
        break missingId;
      }

      // This cast runs only after all three children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new AccountAssetsGridItemTwoLayoutBinding((LinearLayout) rootView,
          accountAssetsGridViewTwoContentOne, accountAssetsGridViewTwoContentTwo,
          accountAssetsGridViewTwoDesc);
    }
    // getResourceName turns the last id tried into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
