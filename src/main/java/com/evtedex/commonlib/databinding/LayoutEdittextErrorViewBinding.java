/*
 * Binds the layout_edittext_error_view layout, a RelativeLayout root that is also exposed as
 * editErrorViewRl, with one required TextView child, editTextErrorViewTv. inflate creates the tree
 * and passes it to bind, which throws with the child's resource name when it is missing.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutEdittextErrorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout editErrorViewRl;

  @NonNull
  public final TextView editTextErrorViewTv;

  /**
   * rootView and editErrorViewRl receive the same RelativeLayout from bind.
   */
  private LayoutEdittextErrorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editErrorViewRl, @NonNull TextView editTextErrorViewTv) {
    this.rootView = rootView;
    this.editErrorViewRl = editErrorViewRl;
    this.editTextErrorViewTv = editTextErrorViewTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEdittextErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEdittextErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; it joins parent
    // only through the addView below.
    View root = inflater.inflate(R.layout.layout_edittext_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEdittextErrorViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view that is missing.
    int id;
    missingId: {
      // Here the root cast runs before the child lookup, so a root of the wrong type throws
      // ClassCastException even when the TextView would be missing as well.
      RelativeLayout editErrorViewRl = (RelativeLayout) rootView;

      id = R.id.edit_text_error_view_tv;
      TextView editTextErrorViewTv = ViewBindings.findChildViewById(rootView, id);
      if (editTextErrorViewTv == null) {
        break missingId;
      }

      return new LayoutEdittextErrorViewBinding((RelativeLayout) rootView, editErrorViewRl,
          editTextErrorViewTv);
    }
    // Reached only when edit_text_error_view_tv is absent, the one id this method can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
