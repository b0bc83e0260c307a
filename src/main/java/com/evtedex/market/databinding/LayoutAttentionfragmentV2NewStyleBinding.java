/*
 * Binds the layout_attentionfragment_v2_new_style layout into one object whose public final fields
 * give typed access to each required child view. Both inflate methods end in bind, which can also
 * be handed a root that is already inflated. bind looks up each child by ID beneath the root and
 * wraps the three included sub-layouts in their own binding classes. If any ID is not found it
 * throws a NullPointerException that names it, so a returned instance has every field set. The
 * root must be a CoordinatorLayout, and rlLayout refers to that same root object.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.CustomSwipeToRefresh;
import a.bbae.weight.databinding.LayoutLivenessCheckTipsBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.commonlib.databinding.LayoutDelayedMarketDataBannerBinding;
import com.evtedex.market.R;
import com.evtedex.newstyle.market.view.market.AccountSummaryView;
import com.evtedex.newstyle.weight.custom.SegmentedControlBar;
import com.evtedex.newstyle.widget.Navbar;
import com.google.android.material.appbar.AppBarLayout;

public final class LayoutAttentionfragmentV2NewStyleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Binding of an included layout, built by that class's own bind on the included root, so its
   * children are reached through this field rather than looked up again.
   */
  @NonNull
  public final LayoutDelayedMarketDataBannerBinding delayedMarketDataTips;

  @NonNull
  public final LayoutAttentionListHeaderNewStyleBinding floatRvTitle;

  @NonNull
  public final LinearLayout llWatchListTopBar;

  @NonNull
  public final Navbar navWatchList;

  @NonNull
  public final CoordinatorLayout rlLayout;

  @NonNull
  public final SegmentedControlBar segmentedControlBar;

  @NonNull
  public final CustomSwipeToRefresh slAttentionRefreshlayout;

  @NonNull
  public final AccountSummaryView viewAccountSummary;

  @NonNull
  public final ViewPager2 vpGroup;

  @NonNull
  public final LayoutLivenessCheckTipsBinding watchListTips;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private LayoutAttentionfragmentV2NewStyleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LayoutDelayedMarketDataBannerBinding delayedMarketDataTips,
      @NonNull LayoutAttentionListHeaderNewStyleBinding floatRvTitle,
      @NonNull LinearLayout llWatchListTopBar, @NonNull Navbar navWatchList,
      @NonNull CoordinatorLayout rlLayout, @NonNull SegmentedControlBar segmentedControlBar,
      @NonNull CustomSwipeToRefresh slAttentionRefreshlayout,
      @NonNull AccountSummaryView viewAccountSummary, @NonNull ViewPager2 vpGroup,
      @NonNull LayoutLivenessCheckTipsBinding watchListTips) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.delayedMarketDataTips = delayedMarketDataTips;
    this.floatRvTitle = floatRvTitle;
    this.llWatchListTopBar = llWatchListTopBar;
    this.navWatchList = navWatchList;
    this.rlLayout = rlLayout;
    this.segmentedControlBar = segmentedControlBar;
    this.slAttentionRefreshlayout = slAttentionRefreshlayout;
    this.viewAccountSummary = viewAccountSummary;
    this.vpGroup = vpGroup;
    this.watchListTips = watchListTips;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element have no container to be
   * resolved against and the view is not attached anywhere.
   */
  @NonNull
  public static LayoutAttentionfragmentV2NewStyleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionfragmentV2NewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the parent only supplies layout parameters for the root.
    // Attaching is done by hand below so that the inflated layout, not the parent, is what gets
    // bound. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_attentionfragment_v2_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttentionfragmentV2NewStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so breaking out of this labeled block
    // leaves id naming the missing view. Lookups run in the order shown, so when several views are
    // missing only the first is reported.
    missingId: {
      id = R.id.app_bar;
      // The generic return type turns this assignment into a cast, so a view with this ID but a
      // different class fails with ClassCastException rather than being reported as missing.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.delayed_market_data_tips;
      View delayedMarketDataTips = ViewBindings.findChildViewById(rootView, id);
      if (delayedMarketDataTips == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and then passed to their own binding's bind,
      // which applies the same missing-ID check to their children and can throw on its own.
      LayoutDelayedMarketDataBannerBinding binding_delayedMarketDataTips = LayoutDelayedMarketDataBannerBinding.bind(delayedMarketDataTips);

      id = R.id.float_rv_title;
      View floatRvTitle = ViewBindings.findChildViewById(rootView, id);
      if (floatRvTitle == null) {
        break missingId;
      }
      LayoutAttentionListHeaderNewStyleBinding binding_floatRvTitle = LayoutAttentionListHeaderNewStyleBinding.bind(floatRvTitle);

      id = R.id.ll_watch_list_top_bar;
      LinearLayout llWatchListTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llWatchListTopBar == null) {
        break missingId;
      }

      id = R.id.nav_watch_list;
      Navbar navWatchList = ViewBindings.findChildViewById(rootView, id);
      if (navWatchList == null) {
        break missingId;
      }

      // rlLayout is the root itself, cast rather than looked up, because the lookups search
      // beneath the root; a root that is not a CoordinatorLayout fails here with
      // ClassCastException.
      CoordinatorLayout rlLayout = (CoordinatorLayout) rootView;

      id = R.id.segmented_control_bar;
      SegmentedControlBar segmentedControlBar = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlBar == null) {
        break missingId;
      }

      id = R.id.sl_attention_refreshlayout;
      CustomSwipeToRefresh slAttentionRefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (slAttentionRefreshlayout == null) {
        break missingId;
      }

      id = R.id.view_account_summary;
      AccountSummaryView viewAccountSummary = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountSummary == null) {
        break missingId;
      }

      id = R.id.vp_group;
      ViewPager2 vpGroup = ViewBindings.findChildViewById(rootView, id);
      if (vpGroup == null) {
        break missingId;
      }

      id = R.id.watch_list_tips;
      View watchListTips = ViewBindings.findChildViewById(rootView, id);
      if (watchListTips == null) {
        break missingId;
      }
      LayoutLivenessCheckTipsBinding binding_watchListTips = LayoutLivenessCheckTipsBinding.bind(watchListTips);

      return new LayoutAttentionfragmentV2NewStyleBinding((CoordinatorLayout) rootView, appBar,
          binding_delayedMarketDataTips, binding_floatRvTitle, llWatchListTopBar, navWatchList,
          rlLayout, segmentedControlBar, slAttentionRefreshlayout, viewAccountSummary, vpGroup,
          binding_watchListTips);
    }
    // Converts the numeric ID left in id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
