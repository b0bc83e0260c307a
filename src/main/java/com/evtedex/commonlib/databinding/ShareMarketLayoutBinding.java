/*
 * Binds share_market_layout, a RelativeLayout root holding twelve views found by id: four
 * LinearLayouts, a ScrollView, a ShareBottomView, a RelativeLayout, three ImageViews and two
 * TextViews. Either inflate overload creates the tree and passes it to bind. bind resolves every
 * view in a fixed order and either returns a binding with all thirteen references set, or throws
 * naming the first missing id. The binding keeps no state beyond these final references.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.view.ShareBottomView;

public final class ShareMarketLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ScrollView scrollView;

  /**
   * findChildViewById is generic, so its result is cast to ShareBottomView on assignment in bind.
   * If the view with this id is of another class, bind fails there with ClassCastException.
   */
  @NonNull
  public final ShareBottomView shareMarketBottom;

  @NonNull
  public final ImageView shareMarketChart;

  @NonNull
  public final LinearLayout shareMarketContentLn;

  @NonNull
  public final LinearLayout shareMarketItemCommission;

  @NonNull
  public final LinearLayout shareMarketItemPosition;

  @NonNull
  public final ImageView shareMarketIvReal;

  @NonNull
  public final ImageView shareMarketPrice;

  @NonNull
  public final RelativeLayout shareMarketRealIvRl;

  @NonNull
  public final TextView shareMarketTime;

  @NonNull
  public final TextView shareMarketTitle;

  /**
   * Private: bind is the only caller, and it has already checked every argument for null.
   */
  private ShareMarketLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMain, @NonNull ScrollView scrollView,
      @NonNull ShareBottomView shareMarketBottom, @NonNull ImageView shareMarketChart,
      @NonNull LinearLayout shareMarketContentLn,
      @NonNull LinearLayout shareMarketItemCommission,
      @NonNull LinearLayout shareMarketItemPosition, @NonNull ImageView shareMarketIvReal,
      @NonNull ImageView shareMarketPrice, @NonNull RelativeLayout shareMarketRealIvRl,
      @NonNull TextView shareMarketTime, @NonNull TextView shareMarketTitle) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.scrollView = scrollView;
    this.shareMarketBottom = shareMarketBottom;
    this.shareMarketChart = shareMarketChart;
    this.shareMarketContentLn = shareMarketContentLn;
    this.shareMarketItemCommission = shareMarketItemCommission;
    this.shareMarketItemPosition = shareMarketItemPosition;
    this.shareMarketIvReal = shareMarketIvReal;
    this.shareMarketPrice = shareMarketPrice;
    this.shareMarketRealIvRl = shareMarketRealIvRl;
    this.shareMarketTime = shareMarketTime;
    this.shareMarketTitle = shareMarketTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is created detached and is not added anywhere; the caller must
   * attach getRoot() itself.
   */
  @NonNull
  public static ShareMarketLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareMarketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params for that
    // parent while the inflater still returns the new view. The explicit addView then attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.share_market_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareMarketLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Twelve lookups run in a fixed order, ll_main first and share_market_title last. For example,
    // with share_market_chart and share_market_time both absent, bind stops at share_market_chart,
    // reports it, and never checks the eight views after it.
    missingId: {
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share_market_bottom;
      ShareBottomView shareMarketBottom = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketBottom == null) {
        break missingId;
      }

      id = R.id.share_market_chart;
      ImageView shareMarketChart = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketChart == null) {
        break missingId;
      }

      id = R.id.share_market_content_ln;
      LinearLayout shareMarketContentLn = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketContentLn == null) {
        break missingId;
      }

      id = R.id.share_market_item_commission;
      LinearLayout shareMarketItemCommission = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketItemCommission == null) {
        break missingId;
      }

      id = R.id.share_market_item_position;
      LinearLayout shareMarketItemPosition = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketItemPosition == null) {
        break missingId;
      }

      id = R.id.share_market_iv_real;
      ImageView shareMarketIvReal = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketIvReal == null) {
        break missingId;
      }

      id = R.id.share_market_price;
      ImageView shareMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketPrice == null) {
        break missingId;
      }

      id = R.id.share_market_real_iv_rl;
      RelativeLayout shareMarketRealIvRl = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketRealIvRl == null) {
        break missingId;
      }

      id = R.id.share_market_time;
      TextView shareMarketTime = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketTime == null) {
        break missingId;
      }

      id = R.id.share_market_title;
      TextView shareMarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareMarketTitle == null) {
        break missingId;
      }

      // Only reached after all twelve lookups succeed. The root cast throws ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new ShareMarketLayoutBinding((RelativeLayout) rootView, llMain, scrollView,
          shareMarketBottom, shareMarketChart, shareMarketContentLn, shareMarketItemCommission,
          shareMarketItemPosition, shareMarketIvReal, shareMarketPrice, shareMarketRealIvRl,
          shareMarketTime, shareMarketTitle);
    }
    // On failure the id becomes its full resource name, for example "Missing required view with
    // ID: <package>:id/share_market_chart".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
