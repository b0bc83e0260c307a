/*
 * Binds the attention feed tip layout, whose root is a RelativeLayout. inflate builds the tree
 * from the layout resource. bind collects an image child and a text child by id into a holder
 * whose fields are set once. The root is exposed both as getRoot() and as layoutBottomTips. If a
 * required child is absent, bind throws NullPointerException with that child's resource name
 * instead of returning.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutAttentionDexFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView detailTipInfo;

  @NonNull
  public final RelativeLayout layoutBottomTips;

  @NonNull
  public final TextView tvDexTip;

  private LayoutAttentionDexFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView detailTipInfo, @NonNull RelativeLayout layoutBottomTips,
      @NonNull TextView tvDexTip) {
    this.rootView = rootView;
    this.detailTipInfo = detailTipInfo;
    this.layoutBottomTips = layoutBottomTips;
    this.tvDexTip = tvDexTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttentionDexFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's XML layout params go unused
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionDexFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done by the explicit
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_attention_dex_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttentionDexFeedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      // The lookups run as detail_tip_info, then tv_dex_tip. If both are absent, the exception
      // names detail_tip_info.
      id = R.id.detail_tip_info;
      ImageView detailTipInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailTipInfo == null) {
        break missingId;
      }

      // This cast cannot break out of the block. It runs only after detail_tip_info was found, so
      // a root of another type throws ClassCastException only in that case.
      RelativeLayout layoutBottomTips = (RelativeLayout) rootView;

      id = R.id.tv_dex_tip;
      TextView tvDexTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDexTip == null) {
        break missingId;
      }

      return new LayoutAttentionDexFeedBinding((RelativeLayout) rootView, detailTipInfo,
          layoutBottomTips, tvDexTip);
    }
    // On failure, id holds the id whose lookup returned null. Its resource name is added to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
