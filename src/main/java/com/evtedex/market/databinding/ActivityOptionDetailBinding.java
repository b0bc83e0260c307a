/*
 * Holds typed references to the views of the activity_option_detail layout, so callers reach each
 * child without repeated id lookups. An instance comes from one of the inflate overloads, which
 * inflate the layout and hand its root to bind, or from calling bind directly on a tree that is
 * already inflated. bind looks up each required child by id in a fixed order and wraps the
 * market_data_top include in its own LayoutDetailPriceTopBinding. It builds the object only when
 * every lookup succeeded. The root must be a RelativeLayout, and every field is public final, set
 * once at construction and never reassigned.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.databinding.LayoutDetailPriceTopBinding;
import com.evtedex.commonlib.view.FloatPositionView;
import com.evtedex.commonlib.view.banner.DetailTopMessage;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.scroll.CustomScrollView;
import com.evtedex.commonlib.view.trade.AskTradeView;
import com.evtedex.market.R;
import com.evtedex.market.view.market.DetailsPosition;
import com.evtedex.market.view.market.MarketData;
import com.evtedex.market.view.market.StockChartPagerIndicator;
import com.evtedex.market.view.option.OptionUnderlyingView;

/**
 * The constructor is private, so an instance can only come from bind, and each field therefore
 * holds a view that a lookup found.
 */
public final class ActivityOptionDetailBinding implements ViewBinding {
  /**
   * This is the inflated layout root; it stays private and is returned through getRoot with its
   * concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AskTradeView askView;

  @NonNull
  public final LinearLayout detailBottomChart;

  @NonNull
  public final TopNavigation detailOptionBuySellNavigation;

  @NonNull
  public final Button detailOptionOrderCopyBt;

  @NonNull
  public final DetailsPosition detailsOneposition;

  @NonNull
  public final LinearLayout headView;

  @NonNull
  public final StockChartPagerIndicator indicator;

  @NonNull
  public final LinearLayout individualShareIndicator;

  @NonNull
  public final ViewPager individualShareVp;

  @NonNull
  public final RelativeLayout layoutTrade;

  @NonNull
  public final LinearLayout llFixedView;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final MarketData marketData;

  @NonNull
  public final TextView marketDataMore;

  @NonNull
  public final LinearLayout marketDataTitle;

  /**
   * Unlike the other fields, this holds a binding for an included layout rather than a view; the
   * include's children are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutDetailPriceTopBinding marketDataTop;

  @NonNull
  public final FloatPositionView optionDetailFloatPositionView;

  @NonNull
  public final OptionUnderlyingView optionDetailUnlyingView;

  @NonNull
  public final CustomSwipeToRefresh pullLayout;

  @NonNull
  public final CustomScrollView topView;

  @NonNull
  public final LinearLayout topViewLayout;

  @NonNull
  public final DetailTopMessage topmessage;

  /**
   * It is typed only as View, so using any subclass method needs a cast at the call site.
   */
  @NonNull
  public final View tradeDetailShape;

  @NonNull
  public final FrameLayout viewPager;

  /**
   * bind is the only caller, and it passes views it has already checked for null, in the same
   * order as the field declarations.
   */
  private ActivityOptionDetailBinding(@NonNull RelativeLayout rootView, @NonNull AskTradeView askView,
      @NonNull LinearLayout detailBottomChart, @NonNull TopNavigation detailOptionBuySellNavigation,
      @NonNull Button detailOptionOrderCopyBt, @NonNull DetailsPosition detailsOneposition,
      @NonNull LinearLayout headView, @NonNull StockChartPagerIndicator indicator,
      @NonNull LinearLayout individualShareIndicator, @NonNull ViewPager individualShareVp,
      @NonNull RelativeLayout layoutTrade, @NonNull LinearLayout llFixedView,
      @NonNull LinearLayout llIndicator, @NonNull MarketData marketData,
      @NonNull TextView marketDataMore, @NonNull LinearLayout marketDataTitle,
      @NonNull LayoutDetailPriceTopBinding marketDataTop,
      @NonNull FloatPositionView optionDetailFloatPositionView,
      @NonNull OptionUnderlyingView optionDetailUnlyingView, @NonNull CustomSwipeToRefresh pullLayout,
      @NonNull CustomScrollView topView, @NonNull LinearLayout topViewLayout,
      @NonNull DetailTopMessage topmessage, @NonNull View tradeDetailShape,
      @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.askView = askView;
    this.detailBottomChart = detailBottomChart;
    this.detailOptionBuySellNavigation = detailOptionBuySellNavigation;
    this.detailOptionOrderCopyBt = detailOptionOrderCopyBt;
    this.detailsOneposition = detailsOneposition;
    this.headView = headView;
    this.indicator = indicator;
    this.individualShareIndicator = individualShareIndicator;
    this.individualShareVp = individualShareVp;
    this.layoutTrade = layoutTrade;
    this.llFixedView = llFixedView;
    this.llIndicator = llIndicator;
    this.marketData = marketData;
    this.marketDataMore = marketDataMore;
    this.marketDataTitle = marketDataTitle;
    this.marketDataTop = marketDataTop;
    this.optionDetailFloatPositionView = optionDetailFloatPositionView;
    this.optionDetailUnlyingView = optionDetailUnlyingView;
    this.pullLayout = pullLayout;
    this.topView = topView;
    this.topViewLayout = topViewLayout;
    this.topmessage = topmessage;
    this.tradeDetailShape = tradeDetailShape;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This returns the same object that bind received as rootView.
    return rootView;
  }

  @NonNull
  public static ActivityOptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // It inflates with no parent, so the root's XML layout params are not resolved against any
    // container, and the view stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, which
    // only supplies layout params here. Attaching is done by hand below, so attachToParent set to
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_option_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing id throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * This works on any inflated tree whose root is a RelativeLayout; findChildViewById searches the
   * root's children, not the root itself.
   */
  @NonNull
  public static ActivityOptionDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break the variable still holds the id that
    // failed. For example, if both head_view and indicator are absent, the search stops at
    // head_view, and only that name appears in the exception.
    missingId: {
      id = R.id.askView;
      // findChildViewById returns a generic type that this assignment narrows, so a view of
      // another class under this id fails here with ClassCastException.
      AskTradeView askView = ViewBindings.findChildViewById(rootView, id);
      if (askView == null) {
        break missingId;
      }

      id = R.id.detail_bottom_chart;
      LinearLayout detailBottomChart = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomChart == null) {
        break missingId;
      }

      id = R.id.detail_option_buy_sell_navigation;
      TopNavigation detailOptionBuySellNavigation = ViewBindings.findChildViewById(rootView, id);
      if (detailOptionBuySellNavigation == null) {
        break missingId;
      }

      id = R.id.detail_option_order_copy_bt;
      Button detailOptionOrderCopyBt = ViewBindings.findChildViewById(rootView, id);
      if (detailOptionOrderCopyBt == null) {
        break missingId;
      }

      id = R.id.details_oneposition;
      DetailsPosition detailsOneposition = ViewBindings.findChildViewById(rootView, id);
      if (detailsOneposition == null) {
        break missingId;
      }

      id = R.id.head_view;
      LinearLayout headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.indicator;
      StockChartPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.individual_share_indicator;
      LinearLayout individualShareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (individualShareIndicator == null) {
        break missingId;
      }

      id = R.id.individual_share_vp;
      ViewPager individualShareVp = ViewBindings.findChildViewById(rootView, id);
      if (individualShareVp == null) {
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

      id = R.id.market_data_more;
      TextView marketDataMore = ViewBindings.findChildViewById(rootView, id);
      if (marketDataMore == null) {
        break missingId;
      }

      id = R.id.market_data_title;
      LinearLayout marketDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketDataTitle == null) {
        break missingId;
      }

      id = R.id.market_data_top;
      // This id marks an include, so it is fetched as a plain View and wrapped in a typed binding
      // on the next line.
      View marketDataTop = ViewBindings.findChildViewById(rootView, id);
      if (marketDataTop == null) {
        break missingId;
      }
      // Any exception from LayoutDetailPriceTopBinding.bind propagates from here, before the
      // lookups that follow have run.
      LayoutDetailPriceTopBinding binding_marketDataTop = LayoutDetailPriceTopBinding.bind(marketDataTop);

      id = R.id.option_detail_float_position_view;
      FloatPositionView optionDetailFloatPositionView = ViewBindings.findChildViewById(rootView, id);
      if (optionDetailFloatPositionView == null) {
        break missingId;
      }

      id = R.id.option_detail_unlying_view;
      OptionUnderlyingView optionDetailUnlyingView = ViewBindings.findChildViewById(rootView, id);
      if (optionDetailUnlyingView == null) {
        break missingId;
      }

      id = R.id.pull_layout;
      CustomSwipeToRefresh pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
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

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is reached only when all twenty-four lookups passed; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityOptionDetailBinding((RelativeLayout) rootView, askView, detailBottomChart,
          detailOptionBuySellNavigation, detailOptionOrderCopyBt, detailsOneposition, headView,
          indicator, individualShareIndicator, individualShareVp, layoutTrade, llFixedView,
          llIndicator, marketData, marketDataMore, marketDataTitle, binding_marketDataTop,
          optionDetailFloatPositionView, optionDetailUnlyingView, pullLayout, topView,
          topViewLayout, topmessage, tradeDetailShape, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers are not forced to catch it, and it propagates out
    // of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
