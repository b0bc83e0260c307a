/*
 * Binds share_bottom_item_layout: a LinearLayout root plus an ImageView, a RelativeLayout and a
 * TextView found by id beneath it. Both inflate paths end in bind, which resolves all three views
 * before building the binding, so a returned binding never holds a null field.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ShareBottomItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareItemIv;

  @NonNull
  public final RelativeLayout shareItemRl;

  @NonNull
  public final TextView shareItemTv;

  private ShareBottomItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView shareItemIv, @NonNull RelativeLayout shareItemRl,
      @NonNull TextView shareItemTv) {
    this.rootView = rootView;
    this.shareItemIv = shareItemIv;
    this.shareItemRl = shareItemRl;
    this.shareItemTv = shareItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new view rather than the parent. With
    // attachToParent true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.share_bottom_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The three lookups run in the order share_item_iv, share_item_rl, share_item_tv. If
    // share_item_rl and share_item_tv are both absent, the walk stops at share_item_rl and only
    // that name is reported.
    missingId: {
      id = R.id.share_item_iv;
      ImageView shareItemIv = ViewBindings.findChildViewById(rootView, id);
      if (shareItemIv == null) {
        break missingId;
      }

      id = R.id.share_item_rl;
      RelativeLayout shareItemRl = ViewBindings.findChildViewById(rootView, id);
      if (shareItemRl == null) {
        break missingId;
      }

      id = R.id.share_item_tv;
      TextView shareItemTv = ViewBindings.findChildViewById(rootView, id);
      if (shareItemTv == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new ShareBottomItemLayoutBinding((LinearLayout) rootView, shareItemIv, shareItemRl,
          shareItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
