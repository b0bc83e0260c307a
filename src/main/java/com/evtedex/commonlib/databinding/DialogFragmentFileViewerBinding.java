/*
 * Binds the dialog_fragment_file_viewer layout, a LinearLayout root with two required children: a
 * NavigationBar and a FrameLayout. inflate creates the tree and bind turns it into this immutable
 * holder. bind fails fast with the name of the first absent id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.widget.navigation.bar.NavigationBar;

public final class DialogFragmentFileViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be the NavigationBar class, or a subclass, under navigation_bar, or the lookup in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final FrameLayout viewerContainer;

  private DialogFragmentFileViewerBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull FrameLayout viewerContainer) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.viewerContainer = viewerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFileViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the root view is returned. Attaching is left to the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_file_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * navigation_bar is checked before viewer_container. If both are missing, only navigation_bar is
   * reported.
   */
  @NonNull
  public static DialogFragmentFileViewerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.viewer_container;
      FrameLayout viewerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewerContainer == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new DialogFragmentFileViewerBinding((LinearLayout) rootView, navigationBar,
          viewerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
