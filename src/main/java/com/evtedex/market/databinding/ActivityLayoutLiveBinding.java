/*
 * Binds the live list layout, whose RelativeLayout root doubles as dynamicRootlayout, to typed
 * fields for its no-data text, paged list and swipe-to-refresh container. bind looks up three
 * children by ID and throws a NullPointerException naming the first one missing.
 */
package com.evtedex.market.databinding;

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

import com.evtedex.market.R;

public final class ActivityLayoutLiveBinding implements ViewBinding {
  /**
   * Same object as dynamicRootlayout, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dynamicNoData;

  @NonNull
  public final RelativeLayout dynamicRootlayout;

  @NonNull
  public final BBAEPageListView listview;

  @NonNull
  public final SwipeRefreshLayout pullLayout;

  private ActivityLayoutLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dynamicNoData, @NonNull RelativeLayout dynamicRootlayout,
      @NonNull BBAEPageListView listview, @NonNull SwipeRefreshLayout pullLayout) {
    this.rootView = rootView;
    this.dynamicNoData = dynamicNoData;
    this.dynamicRootlayout = dynamicRootlayout;
    this.listview = listview;
    this.pullLayout = pullLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root itself reaches bind; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_layout_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutLiveBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dynamic_noData;
      TextView dynamicNoData = ViewBindings.findChildViewById(rootView, id);
      if (dynamicNoData == null) {
        break missingId;
      }

      // The root itself carries this ID, and a lookup below the root would not find it, so the
      // root is cast instead. This cast runs before listview is looked up, so a root of another
      // type fails with ClassCastException even if later views are missing.
      RelativeLayout dynamicRootlayout = (RelativeLayout) rootView;

      id = R.id.listview;
      BBAEPageListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.pull_layout;
      SwipeRefreshLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }

      return new ActivityLayoutLiveBinding((RelativeLayout) rootView, dynamicNoData,
          dynamicRootlayout, listview, pullLayout);
    }
    // id names the lookup that returned null, for example R.id.pull_layout when only the refresh
    // container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
