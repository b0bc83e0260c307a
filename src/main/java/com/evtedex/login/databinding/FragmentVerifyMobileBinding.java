/*
 * Binds the fragment_verify_mobile layout: a KeyboardAnchorLayout root with a ShapeButton, a
 * RoundInputTile and two TextViews. inflate inflates the layout detached, optionally adds it to a
 * parent, then calls bind. bind looks up the four child views by id and returns a binding only
 * when all exist. Otherwise it throws a NullPointerException naming the first missing id. getRoot
 * returns the root as its concrete KeyboardAnchorLayout type.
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

public final class FragmentVerifyMobileBinding implements ViewBinding {
  @NonNull
  private final KeyboardAnchorLayout rootView;

  @NonNull
  public final ShapeButton btnSendCode;

  @NonNull
  public final RoundInputTile inputMobile;

  @NonNull
  public final TextView txtClose;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so every instance passes through bind's checks, keeping all fields non-null.
   */
  private FragmentVerifyMobileBinding(@NonNull KeyboardAnchorLayout rootView,
      @NonNull ShapeButton btnSendCode, @NonNull RoundInputTile inputMobile,
      @NonNull TextView txtClose, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.inputMobile = inputMobile;
    this.txtClose = txtClose;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public KeyboardAnchorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: layout parameters on the XML root are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the root bind expects; when attaching is
    // requested, it is done by addView below.
    View root = inflater.inflate(R.layout.fragment_verify_mobile, parent, false);
    // A null parent with attachToParent true throws here, so they must be passed together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyMobileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The four lookups run in field order, and the first null jumps past the return. For example,
    // if only txt_title is missing, the three earlier views are found and the exception names
    // txt_title.
    missingId: {
      id = R.id.btn_send_code;
      ShapeButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.input_mobile;
      RoundInputTile inputMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputMobile == null) {
        break missingId;
      }

      id = R.id.txt_close;
      TextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a KeyboardAnchorLayout.
      return new FragmentVerifyMobileBinding((KeyboardAnchorLayout) rootView, btnSendCode,
          inputMobile, txtClose, txtTitle);
    }
    // id still holds the lookup that broke out; its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
