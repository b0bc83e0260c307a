/*
 * Holds typed references to the message-center layout's views under a RelativeLayout root: a
 * RecyclerView list, a no-info label and a swipe-refresh container. inflate builds the layout and
 * routes its root through bind. bind resolves the three views in order and throws on the first one
 * absent, so a built instance has no null fields.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class FragmentMessageCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView messageTypeListView;

  @NonNull
  public final TextView messageTypeNoInfo;

  @NonNull
  public final SwipeRefreshLayout messageTypeSwipeRefresh;

  private FragmentMessageCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView messageTypeListView, @NonNull TextView messageTypeNoInfo,
      @NonNull SwipeRefreshLayout messageTypeSwipeRefresh) {
    this.rootView = rootView;
    this.messageTypeListView = messageTypeListView;
    this.messageTypeNoInfo = messageTypeNoInfo;
    this.messageTypeSwipeRefresh = messageTypeSwipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, and the parent only shapes
    // its layout params. Attaching happens below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A break skips the return and leaves id on the ID that failed. For example, if the list is
    // found but message_type_no_info is not, the thrown message names message_type_no_info.
    missingId: {
      id = R.id.message_type_list_view;
      RecyclerView messageTypeListView = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeListView == null) {
        break missingId;
      }

      id = R.id.message_type_no_info;
      TextView messageTypeNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeNoInfo == null) {
        break missingId;
      }

      id = R.id.message_type_swipe_refresh;
      SwipeRefreshLayout messageTypeSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSwipeRefresh == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
      // another type.
      return new FragmentMessageCenterBinding((RelativeLayout) rootView, messageTypeListView,
          messageTypeNoInfo, messageTypeSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
