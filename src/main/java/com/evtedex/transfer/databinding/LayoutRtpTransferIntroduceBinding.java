/*
 * Binds the layout_rtp_transfer_introduce layout, whose root is a LinearLayout, to one
 * ShapeButton, three CheckBoxes and seven TextViews. inflate builds the view tree and forwards it
 * to bind, which resolves every child by ID and stops at the first absent one. In that case it
 * throws with the missing view's resource name. Only when all eleven children are found does it
 * call the private constructor, so no field of a returned binding is null.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;

public final class LayoutRtpTransferIntroduceBinding implements ViewBinding {
  /**
   * Comes from the view given to bind, cast to LinearLayout; getRoot returns this object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ShapeButton, so bind needs the view with ID btn_continue to be of that class, or
   * assignment throws ClassCastException.
   */
  @NonNull
  public final ShapeButton btnContinue;

  @NonNull
  public final CheckBox checkBoxStep1;

  @NonNull
  public final CheckBox checkBoxStep2;

  @NonNull
  public final CheckBox checkBoxStep3;

  @NonNull
  public final TextView txtDesc;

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

  private LayoutRtpTransferIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnContinue, @NonNull CheckBox checkBoxStep1,
      @NonNull CheckBox checkBoxStep2, @NonNull CheckBox checkBoxStep3, @NonNull TextView txtDesc,
      @NonNull TextView txtStep1Desc, @NonNull TextView txtStep1Title,
      @NonNull TextView txtStep2Desc, @NonNull TextView txtStep2Title,
      @NonNull TextView txtStep3Desc, @NonNull TextView txtStep3Title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkBoxStep1 = checkBoxStep1;
    this.checkBoxStep2 = checkBoxStep2;
    this.checkBoxStep3 = checkBoxStep3;
    this.txtDesc = txtDesc;
    this.txtStep1Desc = txtStep1Desc;
    this.txtStep1Title = txtStep1Title;
    this.txtStep2Desc = txtStep2Desc;
    this.txtStep2Title = txtStep2Title;
    this.txtStep3Desc = txtStep3Desc;
    this.txtStep3Title = txtStep3Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRtpTransferIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRtpTransferIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so this call returns the inflated root; parent still
    // supplies the root's layout params when non-null.
    View root = inflater.inflate(R.layout.layout_rtp_transfer_introduce, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw after the root may already be in parent.
    return bind(root);
  }

  @NonNull
  public static LayoutRtpTransferIntroduceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    // Lookups run in this order and stop at the first miss; if check_box_step_2 and txt_desc are
    // both absent, only check_box_step_2 is named.
    missingId: {
      id = R.id.btn_continue;
      ShapeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.check_box_step_1;
      // A null result means no view with this ID exists under the root, so the block is left with
      // id still naming it.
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

      id = R.id.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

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

      // The root is cast only after all lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutRtpTransferIntroduceBinding((LinearLayout) rootView, btnContinue,
          checkBoxStep1, checkBoxStep2, checkBoxStep3, txtDesc, txtStep1Desc, txtStep1Title,
          txtStep2Desc, txtStep2Title, txtStep3Desc, txtStep3Title);
    }
    // id still holds the ID whose lookup failed, and getResourceName expands it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly keeps the rule that every public field of a binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
