/*
 * Binds the detailtopmessagelay resource, whose root is itself the only exposed view. bind
 * performs no child lookup: it casts the root once and stores it as both the root and the
 * linearLayout field, so the two always refer to the same object.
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

public final class DetailtopmessagelayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  private DetailtopmessagelayBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout linearLayout) {
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailtopmessagelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailtopmessagelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detailtopmessagelay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailtopmessagelayBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a plain
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout linearLayout = (LinearLayout) rootView;

    return new DetailtopmessagelayBinding((LinearLayout) rootView, linearLayout);
  }
}
