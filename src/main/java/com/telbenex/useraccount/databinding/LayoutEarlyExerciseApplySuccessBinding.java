/*
 * Binds a LinearLayout containing a Button, a TextView and an ImageView, and exposes them as
 * public final fields. Both inflate overloads end in bind. bind checks the three children in order
 * and returns a binding only if all exist. Otherwise it throws a NullPointerException whose
 * message carries the resource name of the first missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class LayoutEarlyExerciseApplySuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btFinish;

  @NonNull
  public final TextView hintTitle;

  @NonNull
  public final ImageView marginResultSuccessIv;

  /**
   * This constructor is private; bind is the only caller, so no field can hold null.
   */
  private LayoutEarlyExerciseApplySuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button btFinish, @NonNull TextView hintTitle,
      @NonNull ImageView marginResultSuccessIv) {
    this.rootView = rootView;
    this.btFinish = btFinish;
    this.hintTitle = hintTitle;
    this.marginResultSuccessIv = marginResultSuccessIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarlyExerciseApplySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarlyExerciseApplySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated LinearLayout rather than the parent, and parent
    // still gives it layout params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_early_exercise_apply_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarlyExerciseApplySuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Example: with bt_finish present and hintTitle absent, id is R.id.hintTitle at the break,
    // margin_result_success_iv is skipped and the message names hintTitle.
    missingId: {
      id = R.id.bt_finish;
      Button btFinish = ViewBindings.findChildViewById(rootView, id);
      if (btFinish == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.margin_result_success_iv;
      ImageView marginResultSuccessIv = ViewBindings.findChildViewById(rootView, id);
      if (marginResultSuccessIv == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new LayoutEarlyExerciseApplySuccessBinding((LinearLayout) rootView, btFinish,
          hintTitle, marginResultSuccessIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
