/*
 * Binds the two required children of the activity_old_pwd layout, a confirm button and a password
 * input, under a ConstraintLayout root. inflate feeds the inflated root into bind, which throws
 * naming the first missing id instead of returning a partial binding.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.PasswordInput;
import com.evtedex.login.R;

public final class ActivityOldPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountButton btnSure;

  @NonNull
  public final PasswordInput etPassword;

  private ActivityOldPwdBinding(@NonNull ConstraintLayout rootView, @NonNull AccountButton btnSure,
      @NonNull PasswordInput etPassword) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_old_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldPwdBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // If btn_sure is absent the block exits at once and et_password is never searched, so the
    // message names btn_sure even when both views are missing.
    missingId: {
      id = R.id.btn_sure;
      AccountButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordInput etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityOldPwdBinding((ConstraintLayout) rootView, btnSure, etPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
