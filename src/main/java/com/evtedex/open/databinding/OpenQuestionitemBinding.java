/*
 * Binds the question item layout, a CardView root containing a question TextView, yes and no
 * RadioButtons, and an image for each answer. Inflation through either overload ends in bind,
 * which resolves the five children in the order img_no, img_yes, ques, rbtn_no, rbtn_yes and hands
 * them to the private constructor. The fields are final, so one binding refers to the same views
 * for its whole life. A missing id produces an exception rather than a null field.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.open.R;

public final class OpenQuestionitemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgNo;

  @NonNull
  public final ImageView imgYes;

  @NonNull
  public final TextView ques;

  @NonNull
  public final RadioButton rbtnNo;

  @NonNull
  public final RadioButton rbtnYes;

  private OpenQuestionitemBinding(@NonNull CardView rootView, @NonNull ImageView imgNo,
      @NonNull ImageView imgYes, @NonNull TextView ques, @NonNull RadioButton rbtnNo,
      @NonNull RadioButton rbtnYes) {
    this.rootView = rootView;
    this.imgNo = imgNo;
    this.imgYes = imgYes;
    this.ques = ques;
    this.rbtnNo = rbtnNo;
    this.rbtnYes = rbtnYes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenQuestionitemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenQuestionitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so addView runs only when asked; if attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.open_questionitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenQuestionitemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its id can be reported below.
    int id;
    missingId: {
      id = R.id.img_no;
      ImageView imgNo = ViewBindings.findChildViewById(rootView, id);
      if (imgNo == null) {
        break missingId;
      }

      id = R.id.img_yes;
      ImageView imgYes = ViewBindings.findChildViewById(rootView, id);
      if (imgYes == null) {
        break missingId;
      }

      id = R.id.ques;
      TextView ques = ViewBindings.findChildViewById(rootView, id);
      if (ques == null) {
        break missingId;
      }

      id = R.id.rbtn_no;
      RadioButton rbtnNo = ViewBindings.findChildViewById(rootView, id);
      if (rbtnNo == null) {
        break missingId;
      }

      id = R.id.rbtn_yes;
      RadioButton rbtnYes = ViewBindings.findChildViewById(rootView, id);
      if (rbtnYes == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView, otherwise ClassCastException is
      // thrown.
      return new OpenQuestionitemBinding((CardView) rootView, imgNo, imgYes, ques, rbtnNo, rbtnYes);
    }
    // Because the lookups run in a fixed order, only the first absent id is reported. With img_no
    // present and img_yes absent, the message names img_yes even if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
