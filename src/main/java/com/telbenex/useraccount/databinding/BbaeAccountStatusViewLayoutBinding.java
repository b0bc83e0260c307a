/*
 * Binds bbae_account_status_view_layout: a ConstraintLayout root holding two TextViews and a
 * ShapeTextView. bind looks up the three children by id, takes the root itself as accountStatusLn,
 * and builds the binding. A missing child ends binding with a NullPointerException that names it.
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
import com.hjq.shape.view.ShapeTextView;

public final class BbaeAccountStatusViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountAssetsAccountStatusIcon;

  @NonNull
  public final ShapeTextView accountAssetsAccountStatusTv;

  @NonNull
  public final TextView accountAssetsTvName;

  /**
   * This refers to the same ConstraintLayout as rootView, because bind fills both from one cast of
   * the root.
   */
  @NonNull
  public final ConstraintLayout accountStatusLn;

  private BbaeAccountStatusViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountAssetsAccountStatusIcon,
      @NonNull ShapeTextView accountAssetsAccountStatusTv, @NonNull TextView accountAssetsTvName,
      @NonNull ConstraintLayout accountStatusLn) {
    this.rootView = rootView;
    this.accountAssetsAccountStatusIcon = accountAssetsAccountStatusIcon;
    this.accountAssetsAccountStatusTv = accountAssetsAccountStatusTv;
    this.accountAssetsTvName = accountAssetsTvName;
    this.accountStatusLn = accountStatusLn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbaeAccountStatusViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbaeAccountStatusViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the detached layout root for bind. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bbae_account_status_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbaeAccountStatusViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it holds the id that failed. With
    // account_assets_account_status_icon present and account_assets_account_status_tv absent, the
    // message names the latter and account_assets_tv_name is never searched.
    missingId: {
      id = R.id.account_assets_account_status_icon;
      TextView accountAssetsAccountStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsAccountStatusIcon == null) {
        break missingId;
      }

      id = R.id.account_assets_account_status_tv;
      // The generic result is cast to ShapeTextView at this assignment. A view of another class
      // with this id therefore throws ClassCastException rather than taking the missing-id path.
      ShapeTextView accountAssetsAccountStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsAccountStatusTv == null) {
        break missingId;
      }

      id = R.id.account_assets_tv_name;
      TextView accountAssetsTvName = ViewBindings.findChildViewById(rootView, id);
      if (accountAssetsTvName == null) {
        break missingId;
      }

      ConstraintLayout accountStatusLn = (ConstraintLayout) rootView;

      return new BbaeAccountStatusViewLayoutBinding((ConstraintLayout) rootView,
          accountAssetsAccountStatusIcon, accountAssetsAccountStatusTv, accountAssetsTvName,
          accountStatusLn);
    }
    // This line is reached only through a break, because the labeled block otherwise ends in a
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
