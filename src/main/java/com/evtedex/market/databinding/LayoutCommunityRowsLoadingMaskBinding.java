/*
 * Wraps the community rows loading mask layout, whose root FrameLayout holds a ProgressBar.
 * inflate creates the layout and passes it to bind, which requires the ProgressBar by ID and
 * otherwise throws an exception naming that ID.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class LayoutCommunityRowsLoadingMaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar communityRowsLoading;

  /**
   * Same object as the root view returned by getRoot; bind fills it by casting the root rather
   * than by an ID lookup.
   */
  @NonNull
  public final FrameLayout communityRowsLoadingMask;

  private LayoutCommunityRowsLoadingMaskBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar communityRowsLoading,
      @NonNull FrameLayout communityRowsLoadingMask) {
    this.rootView = rootView;
    this.communityRowsLoading = communityRowsLoading;
    this.communityRowsLoadingMask = communityRowsLoadingMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommunityRowsLoadingMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommunityRowsLoadingMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout parameters come from the parent; attachment, if asked
    // for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_community_rows_loading_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommunityRowsLoadingMaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.community_rows_loading;
      ProgressBar communityRowsLoading = ViewBindings.findChildViewById(rootView, id);
      if (communityRowsLoading == null) {
        break missingId;
      }

      // The mask is the root itself, so no lookup can fail here; a root of another type throws
      // ClassCastException instead.
      FrameLayout communityRowsLoadingMask = (FrameLayout) rootView;

      return new LayoutCommunityRowsLoadingMaskBinding((FrameLayout) rootView,
          communityRowsLoading, communityRowsLoadingMask);
    }
    // Only community_rows_loading can reach this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
