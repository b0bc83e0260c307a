/*
 * Holds typed references to the eighteen required child views of one inflated layout, with a
 * ConstraintLayout root. Each of the four numbered steps has its own CheckBox and separate title
 * and description TextViews, exposed as individual fields rather than as arrays. Both inflate
 * overloads end in bind, which looks up every child by id in written order and builds the binding
 * only when all are found, so every public field of a returned binding is non-null. If an id is
 * missing, bind instead throws a NullPointerException carrying that id's resource name.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentManuallyBindAchStartBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnContinue;

  /**
   * The step checkboxes are four separate fields, so code that handles every step the same way has
   * to name each of checkBoxStep1 through checkBoxStep4.
   */
  @NonNull
  public final CheckBox checkBoxStep1;

  @NonNull
  public final CheckBox checkBoxStep2;

  @NonNull
  public final CheckBox checkBoxStep3;

  @NonNull
  public final CheckBox checkBoxStep4;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideProgressBottom;

  @NonNull
  public final Guideline guideStart;

  /**
   * Each step's title and description are two distinct TextViews, both required by bind, so hiding
   * or restyling a step means touching both.
   */
  @NonNull
  public final TextView txtStep1Desc;

  @NonNull
  public final TextView txtStep1Title;

  @NonNull
  public final TextView txtStep2Desc;

  @NonNull
  public final TextView txtStep2Title;

  @NonNull
  public final TextView txtStep3Desc;

  @NonNull
  public final TextView txtStep3Title;

  @NonNull
  public final TextView txtStep4Desc;

  @NonNull
  public final TextView txtStep4Title;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only this progress view is bound here, whereas FragmentManuallyBindAchRoutingNumberBinding
   * also requires viewProgressUnConsumed.
   */
  @NonNull
  public final View viewProgressConsumed;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentManuallyBindAchStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnContinue, @NonNull CheckBox checkBoxStep1,
      @NonNull CheckBox checkBoxStep2, @NonNull CheckBox checkBoxStep3,
      @NonNull CheckBox checkBoxStep4, @NonNull Guideline guideEnd,
      @NonNull Guideline guideProgressBottom, @NonNull Guideline guideStart,
      @NonNull TextView txtStep1Desc, @NonNull TextView txtStep1Title,
      @NonNull TextView txtStep2Desc, @NonNull TextView txtStep2Title,
      @NonNull TextView txtStep3Desc, @NonNull TextView txtStep3Title,
      @NonNull TextView txtStep4Desc, @NonNull TextView txtStep4Title, @NonNull TextView txtTitle,
      @NonNull View viewProgressConsumed) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkBoxStep1 = checkBoxStep1;
    this.checkBoxStep2 = checkBoxStep2;
    this.checkBoxStep3 = checkBoxStep3;
    this.checkBoxStep4 = checkBoxStep4;
    this.guideEnd = guideEnd;
    this.guideProgressBottom = guideProgressBottom;
    this.guideStart = guideStart;
    this.txtStep1Desc = txtStep1Desc;
    this.txtStep1Title = txtStep1Title;
    this.txtStep2Desc = txtStep2Desc;
    this.txtStep2Title = txtStep2Title;
    this.txtStep3Desc = txtStep3Desc;
    this.txtStep3Title = txtStep3Title;
    this.txtStep4Desc = txtStep4Desc;
    this.txtStep4Title = txtStep4Title;
    this.txtTitle = txtTitle;
    this.viewProgressConsumed = viewProgressConsumed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's XML layout parameters are not resolved against a container
   * and the view is left unattached.
   */
  @NonNull
  public static FragmentManuallyBindAchStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is attached through
   * parent.addView.
   */
  @NonNull
  public static FragmentManuallyBindAchStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's root as the returned view, while parent
    // still supplies the type for its layout parameters.
    View root = inflater.inflate(R.layout.fragment_manually_bind_ach_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids, but the root must be a ConstraintLayout or the final
   * cast throws ClassCastException after all lookups pass.
   */
  @NonNull
  public static FragmentManuallyBindAchStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each failed lookup breaks out with id holding its resource id. With both checkBoxStep1 and
    // txtTitle absent, the reported id is R.id.check_box_step_1, the earlier lookup.
    missingId: {
      id = R.id.btn_continue;
      ShapeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The four checkbox lookups run from step 1 to step 4, so the lowest-numbered missing step
      // is the one reported.
      id = R.id.check_box_step_1;
      CheckBox checkBoxStep1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxStep1 == null) {
        break missingId;
      }

      id = R.id.check_box_step_2;
      CheckBox checkBoxStep2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxStep2 == null) {
        break missingId;
      }

      id = R.id.check_box_step_3;
      CheckBox checkBoxStep3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxStep3 == null) {
        break missingId;
      }

      id = R.id.check_box_step_4;
      CheckBox checkBoxStep4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxStep4 == null) {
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

      // For each step the description is looked up before the title, so a step missing both
      // reports its description id.
      id = R.id.txt_step_1_desc;
      TextView txtStep1Desc = ViewBindings.findChildViewById(rootView, id);
      if (txtStep1Desc == null) {
        break missingId;
      }

      id = R.id.txt_step_1_title;
      TextView txtStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (txtStep1Title == null) {
        break missingId;
      }

      id = R.id.txt_step_2_desc;
      TextView txtStep2Desc = ViewBindings.findChildViewById(rootView, id);
      if (txtStep2Desc == null) {
        break missingId;
      }

      id = R.id.txt_step_2_title;
      TextView txtStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (txtStep2Title == null) {
        break missingId;
      }

      id = R.id.txt_step_3_desc;
      TextView txtStep3Desc = ViewBindings.findChildViewById(rootView, id);
      if (txtStep3Desc == null) {
        break missingId;
      }

      id = R.id.txt_step_3_title;
      TextView txtStep3Title = ViewBindings.findChildViewById(rootView, id);
      if (txtStep3Title == null) {
        break missingId;
      }

      id = R.id.txt_step_4_desc;
      TextView txtStep4Desc = ViewBindings.findChildViewById(rootView, id);
      if (txtStep4Desc == null) {
        break missingId;
      }

      id = R.id.txt_step_4_title;
      TextView txtStep4Title = ViewBindings.findChildViewById(rootView, id);
      if (txtStep4Title == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_progress_consumed;
      View viewProgressConsumed = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressConsumed == null) {
        break missingId;
      }

      // All eighteen lookups succeeded to get here, so every constructor argument is non-null.
      return new FragmentManuallyBindAchStartBinding((ConstraintLayout) rootView, btnContinue,
          checkBoxStep1, checkBoxStep2, checkBoxStep3, checkBoxStep4, guideEnd,
          guideProgressBottom, guideStart, txtStep1Desc, txtStep1Title, txtStep2Desc, txtStep2Title,
          txtStep3Desc, txtStep3Title, txtStep4Desc, txtStep4Title, txtTitle,
          viewProgressConsumed);
    }
    // getResourceName gives the package-qualified name of the failed id, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // On a miss nothing is returned, so no partly built binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
