/*
 * Binds a LinearLayout holding two Buttons and exposes both as fields. inflate builds the view
 * tree and hands it to bind. bind returns a binding only when both buttons are found under the
 * root, and otherwise throws naming the first absent one.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class LayoutEarlyExerciseApplyActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExerciseApply;

  @NonNull
  public final Button btnExerciseApplyLater;

  private LayoutEarlyExerciseApplyActionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExerciseApply, @NonNull Button btnExerciseApplyLater) {
    this.rootView = rootView;
    this.btnExerciseApply = btnExerciseApply;
    this.btnExerciseApplyLater = btnExerciseApplyLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarlyExerciseApplyActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarlyExerciseApplyActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new LinearLayout instead of the parent, while parent still
    // shapes its layout params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_early_exercise_apply_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarlyExerciseApplyActionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Example: if btn_exercise_apply is absent, the first break leaves id at
    // R.id.btn_exercise_apply, so btn_exercise_apply_later is never looked up.
    missingId: {
      id = R.id.btn_exercise_apply;
      Button btnExerciseApply = ViewBindings.findChildViewById(rootView, id);
      if (btnExerciseApply == null) {
        break missingId;
      }

      id = R.id.btn_exercise_apply_later;
      Button btnExerciseApplyLater = ViewBindings.findChildViewById(rootView, id);
      if (btnExerciseApplyLater == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutEarlyExerciseApplyActionBinding((LinearLayout) rootView, btnExerciseApply,
          btnExerciseApplyLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
