/*
 * Wraps item_search_hot_skeleton, keeping only its LinearLayout root. With no child fields, bind
 * just checks for null and casts, and callers reach any content through getRoot.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.market.R;

public final class ItemSearchHotSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSearchHotSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call inflates the layout anew, so every binding gets its own view tree and no views are
    // shared between bindings.
    View root = inflater.inflate(R.layout.item_search_hot_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotSkeletonBinding bind(@NonNull View rootView) {
    // Null fails here, since the cast below would accept null and leave getRoot returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSearchHotSkeletonBinding((LinearLayout) rootView);
  }
}
