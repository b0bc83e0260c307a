/*
 * Binds the gallery picker layout, exposing a frame that holds the gallery, a navigation bar, and
 * the ConstraintLayout root under a second name. The three-argument inflate inflates the layout
 * and passes its root to bind. bind looks up the two children by ID, takes rootLayout from the
 * root itself, and throws naming the first ID it cannot find.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.widget.navigation.bar.SelectNavigationBar;

public final class ActivityGalleryPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout galleryLayout;

  @NonNull
  public final SelectNavigationBar navigationBar;

  /**
   * Always the same object as rootView, because bind fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private, so instances come only from bind after both child lookups succeed.
   */
  private ActivityGalleryPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout galleryLayout, @NonNull SelectNavigationBar navigationBar,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.galleryLayout = galleryLayout;
    this.navigationBar = navigationBar;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only shapes the layout params; the view is attached to it later, only if
    // attachToParent is set.
    View root = inflater.inflate(R.layout.activity_gallery_picker, parent, false);
    // attachToParent true requires parent to be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryPickerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.gallery_layout;
      FrameLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      // The view found under navigation_bar must be a SelectNavigationBar; any other class there
      // throws ClassCastException, not the missing-view error.
      SelectNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // No ID is involved, so this step cannot reach the missing-view error; it throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityGalleryPickerBinding((ConstraintLayout) rootView, galleryLayout,
          navigationBar, rootLayout);
    }
    // id holds whichever of gallery_layout or navigation_bar failed first; a missing
    // gallery_layout stops the search before navigation_bar is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
