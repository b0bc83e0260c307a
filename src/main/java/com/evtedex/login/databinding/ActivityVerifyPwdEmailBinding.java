/*
 * Binds the activity_verify_pwd_email layout to a next button, a verification-code input and a
 * text view, all under a ConstraintLayout root. inflate hands the new root to bind, which looks up
 * the three children in order and throws, naming the first one missing, before any instance is
 * built.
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

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.VerifyCodeInput;
import com.evtedex.login.R;

public final class ActivityVerifyPwdEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountButton btnNext;

  @NonNull
  public final VerifyCodeInput etViewSmsCode;

  @NonNull
  public final TextView tvCantRev;

  /**
   * Reached only through bind, with all three views already checked for null.
   */
  private ActivityVerifyPwdEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton btnNext, @NonNull VerifyCodeInput etViewSmsCode,
      @NonNull TextView tvCantRev) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etViewSmsCode = etViewSmsCode;
    this.tvCantRev = tvCantRev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPwdEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPwdEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the result this layout's root, not parent.
    View root = inflater.inflate(R.layout.activity_verify_pwd_email, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPwdEmailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id set to that view's ID, bypassing construction.
    missingId: {
      id = R.id.btn_next;
      AccountButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_view_sms_code;
      VerifyCodeInput etViewSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etViewSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_cant_rev;
      TextView tvCantRev = ViewBindings.findChildViewById(rootView, id);
      if (tvCantRev == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A different root type raises
      // ClassCastException.
      return new ActivityVerifyPwdEmailBinding((ConstraintLayout) rootView, btnNext,
          etViewSmsCode, tvCantRev);
    }
    // Example: if only tv_cant_rev is missing, id is R.id.tv_cant_rev, and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
