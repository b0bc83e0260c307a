/*
 * Binds activity_third_auth_manager: a LinearLayout root with a SwipeRefreshLayout, a ScrollView
 * and three ListTile rows. bind finds the five children by id in declaration order. It then builds
 * a holder that cannot change, or throws NullPointerException naming the first id not found.
 * Callers reach the root through getRoot and the children through the public fields.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.tile.ListTile;

public final class ActivityThirdAuthManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ListTile tileFacebook;

  @NonNull
  public final ListTile tileGoogle;

  @NonNull
  public final ListTile tileWechat;

  private ActivityThirdAuthManagerBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshView, @NonNull ScrollView scrollView,
      @NonNull ListTile tileFacebook, @NonNull ListTile tileGoogle, @NonNull ListTile tileWechat) {
    this.rootView = rootView;
    this.refreshView = refreshView;
    this.scrollView = scrollView;
    this.tileFacebook = tileFacebook;
    this.tileGoogle = tileGoogle;
    this.tileWechat = tileWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdAuthManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdAuthManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root for bind to read. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_third_auth_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdAuthManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_view;
      // Example of the lookup order: if refresh_view is present but scroll_view is absent, the
      // second check breaks, the three tiles are never searched, and the message names
      // scroll_view.
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tile_facebook;
      // All three tiles share the ListTile type. Swapping their ids in the layout would therefore
      // bind the wrong rows without raising any error.
      ListTile tileFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tileFacebook == null) {
        break missingId;
      }

      id = R.id.tile_google;
      ListTile tileGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tileGoogle == null) {
        break missingId;
      }

      id = R.id.tile_wechat;
      ListTile tileWechat = ViewBindings.findChildViewById(rootView, id);
      if (tileWechat == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has succeeded. A wrong root
      // type therefore surfaces as ClassCastException, not as the missing-id message.
      return new ActivityThirdAuthManagerBinding((LinearLayout) rootView, refreshView, scrollView,
          tileFacebook, tileGoogle, tileWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
