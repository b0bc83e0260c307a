/*
 * View binding for the hy_pick_fragment layout that exposes only its ConstraintLayout root.
 * inflate always inflates without attaching, then adds the root to the parent itself when asked.
 * bind wraps a view that already exists.
 */
package com.evtedex.libs.hyplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtedex.libs.hyplugin.R;

public final class HyPickFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HyPickFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyPickFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyPickFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching happens below.
    View root = inflater.inflate(R.layout.hy_pick_fragment, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyPickFragmentBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null view is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a ConstraintLayout.
    return new HyPickFragmentBinding((ConstraintLayout) rootView);
  }
}
