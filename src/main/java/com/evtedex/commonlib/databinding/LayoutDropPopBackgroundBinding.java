/*
 * Binds the layout_drop_pop_background layout: a ConstraintLayout root holding the TextView
 * iconArrow and the CardView layoutContent. inflate builds the tree and passes it to bind, which
 * resolves the two children in order and returns a binding whose rootView and layoutRoot are the
 * same object.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutDropPopBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView iconArrow;

  @NonNull
  public final CardView layoutContent;

  /**
   * Same object as rootView; kept as a separate public field, so callers may use either.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  private LayoutDropPopBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView iconArrow, @NonNull CardView layoutContent,
      @NonNull ConstraintLayout layoutRoot) {
    this.rootView = rootView;
    this.iconArrow = iconArrow;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDropPopBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDropPopBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_drop_pop_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDropPopBackgroundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // icon_arrow is checked before layout_content, so when both are absent the error names
      // icon_arrow.
      id = R.id.icon_arrow;
      TextView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // Needs a CardView under layout_content; a view of another type there throws
      // ClassCastException at this assignment rather than producing the missing-view error.
      CardView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Cast rather than looked up, since findChildViewById never returns the root it searches
      // from.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new LayoutDropPopBackgroundBinding((ConstraintLayout) rootView, iconArrow,
          layoutContent, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
