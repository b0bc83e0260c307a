/*
 * Binds the dialog_verification_code layout to typed fields for its ConstraintLayout root, two
 * plain View lines, a BBAEImageCodeView, three TextViews and a VerificationCodeView. Both inflate
 * overloads end in bind, which casts the root and then searches for the seven children in field
 * order. A binding is returned only when all seven are found; otherwise bind throws with the
 * resource name of the first one missing.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.userset.weight.VerificationCodeView;
import com.evtedex.commonlib.view.weight.BBAEImageCodeView;
import com.evtedex.login.R;

public final class DialogVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the same ConstraintLayout as rootView because the root itself carries this id.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Typed only as View, so bind accepts any view class under this id; the same holds for line2.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final BBAEImageCodeView rlImageCode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final VerificationCodeView vcvInput;

  private DialogVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull View line1, @NonNull View line2,
      @NonNull BBAEImageCodeView rlImageCode, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTips,
      @NonNull VerificationCodeView vcvInput) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.line1 = line1;
    this.line2 = line2;
    this.rlImageCode = rlImageCode;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
    this.vcvInput = vcvInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters while attaching is left to the next step. That
    // step calls addView on parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup: a root that is not a ConstraintLayout fails with
      // ClassCastException without reaching the search.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      // id is assigned ahead of each search so a break leaves it at the failing view. With line1
      // and line2 found but rl_image_code missing, the message ends in the rl_image_code resource
      // name.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.rl_image_code;
      BBAEImageCodeView rlImageCode = ViewBindings.findChildViewById(rootView, id);
      if (rlImageCode == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vcv_input;
      VerificationCodeView vcvInput = ViewBindings.findChildViewById(rootView, id);
      if (vcvInput == null) {
        break missingId;
      }

      return new DialogVerificationCodeBinding((ConstraintLayout) rootView, clContainer, line1,
          line2, rlImageCode, tvCancel, tvConfirm, tvTips, vcvInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
