/*
 * Binds the fragment_new_mobile layout, a LinearLayout root holding four input widgets: a
 * MagicInputTile, a PhoneInput, a PasswordInput and a VerifyCodeInput. inflate produces the tree
 * and passes it to bind, which finds each widget by id and returns a holder only when all four are
 * present, otherwise throwing a NullPointerException naming the first absent one.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.PasswordInput;
import com.evtedex.commonlib.view.weight.input.PhoneInput;
import com.evtedex.commonlib.view.weight.input.VerifyCodeInput;
import com.evtedex.login.R;

public final class FragmentNewMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicInputTile etEmail;

  @NonNull
  public final PhoneInput etMobile;

  @NonNull
  public final PasswordInput etPassword;

  @NonNull
  public final VerifyCodeInput etViewSmsCode;

  /**
   * Private; bind is its only caller, after its null checks.
   */
  private FragmentNewMobileBinding(@NonNull LinearLayout rootView,
      @NonNull MagicInputTile etEmail, @NonNull PhoneInput etMobile,
      @NonNull PasswordInput etPassword, @NonNull VerifyCodeInput etViewSmsCode) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etViewSmsCode = etViewSmsCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes parent for layout params but false for attaching; addView attaches afterwards
   * when asked, which requires parent to be non-null.
   */
  @NonNull
  public static FragmentNewMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMobileBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: et_email, et_mobile, et_password, et_view_sms_code. A null from
    // findChildViewById, which searches only below rootView, breaks out with id left on the failed
    // lookup.
    missingId: {
      id = R.id.et_email;
      MagicInputTile etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      PhoneInput etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordInput etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_view_sms_code;
      VerifyCodeInput etViewSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etViewSmsCode == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's root is some other
      // type.
      return new FragmentNewMobileBinding((LinearLayout) rootView, etEmail, etMobile, etPassword,
          etViewSmsCode);
    }
    // For example, with et_password absent the message ends in id/et_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
