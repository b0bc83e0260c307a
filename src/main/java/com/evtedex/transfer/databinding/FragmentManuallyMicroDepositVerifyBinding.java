/*
 * Wraps the fragment_manually_micro_deposit_verify layout in a typed holder of its root and ten
 * child views. Both inflate overloads end in bind, and a caller that already has an inflated root
 * can call bind directly. bind finds each child by id in a fixed order and calls the private
 * constructor only after all ten are found, so every field of a returned object is non-null. If a
 * child is missing, bind stops at the first one and throws an exception naming its resource.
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

public final class FragmentManuallyMicroDepositVerifyBinding implements ViewBinding {
  /**
   * Kept as the concrete root class so getRoot needs no cast; bind casts the given root to it, so
   * a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final KeyboardAutoDismissConstraintLayoutLayout rootView;

  @NonNull
  public final ShapeButton btnOk;

  @NonNull
  public final TextView clickUnlinkAccount;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideProgressBottom;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final RoundInput inputFirstAmount;

  @NonNull
  public final RoundInput inputSecondAmount;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleDesc;

  @NonNull
  public final View viewProgressConsumed;

  /**
   * Private, so bind is the only caller, and bind has already checked each argument for null.
   */
  private FragmentManuallyMicroDepositVerifyBinding(
      @NonNull KeyboardAutoDismissConstraintLayoutLayout rootView, @NonNull ShapeButton btnOk,
      @NonNull TextView clickUnlinkAccount, @NonNull Guideline guideEnd,
      @NonNull Guideline guideProgressBottom, @NonNull Guideline guideStart,
      @NonNull RoundInput inputFirstAmount, @NonNull RoundInput inputSecondAmount,
      @NonNull TextView txtTitle, @NonNull TextView txtTitleDesc,
      @NonNull View viewProgressConsumed) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.clickUnlinkAccount = clickUnlinkAccount;
    this.guideEnd = guideEnd;
    this.guideProgressBottom = guideProgressBottom;
    this.guideStart = guideStart;
    this.inputFirstAmount = inputFirstAmount;
    this.inputSecondAmount = inputSecondAmount;
    this.txtTitle = txtTitle;
    this.txtTitleDesc = txtTitleDesc;
    this.viewProgressConsumed = viewProgressConsumed;
  }

  @Override
  @NonNull
  public KeyboardAutoDismissConstraintLayoutLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManuallyMicroDepositVerifyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManuallyMicroDepositVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because attaching inside inflate would
    // return parent instead of the layout's own view. parent only supplies layout params here, and
    // the root is attached by hand below.
    View root = inflater.inflate(R.layout.fragment_manually_micro_deposit_verify, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManuallyMicroDepositVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores its id before the lookup. So if txt_title is absent after the first seven
    // are found, the break leaves id equal to R.id.txt_title and the seven found views are
    // discarded.
    missingId: {
      id = R.id.btn_ok;
      ShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.click_unlink_account;
      TextView clickUnlinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (clickUnlinkAccount == null) {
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

      id = R.id.input_first_amount;
      RoundInput inputFirstAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstAmount == null) {
        break missingId;
      }

      id = R.id.input_second_amount;
      RoundInput inputSecondAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputSecondAmount == null) {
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

      return new FragmentManuallyMicroDepositVerifyBinding((KeyboardAutoDismissConstraintLayoutLayout) rootView, btnOk, clickUnlinkAccount, guideEnd, guideProgressBottom, guideStart, inputFirstAmount, inputSecondAmount, txtTitle, txtTitleDesc, viewProgressConsumed);
    }
    // getResourceName gives the id's full package:type/name form for the message, and throws
    // Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
