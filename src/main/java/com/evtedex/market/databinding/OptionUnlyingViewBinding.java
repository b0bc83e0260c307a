/*
 * Binds the option_unlying_view layout to three TextViews and a LinearLayout field that is the
 * root itself. inflate builds the views and passes the root to bind, which looks up each child id
 * and throws on the first missing one. Because optionUnlyingRoot is taken from the root rather
 * than found by search, it can never be the missing id.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class OptionUnlyingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountListItemRightIcon;

  /**
   * Holds the same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout optionUnlyingRoot;

  @NonNull
  public final TextView plateName;

  @NonNull
  public final TextView platePercent;

  @NonNull
  public final TextView platePrice;

  /**
   * Private, so only bind, after all lookups succeed, creates instances.
   */
  private OptionUnlyingViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountListItemRightIcon, @NonNull LinearLayout optionUnlyingRoot,
      @NonNull TextView plateName, @NonNull TextView platePercent, @NonNull TextView platePrice) {
    this.rootView = rootView;
    this.accountListItemRightIcon = accountListItemRightIcon;
    this.optionUnlyingRoot = optionUnlyingRoot;
    this.plateName = plateName;
    this.platePercent = platePercent;
    this.platePrice = platePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionUnlyingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionUnlyingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off, so the inflater returns the layout root that bind casts below.
    View root = inflater.inflate(R.layout.option_unlying_view, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup runs right-icon, plate_name, plate_percent, plate_price, and the first absent one
   * is reported.
   */
  @NonNull
  public static OptionUnlyingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.account_list_item_right_icon;
      TextView accountListItemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountListItemRightIcon == null) {
        break missingId;
      }

      // Casting rootView instead of searching for it means this field needs no null check and
      // never sets id; it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout optionUnlyingRoot = (LinearLayout) rootView;

      id = R.id.plate_name;
      TextView plateName = ViewBindings.findChildViewById(rootView, id);
      if (plateName == null) {
        break missingId;
      }

      id = R.id.plate_percent;
      TextView platePercent = ViewBindings.findChildViewById(rootView, id);
      if (platePercent == null) {
        break missingId;
      }

      id = R.id.plate_price;
      TextView platePrice = ViewBindings.findChildViewById(rootView, id);
      if (platePrice == null) {
        break missingId;
      }

      // optionUnlyingRoot and rootView are passed as the same object, so getRoot and that field
      // return one view.
      return new OptionUnlyingViewBinding((LinearLayout) rootView, accountListItemRightIcon,
          optionUnlyingRoot, plateName, platePercent, platePrice);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
