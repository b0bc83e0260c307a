/*
 * Holds typed references to the views of the sub_item_interest_short_detail layout: a LinearLayout
 * root with four TextViews below it. Callers get an instance in one of two ways. They can call an
 * inflate method, which builds the tree and then calls bind, or they can pass an already inflated
 * root straight to bind. bind finds every child by id and builds the object only when all are
 * present, so the public fields of a returned instance are never null.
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

public final class SubItemInterestShortDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collateral;

  @NonNull
  public final TextView interst;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView shares;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private SubItemInterestShortDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collateral, @NonNull TextView interst, @NonNull LinearLayout lin,
      @NonNull TextView rate, @NonNull TextView shares) {
    this.rootView = rootView;
    this.collateral = collateral;
    this.interst = interst;
    this.lin = lin;
    this.rate = rate;
    this.shares = shares;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubItemInterestShortDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and the new tree
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubItemInterestShortDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sub_item_interest_short_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubItemInterestShortDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.collateral;
      TextView collateral = ViewBindings.findChildViewById(rootView, id);
      if (collateral == null) {
        break missingId;
      }

      id = R.id.interst;
      TextView interst = ViewBindings.findChildViewById(rootView, id);
      if (interst == null) {
        break missingId;
      }

      // lin is not searched for because it is the root itself, so lin and getRoot() are the same
      // object. findChildViewById only searches below the root.
      LinearLayout lin = (LinearLayout) rootView;

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.shares;
      TextView shares = ViewBindings.findChildViewById(rootView, id);
      if (shares == null) {
        break missingId;
      }

      return new SubItemInterestShortDetailBinding((LinearLayout) rootView, collateral, interst,
          lin, rate, shares);
    }
    // Reached only through a break, so id holds the first lookup that failed. If collateral and
    // interst are found but rate is not, the message names the rate resource and shares is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
