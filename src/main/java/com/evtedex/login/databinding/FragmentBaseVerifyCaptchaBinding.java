/*
 * Binds the fragment_base_verify_captcha layout to typed fields: a ShapeButton, a CaptchaEditText
 * and five text views under a KeyboardAnchorLayout root. The inflate overloads create the root and
 * pass it to bind; bind can also be used on its own with an already inflated view. bind looks up
 * each of the seven IDs in turn and throws, naming the first ID it cannot find, so a binding is
 * returned only when every view exists. Text fields use both TextView and AppCompatTextView, and
 * each field's declared type must match the view the layout actually puts under that ID.
 */
package com.evtedex.login.databinding;

import a.bbae.weight.custom.CaptchaEditText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.layout.KeyboardAnchorLayout;
import com.evtedex.login.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentBaseVerifyCaptchaBinding implements ViewBinding {
  /**
   * The KeyboardAnchorLayout root, exposed through getRoot with its own type.
   */
  @NonNull
  private final KeyboardAnchorLayout rootView;

  @NonNull
  public final ShapeButton btnSubmit;

  @NonNull
  public final CaptchaEditText captchaCodeView;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final AppCompatTextView txtCodeSendToHint;

  @NonNull
  public final AppCompatTextView txtCodeSendToHintExpire;

  @NonNull
  public final TextView txtResendCode;

  @NonNull
  public final AppCompatTextView txtSendTo;

  /**
   * Private so instances come only from bind; the views arrive already checked for null, and the
   * constructor only assigns them.
   */
  private FragmentBaseVerifyCaptchaBinding(@NonNull KeyboardAnchorLayout rootView,
      @NonNull ShapeButton btnSubmit, @NonNull CaptchaEditText captchaCodeView,
      @NonNull TextView txtBack, @NonNull AppCompatTextView txtCodeSendToHint,
      @NonNull AppCompatTextView txtCodeSendToHintExpire, @NonNull TextView txtResendCode,
      @NonNull AppCompatTextView txtSendTo) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.captchaCodeView = captchaCodeView;
    this.txtBack = txtBack;
    this.txtCodeSendToHint = txtCodeSendToHint;
    this.txtCodeSendToHintExpire = txtCodeSendToHintExpire;
    this.txtResendCode = txtResendCode;
    this.txtSendTo = txtSendTo;
  }

  @Override
  @NonNull
  public KeyboardAnchorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseVerifyCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root has no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseVerifyCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_base_verify_captcha, parent, false);
    // Attaching is done here by hand, so a null parent together with attachToParent true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseVerifyCaptchaBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Order matters only for error reporting: with captcha_code_view and txt_send_to both
      // missing, the first check to fail is captcha_code_view, and that is the ID named.
      id = R.id.btn_submit;
      ShapeButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.captcha_code_view;
      CaptchaEditText captchaCodeView = ViewBindings.findChildViewById(rootView, id);
      if (captchaCodeView == null) {
        break missingId;
      }

      id = R.id.txt_back;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txt_code_send_to_hint;
      AppCompatTextView txtCodeSendToHint = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeSendToHint == null) {
        break missingId;
      }

      id = R.id.txt_code_send_to_hint_expire;
      AppCompatTextView txtCodeSendToHintExpire = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeSendToHintExpire == null) {
        break missingId;
      }

      id = R.id.txt_resend_code;
      TextView txtResendCode = ViewBindings.findChildViewById(rootView, id);
      if (txtResendCode == null) {
        break missingId;
      }

      id = R.id.txt_send_to;
      AppCompatTextView txtSendTo = ViewBindings.findChildViewById(rootView, id);
      if (txtSendTo == null) {
        break missingId;
      }

      // Reached only after all seven views are found; their order here follows the constructor's
      // parameters.
      return new FragmentBaseVerifyCaptchaBinding((KeyboardAnchorLayout) rootView, btnSubmit,
          captchaCodeView, txtBack, txtCodeSendToHint, txtCodeSendToHintExpire, txtResendCode,
          txtSendTo);
    }
    // The integer ID is resolved to its package:type/entry name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return of bind, and every field of the binding, non-null
    // for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
