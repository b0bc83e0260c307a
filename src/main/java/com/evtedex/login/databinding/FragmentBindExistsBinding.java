/*
 * Binds the fragment_bind_exists layout: inflate creates the tree, bind looks up an AccountButton,
 * a PasswordInput and two TextViews under the ConstraintLayout root, and the private constructor
 * stores them in final fields. A holder is created only when every lookup succeeds; otherwise bind
 * throws, so a caller holding an instance can use each field without null checks.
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
import com.evtedex.commonlib.view.weight.input.PasswordInput;
import com.evtedex.login.R;

public final class FragmentBindExistsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountButton btnSubmit;

  @NonNull
  public final PasswordInput inputPasswd;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView txtExistsTips;

  private FragmentBindExistsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton btnSubmit, @NonNull PasswordInput inputPasswd,
      @NonNull TextView tvForgetPassword, @NonNull TextView txtExistsTips) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.inputPasswd = inputPasswd;
    this.tvForgetPassword = tvForgetPassword;
    this.txtExistsTips = txtExistsTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the root then has no
   * layout params from a parent.
   */
  @NonNull
  public static FragmentBindExistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindExistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bind_exists, parent, false);
    // Added by hand because the inflate call above always passes false for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindExistsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: btn_submit, input_passwd, tv_forget_password, txt_exists_tips.
    // If, say, input_passwd is absent, id still holds R.id.input_passwd when the break fires, so
    // the resource name in the message ends in id/input_passwd.
    missingId: {
      id = R.id.btn_submit;
      AccountButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.input_passwd;
      PasswordInput inputPasswd = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswd == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.txt_exists_tips;
      TextView txtExistsTips = ViewBindings.findChildViewById(rootView, id);
      if (txtExistsTips == null) {
        break missingId;
      }

      return new FragmentBindExistsBinding((ConstraintLayout) rootView, btnSubmit, inputPasswd,
          tvForgetPassword, txtExistsTips);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
