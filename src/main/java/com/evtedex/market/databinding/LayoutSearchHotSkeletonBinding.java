/*
 * Wraps the hot search skeleton layout, a FrameLayout root holding a ShimmerFrameLayout. inflate
 * creates the layout and passes it to bind, which requires the shimmer view by ID and throws an
 * exception naming it when it is absent.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutSearchHotSkeletonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout searchHotSkeleton;

  /**
   * Same object as the root; bind assigns it by casting the root view rather than by an ID lookup.
   */
  @NonNull
  public final FrameLayout searchHotSkeletonContainer;

  private LayoutSearchHotSkeletonBinding(@NonNull FrameLayout rootView,
      @NonNull ShimmerFrameLayout searchHotSkeleton,
      @NonNull FrameLayout searchHotSkeletonContainer) {
    this.rootView = rootView;
    this.searchHotSkeleton = searchHotSkeleton;
    this.searchHotSkeletonContainer = searchHotSkeletonContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHotSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHotSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the addView below attaches when asked and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_search_hot_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHotSkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_hot_skeleton;
      ShimmerFrameLayout searchHotSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (searchHotSkeleton == null) {
        break missingId;
      }

      // Cannot fail as a lookup; a root that is not a FrameLayout throws ClassCastException here
      // instead of the missing-ID exception.
      FrameLayout searchHotSkeletonContainer = (FrameLayout) rootView;

      return new LayoutSearchHotSkeletonBinding((FrameLayout) rootView, searchHotSkeleton,
          searchHotSkeletonContainer);
    }
    // Only search_hot_skeleton is looked up, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
