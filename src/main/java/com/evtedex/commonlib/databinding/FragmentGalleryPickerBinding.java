/*
 * Binds the fragment_gallery_picker layout, giving typed access to an image list, an empty-state
 * text view, a confirm button and a full-access settings button with its layout. inflate creates
 * the views and passes the root to bind. bind looks up seven children by ID in a fixed order,
 * casts each to its declared class and builds the immutable holder. If any child is missing, bind
 * throws a NullPointerException naming that ID instead of returning. The root must be a
 * ConstraintLayout and is held both privately as rootView and publicly as rootLayout.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentGalleryPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionsButtonLayout;

  @NonNull
  public final ShapeButton confirmButton;

  @NonNull
  public final ShapeButton fullAccessSettingButton;

  @NonNull
  public final LinearLayout fullAccessSettingLayout;

  @NonNull
  public final Guideline guideEmptyStart;

  @NonNull
  public final RecyclerView imageListView;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private FragmentGalleryPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionsButtonLayout, @NonNull ShapeButton confirmButton,
      @NonNull ShapeButton fullAccessSettingButton,
      @NonNull LinearLayout fullAccessSettingLayout, @NonNull Guideline guideEmptyStart,
      @NonNull RecyclerView imageListView, @NonNull TextView noDataView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.actionsButtonLayout = actionsButtonLayout;
    this.confirmButton = confirmButton;
    this.fullAccessSettingButton = fullAccessSettingButton;
    this.fullAccessSettingLayout = fullAccessSettingLayout;
    this.guideEmptyStart = guideEmptyStart;
    this.imageListView = imageListView;
    this.noDataView = noDataView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so layout_ attributes on the root are ignored and the result is not
    // attached anywhere; callers attach getRoot themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that it returns the new root rather than the parent, which
    // bind needs; addView then attaches it and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_gallery_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just searched; e.g. if
    // image_list_view is missing, the first five lookups succeed and the message names
    // image_list_view.
    missingId: {
      id = R.id.actions_button_layout;
      FrameLayout actionsButtonLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsButtonLayout == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // Each cast assumes the layout declares that class for the ID; a different class there
      // throws ClassCastException rather than the missing-view error.
      ShapeButton confirmButton = (ShapeButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.full_access_setting_button;
      ShapeButton fullAccessSettingButton =
          (ShapeButton) ViewBindings.findChildViewById(rootView, id);
      if (fullAccessSettingButton == null) {
        break missingId;
      }

      id = R.id.full_access_setting_layout;
      LinearLayout fullAccessSettingLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullAccessSettingLayout == null) {
        break missingId;
      }

      id = R.id.guide_empty_start;
      Guideline guideEmptyStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideEmptyStart == null) {
        break missingId;
      }

      id = R.id.image_list_view;
      RecyclerView imageListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (imageListView == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      TextView noDataView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      // Taken from the root by a cast, because the child search never tests the root itself.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentGalleryPickerBinding((ConstraintLayout) rootView, actionsButtonLayout,
          confirmButton, fullAccessSettingButton, fullAccessSettingLayout, guideEmptyStart,
          imageListView, noDataView, rootLayout);
    }
    // Converts the failing numeric ID into its full resource name so the message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
