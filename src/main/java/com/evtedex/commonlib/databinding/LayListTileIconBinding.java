/*
 * Binds lay_list_tile_icon, a layout whose root is itself the ImageView, so bind does no child
 * lookups and getRoot and imgIcon refer to the same view.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.R;

public final class LayListTileIconBinding implements ViewBinding {
  @NonNull
  private final ImageView root;

  @NonNull
  public final ImageView imgIcon;

  private LayListTileIconBinding(@NonNull ImageView root, @NonNull ImageView imgIcon) {
    this.root = root;
    this.imgIcon = imgIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static LayListTileIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayListTileIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, parent only supplies layout parameters. Attachment is left
    // to addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lay_list_tile_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayListTileIconBinding bind(@NonNull View rootView) {
    // With no lookups that can fail, the only checks are this null test and the casts below, which
    // throw ClassCastException if rootView is not an ImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView imgIcon = (ImageView) rootView;

    return new LayListTileIconBinding((ImageView) rootView, imgIcon);
  }
}
