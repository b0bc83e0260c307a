/*
 * Wraps the fragment_plan_deposit layout, whose root must be a
 * KeyboardAutoDismissConstraintLayoutLayout, and exposes its ten required child views as final
 * fields. Callers either inflate, which builds the view tree and then hands it to bind, or call
 * bind directly on a tree that is already inflated. bind looks up each child by ID and throws a
 * NullPointerException naming the first one missing, so a constructed instance never holds a null
 * view. getRoot returns the same root that bind received.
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
import com.evtedex.commonlib.view.CheckBoxLayout;
import com.evtedex.transfer.R;
import com.evtedex.view.input.RoundPriceInput;
import com.hjq.shape.view.ShapeButton;

public final class FragmentPlanDepositBinding implements ViewBinding {
  /**
   * Typed as the concrete root class so getRoot can return it without a cast.
   */
  @NonNull
  private final KeyboardAutoDismissConstraintLayoutLayout rootView;

  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final ShapeButton btnLater;

  @NonNull
  public final CheckBoxLayout checkBoxAgree;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideProgressBottom;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final RoundPriceInput inputAmount;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleDesc;

  /**
   * Declared only as View, so a view of any class under view_progress_consumed passes the lookup.
   */
  @NonNull
  public final View viewProgressConsumed;

  /**
   * Private so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentPlanDepositBinding(
      @NonNull KeyboardAutoDismissConstraintLayoutLayout rootView,
      @NonNull ShapeButton btnConfirm,
      @NonNull ShapeButton btnLater,
      @NonNull CheckBoxLayout checkBoxAgree,
      @NonNull Guideline guideEnd,
      @NonNull Guideline guideProgressBottom,
      @NonNull Guideline guideStart,
      @NonNull RoundPriceInput inputAmount,
      @NonNull TextView txtTitle,
      @NonNull TextView txtTitleDesc,
      @NonNull View viewProgressConsumed) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnLater = btnLater;
    this.checkBoxAgree = checkBoxAgree;
    this.guideEnd = guideEnd;
    this.guideProgressBottom = guideProgressBottom;
    this.guideStart = guideStart;
    this.inputAmount = inputAmount;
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
  public static FragmentPlanDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout params, but false so attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.fragment_plan_deposit, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanDepositBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds exactly the ID that was not found.
    int id;
    // Any break jumps past the return to the error path; reaching the return means all ten lookups
    // succeeded.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID.
      ShapeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_later;
      ShapeButton btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.check_box_agree;
      CheckBoxLayout checkBoxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgree == null) {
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

      id = R.id.input_amount;
      RoundPriceInput inputAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputAmount == null) {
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

      // The cast throws ClassCastException if the layout's root is of another class.
      return new FragmentPlanDepositBinding((KeyboardAutoDismissConstraintLayoutLayout) rootView,
          btnConfirm, btnLater, checkBoxAgree, guideEnd, guideProgressBottom, guideStart,
          inputAmount, txtTitle, txtTitleDesc, viewProgressConsumed);
    }
    // Turns the numeric ID into its resource name, e.g. "com.evtedex.transfer:id/btn_later", so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Checks run in field order, so only the first missing ID is reported; if both btn_later and
    // txt_title are absent, the loop breaks at btn_later and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
