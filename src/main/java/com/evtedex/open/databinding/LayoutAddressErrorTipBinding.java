/*
 * Binds layout_address_error_tip, whose root is itself a TextView, so no children are looked up by
 * id. bind only checks for null and casts, which makes the root and txtAddressErrorTips the same
 * object.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.open.R;

public final class LayoutAddressErrorTipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtAddressErrorTips;

  private LayoutAddressErrorTipBinding(@NonNull TextView rootView,
      @NonNull TextView txtAddressErrorTips) {
    this.rootView = rootView;
    this.txtAddressErrorTips = txtAddressErrorTips;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddressErrorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressErrorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_address_error_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressErrorTipBinding bind(@NonNull View rootView) {
    // No id is searched, so the only NullPointerException comes from a null argument, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView txtAddressErrorTips = (TextView) rootView;

    return new LayoutAddressErrorTipBinding((TextView) rootView, txtAddressErrorTips);
  }
}
