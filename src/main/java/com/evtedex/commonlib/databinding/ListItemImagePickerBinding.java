/*
 * Binds the list_item_image_picker layout, a ConstraintLayout root with five required children: a
 * checked ShapeButton, a cover View, the ImageView, a single-choice RadioButton and an unchecked
 * ShapeView. inflate builds the tree and delegates to bind, which resolves the children in a fixed
 * order and stops at the first one missing. Callers reach the children through the public fields
 * and the root through getRoot.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeView;

public final class ListItemImagePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton checkedButton;

  @NonNull
  public final View imageSelectCover;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioButton singleCheckedButton;

  @NonNull
  public final ShapeView uncheckedView;

  private ListItemImagePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton checkedButton, @NonNull View imageSelectCover,
      @NonNull ImageView imageView, @NonNull RadioButton singleCheckedButton,
      @NonNull ShapeView uncheckedView) {
    this.rootView = rootView;
    this.checkedButton = checkedButton;
    this.imageSelectCover = imageSelectCover;
    this.imageView = imageView;
    this.singleCheckedButton = singleCheckedButton;
    this.uncheckedView = uncheckedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; a true attachToParent
    // then adds the view explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImagePickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order checked_button, image_select_cover, image_view,
    // single_checked_button, unchecked_view; the first null breaks out of this block, so only the
    // first missing view is reported even if several are absent.
    missingId: {
      id = R.id.checked_button;
      ShapeButton checkedButton = ViewBindings.findChildViewById(rootView, id);
      if (checkedButton == null) {
        break missingId;
      }

      id = R.id.image_select_cover;
      View imageSelectCover = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectCover == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.single_checked_button;
      RadioButton singleCheckedButton = ViewBindings.findChildViewById(rootView, id);
      if (singleCheckedButton == null) {
        break missingId;
      }

      id = R.id.unchecked_view;
      ShapeView uncheckedView = ViewBindings.findChildViewById(rootView, id);
      if (uncheckedView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast to ConstraintLayout throws
      // ClassCastException if the root is of another type.
      return new ListItemImagePickerBinding((ConstraintLayout) rootView, checkedButton,
          imageSelectCover, imageView, singleCheckedButton, uncheckedView);
    }
    // The numeric id is resolved to its resource name so the exception message identifies the
    // view, e.g. a missing image_view is reported by its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
