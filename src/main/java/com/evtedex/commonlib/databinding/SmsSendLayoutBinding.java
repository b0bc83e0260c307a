/*
 * Gives typed access to the sms_send_layout layout: a ConstraintLayout root holding a Button and a
 * TextView found by id. Either inflate overload inflates the layout and passes the root to bind.
 * bind returns a binding only when both ids resolve and otherwise throws with the missing id's
 * name.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class SmsSendLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSmsCode;

  @NonNull
  public final TextView tvCountDown;

  private SmsSendLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSmsCode,
      @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.btnSmsCode = btnSmsCode;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsSendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsSendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sms_send_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsSendLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Looked up before tv_count_down, so if both are absent the exception names btn_sms_code.
      id = R.id.btn_sms_code;
      Button btnSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other class passes both lookups and then throws
      // ClassCastException on this cast.
      return new SmsSendLayoutBinding((ConstraintLayout) rootView, btnSmsCode, tvCountDown);
    }
    // For example, if only tv_count_down is absent, id still holds R.id.tv_count_down, and the
    // message ends in id/tv_count_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
