/*
 * Wraps the item_group_add layout, a ConstraintLayout root with a CheckBox, a plain View and two
 * TextViews exposed as public final fields. Callers get an instance through inflate or bind.
 * inflate creates the views and hands the root to bind, which resolves the four children in a
 * fixed order and throws before construction if any is absent.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ItemGroupAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupTip;

  /**
   * Private, so instances come only from bind, which passes only resolved, non-null children.
   */
  private ItemGroupAddBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull View divider, @NonNull TextView tvGroupName, @NonNull TextView tvGroupTip) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.divider = divider;
    this.tvGroupName = tvGroupName;
    this.tvGroupTip = tvGroupTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the parent produce matching LayoutParams;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_group_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Checks run checkbox, divider, tv_group_name, then tv_group_tip, and when several are missing
    // only the first in this order is reported; with divider and tv_group_tip both absent, for
    // example, the message names divider.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as View, so any widget with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_group_tip;
      TextView tvGroupTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTip == null) {
        break missingId;
      }

      return new ItemGroupAddBinding((ConstraintLayout) rootView, checkbox, divider, tvGroupName,
          tvGroupTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
