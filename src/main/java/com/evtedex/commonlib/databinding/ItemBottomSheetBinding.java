/*
 * Binds the item_bottom_sheet layout into typed fields: a ConstraintLayout root with an arrow
 * TextView and a title TextView. inflate builds the tree and passes it to bind. bind requires both
 * views and otherwise throws naming the first id it could not find.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ItemBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView, so the view under icon_arrow must be a TextView or a subclass.
   */
  @NonNull
  public final TextView iconArrow;

  @NonNull
  public final TextView txtTitle;

  private ItemBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView iconArrow,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.iconArrow = iconArrow;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below. That call needs a non-null parent whenever
    // attachToParent is true, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // Checked first, so if both views are absent the error names icon_arrow.
      TextView iconArrow = ViewBindings.findChildViewById(rootView, id = R.id.icon_arrow);
      if (iconArrow == null) {
        break missingId;
      }

      TextView txtTitle = ViewBindings.findChildViewById(rootView, id = R.id.txt_title);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemBottomSheetBinding((ConstraintLayout) rootView, iconArrow, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
