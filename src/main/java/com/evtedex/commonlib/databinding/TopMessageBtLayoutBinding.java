/*
 * Wraps the inflated top_message_bt_layout, whose root is itself the single TextView, so getRoot
 * and tvBtn return the same object. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing view to bind.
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

public final class TopMessageBtLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvBtn;

  private TopMessageBtLayoutBinding(@NonNull TextView rootView, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopMessageBtLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopMessageBtLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_message_bt_layout, parent, false);
    if (attachToParent) {
      // Inflation above always passes false so the view is added here exactly once; asking to
      // attach with a null parent throws NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopMessageBtLayoutBinding bind(@NonNull View rootView) {
    // Fails with a message naming rootView before the cast below is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root must itself be a TextView, or this cast throws
    // ClassCastException.
    TextView tvBtn = (TextView) rootView;

    return new TopMessageBtLayoutBinding((TextView) rootView, tvBtn);
  }
}
