/*
 * Binds the fragment_manually_bind_ach_account_number layout to typed fields. inflate builds the
 * view tree and passes its root to bind, which finds ten child views in a fixed order and stores
 * them, along with the root, in final fields. The views are a continue button, a see-an-example
 * text, three guidelines, a RoundInput for the account number, title and description texts, and
 * two progress views. bind also works on a root inflated elsewhere, provided it is a
 * KeyboardAutoDismissConstraintLayoutLayout carrying all ten ids.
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
 * The private constructor sets every public field exactly once. A caller who holds an instance can
 * therefore rely on all ten views having been found.
 */
public final class FragmentManuallyBindAchAccountNumberBinding implements ViewBinding {
  @NonNull
  private final KeyboardAutoDismissConstraintLayoutLayout rootView;

  @NonNull
  public final ShapeButton btnContinue;

  @NonNull
  public final TextView clickSeeAnExample;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideProgressBottom;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final RoundInput inputAccountNumber;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleDesc;

  @NonNull
  public final View viewProgressConsumed;

  @NonNull
  public final View viewProgressUnConsumed;

  private FragmentManuallyBindAchAccountNumberBinding(
      @NonNull KeyboardAutoDismissConstraintLayoutLayout rootView,
      @NonNull ShapeButton btnContinue, @NonNull TextView clickSeeAnExample,
      @NonNull Guideline guideEnd, @NonNull Guideline guideProgressBottom,
      @NonNull Guideline guideStart, @NonNull RoundInput inputAccountNumber,
      @NonNull TextView txtTitle, @NonNull TextView txtTitleDesc, @NonNull View viewProgressConsumed,
      @NonNull View viewProgressUnConsumed) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clickSeeAnExample = clickSeeAnExample;
    this.guideEnd = guideEnd;
    this.guideProgressBottom = guideProgressBottom;
    this.guideStart = guideStart;
    this.inputAccountNumber = inputAccountNumber;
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
  public static FragmentManuallyBindAchAccountNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManuallyBindAchAccountNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, even when a parent is given; the parent only shapes the
    // layout parameters. Attaching happens through the explicit addView, so passing true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.fragment_manually_bind_ach_account_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManuallyBindAchAccountNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so the exception names the earliest absent view in the
      // sequence. For example, if both btn_continue and guide_end are missing, only btn_continue
      // is reported.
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

      id = R.id.input_account_number;
      // The RoundInput found here is the field that callers use to reach the account number entry.
      RoundInput inputAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputAccountNumber == null) {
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

      // The cast requires the layout root to be a KeyboardAutoDismissConstraintLayoutLayout; any
      // other root throws ClassCastException before a binding exists.
      return new FragmentManuallyBindAchAccountNumberBinding((KeyboardAutoDismissConstraintLayoutLayout) rootView,
          btnContinue, clickSeeAnExample, guideEnd, guideProgressBottom, guideStart,
          inputAccountNumber, txtTitle, txtTitleDesc, viewProgressConsumed, viewProgressUnConsumed);
    }
    // The id held at the moment of the break is the view that failed, and it is turned into a
    // package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
