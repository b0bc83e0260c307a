/*
 * Binds the nodatelayout layout, a LinearLayout root with no bound children, so the binding only
 * carries that root; inflate creates it and bind wraps it.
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

public final class NodatelayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NodatelayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NodatelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NodatelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; with attachToParent true the view
    // is added here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.nodatelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NodatelayoutBinding bind(@NonNull View rootView) {
    // A null root fails fast with the message "rootView"; a root that is not a LinearLayout fails
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NodatelayoutBinding((LinearLayout) rootView);
  }
}
