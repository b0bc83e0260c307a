/*
 * Binds a section layout under a LinearLayout root with a title, an empty-state text and a
 * LinearLayout content container. inflate and bind share one path: bind resolves the three
 * children by id in order and builds the binding. If any child is missing, it throws
 * NullPointerException naming the first missing resource.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ViewDistributionTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the root, this container is found by id. findChildViewById returns the type the
   * assignment asks for, so a view of another class under layout_content fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtTitle;

  private ViewDistributionTopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull TextView txtEmpty,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.txtEmpty = txtEmpty;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDistributionTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDistributionTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is always this layout's own root.
    View root = inflater.inflate(R.layout.view_distribution_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDistributionTopBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each null result leave with break and fall through to the single
    // throw below.
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ViewDistributionTopBinding((LinearLayout) rootView, layoutContent, txtEmpty,
          txtTitle);
    }
    // For example, with layout_content present and txt_empty absent, the message names txt_empty
    // and txt_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
