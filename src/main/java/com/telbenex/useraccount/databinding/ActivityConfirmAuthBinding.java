/*
 * Binds the activity_confirm_auth layout: its root LinearLayout, also exposed as llRoot, plus five
 * required children found by id. Either inflate overload inflates the layout without attaching it,
 * adds it to the parent only on request, and passes the root to bind. bind fills the fields in
 * declaration order and stops at the first id it cannot find, so a layout missing several views
 * reports only the earliest one. The holder's fields are final and fixed at construction.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityConfirmAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final AccountButton btnConfirm;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvRemindWarning;

  private ActivityConfirmAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull AccountButton btnConfirm, @NonNull ImageView ivResult, @NonNull LinearLayout llRoot,
      @NonNull TextView tvRemind, @NonNull TextView tvRemindWarning) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivResult = ivResult;
    this.llRoot = llRoot;
    this.tvRemind = tvRemind;
    this.tvRemindWarning = tvRemindWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the view handed to bind is the layout's own root and not the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_confirm_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AccountButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      // llRoot is not looked up because findChildViewById searches only below the root, and llRoot
      // is the root itself. It cannot be missing, so id is not updated for it. A failure after it
      // still names the later id.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_remind;
      TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_remind_warning;
      TextView tvRemindWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindWarning == null) {
        break missingId;
      }

      // rootView and llRoot are passed as the same object, so getRoot() and llRoot always return
      // one view.
      return new ActivityConfirmAuthBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          ivResult, llRoot, tvRemind, tvRemindWarning);
    }
    // Reached only through a break, with id holding the failed lookup; e.g. a layout lacking
    // tv_remind throws with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
