/*
 * Gives typed access to the views of the layout fragment_new_community_top_traders. Both inflate
 * overloads build the view tree and pass it to bind. bind can also take a tree that was inflated
 * elsewhere. It finds the required children, uses the root as the SwipeRefreshLayout and returns a
 * holder whose fields are all final, or it throws a NullPointerException that names the first
 * missing view.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class FragmentNewCommunityTopTradersBinding implements ViewBinding {
  /**
   * Holds the same object as communityTopRefreshLayout, because the refresh layout is the root of
   * this layout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout communityTopContent;

  @NonNull
  public final SwipeRefreshLayout communityTopRefreshLayout;

  @NonNull
  public final NestedScrollView communityTopScrollView;

  private FragmentNewCommunityTopTradersBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout communityTopContent,
      @NonNull SwipeRefreshLayout communityTopRefreshLayout,
      @NonNull NestedScrollView communityTopScrollView) {
    this.rootView = rootView;
    this.communityTopContent = communityTopContent;
    this.communityTopRefreshLayout = communityTopRefreshLayout;
    this.communityTopScrollView = communityTopScrollView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCommunityTopTradersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCommunityTopTradersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards. Passing parent still lets
    // the inflater build the root's layout params from it. If attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_new_community_top_traders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCommunityTopTradersBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the first view that was not
    // found.
    missingId: {
      id = R.id.community_top_content;
      LinearLayout communityTopContent = ViewBindings.findChildViewById(rootView, id);
      if (communityTopContent == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks below the
      // root. A root of another type throws ClassCastException here.
      SwipeRefreshLayout communityTopRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.community_top_scroll_view;
      NestedScrollView communityTopScrollView = ViewBindings.findChildViewById(rootView, id);
      if (communityTopScrollView == null) {
        break missingId;
      }

      return new FragmentNewCommunityTopTradersBinding((SwipeRefreshLayout) rootView,
          communityTopContent, communityTopRefreshLayout, communityTopScrollView);
    }
    // Turns the numeric id into its resource name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
