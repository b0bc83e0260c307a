/*
 * Holds typed references to the child views of one inflated layout and builds them in a single
 * pass. Both inflate overloads end in bind, and a view inflated elsewhere can be passed straight
 * to bind. bind looks up each of the sixteen required children by id in a fixed order and calls
 * the private constructor only once all of them are found, so every public field of a returned
 * binding is non-null. On the first failed lookup no binding is made, and a NullPointerException
 * naming that id resource is thrown.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.layout.KeyboardAutoDismissConstraintLayoutLayout;
import com.evtedex.transfer.R;
import com.evtedex.view.input.RoundInput;
import com.hjq.shape.view.ShapeButton;

public final class FragmentManuallyBindAchRoutingNumberBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed through getRoot with its concrete type.
   */
  @NonNull
  private final KeyboardAutoDismissConstraintLayoutLayout rootView;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references, so views
   * constrained to it shift when those views resize or change visibility.
   */
  @NonNull
  public final Barrier barrierBankNameBottom;

  @NonNull
  public final ShapeButton btnContinue;

  @NonNull
  public final TextView clickSeeAnExample;

  /**
   * Setting this Group's visibility applies to every view it references, so those views can be
   * shown or hidden together.
   */
  @NonNull
  public final Group groupBankInfo;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideProgressBottom;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final RoundInput inputRoutingNumber;

  @NonNull
  public final TextView txtBankLocationTitle;

  @NonNull
  public final TextView txtBankLocationValue;

  @NonNull
  public final TextView txtBankNameTitle;

  @NonNull
  public final TextView txtBankNameValue;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleDesc;

  @NonNull
  public final View viewProgressConsumed;

  @NonNull
  public final View viewProgressUnConsumed;

  /**
   * Private, so instances come only from bind, which supplies each argument only after its lookup
   * returned non-null.
   */
  private FragmentManuallyBindAchRoutingNumberBinding(
      @NonNull KeyboardAutoDismissConstraintLayoutLayout rootView,
      @NonNull Barrier barrierBankNameBottom, @NonNull ShapeButton btnContinue,
      @NonNull TextView clickSeeAnExample, @NonNull Group groupBankInfo,
      @NonNull Guideline guideEnd, @NonNull Guideline guideProgressBottom,
      @NonNull Guideline guideStart, @NonNull RoundInput inputRoutingNumber,
      @NonNull TextView txtBankLocationTitle, @NonNull TextView txtBankLocationValue,
      @NonNull TextView txtBankNameTitle, @NonNull TextView txtBankNameValue,
      @NonNull TextView txtTitle, @NonNull TextView txtTitleDesc, @NonNull View viewProgressConsumed,
      @NonNull View viewProgressUnConsumed) {
    this.rootView = rootView;
    this.barrierBankNameBottom = barrierBankNameBottom;
    this.btnContinue = btnContinue;
    this.clickSeeAnExample = clickSeeAnExample;
    this.groupBankInfo = groupBankInfo;
    this.guideEnd = guideEnd;
    this.guideProgressBottom = guideProgressBottom;
    this.guideStart = guideStart;
    this.inputRoutingNumber = inputRoutingNumber;
    this.txtBankLocationTitle = txtBankLocationTitle;
    this.txtBankLocationValue = txtBankLocationValue;
    this.txtBankNameTitle = txtBankNameTitle;
    this.txtBankNameValue = txtBankNameValue;
    this.txtTitle = txtTitle;
    this.txtTitleDesc = txtTitleDesc;
    this.viewProgressConsumed = viewProgressConsumed;
    this.viewProgressUnConsumed = viewProgressUnConsumed;
  }

  /**
   * Returns the root given to bind, typed as the custom layout class so callers need no cast.
   */
  @Override
  @NonNull
  public KeyboardAutoDismissConstraintLayoutLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's XML layout parameters are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static FragmentManuallyBindAchRoutingNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since attaching calls
   * parent.addView and a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentManuallyBindAchRoutingNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout's own root, not the parent.
    // Passing parent still lets the root's layout parameters be built for that container.
    View root = inflater.inflate(R.layout.fragment_manually_bind_ach_routing_number, parent, false);
    // Attaching by hand appends the root as the parent's last child before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument must be an instance of the custom constraint layout class, or the cast at
   * construction throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentManuallyBindAchRoutingNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any null lookup breaks out of this labelled block with id still holding the failed resource
    // id, skipping the return, so the code after the block runs only on a miss. Lookups run in
    // written order: if the barrier and the button were both absent, only the barrier's id would
    // be reported.
    missingId: {
      id = R.id.barrier_bank_name_bottom;
      Barrier barrierBankNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBankNameBottom == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      ShapeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.click_see_an_example;
      TextView clickSeeAnExample = ViewBindings.findChildViewById(rootView, id);
      if (clickSeeAnExample == null) {
        break missingId;
      }

      id = R.id.group_bank_info;
      Group groupBankInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupBankInfo == null) {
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

      id = R.id.input_routing_number;
      RoundInput inputRoutingNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputRoutingNumber == null) {
        break missingId;
      }

      id = R.id.txt_bank_location_title;
      TextView txtBankLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBankLocationTitle == null) {
        break missingId;
      }

      id = R.id.txt_bank_location_value;
      TextView txtBankLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (txtBankLocationValue == null) {
        break missingId;
      }

      id = R.id.txt_bank_name_title;
      TextView txtBankNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBankNameTitle == null) {
        break missingId;
      }

      id = R.id.txt_bank_name_value;
      TextView txtBankNameValue = ViewBindings.findChildViewById(rootView, id);
      if (txtBankNameValue == null) {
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

      // Reached only when all sixteen lookups succeeded.
      return new FragmentManuallyBindAchRoutingNumberBinding((KeyboardAutoDismissConstraintLayoutLayout) rootView,
          barrierBankNameBottom, btnContinue, clickSeeAnExample, groupBankInfo, guideEnd,
          guideProgressBottom, guideStart, inputRoutingNumber, txtBankLocationTitle,
          txtBankLocationValue, txtBankNameTitle, txtBankNameValue, txtTitle, txtTitleDesc,
          viewProgressConsumed, viewProgressUnConsumed);
    }
    // getResourceName turns the numeric id into a package-qualified name such as package:id/entry,
    // so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
