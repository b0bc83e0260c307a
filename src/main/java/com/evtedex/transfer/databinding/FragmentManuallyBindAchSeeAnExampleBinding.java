/*
 * Holds typed references to the six required child views of one inflated layout, with a plain
 * ConstraintLayout as root. Both inflate overloads end in bind, which looks up each child by id in
 * written order and constructs the binding only when all six are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentManuallyBindAchSeeAnExampleBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the view it receives to ConstraintLayout, so any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnGotIt;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideProgressBottom;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleDesc;

  /**
   * Private: only bind creates instances, and only with non-null views for every field.
   */
  private FragmentManuallyBindAchSeeAnExampleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnGotIt, @NonNull Guideline guideEnd,
      @NonNull Guideline guideProgressBottom, @NonNull Guideline guideStart,
      @NonNull TextView txtTitle, @NonNull TextView txtTitleDesc) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.guideEnd = guideEnd;
    this.guideProgressBottom = guideProgressBottom;
    this.guideStart = guideStart;
    this.txtTitle = txtTitle;
    this.txtTitleDesc = txtTitleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManuallyBindAchSeeAnExampleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added through
   * parent.addView.
   */
  @NonNull
  public static FragmentManuallyBindAchSeeAnExampleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is this layout's root; parent only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_manually_bind_ach_see_an_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManuallyBindAchSeeAnExampleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A null lookup breaks out with id set to that view's resource id. Lookups before it have
    // succeeded, and later ones are never tried.
    missingId: {
      id = R.id.btn_got_it;
      ShapeButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_progress_bottom;
      Guideline guideProgressBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideProgressBottom == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_desc;
      TextView txtTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDesc == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null.
      return new FragmentManuallyBindAchSeeAnExampleBinding((ConstraintLayout) rootView, btnGotIt,
          guideEnd, guideProgressBottom, guideStart, txtTitle, txtTitleDesc);
    }
    // Converts the failed numeric id into its resource name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
