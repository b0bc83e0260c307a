/*
 * Binds a layout made of a single CheckBox. No child lookups are needed, so bind only casts the
 * root and stores that same view as both the root and checkboxSelected.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.R;

public final class LayoutCheckListTileMoreBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkboxSelected;

  private LayoutCheckListTileMoreBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox checkboxSelected) {
    this.rootView = rootView;
    this.checkboxSelected = checkboxSelected;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckListTileMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckListTileMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_check_list_tile_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckListTileMoreBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java. Without this check, a null root would yield a binding
    // whose fields are null, since no lookup touches rootView first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckBox throws ClassCastException here. Both fields receive this one
    // object.
    CheckBox checkboxSelected = (CheckBox) rootView;
    return new LayoutCheckListTileMoreBinding((CheckBox) rootView, checkboxSelected);
  }
}
