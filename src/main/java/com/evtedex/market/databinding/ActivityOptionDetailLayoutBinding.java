/*
 * Binds the activity_option_detail_layout layout, whose root is itself the FrameLayout exposed as
 * optionDetailContent, so no child lookup is needed. inflate parses the layout and hands the root
 * to bind, which only checks for null and casts.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.market.R;

public final class ActivityOptionDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout optionDetailContent;

  private ActivityOptionDetailLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout optionDetailContent) {
    this.rootView = rootView;
    this.optionDetailContent = optionDetailContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_option_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionDetailLayoutBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with the message "rootView", even though the
    // parameter is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView, so both fields and getRoot() refer to one FrameLayout;
    // the cast fails if the root is some other type.
    FrameLayout optionDetailContent = (FrameLayout) rootView;

    return new ActivityOptionDetailLayoutBinding((FrameLayout) rootView, optionDetailContent);
  }
}
