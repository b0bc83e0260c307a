/*
 * Wraps the fragment container layout, whose only bound view is its RelativeLayout root. bind does
 * no child lookup, so it can only fail on a null or wrong-typed root, never on a missing ID.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.R;

public final class ActivityFgContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, since bind fills it from the root itself.
   */
  @NonNull
  public final RelativeLayout pubFgActivityContainer;

  private ActivityFgContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pubFgActivityContainer) {
    this.rootView = rootView;
    this.pubFgActivityContainer = pubFgActivityContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFgContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFgContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below when asked.
    View root = inflater.inflate(R.layout.activity_fg_container, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFgContainerBinding bind(@NonNull View rootView) {
    // This check matters because no lookup runs on rootView; without it, a null root would go
    // unnoticed until the cast and reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout pubFgActivityContainer = (RelativeLayout) rootView;

    return new ActivityFgContainerBinding((RelativeLayout) rootView, pubFgActivityContainer);
  }
}
