/*
 * Binding for view_toggle_button, whose root view is itself the ToggleButton, exposed both through
 * getRoot and as the toggleButton field. inflate creates it detached, adds it to parent on
 * request, and bind casts the root.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;
import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewToggleButtonBinding implements ViewBinding {
  @NonNull
  private final ToggleButton rootView;

  /**
   * Same instance as rootView, not a child looked up by id.
   */
  @NonNull
  public final ToggleButton toggleButton;

  private ViewToggleButtonBinding(@NonNull ToggleButton rootView, @NonNull ToggleButton toggleButton) {
    this.rootView = rootView;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToggleButtonBinding bind(@NonNull View rootView) {
    // Checked explicitly because a null would survive the casts and yield a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast once and passed twice, so toggleButton and getRoot() are the same object; a
    // root that is not a ToggleButton throws ClassCastException here.
    ToggleButton toggleButton = (ToggleButton) rootView;

    return new ViewToggleButtonBinding((ToggleButton) rootView, toggleButton);
  }
}
