/*
 * Binds the fragment_result layout, exposing a confirm button, an icon, title and description text
 * views and four guidelines under a ConstraintLayout root. The inflate overloads create the view
 * tree and hand its root to bind. bind resolves the eight children by ID and stops at the first
 * absent one with a NullPointerException that names it. Only a fully resolved set reaches the
 * private constructor, so every field of a returned binding holds a view.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnConfirm;

  /**
   * The four guidelines are required like any other child, so leaving one out of the layout fails
   * bind just as a missing button would.
   */
  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTitle;

  private FragmentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnConfirm, @NonNull Guideline guideBottom, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull Guideline guideTop, @NonNull ImageView imgIcon,
      @NonNull TextView txtDesc, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.guideBottom = guideBottom;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.imgIcon = imgIcon;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root, not the parent, so bind gets the
    // layout's own root; parent still supplies layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break reports the first missing ID in this order;
    // e.g. without img_icon the five earlier lookups succeed and the message names img_icon.
    missingId: {
      id = R.id.btn_confirm;
      ShapeButton btnConfirm = (ShapeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.guide_bottom;
      Guideline guideBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById looks only below it; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentResultBinding((ConstraintLayout) rootView, btnConfirm, guideBottom,
          guideEnd, guideStart, guideTop, imgIcon, txtDesc, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
