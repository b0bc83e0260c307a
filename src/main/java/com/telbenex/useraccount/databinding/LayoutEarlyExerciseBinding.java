/*
 * Binds a LinearLayout root to seven children: two nested LinearLayouts, a Button and four
 * TextViews. inflate creates the tree and passes it to bind. bind resolves each child by id in a
 * fixed order and constructs the binding only when every lookup succeeds, so all fields are
 * non-null for the life of the object. On the first failed lookup it throws instead, naming the
 * missing id.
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

public final class LayoutEarlyExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * boxExerciseDate and boxExerciseNum share the root's LinearLayout type but are separate
   * descendants resolved by id.
   */
  @NonNull
  public final LinearLayout boxExerciseDate;

  @NonNull
  public final LinearLayout boxExerciseNum;

  /**
   * btn_exercise_apply is also bound by LayoutEarlyExerciseApplyActionBinding. Each binding
   * searches only under its own root, so the same id yields different Buttons in the two layouts.
   */
  @NonNull
  public final Button btnExerciseApply;

  @NonNull
  public final TextView labelExerciseDate;

  @NonNull
  public final TextView labelExerciseNum;

  @NonNull
  public final TextView labelExerciseStatus;

  @NonNull
  public final TextView tvExerciseTitle;

  /**
   * This constructor is private, so instances come only from bind after all seven children are
   * found.
   */
  private LayoutEarlyExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxExerciseDate, @NonNull LinearLayout boxExerciseNum,
      @NonNull Button btnExerciseApply, @NonNull TextView labelExerciseDate,
      @NonNull TextView labelExerciseNum, @NonNull TextView labelExerciseStatus,
      @NonNull TextView tvExerciseTitle) {
    this.rootView = rootView;
    this.boxExerciseDate = boxExerciseDate;
    this.boxExerciseNum = boxExerciseNum;
    this.btnExerciseApply = btnExerciseApply;
    this.labelExerciseDate = labelExerciseDate;
    this.labelExerciseNum = labelExerciseNum;
    this.labelExerciseStatus = labelExerciseStatus;
    this.tvExerciseTitle = tvExerciseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarlyExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarlyExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the LinearLayout itself rather than the parent, and passing
    // parent still applies its layout params. A true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.layout_early_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarlyExerciseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Example: if label_exercise_num, the fifth lookup, is absent, id holds
    // R.id.label_exercise_num at the break. label_exercise_status and tv_exercise_title are
    // skipped and the message names label_exercise_num.
    missingId: {
      id = R.id.box_exercise_date;
      LinearLayout boxExerciseDate = ViewBindings.findChildViewById(rootView, id);
      if (boxExerciseDate == null) {
        break missingId;
      }

      id = R.id.box_exercise_num;
      LinearLayout boxExerciseNum = ViewBindings.findChildViewById(rootView, id);
      if (boxExerciseNum == null) {
        break missingId;
      }

      id = R.id.btn_exercise_apply;
      Button btnExerciseApply = ViewBindings.findChildViewById(rootView, id);
      if (btnExerciseApply == null) {
        break missingId;
      }

      id = R.id.label_exercise_date;
      TextView labelExerciseDate = ViewBindings.findChildViewById(rootView, id);
      if (labelExerciseDate == null) {
        break missingId;
      }

      id = R.id.label_exercise_num;
      TextView labelExerciseNum = ViewBindings.findChildViewById(rootView, id);
      if (labelExerciseNum == null) {
        break missingId;
      }

      id = R.id.label_exercise_status;
      TextView labelExerciseStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelExerciseStatus == null) {
        break missingId;
      }

      id = R.id.tv_exercise_title;
      TextView tvExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutEarlyExerciseBinding((LinearLayout) rootView, boxExerciseDate, boxExerciseNum,
          btnExerciseApply, labelExerciseDate, labelExerciseNum, labelExerciseStatus, tvExerciseTitle
          );
    }
    // getResourceName renders the failed id as a package:type/entry string, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
