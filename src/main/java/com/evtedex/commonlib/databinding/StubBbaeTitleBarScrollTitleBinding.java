/*
 * Gives typed access to the stub_bbae_title_bar_scroll_title layout, whose root is a single
 * ScrollTextView. inflate inflates the layout and passes the root to bind. bind does no lookups:
 * it casts the root and stores it both as the root and as titleBarMarqueeCenterTitle.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.ScrollTextView;

public final class StubBbaeTitleBarScrollTitleBinding implements ViewBinding {
  @NonNull
  private final ScrollTextView rootView;

  @NonNull
  public final ScrollTextView titleBarMarqueeCenterTitle;

  private StubBbaeTitleBarScrollTitleBinding(@NonNull ScrollTextView rootView,
      @NonNull ScrollTextView titleBarMarqueeCenterTitle) {
    this.rootView = rootView;
    this.titleBarMarqueeCenterTitle = titleBarMarqueeCenterTitle;
  }

  @Override
  @NonNull
  public ScrollTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubBbaeTitleBarScrollTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubBbaeTitleBarScrollTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, addView below does it, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.stub_bbae_title_bar_scroll_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubBbaeTitleBarScrollTitleBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", not later with a plain
    // NullPointerException on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to this one object, and a root of any class other than
    // ScrollTextView throws ClassCastException here.
    ScrollTextView titleBarMarqueeCenterTitle = (ScrollTextView) rootView;

    return new StubBbaeTitleBarScrollTitleBinding((ScrollTextView) rootView, titleBarMarqueeCenterTitle);
  }
}
