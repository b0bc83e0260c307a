/*
 * Binds eight views of the fragment_coi_documents_upload layout to public final fields under a
 * ConstraintLayout root, including a CardView held as btnDelete, three TextViews and two nested
 * ConstraintLayouts. Either inflate overload inflates the layout and passes the root to bind, and
 * bind may also be called on a view tree inflated elsewhere. bind searches for the eight ids in
 * declaration order and fails fast with a NullPointerException naming the first absent id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.preview.PreviewView;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class FragmentCoiDocumentsUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnDelete;

  @NonNull
  public final AccountButton btnSubmit;

  @NonNull
  public final TextView helperUploadFileTypeTip;

  @NonNull
  public final TextView helperUploadImage;

  @NonNull
  public final TextView helperUploadTips;

  @NonNull
  public final ConstraintLayout layoutUploadClickable;

  @NonNull
  public final ConstraintLayout layoutUploaded;

  @NonNull
  public final PreviewView previewView;

  /**
   * Only bind calls this, after every lookup returned a view.
   */
  private FragmentCoiDocumentsUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnDelete, @NonNull AccountButton btnSubmit,
      @NonNull TextView helperUploadFileTypeTip, @NonNull TextView helperUploadImage,
      @NonNull TextView helperUploadTips, @NonNull ConstraintLayout layoutUploadClickable,
      @NonNull ConstraintLayout layoutUploaded, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.helperUploadFileTypeTip = helperUploadFileTypeTip;
    this.helperUploadImage = helperUploadImage;
    this.helperUploadTips = helperUploadTips;
    this.layoutUploadClickable = layoutUploadClickable;
    this.layoutUploaded = layoutUploaded;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoiDocumentsUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoiDocumentsUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root even when parent is given,
    // and parent then only supplies layout params. Attaching is done by addView below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_coi_documents_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoiDocumentsUploadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each check sets id before searching, so when a lookup fails the break leaves id pointing at
    // that view.
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById is generic, so the result is cast to CardView at this assignment. A view
      // of another type under this id would throw ClassCastException instead of reaching the null
      // check.
      CardView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AccountButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.helper_upload_file_type_tip;
      TextView helperUploadFileTypeTip = ViewBindings.findChildViewById(rootView, id);
      if (helperUploadFileTypeTip == null) {
        break missingId;
      }

      id = R.id.helper_upload_image;
      TextView helperUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (helperUploadImage == null) {
        break missingId;
      }

      id = R.id.helper_upload_tips;
      TextView helperUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (helperUploadTips == null) {
        break missingId;
      }

      id = R.id.layout_upload_clickable;
      ConstraintLayout layoutUploadClickable = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadClickable == null) {
        break missingId;
      }

      id = R.id.layout_uploaded;
      ConstraintLayout layoutUploaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploaded == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // Reached only with all eight views found; rootView must be a ConstraintLayout or the cast
      // throws.
      return new FragmentCoiDocumentsUploadBinding((ConstraintLayout) rootView, btnDelete,
          btnSubmit, helperUploadFileTypeTip, helperUploadImage, helperUploadTips,
          layoutUploadClickable, layoutUploaded, previewView);
    }
    // For example, with layout_uploaded absent, the six earlier ids resolve, id is left as
    // R.id.layout_uploaded, and its full resource name is appended to the message. preview_view is
    // not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
