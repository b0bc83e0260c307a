/*
 * Wraps the root of the select_view_layout layout, which must itself be a SelectView, so callers
 * get that view with its own type. Both inflate overloads build the view tree and pass it to bind,
 * which only checks for null and casts.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.openaccount.SelectView;

public final class SelectViewLayoutBinding implements ViewBinding {
  @NonNull
  private final SelectView rootView;

  private SelectViewLayoutBinding(@NonNull SelectView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SelectView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new view rather than the parent, so bind always
    // gets the layout's own root; attaching is then done by hand.
    View root = inflater.inflate(R.layout.select_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectViewLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SelectViewLayoutBinding((SelectView) rootView);
  }
}
