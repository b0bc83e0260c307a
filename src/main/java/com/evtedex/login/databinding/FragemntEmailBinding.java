/*
 * Holds typed references to the views of the fragemnt_email layout: three ClearEditText inputs, an
 * ImageCodeView, and several image, text and layout views. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated view
 * straight to bind. bind looks up every child ID in a fixed order and builds an instance only
 * after all ten are found, so no public field is ever null. The root must be a LinearLayout, and
 * the binding keeps nothing beyond these view references.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.commonlib.view.weight.ImageCodeView;
import com.evtedex.login.R;

public final class FragemntEmailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot, which returns it with its
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText mailcheckCode;

  @NonNull
  public final ImageCodeView registerImagecodelayout;

  @NonNull
  public final ClearEditText registerPwd;

  @NonNull
  public final ImageView registerPwdShowstatus;

  @NonNull
  public final LinearLayout registerPwdShowstatusLay;

  @NonNull
  public final ClearEditText verifyCode;

  @NonNull
  public final RelativeLayout verifyCodelay;

  @NonNull
  public final RelativeLayout verifyPass;

  @NonNull
  public final TextView verifyResend;

  @NonNull
  public final TextView verifyResend2;

  /**
   * Private so that bind is the only way to get an instance, and bind passes only views it has
   * already checked for null; the constructor just stores them.
   */
  private FragemntEmailBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText mailcheckCode,
      @NonNull ImageCodeView registerImagecodelayout, @NonNull ClearEditText registerPwd,
      @NonNull ImageView registerPwdShowstatus, @NonNull LinearLayout registerPwdShowstatusLay,
      @NonNull ClearEditText verifyCode, @NonNull RelativeLayout verifyCodelay,
      @NonNull RelativeLayout verifyPass, @NonNull TextView verifyResend,
      @NonNull TextView verifyResend2) {
    this.rootView = rootView;
    this.mailcheckCode = mailcheckCode;
    this.registerImagecodelayout = registerImagecodelayout;
    this.registerPwd = registerPwd;
    this.registerPwdShowstatus = registerPwdShowstatus;
    this.registerPwdShowstatusLay = registerPwdShowstatusLay;
    this.verifyCode = verifyCode;
    this.verifyCodelay = verifyCodelay;
    this.verifyPass = verifyPass;
    this.verifyResend = verifyResend;
    this.verifyResend2 = verifyResend2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent only supply layout params and makes
    // inflate return the layout's own root rather than the parent, which is what bind needs;
    // attaching is done by the addView below.
    View root = inflater.inflate(R.layout.fragemnt_email, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // IDs are checked in field order, so when several are absent the earliest is reported: with
      // both register_pwd and verify_code missing, the message names register_pwd.
      id = R.id.mailcheck_code;
      ClearEditText mailcheckCode = ViewBindings.findChildViewById(rootView, id);
      if (mailcheckCode == null) {
        break missingId;
      }

      id = R.id.register_imagecodelayout;
      ImageCodeView registerImagecodelayout = ViewBindings.findChildViewById(rootView, id);
      if (registerImagecodelayout == null) {
        break missingId;
      }

      id = R.id.register_pwd;
      ClearEditText registerPwd = ViewBindings.findChildViewById(rootView, id);
      if (registerPwd == null) {
        break missingId;
      }

      id = R.id.register_pwdShowstatus;
      ImageView registerPwdShowstatus = ViewBindings.findChildViewById(rootView, id);
      if (registerPwdShowstatus == null) {
        break missingId;
      }

      id = R.id.register_pwdShowstatus_lay;
      LinearLayout registerPwdShowstatusLay = ViewBindings.findChildViewById(rootView, id);
      if (registerPwdShowstatusLay == null) {
        break missingId;
      }

      id = R.id.verify_code;
      ClearEditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      id = R.id.verify_codelay;
      RelativeLayout verifyCodelay = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodelay == null) {
        break missingId;
      }

      id = R.id.verify_pass;
      RelativeLayout verifyPass = ViewBindings.findChildViewById(rootView, id);
      if (verifyPass == null) {
        break missingId;
      }

      id = R.id.verify_resend;
      TextView verifyResend = ViewBindings.findChildViewById(rootView, id);
      if (verifyResend == null) {
        break missingId;
      }

      id = R.id.verify_resend2;
      TextView verifyResend2 = ViewBindings.findChildViewById(rootView, id);
      if (verifyResend2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new FragemntEmailBinding((LinearLayout) rootView, mailcheckCode,
          registerImagecodelayout, registerPwd, registerPwdShowstatus, registerPwdShowstatusLay,
          verifyCode, verifyCodelay, verifyPass, verifyResend, verifyResend2);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like <package>:id/mailcheck_code.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull result of bind true for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
