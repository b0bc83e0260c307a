/*
 * Wraps the full-screen window layout, whose LinearLayout root is the only view it exposes. The
 * inflate overloads create the root, optionally attach it to a parent, and pass it to bind, which
 * checks the root and wraps it.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.R;

public final class WindowFullScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WindowFullScreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to addView below; parent, when given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.window_full_screen, parent, false);
    // attachToParent set to true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowFullScreenBinding bind(@NonNull View rootView) {
    // There are no child lookups that would dereference rootView, and casting null succeeds, so
    // without this check a null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new WindowFullScreenBinding((LinearLayout) rootView);
  }
}
