/*
 * Binds a LinearLayout holding a TextView and a Button, exposing both as fields. inflate builds
 * the tree and passes it to bind. bind returns a binding only when both children are found, and
 * otherwise throws naming the first missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class LayoutEarlyExerciseModifyActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed TextView, not Button. Any TextView subclass under btn_exercise_cancel
   * binds, including a Button, since Button extends TextView.
   */
  @NonNull
  public final TextView btnExerciseCancel;

  @NonNull
  public final Button btnExerciseSubmit;

  private LayoutEarlyExerciseModifyActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnExerciseCancel, @NonNull Button btnExerciseSubmit) {
    this.rootView = rootView;
    this.btnExerciseCancel = btnExerciseCancel;
    this.btnExerciseSubmit = btnExerciseSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarlyExerciseModifyActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarlyExerciseModifyActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated LinearLayout, not the parent, and parent still
    // supplies layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_early_exercise_modify_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarlyExerciseModifyActionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Example: if btn_exercise_cancel is absent, id stays R.id.btn_exercise_cancel,
    // btn_exercise_submit is never looked up and the exception names the cancel id.
    missingId: {
      id = R.id.btn_exercise_cancel;
      TextView btnExerciseCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnExerciseCancel == null) {
        break missingId;
      }

      id = R.id.btn_exercise_submit;
      Button btnExerciseSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnExerciseSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutEarlyExerciseModifyActionBinding((LinearLayout) rootView, btnExerciseCancel,
          btnExerciseSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
