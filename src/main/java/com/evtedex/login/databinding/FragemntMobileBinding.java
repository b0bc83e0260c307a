/*
 * Binds the fragemnt_mobile layout, whose root is a RelativeLayout, to fourteen typed fields,
 * among them an EditMessageLay, three ClearEditText inputs and an ImageCodeView. Both inflate
 * overloads produce a root view and hand it to bind, which can also be called directly on a view
 * that is already inflated. bind resolves the IDs one by one and gives up at the first one that is
 * missing, so an instance exists only when every field points at a real view. Views that this
 * layout shares with the email layout use the same ID names and field names.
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

import com.evtedex.commonlib.view.EditMessageLay;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.commonlib.view.weight.ImageCodeView;
import com.evtedex.login.R;

public final class FragemntMobileBinding implements ViewBinding {
  /**
   * Private root; getRoot exposes it with its RelativeLayout type so callers can use
   * layout-specific methods without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditMessageLay editmsglay;

  @NonNull
  public final TextView mobilecode;

  @NonNull
  public final LinearLayout mobilecodelay;

  @NonNull
  public final RelativeLayout mobilelay;

  @NonNull
  public final ImageCodeView registerImagecodelayout;

  @NonNull
  public final ClearEditText registerMobile;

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

  private FragemntMobileBinding(@NonNull RelativeLayout rootView,
      @NonNull EditMessageLay editmsglay, @NonNull TextView mobilecode,
      @NonNull LinearLayout mobilecodelay, @NonNull RelativeLayout mobilelay,
      @NonNull ImageCodeView registerImagecodelayout, @NonNull ClearEditText registerMobile,
      @NonNull ClearEditText registerPwd, @NonNull ImageView registerPwdShowstatus,
      @NonNull LinearLayout registerPwdShowstatusLay, @NonNull ClearEditText verifyCode,
      @NonNull RelativeLayout verifyCodelay, @NonNull RelativeLayout verifyPass,
      @NonNull TextView verifyResend, @NonNull TextView verifyResend2) {
    this.rootView = rootView;
    this.editmsglay = editmsglay;
    this.mobilecode = mobilecode;
    this.mobilecodelay = mobilecodelay;
    this.mobilelay = mobilelay;
    this.registerImagecodelayout = registerImagecodelayout;
    this.registerMobile = registerMobile;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps LayoutInflater from returning the parent in place of the layout
    // root; the parent still supplies layout params, and attaching is left to the explicit addView
    // that follows.
    View root = inflater.inflate(R.layout.fragemnt_mobile, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntMobileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first failure: if mobilecode is missing,
      // editmsglay has already been found, and id is left holding mobilecode's ID for the message
      // below.
      id = R.id.editmsglay;
      EditMessageLay editmsglay = ViewBindings.findChildViewById(rootView, id);
      if (editmsglay == null) {
        break missingId;
      }

      id = R.id.mobilecode;
      TextView mobilecode = ViewBindings.findChildViewById(rootView, id);
      if (mobilecode == null) {
        break missingId;
      }

      id = R.id.mobilecodelay;
      LinearLayout mobilecodelay = ViewBindings.findChildViewById(rootView, id);
      if (mobilecodelay == null) {
        break missingId;
      }

      id = R.id.mobilelay;
      RelativeLayout mobilelay = ViewBindings.findChildViewById(rootView, id);
      if (mobilelay == null) {
        break missingId;
      }

      id = R.id.register_imagecodelayout;
      ImageCodeView registerImagecodelayout = ViewBindings.findChildViewById(rootView, id);
      if (registerImagecodelayout == null) {
        break missingId;
      }

      // Before this point, four fields unique to the mobile layout and the shared image-code view
      // have been resolved; from here on the lookups repeat the IDs the email layout also uses.
      id = R.id.register_mobile;
      ClearEditText registerMobile = ViewBindings.findChildViewById(rootView, id);
      if (registerMobile == null) {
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

      // Reached only when all fourteen views were found; each is passed in the same order in which
      // the constructor declares its parameters.
      return new FragemntMobileBinding((RelativeLayout) rootView, editmsglay, mobilecode,
          mobilecodelay, mobilelay, registerImagecodelayout, registerMobile, registerPwd,
          registerPwdShowstatus, registerPwdShowstatusLay, verifyCode, verifyCodelay, verifyPass,
          verifyResend, verifyResend2);
    }
    // The ID resolves to its full package:type/entry name, so the message shows which layout entry
    // is absent instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of a null return means callers never need to check the binding or any
    // of its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
