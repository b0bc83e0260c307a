/*
 * Binds the bbae_keyboard_hotkey layout, whose root view is itself a single Button. The inflate
 * overloads create that view and pass it to bind. bind does no child lookup and only checks that
 * the root is non-null and a Button. The holder then exposes the same object both as getRoot and
 * as tvName.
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

public final class BbaeKeyboardHotkeyBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button tvName;

  private BbaeKeyboardHotkeyBinding(@NonNull Button rootView, @NonNull Button tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static BbaeKeyboardHotkeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbaeKeyboardHotkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so a null parent together with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.bbae_keyboard_hotkey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbaeKeyboardHotkeyBinding bind(@NonNull View rootView) {
    // Unlike the layouts that have children, there is no ID to report here, so a null root is
    // rejected under the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvName and rootView are the same object; a root that is not a Button throws
    // ClassCastException on this cast.
    Button tvName = (Button) rootView;

    return new BbaeKeyboardHotkeyBinding((Button) rootView, tvName);
  }
}
