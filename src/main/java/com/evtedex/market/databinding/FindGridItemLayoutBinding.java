/*
 * Binds the find_grid_item_layout layout, a LinearLayout root with four required TextViews. The
 * inflate overloads create the view tree and pass it to bind, which finds each TextView by id
 * under the root and builds the binding only if all four exist. Otherwise it throws a
 * NullPointerException naming the first id not found, checked in the order bottom left, bottom
 * right, center, name.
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

/**
 * Holds the views in public final fields, so callers set text on them without their own
 * findViewById calls.
 */
public final class FindGridItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView findGridItemBottomLeftTv;

  @NonNull
  public final TextView findGridItemBottomRightTv;

  @NonNull
  public final TextView findGridItemCenterTv;

  @NonNull
  public final TextView findGridItemName;

  private FindGridItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView findGridItemBottomLeftTv, @NonNull TextView findGridItemBottomRightTv,
      @NonNull TextView findGridItemCenterTv, @NonNull TextView findGridItemName) {
    this.root = rootView;
    this.findGridItemBottomLeftTv = findGridItemBottomLeftTv;
    this.findGridItemBottomRightTv = findGridItemBottomRightTv;
    this.findGridItemCenterTv = findGridItemCenterTv;
    this.findGridItemName = findGridItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FindGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the LinearLayout root itself, which bind casts; a given parent
    // only supplies layout params, and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.find_grid_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindGridItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so the error path after the block can report
    // whichever lookup returned null.
    missingId: {
      id = R.id.find_grid_item_bottom_left_tv;
      TextView findGridItemBottomLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (findGridItemBottomLeftTv == null) {
        break missingId;
      }

      id = R.id.find_grid_item_bottom_right_tv;
      TextView findGridItemBottomRightTv = ViewBindings.findChildViewById(rootView, id);
      if (findGridItemBottomRightTv == null) {
        break missingId;
      }

      id = R.id.find_grid_item_center_tv;
      TextView findGridItemCenterTv = ViewBindings.findChildViewById(rootView, id);
      if (findGridItemCenterTv == null) {
        break missingId;
      }

      id = R.id.find_grid_item_name;
      TextView findGridItemName = ViewBindings.findChildViewById(rootView, id);
      if (findGridItemName == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FindGridItemLayoutBinding((LinearLayout) rootView, findGridItemBottomLeftTv,
          findGridItemBottomRightTv, findGridItemCenterTv, findGridItemName);
    }
    // Only reached through a break; the message carries the resource name of id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
