/*
 * Binds the popup_copy_info layout, whose root itself serves as layoutCopyItems, so there are no
 * child lookups and bind cannot fail for a missing id. inflate creates the layout and passes the
 * root to bind, which only checks the root and wraps it.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.transfer.R;

/**
 * 复制信息popup弹窗布局
 */
@SuppressWarnings("NullableProblems")
public final class PopupCopyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCopyItems;

  private PopupCopyInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCopyItems) {
    this.rootView = rootView;
    this.layoutCopyItems = layoutCopyItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCopyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCopyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_copy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCopyInfoBinding bind(@NonNull View rootView) {
    // Explicit null check despite the annotation, so a null view fails here with the message
    // rootView rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutCopyItems is the same object as the root; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout layoutCopyItems = (LinearLayout) rootView;

    return new PopupCopyInfoBinding((LinearLayout) rootView, layoutCopyItems);
  }
}
