/*
 * Gives typed access to the share_tip_window_layout layout: a LinearLayout root holding a Button
 * and a TextView found by id. Either inflate overload inflates the layout and passes the root to
 * bind. bind builds the binding only when both views exist and otherwise throws, naming the
 * missing id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ShareTipWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button shareTipInfoBt;

  @NonNull
  public final TextView shareTipInfoTv;

  private ShareTipWindowLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button shareTipInfoBt,
      @NonNull TextView shareTipInfoTv) {
    this.rootView = rootView;
    this.shareTipInfoBt = shareTipInfoBt;
    this.shareTipInfoTv = shareTipInfoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareTipWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareTipWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. When attachToParent is true, parent must be non-null, and addView
    // attaches the root, so the result wraps the inflated root and not the parent.
    View root = inflater.inflate(R.layout.share_tip_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareTipWindowLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The Button is checked first, so if both ids are missing the exception names
      // share_tip_info_bt.
      id = R.id.share_tip_info_bt;
      Button shareTipInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (shareTipInfoBt == null) {
        break missingId;
      }

      id = R.id.share_tip_info_tv;
      TextView shareTipInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTipInfoTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ShareTipWindowLayoutBinding((LinearLayout) rootView, shareTipInfoBt, shareTipInfoTv);
    }
    // The message reads "Missing required view with ID: " followed by the full name, ending in
    // id/share_tip_info_tv or id/share_tip_info_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
