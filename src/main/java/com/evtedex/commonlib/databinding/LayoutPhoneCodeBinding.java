/*
 * Binds the phone-code selector layout, whose LinearLayout root doubles as the phone-code box.
 * inflate creates the tree and calls bind. bind casts the root and then looks up only the arrow
 * image and the code text by id, in that order. It either returns a binding or throws
 * NullPointerException naming the first id it could not find.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutPhoneCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root for both fields.
   */
  @NonNull
  public final LinearLayout boxPhoneCode;

  @NonNull
  public final ImageView imgArrowDown;

  @NonNull
  public final TextView txtPhoneCode;

  private LayoutPhoneCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxPhoneCode, @NonNull ImageView imgArrowDown,
      @NonNull TextView txtPhoneCode) {
    this.rootView = rootView;
    this.boxPhoneCode = boxPhoneCode;
    this.imgArrowDown = imgArrowDown;
    this.txtPhoneCode = txtPhoneCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_phone_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneCodeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Taken before any lookup and without setting id, because it is the root itself and cannot
      // be missing. A root that is not a LinearLayout fails this cast with ClassCastException
      // before any id is checked.
      LinearLayout boxPhoneCode = (LinearLayout) rootView;

      id = R.id.img_arrow_down;
      ImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.txt_phone_code;
      TextView txtPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneCode == null) {
        break missingId;
      }

      return new LayoutPhoneCodeBinding((LinearLayout) rootView, boxPhoneCode, imgArrowDown,
          txtPhoneCode);
    }
    // Example: if img_arrow_down is present but txt_phone_code is not, id holds
    // R.id.txt_phone_code and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
