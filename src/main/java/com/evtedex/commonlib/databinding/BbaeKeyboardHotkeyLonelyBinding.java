/*
 * Binds the bbae_keyboard_hotkey_lonely layout, which has the same shape as the hotkey binding:
 * the inflated root is one Button. bind does no child lookup. After a null check, it stores that
 * single view twice, as the root and as tvName, so either reference changes the same widget.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.R;

public final class BbaeKeyboardHotkeyLonelyBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button tvName;

  private BbaeKeyboardHotkeyLonelyBinding(@NonNull Button rootView, @NonNull Button tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static BbaeKeyboardHotkeyLonelyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbaeKeyboardHotkeyLonelyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and addView joins it to the parent only when asked.
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.bbae_keyboard_hotkey_lonely, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbaeKeyboardHotkeyLonelyBinding bind(@NonNull View rootView) {
    // With no child IDs to search, a null root is the only failure reported by name; the exception
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is cast to Button and reused as tvName, so setting text on tvName changes
    // the root view shown by getRoot.
    Button tvName = (Button) rootView;

    return new BbaeKeyboardHotkeyLonelyBinding((Button) rootView, tvName);
  }
}
