/*
 * Binds the position_float_bar layout, whose ConstraintLayout root is stored twice, as rootView
 * and as llRel, together with a single required child, text_button. The inflate overloads build
 * the tree and delegate to bind, which looks up that child and throws, naming it, if it is absent.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class PositionFloatBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root cast for both arguments.
   */
  @NonNull
  public final ConstraintLayout llRel;

  @NonNull
  public final TextView textButton;

  private PositionFloatBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llRel, @NonNull TextView textButton) {
    this.rootView = rootView;
    this.llRel = llRel;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PositionFloatBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PositionFloatBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; the attach step below adds root by hand.
    View root = inflater.inflate(R.layout.position_float_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PositionFloatBarBinding bind(@NonNull View rootView) {
    // The root view is itself the llRel layout.
    ConstraintLayout llRel = (ConstraintLayout) rootView;

    // Only text_button needs a lookup; the root has already been cast for llRel, which throws
    // ClassCastException before any search if the root is not a ConstraintLayout.
    int id;
    missingId: {
      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      return new PositionFloatBarBinding((ConstraintLayout) rootView, llRel, textButton);
    }
    // Reached only when text_button was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
