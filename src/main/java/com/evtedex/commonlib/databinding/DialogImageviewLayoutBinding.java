/*
 * Collects the seven views of dialog_imageview_layout under its LinearLayout root into one holder.
 * inflate creates the tree, bind checks each id and fails on the first absent one, and the private
 * constructor stores the references. It uses the same id names as DialogFourTextLayoutBinding,
 * such as firstText and positiveButton, so they resolve to the same R.id constants. Each bind
 * still searches only the tree it is given.
 */
package com.evtedex.commonlib.databinding;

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

import com.evtedex.commonlib.R;

public final class DialogImageviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both dividers are plain View, so any view class is accepted. The other fields need the exact
   * widget class shown, or bind throws ClassCastException.
   */
  @NonNull
  public final View buttondiverline;

  /**
   * Must be an ImageView or a subclass under dialog_image. This is the only child that
   * DialogFourTextLayoutBinding does not also declare.
   */
  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final View dialogTwoLineTop;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView secText;

  /**
   * Private, so bind is the only source of instances and every argument has passed its null check.
   */
  private DialogImageviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View buttondiverline, @NonNull ImageView dialogImage,
      @NonNull View dialogTwoLineTop, @NonNull TextView firstText, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull TextView secText) {
    this.rootView = rootView;
    this.buttondiverline = buttondiverline;
    this.dialogImage = dialogImage;
    this.dialogTwoLineTop = dialogTwoLineTop;
    this.firstText = firstText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.secText = secText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root view is returned, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_imageview_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups run in the order buttondiverline, dialog_image, dialog_two_line_top, firstText,
   * negativeButton, positiveButton, secText. If dialog_image is absent, only one lookup succeeds
   * and dialog_image is named in the error.
   */
  @NonNull
  public static DialogImageviewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.buttondiverline;
      View buttondiverline = ViewBindings.findChildViewById(rootView, id);
      if (buttondiverline == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_two_line_top;
      View dialogTwoLineTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogTwoLineTop == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.secText;
      TextView secText = ViewBindings.findChildViewById(rootView, id);
      if (secText == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null. The root is then cast to LinearLayout.
      return new DialogImageviewLayoutBinding((LinearLayout) rootView, buttondiverline, dialogImage,
          dialogTwoLineTop, firstText, negativeButton, positiveButton, secText);
    }
    // Turns the id that caused the break into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
