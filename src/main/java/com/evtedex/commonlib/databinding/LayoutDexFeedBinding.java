/*
 * Binds the layout_dex_feed layout, whose RelativeLayout root is exposed twice, through getRoot
 * and as layoutBottomTips, and whose only looked-up child is detailTipInfo; inflate builds the
 * tree and passes it to bind, which throws with the missing id's name if that child is absent.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutDexFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView detailTipInfo;

  @NonNull
  public final RelativeLayout layoutBottomTips;

  /**
   * Private; bind passes the same RelativeLayout object as both rootView and layoutBottomTips.
   */
  private LayoutDexFeedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView detailTipInfo,
      @NonNull RelativeLayout layoutBottomTips) {
    this.rootView = rootView;
    this.detailTipInfo = detailTipInfo;
    this.layoutBottomTips = layoutBottomTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDexFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDexFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dex_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDexFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view that is missing.
    int id;
    missingId: {
      ImageView detailTipInfo = ViewBindings.findChildViewById(rootView, R.id.detail_tip_info);
      if (detailTipInfo == null) {
        // id is set only on this failure path; the code after the block is reached only through
        // this break, so id is always assigned there.
        id = R.id.detail_tip_info;
        break missingId;
      }

      // The root itself serves as layoutBottomTips; findChildViewById only searches children, so
      // the root is cast instead of looked up.
      RelativeLayout layoutBottomTips = (RelativeLayout) rootView;

      return new LayoutDexFeedBinding((RelativeLayout) rootView, detailTipInfo, layoutBottomTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
