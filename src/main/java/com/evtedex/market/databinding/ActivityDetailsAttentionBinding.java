/*
 * Holds typed references to the views of the activity_details_attention layout so callers can
 * reach them without their own findViewById calls. The inflate overloads create the view tree and
 * hand its root to bind. bind looks up each required child by id, wraps the two included
 * sub-layouts in their own binding classes, and only then calls the private constructor. Because
 * construction goes only through bind, every public field comes from a successful lookup, and a
 * missing view ends in a NullPointerException naming its resource rather than in a half-filled
 * binding. There is no other state; all fields are final and fixed at construction.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.databinding.LayoutDelayedMarketDataBannerBinding;
import com.evtedex.commonlib.databinding.LayoutDetailPriceTopBinding;
import com.evtedex.commonlib.view.FloatPositionView;
import com.evtedex.commonlib.view.banner.DetailTopMessage;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.scroll.CustomScrollView;
import com.evtedex.commonlib.view.trade.AskTradeView;
import com.evtedex.market.R;
import com.evtedex.market.view.market.DetailsPlate;
import com.evtedex.market.view.market.DetailsPosition;
import com.evtedex.market.view.market.KLineTimeSessionSummaryView;
import com.evtedex.market.view.market.MarketData;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. Each instance
 * matches one bound view tree and cannot be pointed at another, since every field is final.
 */
public final class ActivityDetailsAttentionBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts the view it receives to RelativeLayout, so the layout's
   * outermost element must be one, or bind fails with ClassCastException after all the lookups
   * have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AskTradeView askView;

  @NonNull
  public final FloatPositionView attentionDetailFloatPositionView;

  @NonNull
  public final FrameLayout chartHostContainer;

  @NonNull
  public final LinearLayout containerSpacRelationship;

  /**
   * Not a view but the binding of an included layout, built in bind by passing the found child
   * view to LayoutDelayedMarketDataBannerBinding.bind. Reach that layout's views through this
   * binding's own fields.
   */
  @NonNull
  public final LayoutDelayedMarketDataBannerBinding delayedMarketDataTips;

  @NonNull
  public final LinearLayout detailAttentionBottomLn;

  @NonNull
  public final TopNavigation detailAttentionBuySellNavigation;

  @NonNull
  public final Button detailAttentionOptionBt;

  @NonNull
  public final Button detailAttentionOrderCopyBt;

  @NonNull
  public final Button detailAttentionSpacPurchase;

  @NonNull
  public final LinearLayout detailBottomChart;

  @NonNull
  public final RelativeLayout detailPlateOvernightRl;

  @NonNull
  public final View detailPlateOvernightTop;

  @NonNull
  public final RelativeLayout detailPlateRl;

  @NonNull
  public final View detailPlateTop;

  @NonNull
  public final DetailsPosition detailsOneposition;

  @NonNull
  public final DetailsPlate detailsOvernightPlate;

  @NonNull
  public final KLineTimeSessionSummaryView detailsOvernightPlateSummary;

  @NonNull
  public final DetailsPlate detailsPlate;

  @NonNull
  public final KLineTimeSessionSummaryView detailsPlateSummary;

  @NonNull
  public final LinearLayout headView;

  @NonNull
  public final TextView icFnq;

  @NonNull
  public final ViewPager individualShareVp;

  @NonNull
  public final TabLayout individualTabLayout;

  @NonNull
  public final RelativeLayout layoutTrade;

  @NonNull
  public final LinearLayout llFixedView;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final MarketData marketData;

  /**
   * Same arrangement as delayedMarketDataTips: a nested binding made from the child with id
   * market_data_top, not the view itself.
   */
  @NonNull
  public final LayoutDetailPriceTopBinding marketDataTop;

  @NonNull
  public final CustomSwipeToRefresh pullLayout;

  @NonNull
  public final LinearLayout spacRelationshipButtonWrapper;

  /**
   * Refers to the stub object itself. Once ViewStub.inflate runs, the stub removes itself from the
   * hierarchy and is replaced by the inflated layout, so this field then no longer points at a
   * view on screen. The inflated view has to be taken from inflate's return value.
   */
  @NonNull
  public final ViewStub stubMoverNews;

  @NonNull
  public final CustomScrollView topView;

  @NonNull
  public final LinearLayout topViewLayout;

  @NonNull
  public final DetailTopMessage topmessage;

  @NonNull
  public final View tradeDetailShape;

  @NonNull
  public final TextView txtSpacIndicator;

  @NonNull
  public final ImageView viewAdPlaceholder;

  /**
   * Private, so only bind, after checking every lookup, can build an instance. It stores its
   * arguments as given and does no checks of its own, so when a view is added or removed, the
   * field, this parameter and the argument in bind's final call must change together.
   */
  private ActivityDetailsAttentionBinding(@NonNull RelativeLayout rootView,
      @NonNull AskTradeView askView, @NonNull FloatPositionView attentionDetailFloatPositionView,
      @NonNull FrameLayout chartHostContainer, @NonNull LinearLayout containerSpacRelationship,
      @NonNull LayoutDelayedMarketDataBannerBinding delayedMarketDataTips,
      @NonNull LinearLayout detailAttentionBottomLn,
      @NonNull TopNavigation detailAttentionBuySellNavigation,
      @NonNull Button detailAttentionOptionBt, @NonNull Button detailAttentionOrderCopyBt,
      @NonNull Button detailAttentionSpacPurchase, @NonNull LinearLayout detailBottomChart,
      @NonNull RelativeLayout detailPlateOvernightRl, @NonNull View detailPlateOvernightTop,
      @NonNull RelativeLayout detailPlateRl, @NonNull View detailPlateTop,
      @NonNull DetailsPosition detailsOneposition, @NonNull DetailsPlate detailsOvernightPlate,
      @NonNull KLineTimeSessionSummaryView detailsOvernightPlateSummary,
      @NonNull DetailsPlate detailsPlate, @NonNull KLineTimeSessionSummaryView detailsPlateSummary,
      @NonNull LinearLayout headView, @NonNull TextView icFnq,
      @NonNull ViewPager individualShareVp, @NonNull TabLayout individualTabLayout,
      @NonNull RelativeLayout layoutTrade, @NonNull LinearLayout llFixedView,
      @NonNull LinearLayout llIndicator, @NonNull MarketData marketData,
      @NonNull LayoutDetailPriceTopBinding marketDataTop,
      @NonNull CustomSwipeToRefresh pullLayout,
      @NonNull LinearLayout spacRelationshipButtonWrapper, @NonNull ViewStub stubMoverNews,
      @NonNull CustomScrollView topView, @NonNull LinearLayout topViewLayout,
      @NonNull DetailTopMessage topmessage, @NonNull View tradeDetailShape,
      @NonNull TextView txtSpacIndicator, @NonNull ImageView viewAdPlaceholder) {
    this.rootView = rootView;
    this.askView = askView;
    this.attentionDetailFloatPositionView = attentionDetailFloatPositionView;
    this.chartHostContainer = chartHostContainer;
    this.containerSpacRelationship = containerSpacRelationship;
    this.delayedMarketDataTips = delayedMarketDataTips;
    this.detailAttentionBottomLn = detailAttentionBottomLn;
    this.detailAttentionBuySellNavigation = detailAttentionBuySellNavigation;
    this.detailAttentionOptionBt = detailAttentionOptionBt;
    this.detailAttentionOrderCopyBt = detailAttentionOrderCopyBt;
    this.detailAttentionSpacPurchase = detailAttentionSpacPurchase;
    this.detailBottomChart = detailBottomChart;
    this.detailPlateOvernightRl = detailPlateOvernightRl;
    this.detailPlateOvernightTop = detailPlateOvernightTop;
    this.detailPlateRl = detailPlateRl;
    this.detailPlateTop = detailPlateTop;
    this.detailsOneposition = detailsOneposition;
    this.detailsOvernightPlate = detailsOvernightPlate;
    this.detailsOvernightPlateSummary = detailsOvernightPlateSummary;
    this.detailsPlate = detailsPlate;
    this.detailsPlateSummary = detailsPlateSummary;
    this.headView = headView;
    this.icFnq = icFnq;
    this.individualShareVp = individualShareVp;
    this.individualTabLayout = individualTabLayout;
    this.layoutTrade = layoutTrade;
    this.llFixedView = llFixedView;
    this.llIndicator = llIndicator;
    this.marketData = marketData;
    this.marketDataTop = marketDataTop;
    this.pullLayout = pullLayout;
    this.spacRelationshipButtonWrapper = spacRelationshipButtonWrapper;
    this.stubMoverNews = stubMoverNews;
    this.topView = topView;
    this.topViewLayout = topViewLayout;
    this.topmessage = topmessage;
    this.tradeDetailShape = tradeDetailShape;
    this.txtSpacIndicator = txtSpacIndicator;
    this.viewAdPlaceholder = viewAdPlaceholder;
  }

  /**
   * Returns the same object bind was given, typed as RelativeLayout. This is the view a caller
   * puts on screen, while the public fields point at its descendants.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attachment. Layout attributes on
   * the root element are therefore not turned into LayoutParams, and the caller must add the root
   * to a container or window itself.
   */
  @NonNull
  public static ActivityDetailsAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches afterwards by hand, so the returned
    // root is the layout's own top view rather than parent. Passing a parent still lets the
    // inflater build LayoutParams for that parent type from the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_details_attention, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view is reported only after root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on a view tree from any source, not only one made by inflate. It checks each required id
   * in a fixed order and builds the binding only if all of them are present.
   */
  @NonNull
  public static ActivityDetailsAttentionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in field order, and each stores its id before searching, so when a search
    // returns null the break leaves id holding exactly that view's id. Example: if the layout
    // lacks chart_host_container, askView and attention_detail_float_position_view are found, id
    // becomes R.id.chart_host_container, the third check breaks out, and the message ends with
    // that resource's name. Only the first missing view is reported, even when several are absent.
    missingId: {
      id = R.id.askView;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast to the declared type at this assignment, so a view of another class under this id
      // throws ClassCastException here instead of taking the missing-id path.
      AskTradeView askView = ViewBindings.findChildViewById(rootView, id);
      if (askView == null) {
        break missingId;
      }

      id = R.id.attention_detail_float_position_view;
      FloatPositionView attentionDetailFloatPositionView = ViewBindings.findChildViewById(rootView, id);
      if (attentionDetailFloatPositionView == null) {
        break missingId;
      }

      id = R.id.chart_host_container;
      FrameLayout chartHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartHostContainer == null) {
        break missingId;
      }

      id = R.id.container_spac_relationship;
      LinearLayout containerSpacRelationship = ViewBindings.findChildViewById(rootView, id);
      if (containerSpacRelationship == null) {
        break missingId;
      }

      id = R.id.delayed_market_data_tips;
      // Looked up as a plain View because this id marks the root of an included layout, which the
      // next line wraps. Any exception from that nested bind propagates at this point, before
      // views later in the list are checked.
      View delayedMarketDataTips = ViewBindings.findChildViewById(rootView, id);
      if (delayedMarketDataTips == null) {
        break missingId;
      }
      LayoutDelayedMarketDataBannerBinding binding_delayedMarketDataTips = LayoutDelayedMarketDataBannerBinding.bind(delayedMarketDataTips);

      id = R.id.detail_attention_bottom_ln;
      LinearLayout detailAttentionBottomLn = ViewBindings.findChildViewById(rootView, id);
      if (detailAttentionBottomLn == null) {
        break missingId;
      }

      id = R.id.detail_attention_buy_sell_navigation;
      TopNavigation detailAttentionBuySellNavigation = ViewBindings.findChildViewById(rootView, id);
      if (detailAttentionBuySellNavigation == null) {
        break missingId;
      }

      id = R.id.detail_attention_option_bt;
      Button detailAttentionOptionBt = ViewBindings.findChildViewById(rootView, id);
      if (detailAttentionOptionBt == null) {
        break missingId;
      }

      id = R.id.detail_attention_order_copy_bt;
      Button detailAttentionOrderCopyBt = ViewBindings.findChildViewById(rootView, id);
      if (detailAttentionOrderCopyBt == null) {
        break missingId;
      }

      id = R.id.detail_attention_spac_purchase;
      Button detailAttentionSpacPurchase = ViewBindings.findChildViewById(rootView, id);
      if (detailAttentionSpacPurchase == null) {
        break missingId;
      }

      id = R.id.detail_bottom_chart;
      LinearLayout detailBottomChart = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomChart == null) {
        break missingId;
      }

      id = R.id.detail_plate_overnight_rl;
      RelativeLayout detailPlateOvernightRl = ViewBindings.findChildViewById(rootView, id);
      if (detailPlateOvernightRl == null) {
        break missingId;
      }

      id = R.id.detail_plate_overnight_top;
      View detailPlateOvernightTop = ViewBindings.findChildViewById(rootView, id);
      if (detailPlateOvernightTop == null) {
        break missingId;
      }

      id = R.id.detail_plate_rl;
      RelativeLayout detailPlateRl = ViewBindings.findChildViewById(rootView, id);
      if (detailPlateRl == null) {
        break missingId;
      }

      id = R.id.detail_plate_top;
      View detailPlateTop = ViewBindings.findChildViewById(rootView, id);
      if (detailPlateTop == null) {
        break missingId;
      }

      id = R.id.details_oneposition;
      DetailsPosition detailsOneposition = ViewBindings.findChildViewById(rootView, id);
      if (detailsOneposition == null) {
        break missingId;
      }

      id = R.id.details_overnight_plate;
      DetailsPlate detailsOvernightPlate = ViewBindings.findChildViewById(rootView, id);
      if (detailsOvernightPlate == null) {
        break missingId;
      }

      id = R.id.details_overnight_plate_summary;
      KLineTimeSessionSummaryView detailsOvernightPlateSummary = ViewBindings.findChildViewById(rootView, id);
      if (detailsOvernightPlateSummary == null) {
        break missingId;
      }

      id = R.id.details_plate;
      DetailsPlate detailsPlate = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlate == null) {
        break missingId;
      }

      id = R.id.details_plate_summary;
      KLineTimeSessionSummaryView detailsPlateSummary = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlateSummary == null) {
        break missingId;
      }

      id = R.id.head_view;
      LinearLayout headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.ic_fnq;
      TextView icFnq = ViewBindings.findChildViewById(rootView, id);
      if (icFnq == null) {
        break missingId;
      }

      id = R.id.individual_share_vp;
      ViewPager individualShareVp = ViewBindings.findChildViewById(rootView, id);
      if (individualShareVp == null) {
        break missingId;
      }

      id = R.id.individual_tab_layout;
      TabLayout individualTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (individualTabLayout == null) {
        break missingId;
      }

      id = R.id.layout_trade;
      RelativeLayout layoutTrade = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrade == null) {
        break missingId;
      }

      id = R.id.ll_fixedView;
      LinearLayout llFixedView = ViewBindings.findChildViewById(rootView, id);
      if (llFixedView == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.market_data;
      MarketData marketData = ViewBindings.findChildViewById(rootView, id);
      if (marketData == null) {
        break missingId;
      }

      id = R.id.market_data_top;
      // Same handling as delayed_market_data_tips: found as a View, then wrapped by
      // LayoutDetailPriceTopBinding.bind on the next line.
      View marketDataTop = ViewBindings.findChildViewById(rootView, id);
      if (marketDataTop == null) {
        break missingId;
      }
      LayoutDetailPriceTopBinding binding_marketDataTop = LayoutDetailPriceTopBinding.bind(marketDataTop);

      id = R.id.pull_layout;
      CustomSwipeToRefresh pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }

      id = R.id.spac_relationship_button_wrapper;
      LinearLayout spacRelationshipButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (spacRelationshipButtonWrapper == null) {
        break missingId;
      }

      id = R.id.stub_mover_news;
      // Must still be a ViewStub when bind runs, because the lookup result is cast to that class.
      ViewStub stubMoverNews = ViewBindings.findChildViewById(rootView, id);
      if (stubMoverNews == null) {
        break missingId;
      }

      id = R.id.topView;
      CustomScrollView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.top_view_layout;
      LinearLayout topViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (topViewLayout == null) {
        break missingId;
      }

      id = R.id.topmessage;
      DetailTopMessage topmessage = ViewBindings.findChildViewById(rootView, id);
      if (topmessage == null) {
        break missingId;
      }

      id = R.id.trade_detail_shape;
      View tradeDetailShape = ViewBindings.findChildViewById(rootView, id);
      if (tradeDetailShape == null) {
        break missingId;
      }

      id = R.id.txt_spac_indicator;
      TextView txtSpacIndicator = ViewBindings.findChildViewById(rootView, id);
      if (txtSpacIndicator == null) {
        break missingId;
      }

      id = R.id.view_ad_placeholder;
      ImageView viewAdPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewAdPlaceholder == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView happens here, after the
      // searches, and the two included layouts are passed as their binding objects, not as the
      // views found for them.
      return new ActivityDetailsAttentionBinding((RelativeLayout) rootView, askView,
          attentionDetailFloatPositionView, chartHostContainer, containerSpacRelationship,
          binding_delayedMarketDataTips, detailAttentionBottomLn, detailAttentionBuySellNavigation,
          detailAttentionOptionBt, detailAttentionOrderCopyBt, detailAttentionSpacPurchase,
          detailBottomChart, detailPlateOvernightRl, detailPlateOvernightTop, detailPlateRl,
          detailPlateTop, detailsOneposition, detailsOvernightPlate, detailsOvernightPlateSummary,
          detailsPlate, detailsPlateSummary, headView, icFnq, individualShareVp,
          individualTabLayout, layoutTrade, llFixedView, llIndicator, marketData,
          binding_marketDataTop, pullLayout, spacRelationshipButtonWrapper, stubMoverNews, topView,
          topViewLayout, topmessage, tradeDetailShape, txtSpacIndicator, viewAdPlaceholder);
    }
    // getResourceName turns the int id left by the break into a readable package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a binding with unset fields. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
