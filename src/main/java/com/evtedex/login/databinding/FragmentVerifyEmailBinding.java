/*
 * Binds the fragment_verify_email layout, whose root is a KeyboardAnchorLayout holding a
 * ShapeButton, a RoundInputTile and a TextView. Instances come only through bind, called directly
 * or via inflate. bind creates one only after all three views are found, so the public fields are
 * never null. getRoot is declared to return KeyboardAnchorLayout instead of a plain View, so
 * callers can use that type's members without casting.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.layout.KeyboardAnchorLayout;
import com.evtedex.commonlib.view.weight.RoundInputTile;
import com.evtedex.login.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final KeyboardAnchorLayout rootView;

  @NonNull
  public final ShapeButton btnSendCode;

  @NonNull
  public final RoundInputTile inputEmailAddress;

  @NonNull
  public final TextView txtClose;

  /**
   * Private, so a binding can only come from bind after every lookup succeeded.
   */
  private FragmentVerifyEmailBinding(@NonNull KeyboardAnchorLayout rootView,
      @NonNull ShapeButton btnSendCode, @NonNull RoundInputTile inputEmailAddress,
      @NonNull TextView txtClose) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.inputEmailAddress = inputEmailAddress;
    this.txtClose = txtClose;
  }

  @Override
  @NonNull
  public KeyboardAnchorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; a non-null parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_verify_email, parent, false);
    // attachToParent true with a null parent fails here, so the two arguments must be given
    // together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyEmailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run btn_send_code, input_email_address, txt_close; the first null breaks to the
    // throw, so with input_email_address and txt_close both missing, input_email_address is the
    // one named.
    missingId: {
      id = R.id.btn_send_code;
      ShapeButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.input_email_address;
      RoundInputTile inputEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailAddress == null) {
        break missingId;
      }

      id = R.id.txt_close;
      TextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      // The root must be a KeyboardAnchorLayout, or this cast throws ClassCastException.
      return new FragmentVerifyEmailBinding((KeyboardAnchorLayout) rootView, btnSendCode,
          inputEmailAddress, txtClose);
    }
    // Reached only after a break; id identifies the failed lookup, and getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
