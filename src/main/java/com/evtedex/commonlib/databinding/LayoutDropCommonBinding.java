/*
 * Binds the layout_drop_common layout, whose root is a DropPopupLayout and whose single required
 * child is the LinearLayout layoutItemsContent; inflate creates the tree from the resource and
 * hands it to bind, which throws with the resource name of layout_items_content when that child is
 * absent.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.DropPopupLayout;

public final class LayoutDropCommonBinding implements ViewBinding {
  @NonNull
  private final DropPopupLayout rootView;

  @NonNull
  public final LinearLayout layoutItemsContent;

  private LayoutDropCommonBinding(@NonNull DropPopupLayout rootView,
      @NonNull LinearLayout layoutItemsContent) {
    this.rootView = rootView;
    this.layoutItemsContent = layoutItemsContent;
  }

  @Override
  @NonNull
  public DropPopupLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDropCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDropCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; attaching is left to the explicit addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_drop_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDropCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view that is missing.
    int id;
    missingId: {
      LinearLayout layoutItemsContent =
          ViewBindings.findChildViewById(rootView, R.id.layout_items_content);
      if (layoutItemsContent == null) {
        id = R.id.layout_items_content;
        break missingId;
      }

      // The root cast comes after the child check, so a root that is not a DropPopupLayout throws
      // ClassCastException only once layout_items_content has been found.
      return new LayoutDropCommonBinding((DropPopupLayout) rootView, layoutItemsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
