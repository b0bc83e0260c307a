/*
 * Binds the views of the item_option layout, a Guideline and three text views, under a
 * ConstraintLayout root. Either inflate overload inflates that layout and passes it to bind, which
 * resolves guideline_middle, textNum, textTime and textValue in that order and throws for the
 * first one that is absent.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class ItemOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline has its own id and is required just like the text views, so a layout without
   * guideline_middle fails in bind.
   */
  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textValue;

  private ItemOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineMiddle, @NonNull TextView textNum, @NonNull TextView textTime,
      @NonNull TextView textValue) {
    this.rootView = rootView;
    this.guidelineMiddle = guidelineMiddle;
    this.textNum = textNum;
    this.textTime = textTime;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root afterwards keeps the ConstraintLayout root, not the
    // parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The guideline is looked up before the text views, so when it is missing, the error names
    // guideline_middle whatever else is absent.
    missingId: {
      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      // Unlike the snake_case ids in the other bindings, textNum, textTime and textValue are
      // written in camelCase, so their R.id names match the field names exactly.
      id = R.id.textNum;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or a subclass of it, or this cast throws
      // ClassCastException.
      return new ItemOptionBinding((ConstraintLayout) rootView, guidelineMiddle, textNum, textTime,
          textValue);
    }
    // Turns the failing id into its resource name, so a missing textValue gives a message ending
    // in :id/textValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
