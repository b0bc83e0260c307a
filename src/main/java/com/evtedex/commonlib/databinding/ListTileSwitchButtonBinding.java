/*
 * Binds the list_tile_switch_button layout, whose root view is itself the SwitchButton; the
 * binding exposes that one view both through getRoot and as the switchButton field.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.R;
import com.suke.widget.SwitchButton;

public final class ListTileSwitchButtonBinding implements ViewBinding {
  @NonNull
  private final SwitchButton rootView;

  @NonNull
  public final SwitchButton switchButton;

  private ListTileSwitchButtonBinding(@NonNull SwitchButton rootView,
      @NonNull SwitchButton switchButton) {
    this.rootView = rootView;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public SwitchButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTileSwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTileSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params; with attachToParent true the view
    // is added explicitly and parent must be non-null.
    View root = inflater.inflate(R.layout.list_tile_switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTileSwitchButtonBinding bind(@NonNull View rootView) {
    // A null root fails fast with the message "rootView"; a root that is not a SwitchButton fails
    // the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed, since the bound view is the root, so rootView and switchButton
    // refer to the same object.
    SwitchButton switchButton = (SwitchButton) rootView;

    return new ListTileSwitchButtonBinding((SwitchButton) rootView, switchButton);
  }
}
