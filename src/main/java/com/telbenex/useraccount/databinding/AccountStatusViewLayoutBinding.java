/*
 * Holds typed references to a ConstraintLayout root, three TextViews and a plain View from the
 * account_status_view_layout resource, plus a field that points at the root itself. The inflate
 * overloads inflate detached, attach by hand on request, and then call bind. bind looks up the
 * children in a fixed order, takes the root by cast, and throws for the first child that cannot be
 * found.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class AccountStatusViewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as accountStatusLn.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountAssetsAccountStatusIcon;

  @NonNull
  public final TextView accountAssetsAccountStatusTv;

  @NonNull
  public final TextView accountAssetsTvName;

  /**
   * The root under its own id, filled by casting the root rather than by a lookup, so it is never
   * null once bind gets past the cast.
   */
  @NonNull
  public final ConstraintLayout accountStatusLn;

  /**
   * Typed as plain View, so any widget under this id satisfies the lookup.
   */
  @NonNull
  public final View tvBottomLine;

  private AccountStatusViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountAssetsAccountStatusIcon,
      @NonNull TextView accountAssetsAccountStatusTv, @NonNull TextView accountAssetsTvName,
      @NonNull ConstraintLayout accountStatusLn, @NonNull View tvBottomLine) {
    this.rootView = rootView;
    this.accountAssetsAccountStatusIcon = accountAssetsAccountStatusIcon;
    this.accountAssetsAccountStatusTv = accountAssetsAccountStatusTv;
    this.accountAssetsTvName = accountAssetsTvName;
    this.accountStatusLn = accountStatusLn;
    this.tvBottomLine = tvBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountStatusViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountStatusViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.account_status_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountStatusViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the view that was absent; with all
      // three TextViews present and tv_bottom_line missing, the message names tv_bottom_line.
      id = R.id.account_assets_account_status_icon;
      TextView accountAssetsAccountStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsAccountStatusIcon == null) {
        break missingId;
      }

      id = R.id.account_assets_account_status_tv;
      TextView accountAssetsAccountStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsAccountStatusTv == null) {
        break missingId;
      }

      id = R.id.account_assets_tv_name;
      TextView accountAssetsTvName = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsTvName == null) {
        break missingId;
      }

      // The cast leaves id unchanged and runs after the three TextView lookups but before the last
      // one, so a root that is not a ConstraintLayout throws ClassCastException here, ahead of any
      // check on tv_bottom_line.
      ConstraintLayout accountStatusLn = (ConstraintLayout) rootView;

      id = R.id.tv_bottom_line;
      View tvBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLine == null) {
        break missingId;
      }

      return new AccountStatusViewLayoutBinding((ConstraintLayout) rootView,
          accountAssetsAccountStatusIcon, accountAssetsAccountStatusTv, accountAssetsTvName,
          accountStatusLn, tvBottomLine);
    }
    // id holds the first id, in lookup order, that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
