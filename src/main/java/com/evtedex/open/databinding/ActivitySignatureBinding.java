/*
 * Binds the activity_signature layout, keeping its LinearLayout root plus a gesture overlay, a
 * ConstraintLayout, a title bar and two text views. inflate builds the view tree and hands it to
 * bind. bind resolves each child by id in a fixed order, stops at the first absent one and throws
 * with that id's resource name. layoutRoot is not looked up: it is the root view itself, so
 * layoutRoot and getRoot() return the same object.
 */
package com.evtedex.open.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.open.R;

public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GestureOverlayView imgSignature;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final BbaeTitleBar titleBarInner;

  @NonNull
  public final TextView txtClear;

  @NonNull
  public final TextView txtSignatureTip;

  private ActivitySignatureBinding(@NonNull LinearLayout rootView,
      @NonNull GestureOverlayView imgSignature, @NonNull ConstraintLayout layoutMain,
      @NonNull LinearLayout layoutRoot, @NonNull BbaeTitleBar titleBarInner,
      @NonNull TextView txtClear, @NonNull TextView txtSignatureTip) {
    this.rootView = rootView;
    this.imgSignature = imgSignature;
    this.layoutMain = layoutMain;
    this.layoutRoot = layoutRoot;
    this.titleBarInner = titleBarInner;
    this.txtClear = txtClear;
    this.txtSignatureTip = txtSignatureTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the caller must attach the
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id tracks the lookup in progress; e.g. if img_signature and layout_main are found but
    // title_bar_inner is not, the block is left with id equal to R.id.title_bar_inner and the
    // exception names it.
    missingId: {
      id = R.id.img_signature;
      GestureOverlayView imgSignature = ViewBindings.findChildViewById(rootView, id);
      if (imgSignature == null) {
        break missingId;
      }

      id = R.id.layout_main;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      // No lookup and no change to id happen at this step, so it can never leave the block; it
      // only reuses the root as layoutRoot.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.title_bar_inner;
      BbaeTitleBar titleBarInner = ViewBindings.findChildViewById(rootView, id);
      if (titleBarInner == null) {
        break missingId;
      }

      id = R.id.txt_clear;
      TextView txtClear = ViewBindings.findChildViewById(rootView, id);
      if (txtClear == null) {
        break missingId;
      }

      id = R.id.txt_signature_tip;
      TextView txtSignatureTip = ViewBindings.findChildViewById(rootView, id);
      if (txtSignatureTip == null) {
        break missingId;
      }

      // Both the root and layoutRoot come from the same cast, so a root that is not a LinearLayout
      // fails with ClassCastException at the earlier cast.
      return new ActivitySignatureBinding((LinearLayout) rootView, imgSignature, layoutMain,
          layoutRoot, titleBarInner, txtClear, txtSignatureTip);
    }
    // The numeric id is resolved to its resource name so the failure message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
