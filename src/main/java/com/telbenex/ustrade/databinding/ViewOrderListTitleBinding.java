/*
 * Gives typed access to the view_order_list_title layout: its ConstraintLayout root and the single
 * required TextView tvOpenPositionTitle. The root is exposed through both getRoot and
 * itemOrderListTitle. inflate builds the tree and passes the root to bind, which checks that one
 * child and throws if it is absent.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class ViewOrderListTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as the root; bind sets it by casting rootView, not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout itemOrderListTitle;

  @NonNull
  public final TextView tvOpenPositionTitle;

  private ViewOrderListTitleBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout itemOrderListTitle, @NonNull TextView tvOpenPositionTitle) {
    this.root = root;
    this.itemOrderListTitle = itemOrderListTitle;
    this.tvOpenPositionTitle = tvOpenPositionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewOrderListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, and adds the view only when attachToParent is
    // true; that also requires a non-null parent.
    View root = inflater.inflate(R.layout.view_order_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderListTitleBinding bind(@NonNull View rootView) {
    // This cast runs before the lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when the title view is present.
    ConstraintLayout itemOrderListTitle = (ConstraintLayout) rootView;

    int id;
    // There is only one lookup, so any missing-view error raised here always names
    // tv_open_position_title.
    missingId: {
      id = R.id.tv_open_position_title;
      TextView tvOpenPositionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPositionTitle == null) {
        break missingId;
      }

      return new ViewOrderListTitleBinding((ConstraintLayout) rootView, itemOrderListTitle,
          tvOpenPositionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
