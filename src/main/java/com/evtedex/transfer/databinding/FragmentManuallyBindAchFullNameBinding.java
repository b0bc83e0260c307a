/*
 * Binds the fragment_manually_bind_ach_full_name layout to typed fields. The inflate overloads
 * create the view tree and pass its root to bind, which resolves nine child views one after
 * another and keeps them, with the root, in final fields. The views are a continue button, three
 * guidelines, a RoundInput for the full name, title and description texts, and two progress views.
 * bind alone also accepts an already inflated root, provided it is a
 * KeyboardAutoDismissConstraintLayoutLayout containing all nine ids.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.layout.KeyboardAutoDismissConstraintLayoutLayout;
import com.evtedex.transfer.R;
import com.evtedex.view.input.RoundInput;
import com.hjq.shape.view.ShapeButton;

/**
 * An instance is only built once all nine views are found, so none of its public fields is ever
 * null.
 */
public final class FragmentManuallyBindAchFullNameBinding implements ViewBinding {
  @NonNull
  private final KeyboardAutoDismissConstraintLayoutLayout rootView;

  @NonNull
  public final ShapeButton btnContinue;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideProgressBottom;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final RoundInput inputFullName;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleDesc;

  @NonNull
  public final View viewProgressConsumed;

  @NonNull
  public final View viewProgressUnConsumed;

  private FragmentManuallyBindAchFullNameBinding(
      @NonNull KeyboardAutoDismissConstraintLayoutLayout rootView,
      @NonNull ShapeButton btnContinue, @NonNull Guideline guideEnd,
      @NonNull Guideline guideProgressBottom, @NonNull Guideline guideStart,
      @NonNull RoundInput inputFullName, @NonNull TextView txtTitle, @NonNull TextView txtTitleDesc,
      @NonNull View viewProgressConsumed, @NonNull View viewProgressUnConsumed) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.guideEnd = guideEnd;
    this.guideProgressBottom = guideProgressBottom;
    this.guideStart = guideStart;
    this.inputFullName = inputFullName;
    this.txtTitle = txtTitle;
    this.txtTitleDesc = txtTitleDesc;
    this.viewProgressConsumed = viewProgressConsumed;
    this.viewProgressUnConsumed = viewProgressUnConsumed;
  }

  @Override
  @NonNull
  public KeyboardAutoDismissConstraintLayoutLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManuallyBindAchFullNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManuallyBindAchFullNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the parent can only supply layout parameters.
    // addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manually_bind_ach_full_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManuallyBindAchFullNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // This order decides which id is reported when several views are absent: the first failure
      // stops the search. For example, a layout lacking both guide_start and txt_title reports
      // guide_start.
      id = R.id.btn_continue;
      ShapeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      id = R.id.input_full_name;
      RoundInput inputFullName = ViewBindings.findChildViewById(rootView, id);
      if (inputFullName == null) {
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

      id = R.id.view_progress_consumed;
      View viewProgressConsumed = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressConsumed == null) {
        break missingId;
      }

      id = R.id.view_progress_un_consumed;
      View viewProgressUnConsumed = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressUnConsumed == null) {
        break missingId;
      }

      // This return is reached only when every lookup succeeded. The cast fails with
      // ClassCastException if the root has another type.
      return new FragmentManuallyBindAchFullNameBinding((KeyboardAutoDismissConstraintLayoutLayout) rootView,
          btnContinue, guideEnd, guideProgressBottom, guideStart, inputFullName, txtTitle,
          txtTitleDesc, viewProgressConsumed, viewProgressUnConsumed);
    }
    // The id set just before the break names the missing view, formatted as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
