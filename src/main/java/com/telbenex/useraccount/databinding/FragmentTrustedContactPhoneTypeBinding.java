/*
 * Binds the fragment_trusted_contact_phone_type layout. inflate builds the tree, and bind looks up
 * its two required children, a PhoneInput and an AutoSelectTile. bind returns a binding only when
 * both exist; otherwise it throws with the missing view's resource name.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.input.PhoneInput;
import com.evtedex.commonlib.view.weight.select.AutoSelectTile;

public final class FragmentTrustedContactPhoneTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final PhoneInput inputPhone;

  @NonNull
  public final AutoSelectTile inputPhoneType;

  /**
   * Private; only bind calls it, after checking that both children are non-null.
   */
  private FragmentTrustedContactPhoneTypeBinding(@NonNull LinearLayout rootLayout,
      @NonNull PhoneInput inputPhone, @NonNull AutoSelectTile inputPhoneType) {
    this.rootLayout = rootLayout;
    this.inputPhone = inputPhone;
    this.inputPhoneType = inputPhoneType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTrustedContactPhoneTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrustedContactPhoneTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; any attach is done by hand next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trusted_contact_phone_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrustedContactPhoneTypeBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // Lookups run input_phone first, then input_phone_type; if both are missing, only input_phone
    // is reported, because the first break wins.
    missingId: {
      id = R.id.input_phone;
      PhoneInput inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_phone_type;
      AutoSelectTile inputPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneType == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentTrustedContactPhoneTypeBinding((LinearLayout) rootView, inputPhone,
          inputPhoneType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
