/*
 * Holds typed references to the views of the fragment_base_bottom_dialog layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each required child by
 * ID, casts it to its declared type and passes them all to the private constructor. bind stops
 * with a NullPointerException naming the first child it cannot find, so a returned instance has
 * every field set. The root must be a ConstraintLayout, and layoutDialogRoot is that same root
 * object.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.layout.KeyboardAnchorLayout;
import com.evtedex.widget.NestedDragLayout;

/**
 * Every view field is final and public, so nothing can be reassigned after bind builds the
 * instance; rootView is reached only through getRoot.
 */
public final class FragmentBaseBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final KeyboardAnchorLayout dragInputAnchor;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgTopBackground;

  @NonNull
  public final FrameLayout layoutBackground;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final ConstraintLayout layoutDialogRoot;

  @NonNull
  public final NestedDragLayout layoutMain;

  @NonNull
  public final View spaceSafeBottom;

  @NonNull
  public final TextView txtClose;

  /**
   * Private, so bind is the only way to build an instance; rootView and layoutDialogRoot arrive as
   * the same ConstraintLayout.
   */
  private FragmentBaseBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTop, @NonNull KeyboardAnchorLayout dragInputAnchor,
      @NonNull ImageView imgLogo, @NonNull ImageView imgTopBackground,
      @NonNull FrameLayout layoutBackground, @NonNull FrameLayout layoutContainer,
      @NonNull ConstraintLayout layoutDialogRoot, @NonNull NestedDragLayout layoutMain,
      @NonNull View spaceSafeBottom, @NonNull TextView txtClose) {
    this.rootView = rootView;
    this.barrierTop = barrierTop;
    this.dragInputAnchor = dragInputAnchor;
    this.imgLogo = imgLogo;
    this.imgTopBackground = imgTopBackground;
    this.layoutBackground = layoutBackground;
    this.layoutContainer = layoutContainer;
    this.layoutDialogRoot = layoutDialogRoot;
    this.layoutMain = layoutMain;
    this.spaceSafeBottom = spaceSafeBottom;
    this.txtClose = txtClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root rather than the parent, and
    // the parent only supplies layout params; with a null parent the root's layout_ attributes are
    // not applied.
    View root = inflater.inflate(R.layout.fragment_base_bottom_dialog, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view; e.g. if txt_close is absent, all nine earlier lookups succeed and the
    // exception reports txt_close.
    missingId: {
      id = R.id.barrier_top;
      Barrier barrierTop = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.drag_input_anchor;
      KeyboardAnchorLayout dragInputAnchor =
          (KeyboardAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragInputAnchor == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_top_background;
      ImageView imgTopBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgTopBackground == null) {
        break missingId;
      }

      id = R.id.layout_background;
      FrameLayout layoutBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only below the root, so the root is taken by
      // casting, which throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout layoutDialogRoot = (ConstraintLayout) rootView;

      id = R.id.layout_main;
      NestedDragLayout layoutMain = (NestedDragLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.space_safe_bottom;
      View spaceSafeBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceSafeBottom == null) {
        break missingId;
      }

      id = R.id.txt_close;
      TextView txtClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      return new FragmentBaseBottomDialogBinding((ConstraintLayout) rootView, barrierTop,
          dragInputAnchor, imgLogo, imgTopBackground, layoutBackground, layoutContainer,
          layoutDialogRoot, layoutMain, spaceSafeBottom, txtClose);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
