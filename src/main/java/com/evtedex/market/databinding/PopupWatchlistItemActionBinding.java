/*
 * Binds the popup_watchlist_item_action layout, a LinearLayout root holding two required
 * LinearLayouts. inflate creates the views and calls bind, which returns a binding only when both
 * children exist and throws otherwise.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class PopupWatchlistItemActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout, not a Button, so a caller handling its tap sets the listener on this layout.
   */
  @NonNull
  public final LinearLayout actionAddToGroup;

  @NonNull
  public final LinearLayout actionRemoveFromGroup;

  /**
   * Only bind calls this, once both child views have been found.
   */
  private PopupWatchlistItemActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionAddToGroup, @NonNull LinearLayout actionRemoveFromGroup) {
    this.rootView = rootView;
    this.actionAddToGroup = actionAddToGroup;
    this.actionRemoveFromGroup = actionRemoveFromGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWatchlistItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWatchlistItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off so the inflater returns the layout root, not parent.
    View root = inflater.inflate(R.layout.popup_watchlist_item_action, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both children are missing, only action_add_to_group is reported, because the lookup stops
   * at the first failure.
   */
  @NonNull
  public static PopupWatchlistItemActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.action_add_to_group;
      LinearLayout actionAddToGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionAddToGroup == null) {
        break missingId;
      }

      id = R.id.action_remove_from_group;
      LinearLayout actionRemoveFromGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionRemoveFromGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PopupWatchlistItemActionBinding((LinearLayout) rootView, actionAddToGroup,
          actionRemoveFromGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
