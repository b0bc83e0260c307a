/*
 * Binds a small list-tile layout: two images under a ConstraintLayout root. inflate creates the
 * tree from the resource and calls bind. bind requires image_more and then image_tail, and builds
 * the binding only when both are found. Otherwise it throws NullPointerException naming the first
 * missing id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutListTileMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imageTail;

  private LayoutListTileMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageMore, @NonNull ImageView imageTail) {
    this.rootView = rootView;
    this.imageMore = imageMore;
    this.imageTail = imageTail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListTileMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListTileMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, so the call returns the inflated root. Attaching
    // happens below by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_tile_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListTileMoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // image_more is checked first, so if both images are missing only image_more is reported.
      id = R.id.image_more;
      ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.image_tail;
      ImageView imageTail = ViewBindings.findChildViewById(rootView, id);
      if (imageTail == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root of another class fails here with ClassCastException
      // after both images resolve.
      return new LayoutListTileMoreBinding((ConstraintLayout) rootView, imageMore, imageTail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
