/*
 * Binds the activity_early_exercise layout: a root LinearLayout with six text views and two
 * ViewStubs, each required and found by id. Either inflate overload inflates the layout detached,
 * attaches it only on request, and passes the root to bind. bind looks up the children in
 * declaration order and throws at the first absent id. The two stubs are kept as ViewStub objects,
 * so whichever is inflated later must be reached through ViewStub.inflate's return value, not
 * through these fields.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.openaccount.HintEditText;

public final class ActivityEarlyExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iconExerciseInfo;

  @NonNull
  public final HintEditText inputOptionNum;

  @NonNull
  public final TextView labelExerciseDate;

  @NonNull
  public final TextView labelExerciseName;

  @NonNull
  public final TextView labelExerciseNum;

  /**
   * After stubApply.inflate() the stub leaves the hierarchy and is replaced by its inflated
   * layout, so this field still refers to the detached stub.
   */
  @NonNull
  public final ViewStub stubApply;

  @NonNull
  public final ViewStub stubModify;

  @NonNull
  public final TextView tvTips;

  private ActivityEarlyExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView iconExerciseInfo, @NonNull HintEditText inputOptionNum,
      @NonNull TextView labelExerciseDate, @NonNull TextView labelExerciseName,
      @NonNull TextView labelExerciseNum, @NonNull ViewStub stubApply,
      @NonNull ViewStub stubModify, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.iconExerciseInfo = iconExerciseInfo;
    this.inputOptionNum = inputOptionNum;
    this.labelExerciseDate = labelExerciseDate;
    this.labelExerciseName = labelExerciseName;
    this.labelExerciseNum = labelExerciseNum;
    this.stubApply = stubApply;
    this.stubModify = stubModify;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEarlyExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attaching off, so the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarlyExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root rather than the parent; attachToParent
    // true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_early_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarlyExerciseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.icon_exercise_info;
      TextView iconExerciseInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconExerciseInfo == null) {
        break missingId;
      }

      id = R.id.input_option_num;
      HintEditText inputOptionNum = ViewBindings.findChildViewById(rootView, id);
      if (inputOptionNum == null) {
        break missingId;
      }

      id = R.id.label_exercise_date;
      TextView labelExerciseDate = ViewBindings.findChildViewById(rootView, id);
      if (labelExerciseDate == null) {
        break missingId;
      }

      id = R.id.label_exercise_name;
      TextView labelExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (labelExerciseName == null) {
        break missingId;
      }

      id = R.id.label_exercise_num;
      TextView labelExerciseNum = ViewBindings.findChildViewById(rootView, id);
      if (labelExerciseNum == null) {
        break missingId;
      }

      // The stubs must still be in the tree when bind runs. Binding a root whose stub_apply was
      // already inflated finds no ViewStub under that id and throws naming stub_apply.
      id = R.id.stub_apply;
      ViewStub stubApply = ViewBindings.findChildViewById(rootView, id);
      if (stubApply == null) {
        break missingId;
      }

      id = R.id.stub_modify;
      ViewStub stubModify = ViewBindings.findChildViewById(rootView, id);
      if (stubModify == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Fields are passed in declaration order; the root must be a LinearLayout for the cast to
      // succeed.
      return new ActivityEarlyExerciseBinding((LinearLayout) rootView, iconExerciseInfo,
          inputOptionNum, labelExerciseDate, labelExerciseName, labelExerciseNum, stubApply,
          stubModify, tvTips);
    }
    // Only reached via a break, so id holds exactly the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
