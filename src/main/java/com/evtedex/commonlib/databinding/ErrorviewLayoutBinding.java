/*
 * Binds the errorview_layout resource to typed fields: a RelativeLayout root with an ImageView
 * named errorClear and a TextView named errorText. inflate hands the inflated root to bind, which
 * looks up error_clear and then error_text and builds the binding only when both are found.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ErrorviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView errorClear;

  @NonNull
  public final TextView errorText;

  private ErrorviewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView errorClear,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorClear = errorClear;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; attaching is done separately so that bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.errorview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // error_clear is checked first, so if both views are missing the exception names
      // error_clear.
      id = R.id.error_clear;
      ImageView errorClear = ViewBindings.findChildViewById(rootView, id);
      if (errorClear == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ErrorviewLayoutBinding((RelativeLayout) rootView, errorClear, errorText);
    }
    // getResourceName resolves id against rootView's resources, which gives the full name used in
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
