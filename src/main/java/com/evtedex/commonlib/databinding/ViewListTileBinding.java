/*
 * Wraps the view_list_tile layout: a ConstraintLayout with five FrameLayout slots and a loading
 * ProgressBar held as typed final fields. inflate builds the tree and passes it to bind, which
 * checks six ids in order and either constructs the binding or throws naming the first missing
 * one.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ViewListTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final FrameLayout layDivide;

  @NonNull
  public final FrameLayout layIcon;

  @NonNull
  public final FrameLayout layMore;

  @NonNull
  public final FrameLayout layTitle;

  @NonNull
  public final ProgressBar progressLoading;

  private ViewListTileBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout layContent,
      @NonNull FrameLayout layDivide, @NonNull FrameLayout layIcon, @NonNull FrameLayout layMore,
      @NonNull FrameLayout layTitle, @NonNull ProgressBar progressLoading) {
    // Reached only from bind after all six lookups succeed, so none of these fields is null.
    this.rootView = rootView;
    this.layContent = layContent;
    this.layDivide = layDivide;
    this.layIcon = layIcon;
    this.layMore = layMore;
    this.layTitle = layTitle;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListTileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not converted into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attachment happens only through addView below; attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.view_list_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListTileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first absence, so later views are never searched for once one is
      // missing.
      id = R.id.lay_content;
      FrameLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_divide;
      FrameLayout layDivide = ViewBindings.findChildViewById(rootView, id);
      if (layDivide == null) {
        break missingId;
      }

      id = R.id.lay_icon;
      FrameLayout layIcon = ViewBindings.findChildViewById(rootView, id);
      if (layIcon == null) {
        break missingId;
      }

      id = R.id.lay_more;
      FrameLayout layMore = ViewBindings.findChildViewById(rootView, id);
      if (layMore == null) {
        break missingId;
      }

      id = R.id.lay_title;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // The cast requires the inflated or bound root to be a ConstraintLayout; another type throws
      // ClassCastException.
      return new ViewListTileBinding((ConstraintLayout) rootView, layContent, layDivide, layIcon,
          layMore, layTitle, progressLoading);
    }
    // For a tree without progress_loading this builds the fixed prefix followed by that id's full
    // resource name, package and type included, and nothing about the other five views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
