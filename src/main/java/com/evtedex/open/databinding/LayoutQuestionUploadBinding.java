/*
 * Holds typed references to the views of the question-upload layout, so callers avoid repeated id
 * lookups. Callers get an instance by inflating the layout through either inflate overload, both
 * of which end in bind, or by calling bind directly on an already inflated view. bind resolves the
 * ten child views by id in a fixed order and passes them, with the root cast to ConstraintLayout,
 * to the private constructor. The fields are final, so the instance never changes after that. A
 * layout lacking any of the ids makes bind throw instead of returning a partial binding.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.loading.StockLoading;
import com.evtedex.open.R;

/**
 * Instances exist only through bind, since the constructor is private, and every public view field
 * is non-null once construction succeeds.
 */
public final class LayoutQuestionUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnClear;

  /**
   * This is a ConstraintLayout Group, which applies its visibility to each view it references, so
   * toggling it changes several views at once.
   */
  @NonNull
  public final Group groupInUploading;

  @NonNull
  public final Group groupUploadHint;

  @NonNull
  public final ImageView helperAddIcon;

  @NonNull
  public final FrameLayout helperImageContainer;

  @NonNull
  public final StockLoading helperLoadingIcon;

  @NonNull
  public final TextView helperUploadingHint;

  @NonNull
  public final ImageView imgUpload;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUploadHint;

  private LayoutQuestionUploadBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnClear,
      @NonNull Group groupInUploading, @NonNull Group groupUploadHint,
      @NonNull ImageView helperAddIcon, @NonNull FrameLayout helperImageContainer,
      @NonNull StockLoading helperLoadingIcon, @NonNull TextView helperUploadingHint,
      @NonNull ImageView imgUpload, @NonNull TextView txtTitle, @NonNull TextView txtUploadHint) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.groupInUploading = groupInUploading;
    this.groupUploadHint = groupUploadHint;
    this.helperAddIcon = helperAddIcon;
    this.helperImageContainer = helperImageContainer;
    this.helperLoadingIcon = helperLoadingIcon;
    this.helperUploadingHint = helperUploadingHint;
    this.imgUpload = imgUpload;
    this.txtTitle = txtTitle;
    this.txtUploadHint = txtUploadHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuestionUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false to the inflater and attaches by hand below; a given parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_question_upload, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuestionUploadBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its id can be reported below.
    int id;
    missingId: {
      id = R.id.btn_clear;
      // findChildViewById returns null when the root has no child with this id, and that null is
      // the signal for a missing view.
      CardView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.group_in_uploading;
      Group groupInUploading = ViewBindings.findChildViewById(rootView, id);
      if (groupInUploading == null) {
        break missingId;
      }

      id = R.id.group_upload_hint;
      Group groupUploadHint = ViewBindings.findChildViewById(rootView, id);
      if (groupUploadHint == null) {
        break missingId;
      }

      id = R.id.helper_add_icon;
      ImageView helperAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (helperAddIcon == null) {
        break missingId;
      }

      id = R.id.helper_image_container;
      FrameLayout helperImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (helperImageContainer == null) {
        break missingId;
      }

      id = R.id.helper_loading_icon;
      StockLoading helperLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (helperLoadingIcon == null) {
        break missingId;
      }

      id = R.id.helper_uploading_hint;
      TextView helperUploadingHint = ViewBindings.findChildViewById(rootView, id);
      if (helperUploadingHint == null) {
        break missingId;
      }

      id = R.id.img_upload;
      ImageView imgUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgUpload == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_upload_hint;
      TextView txtUploadHint = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadHint == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutQuestionUploadBinding((ConstraintLayout) rootView, btnClear,
          groupInUploading, groupUploadHint, helperAddIcon, helperImageContainer,
          helperLoadingIcon, helperUploadingHint, imgUpload, txtTitle, txtUploadHint);
    }
    // Reaching this point means a lookup broke out, so id still holds the first id not found. For
    // example, if btn_clear resolves but group_in_uploading does not, the message names
    // group_in_uploading and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
