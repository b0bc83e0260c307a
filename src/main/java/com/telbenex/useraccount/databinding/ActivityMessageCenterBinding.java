/*
 * Binds the activity_message_center layout. Its RelativeLayout root holds a paged list view, an
 * empty-state text view, a SwipeRefreshLayout and a divider view. Both inflate overloads end in
 * bind, which casts the root, then looks up the four children in order. bind returns a binding
 * only when all four exist and otherwise throws a NullPointerException naming the first missing
 * id. The root is exposed twice, through getRoot and through activityMessageCenter.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityMessageCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the one cast root to both.
   */
  @NonNull
  public final RelativeLayout activityMessageCenter;

  @NonNull
  public final BBAEPageListView bbaeUserMessageCenterLv;

  @NonNull
  public final TextView bbaeUserMessageNoInfo;

  @NonNull
  public final SwipeRefreshLayout bbaeUserMessageSwipeRefresh;

  /**
   * Typed as plain View, so a view of any class with the navigation_line id satisfies its lookup.
   */
  @NonNull
  public final View navigationLine;

  private ActivityMessageCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMessageCenter,
      @NonNull BBAEPageListView bbaeUserMessageCenterLv, @NonNull TextView bbaeUserMessageNoInfo,
      @NonNull SwipeRefreshLayout bbaeUserMessageSwipeRefresh, @NonNull View navigationLine) {
    this.rootView = rootView;
    this.activityMessageCenter = activityMessageCenter;
    this.bbaeUserMessageCenterLv = bbaeUserMessageCenterLv;
    this.bbaeUserMessageNoInfo = bbaeUserMessageNoInfo;
    this.bbaeUserMessageSwipeRefresh = bbaeUserMessageSwipeRefresh;
    this.navigationLine = navigationLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout root, not the parent, comes back for bind. A
    // true attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child view is present.
      RelativeLayout activityMessageCenter = (RelativeLayout) rootView;

      id = R.id.bbae_user_message_center_lv;
      BBAEPageListView bbaeUserMessageCenterLv = ViewBindings.findChildViewById(rootView, id);
      if (bbaeUserMessageCenterLv == null) {
        break missingId;
      }

      id = R.id.bbae_user_message_no_info;
      TextView bbaeUserMessageNoInfo = ViewBindings.findChildViewById(rootView, id);
      if (bbaeUserMessageNoInfo == null) {
        break missingId;
      }

      id = R.id.bbae_user_message_swipe_refresh;
      SwipeRefreshLayout bbaeUserMessageSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (bbaeUserMessageSwipeRefresh == null) {
        break missingId;
      }

      // Last lookup: a missing divider is reported only when the list, text and refresh views were
      // all found.
      id = R.id.navigation_line;
      View navigationLine = ViewBindings.findChildViewById(rootView, id);
      if (navigationLine == null) {
        break missingId;
      }

      // rootView and activityMessageCenter are passed as the same view, so both fields refer to
      // it.
      return new ActivityMessageCenterBinding((RelativeLayout) rootView, activityMessageCenter,
          bbaeUserMessageCenterLv, bbaeUserMessageNoInfo, bbaeUserMessageSwipeRefresh,
          navigationLine);
    }
    // For example, if the empty-state text view is missing, id still holds
    // bbae_user_message_no_info and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
