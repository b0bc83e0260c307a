/*
 * Wraps the view_load_next layout, whose RelativeLayout root is the only view this binding
 * exposes, so bind just checks and casts it. Each inflate overload inflates detached, adds the
 * view to parent on request, then calls bind.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewLoadNextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewLoadNextBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_load_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadNextBinding bind(@NonNull View rootView) {
    // Checked explicitly because a null would pass the cast below and produce a binding with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new ViewLoadNextBinding((RelativeLayout) rootView);
  }
}
