/*
 * Binds the fragment_new_community_feed layout, whose root is a SwipeRefreshLayout, to a TextView
 * and a RecyclerView found beneath it. inflate builds the tree and calls bind, which is the only
 * caller of the private constructor. So an instance exists only once both children have been
 * found.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class FragmentNewCommunityFeedBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView communityEmpty;

  @NonNull
  public final RecyclerView communityRecyclerView;

  @NonNull
  public final SwipeRefreshLayout communityRefreshLayout;

  private FragmentNewCommunityFeedBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView communityEmpty, @NonNull RecyclerView communityRecyclerView,
      @NonNull SwipeRefreshLayout communityRefreshLayout) {
    this.rootView = rootView;
    this.communityEmpty = communityEmpty;
    this.communityRecyclerView = communityRecyclerView;
    this.communityRefreshLayout = communityRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCommunityFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCommunityFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching happens
    // afterwards. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_new_community_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCommunityFeedBinding bind(@NonNull View rootView) {
    int id;
    // community_empty is looked up before community_recycler_view, and id is set before each
    // lookup. After a break, id therefore names the first absent view.
    missingId: {
      id = R.id.community_empty;
      TextView communityEmpty = ViewBindings.findChildViewById(rootView, id);
      if (communityEmpty == null) {
        break missingId;
      }

      id = R.id.community_recycler_view;
      RecyclerView communityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (communityRecyclerView == null) {
        break missingId;
      }

      // communityRefreshLayout is the root itself, not a child, so it and getRoot return the same
      // SwipeRefreshLayout.
      SwipeRefreshLayout communityRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentNewCommunityFeedBinding((SwipeRefreshLayout) rootView, communityEmpty,
          communityRecyclerView, communityRefreshLayout);
    }
    // The message is built from the resource name of id, not from the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
