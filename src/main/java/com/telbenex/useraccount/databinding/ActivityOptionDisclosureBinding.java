/*
 * Ties the views of the activity_option_disclosure layout to typed fields, so callers use them
 * without their own ID lookups. There are two ways in: inflate builds the view tree and passes its
 * root to bind, or a caller hands bind a tree it already has. bind finds each required child under
 * the root and stops at the first one that is absent. Once built, the object keeps the root and
 * four child views for its whole life.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;

public final class ActivityOptionDisclosureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutBottomButton;

  @NonNull
  public final ShapeButton nextButton;

  @NonNull
  public final ShapeTextView txtDetailDescription;

  @NonNull
  public final TextView txtShortDescription;

  private ActivityOptionDisclosureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutBottomButton, @NonNull ShapeButton nextButton,
      @NonNull ShapeTextView txtDetailDescription, @NonNull TextView txtShortDescription) {
    this.rootView = rootView;
    this.layoutBottomButton = layoutBottomButton;
    this.nextButton = nextButton;
    this.txtDetailDescription = txtDetailDescription;
    this.txtShortDescription = txtShortDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without a container's layout params and is not
    // attached; the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // happens in the step below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_option_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionDisclosureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A missing view breaks out of this block while id still holds the ID just tried. For example,
    // if next_button is absent, the error below names R.id.next_button. A complete tree leaves
    // only through the return.
    missingId: {
      id = R.id.layout_bottom_button;
      LinearLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ShapeButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.txt_detail_description;
      ShapeTextView txtDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailDescription == null) {
        break missingId;
      }

      id = R.id.txt_short_description;
      TextView txtShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtShortDescription == null) {
        break missingId;
      }

      return new ActivityOptionDisclosureBinding((ConstraintLayout) rootView, layoutBottomButton,
          nextButton, txtDetailDescription, txtShortDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
