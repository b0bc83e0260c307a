/*
 * Gives typed access to the stub_auto_size_bbae_title_bar layout, whose root is a single TextView.
 * inflate inflates the layout and passes the root to bind. bind does no child lookups: it stores
 * the root both as the root and as txtAutoSizeCenterTitle.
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

public final class StubAutoSizeBbaeTitleBarBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtAutoSizeCenterTitle;

  private StubAutoSizeBbaeTitleBarBinding(@NonNull TextView rootView,
      @NonNull TextView txtAutoSizeCenterTitle) {
    this.rootView = rootView;
    this.txtAutoSizeCenterTitle = txtAutoSizeCenterTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubAutoSizeBbaeTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubAutoSizeBbaeTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for addView. Otherwise parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.stub_auto_size_bbae_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubAutoSizeBbaeTitleBarBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with the message "rootView" before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so this field and rootView hold the same object, and a root that
    // is not a TextView throws ClassCastException here.
    TextView txtAutoSizeCenterTitle = (TextView) rootView;

    return new StubAutoSizeBbaeTitleBarBinding((TextView) rootView, txtAutoSizeCenterTitle);
  }
}
