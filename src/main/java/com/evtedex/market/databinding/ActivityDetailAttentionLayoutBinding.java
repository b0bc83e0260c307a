/*
 * Gives typed access to the activity_detail_attention_layout, whose root is a FrameLayout with no
 * child looked up by ID. inflate builds the layout unattached, optionally adds it to the parent,
 * and passes the root to bind, which wraps it. Both fields end up referring to the same
 * FrameLayout.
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

public final class ActivityDetailAttentionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailAttentionContent;

  private ActivityDetailAttentionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailAttentionContent) {
    this.rootView = rootView;
    this.detailAttentionContent = detailAttentionContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailAttentionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailAttentionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_detail_attention_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailAttentionLayoutBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, a null root is rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup: the content field is the root itself, cast to FrameLayout; any other root type
    // throws ClassCastException.
    FrameLayout detailAttentionContent = (FrameLayout) rootView;

    return new ActivityDetailAttentionLayoutBinding((FrameLayout) rootView, detailAttentionContent
    );
  }
}
