/*
 * Wraps f10_business_nodata, a LinearLayout with no required children, so binding only checks and
 * casts the root. inflate inflates the layout, optionally attaches it, and passes it to bind.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.anno.R;

public final class F10BusinessNodataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private F10BusinessNodataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static F10BusinessNodataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static F10BusinessNodataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f10_business_nodata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static F10BusinessNodataBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null argument is rejected here with a
    // NullPointerException naming the parameter. There are no child id lookups whose names could
    // be reported instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new F10BusinessNodataBinding((LinearLayout) rootView);
  }
}
