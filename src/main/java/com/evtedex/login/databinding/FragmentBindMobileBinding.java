/*
 * Holds typed references to the views of the fragment_bind_mobile layout under a ConstraintLayout
 * root. Creating the tree goes through inflate, which defers to bind; bind resolves five children
 * by id, in the same order as the fields, and stops with a NullPointerException at the first one
 * it cannot find, so a returned holder always has all five set.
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
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.login.R;

public final class FragmentBindMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBindExists;

  @NonNull
  public final TextView btnShowPolicy;

  @NonNull
  public final AccountButton btnSubmit;

  @NonNull
  public final MagicInputTile inputPhone;

  @NonNull
  public final MagicInputTile inputSmsCode;

  /**
   * Private, so instances come only from bind and its checks.
   */
  private FragmentBindMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBindExists, @NonNull TextView btnShowPolicy,
      @NonNull AccountButton btnSubmit, @NonNull MagicInputTile inputPhone,
      @NonNull MagicInputTile inputSmsCode) {
    this.rootView = rootView;
    this.btnBindExists = btnBindExists;
    this.btnShowPolicy = btnShowPolicy;
    this.btnSubmit = btnSubmit;
    this.inputPhone = inputPhone;
    this.inputSmsCode = inputSmsCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindMobileBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
    // returns null when no view has the id; each null result jumps past the constructor call to
    // the throw.
    missingId: {
      id = R.id.btn_bind_exists;
      TextView btnBindExists = ViewBindings.findChildViewById(rootView, id);
      if (btnBindExists == null) {
        break missingId;
      }

      id = R.id.btn_show_policy;
      TextView btnShowPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPolicy == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AccountButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.input_phone;
      MagicInputTile inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_sms_code;
      MagicInputTile inputSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (inputSmsCode == null) {
        break missingId;
      }

      // Reached only when none of the five lookups broke out; the root must be a ConstraintLayout
      // or the cast fails.
      return new FragmentBindMobileBinding((ConstraintLayout) rootView, btnBindExists,
          btnShowPolicy, btnSubmit, inputPhone, inputSmsCode);
    }
    // Example: a layout lacking input_sms_code passes the first four checks, leaves id as
    // R.id.input_sms_code, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
