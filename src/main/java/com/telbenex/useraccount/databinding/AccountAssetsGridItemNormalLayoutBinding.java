/*
 * Typed view holder for the account_assets_grid_item_normal_layout grid cell, whose root is a
 * LinearLayout. inflate loads the layout, attaches it to a parent only when asked, and passes the
 * root to bind, which looks up four required children and stores them in public fields. If a child
 * is missing, bind throws a NullPointerException naming that id instead of returning a partly
 * filled binding.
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

public final class AccountAssetsGridItemNormalLayoutBinding implements ViewBinding {
  /**
   * Unlike the other fields, the root is not exposed by name; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountAssetsGridViewDescLn;

  @NonNull
  public final TextView accountAssetsGridViewItemIcon;

  @NonNull
  public final TextView accountAssetsGridViewNormalContent;

  @NonNull
  public final TextView accountAssetsGridViewNormalDesc;

  /**
   * Private, so instances come only from bind with all four views found.
   */
  private AccountAssetsGridItemNormalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountAssetsGridViewDescLn,
      @NonNull TextView accountAssetsGridViewItemIcon,
      @NonNull TextView accountAssetsGridViewNormalContent,
      @NonNull TextView accountAssetsGridViewNormalDesc) {
    this.rootView = rootView;
    this.accountAssetsGridViewDescLn = accountAssetsGridViewDescLn;
    this.accountAssetsGridViewItemIcon = accountAssetsGridViewItemIcon;
    this.accountAssetsGridViewNormalContent = accountAssetsGridViewNormalContent;
    this.accountAssetsGridViewNormalDesc = accountAssetsGridViewNormalDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAssetsGridItemNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the cell detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAssetsGridItemNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.account_assets_grid_item_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAssetsGridItemNormalLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view's id.
    missingId: {
      id = R.id.account_assets_grid_view_desc_ln;
      LinearLayout accountAssetsGridViewDescLn = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsGridViewDescLn == null) {
        break missingId;
      }

      id = R.id.account_assets_grid_view_item_icon;
      TextView accountAssetsGridViewItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsGridViewItemIcon == null) {
        break missingId;
      }

      id = R.id.account_assets_grid_view_normal_content;
      TextView accountAssetsGridViewNormalContent = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsGridViewNormalContent == null) {
        break missingId;
      }

      id = R.id.account_assets_grid_view_normal_desc;
      TextView accountAssetsGridViewNormalDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsGridViewNormalDesc == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and fails otherwise.
      return new AccountAssetsGridItemNormalLayoutBinding((LinearLayout) rootView,
          accountAssetsGridViewDescLn, accountAssetsGridViewItemIcon,
          accountAssetsGridViewNormalContent, accountAssetsGridViewNormalDesc);
    }
    // If account_assets_grid_view_normal_content is absent, the first two lookups succeed and the
    // message names that third id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
