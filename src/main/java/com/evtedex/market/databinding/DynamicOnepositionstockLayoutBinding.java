/*
 * Binds the dynamic_onepositionstock_layout layout, rooted in a HorizontalScrollView, and exposes
 * its single LinearLayout child img_lay. Inflate builds the view tree and passes it to bind. Bind
 * checks the child, casts the root and only then creates the binding, so both fields are non-null
 * whenever an instance exists.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class DynamicOnepositionstockLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout imgLay;

  private DynamicOnepositionstockLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout imgLay) {
    this.rootView = rootView;
    this.imgLay = imgLay;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicOnepositionstockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicOnepositionstockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params here. Attaching happens on the next step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dynamic_onepositionstock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicOnepositionstockLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by resource name.
    int id;
    missingId: {
      id = R.id.img_lay;
      LinearLayout imgLay = ViewBindings.findChildViewById(rootView, id);
      if (imgLay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a HorizontalScrollView.
      return new DynamicOnepositionstockLayoutBinding((HorizontalScrollView) rootView, imgLay);
    }
    // Only one lookup exists, so id is always R.id.img_lay here and the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
