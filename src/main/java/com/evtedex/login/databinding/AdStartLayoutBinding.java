/*
 * Binds the ad_start_layout layout to typed fields for an ImageView, a RelativeLayout, a
 * LinearLayout and a TextView under a RelativeLayout root. inflate leads into bind. bind either
 * returns a binding with all four children found or throws naming the first one missing.
 */
package com.evtedex.login.databinding;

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

import com.evtedex.login.R;

public final class AdStartLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView startAdIv;

  /**
   * Found by id among the root's children rather than being the root, even though it is also a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout startAdvisementRl;

  @NonNull
  public final LinearLayout startTimeLn;

  @NonNull
  public final TextView startTimeNum;

  private AdStartLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView startAdIv,
      @NonNull RelativeLayout startAdvisementRl, @NonNull LinearLayout startTimeLn,
      @NonNull TextView startTimeNum) {
    this.rootView = rootView;
    this.startAdIv = startAdIv;
    this.startAdvisementRl = startAdvisementRl;
    this.startTimeLn = startTimeLn;
    this.startTimeNum = startTimeNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdStartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent, if any, supplies layout parameters only.
    // Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_start_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdStartLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each assigns id first, so a break leaves id at the missing
    // view. For example, it holds start_time_ln when the ImageView and RelativeLayout are present
    // but the LinearLayout is not.
    missingId: {
      id = R.id.start_ad_iv;
      ImageView startAdIv = ViewBindings.findChildViewById(rootView, id);
      if (startAdIv == null) {
        break missingId;
      }

      id = R.id.start_advisement_rl;
      RelativeLayout startAdvisementRl = ViewBindings.findChildViewById(rootView, id);
      if (startAdvisementRl == null) {
        break missingId;
      }

      id = R.id.start_time_ln;
      LinearLayout startTimeLn = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLn == null) {
        break missingId;
      }

      id = R.id.start_time_num;
      TextView startTimeNum = ViewBindings.findChildViewById(rootView, id);
      if (startTimeNum == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of another type throws
      // ClassCastException here rather than during the search.
      return new AdStartLayoutBinding((RelativeLayout) rootView, startAdIv, startAdvisementRl,
          startTimeLn, startTimeNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
