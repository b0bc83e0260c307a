/*
 * Binds the layout_text_select resource, whose root is a single TextView. No child lookups are
 * made, and tvContent is that same root under a second name.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.commonlib.R;

public final class LayoutTextSelectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final TextView tvContent;

  private LayoutTextSelectBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_text_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextSelectBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException with the message rootView before the cast. No ID can be
    // reported, since nothing is looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used directly, so a root that is not a TextView throws a ClassCastException
    // here.
    TextView tvContent = (TextView) rootView;

    return new LayoutTextSelectBinding((TextView) rootView, tvContent);
  }
}
