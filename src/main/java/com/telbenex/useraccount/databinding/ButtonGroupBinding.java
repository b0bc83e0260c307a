/*
 * Binds button_group: a RelativeLayout root holding two TextViews. bind takes the root as
 * relButton, looks up text_button and tx_background by id, and throws naming whichever is missing
 * first.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ButtonGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, filled from the one cast of the root in bind.
   */
  @NonNull
  public final RelativeLayout relButton;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView txBackground;

  private ButtonGroupBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout relButton,
      @NonNull TextView textButton, @NonNull TextView txBackground) {
    this.rootView = rootView;
    this.relButton = relButton;
    this.textButton = textButton;
    this.txBackground = txBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not the parent. The parent still
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.button_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast sits inside the labeled block but cannot break out of it. A root of another type
      // throws ClassCastException before text_button is searched.
      RelativeLayout relButton = (RelativeLayout) rootView;

      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.tx_background;
      TextView txBackground = ViewBindings.findChildViewById(rootView, id);
      if (txBackground == null) {
        break missingId;
      }

      return new ButtonGroupBinding((RelativeLayout) rootView, relButton, textButton,
          txBackground);
    }
    // If text_button is found but tx_background is not, id equals R.id.tx_background here, and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
