/*
 * Binds the layout_text_select_down_arrow resource, whose root is a single TextView. ivDownArrow
 * is that same root, typed as a TextView, and bind makes no child lookups.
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

public final class LayoutTextSelectDownArrowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, typed as a TextView.
   */
  @NonNull
  public final TextView ivDownArrow;

  private LayoutTextSelectDownArrowBinding(@NonNull TextView rootView,
      @NonNull TextView ivDownArrow) {
    this.rootView = rootView;
    this.ivDownArrow = ivDownArrow;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextSelectDownArrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextSelectDownArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the TextView root comes back for bind. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_text_select_down_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextSelectDownArrowBinding bind(@NonNull View rootView) {
    // Explicit null check that throws with the message rootView before any cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root itself means any view that is not a TextView throws a ClassCastException
    // here.
    TextView ivDownArrow = (TextView) rootView;

    return new LayoutTextSelectDownArrowBinding((TextView) rootView, ivDownArrow);
  }
}
