/*
 * Holds typed references to the views of the landscape kline chart layout, so callers reach them
 * as fields instead of repeating lookups. Either inflate method builds the view tree from
 * R.layout.activity_kline_chart_land and hands its root to bind. bind looks up each required child
 * by ID in a fixed order, wraps the included indicator popup in its own binding, and only then
 * constructs the object. A missing child stops binding with a NullPointerException naming that ID,
 * so a caller never receives a partly filled binding, and every field is final and set once.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.market.TradeHistoryView;
import com.github.jalvitra.klinechart.KLineChartView;

public final class ActivityKlineChartLandBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts whatever root it is given to
   * FrameLayout, so the layout must have a FrameLayout at its top.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnBackToLatest;

  @NonNull
  public final TextView btnKlineSetting;

  @NonNull
  public final TextView btnKlineSwitcherIcon;

  @NonNull
  public final TextView btnPeriod5d;

  @NonNull
  public final TextView btnPeriodDay;

  @NonNull
  public final TextView btnPeriodMonth;

  @NonNull
  public final TextView btnPeriodToday;

  @NonNull
  public final TextView btnPeriodWeek;

  @NonNull
  public final TextView btnTradeHistoryToggle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout detailLangBottom;

  @NonNull
  public final TextView ivChartColse;

  @NonNull
  public final RelativeLayout klineChartContainer;

  @NonNull
  public final ScrollView klineChartScroll;

  @NonNull
  public final KLineChartView klineChartView;

  /**
   * Not a view but the binding of the included popup layout, so the popup's own children are
   * reached through this object's fields rather than by a second lookup.
   */
  @NonNull
  public final ViewKlineLandIndicatorPopupBinding klineLandIndicatorPopup;

  @NonNull
  public final ProgressBar klineLoading;

  @NonNull
  public final ProgressBar klinePeriodTodayLoading;

  @NonNull
  public final TradeHistoryView llPositionsLayout;

  @NonNull
  public final LinearLayout llValueBar;

  @NonNull
  public final FrameLayout tradeHistoryContainer;

  @NonNull
  public final TextView tvChineseName;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvKlineTimeZone;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVolume;

  /**
   * Typed as plain View, so whatever widget class the layout uses for this ID is accepted without
   * a narrower cast.
   */
  @NonNull
  public final View vKlineIndicatorDot;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it only
   * stores the references and checks nothing itself.
   */
  private ActivityKlineChartLandBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnBackToLatest, @NonNull TextView btnKlineSetting,
      @NonNull TextView btnKlineSwitcherIcon, @NonNull TextView btnPeriod5d,
      @NonNull TextView btnPeriodDay, @NonNull TextView btnPeriodMonth,
      @NonNull TextView btnPeriodToday, @NonNull TextView btnPeriodWeek,
      @NonNull TextView btnTradeHistoryToggle, @NonNull LinearLayout container,
      @NonNull FrameLayout detailLangBottom, @NonNull TextView ivChartColse,
      @NonNull RelativeLayout klineChartContainer, @NonNull ScrollView klineChartScroll,
      @NonNull KLineChartView klineChartView,
      @NonNull ViewKlineLandIndicatorPopupBinding klineLandIndicatorPopup,
      @NonNull ProgressBar klineLoading, @NonNull ProgressBar klinePeriodTodayLoading,
      @NonNull TradeHistoryView llPositionsLayout, @NonNull LinearLayout llValueBar,
      @NonNull FrameLayout tradeHistoryContainer, @NonNull TextView tvChineseName,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvDate, @NonNull TextView tvKlineTimeZone,
      @NonNull TextView tvRange, @NonNull TextView tvSymbol, @NonNull TextView tvTime,
      @NonNull TextView tvVolume, @NonNull View vKlineIndicatorDot) {
    this.rootView = rootView;
    this.btnBackToLatest = btnBackToLatest;
    this.btnKlineSetting = btnKlineSetting;
    this.btnKlineSwitcherIcon = btnKlineSwitcherIcon;
    this.btnPeriod5d = btnPeriod5d;
    this.btnPeriodDay = btnPeriodDay;
    this.btnPeriodMonth = btnPeriodMonth;
    this.btnPeriodToday = btnPeriodToday;
    this.btnPeriodWeek = btnPeriodWeek;
    this.btnTradeHistoryToggle = btnTradeHistoryToggle;
    this.container = container;
    this.detailLangBottom = detailLangBottom;
    this.ivChartColse = ivChartColse;
    this.klineChartContainer = klineChartContainer;
    this.klineChartScroll = klineChartScroll;
    this.klineChartView = klineChartView;
    this.klineLandIndicatorPopup = klineLandIndicatorPopup;
    this.klineLoading = klineLoading;
    this.klinePeriodTodayLoading = klinePeriodTodayLoading;
    this.llPositionsLayout = llPositionsLayout;
    this.llValueBar = llValueBar;
    this.tradeHistoryContainer = tradeHistoryContainer;
    this.tvChineseName = tvChineseName;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDate = tvDate;
    this.tvKlineTimeZone = tvKlineTimeZone;
    this.tvRange = tvRange;
    this.tvSymbol = tvSymbol;
    this.tvTime = tvTime;
    this.tvVolume = tvVolume;
    this.vKlineIndicatorDot = vKlineIndicatorDot;
  }

  /**
   * Returns the same view that was passed to bind, which a caller sets as content or adds to a
   * container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityKlineChartLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since the root is added to it
   * directly; the parent is still used during inflation so the root's layout parameters are built
   * for that container type.
   */
  @NonNull
  public static ActivityKlineChartLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is always the layout's own root rather
    // than the parent; attaching is done separately below so that bind receives the root it
    // expects.
    View root = inflater.inflate(R.layout.activity_kline_chart_land, parent, false);
    if (attachToParent) {
      // addView uses the layout parameters that inflation generated against this same parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child below rootView in the order of the fields and stops at the first that is
   * absent. For example, if btn_period_5d exists but btn_period_day does not, id holds
   * R.id.btn_period_day when the break fires, that name appears in the exception, and no later ID
   * is checked.
   */
  @NonNull
  public static ActivityKlineChartLandBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be named in the exception.
    int id;
    // Leaving this labeled block by break skips the constructor call and falls through to the
    // exception below; the only way out with a result is the return at the end of the block.
    missingId: {
      id = R.id.btn_back_to_latest;
      FrameLayout btnBackToLatest = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLatest == null) {
        break missingId;
      }

      id = R.id.btn_kline_setting;
      TextView btnKlineSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnKlineSetting == null) {
        break missingId;
      }

      id = R.id.btn_kline_switcher_icon;
      TextView btnKlineSwitcherIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnKlineSwitcherIcon == null) {
        break missingId;
      }

      id = R.id.btn_period_5d;
      TextView btnPeriod5d = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriod5d == null) {
        break missingId;
      }

      id = R.id.btn_period_day;
      TextView btnPeriodDay = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodDay == null) {
        break missingId;
      }

      id = R.id.btn_period_month;
      TextView btnPeriodMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodMonth == null) {
        break missingId;
      }

      id = R.id.btn_period_today;
      TextView btnPeriodToday = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodToday == null) {
        break missingId;
      }

      id = R.id.btn_period_week;
      TextView btnPeriodWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodWeek == null) {
        break missingId;
      }

      id = R.id.btn_trade_history_toggle;
      TextView btnTradeHistoryToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnTradeHistoryToggle == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detail_lang_bottom;
      FrameLayout detailLangBottom = ViewBindings.findChildViewById(rootView, id);
      if (detailLangBottom == null) {
        break missingId;
      }

      id = R.id.iv_chart_colse;
      TextView ivChartColse = ViewBindings.findChildViewById(rootView, id);
      if (ivChartColse == null) {
        break missingId;
      }

      id = R.id.kline_chart_container;
      RelativeLayout klineChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (klineChartContainer == null) {
        break missingId;
      }

      id = R.id.kline_chart_scroll;
      ScrollView klineChartScroll = ViewBindings.findChildViewById(rootView, id);
      if (klineChartScroll == null) {
        break missingId;
      }

      id = R.id.klineChartView;
      KLineChartView klineChartView = ViewBindings.findChildViewById(rootView, id);
      if (klineChartView == null) {
        break missingId;
      }

      id = R.id.kline_land_indicator_popup;
      // Found as a plain View because the popup is an included layout whose root is bound
      // separately on the next step.
      View klineLandIndicatorPopup = ViewBindings.findChildViewById(rootView, id);
      if (klineLandIndicatorPopup == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the popup and can throw its own
      // NullPointerException naming an ID from that layout, before any of the lookups that follow
      // here are tried.
      ViewKlineLandIndicatorPopupBinding binding_klineLandIndicatorPopup = ViewKlineLandIndicatorPopupBinding.bind(klineLandIndicatorPopup);

      id = R.id.kline_loading;
      ProgressBar klineLoading = ViewBindings.findChildViewById(rootView, id);
      if (klineLoading == null) {
        break missingId;
      }

      id = R.id.kline_period_today_loading;
      ProgressBar klinePeriodTodayLoading = ViewBindings.findChildViewById(rootView, id);
      if (klinePeriodTodayLoading == null) {
        break missingId;
      }

      id = R.id.ll_positions_layout;
      TradeHistoryView llPositionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPositionsLayout == null) {
        break missingId;
      }

      id = R.id.ll_value_bar;
      LinearLayout llValueBar = ViewBindings.findChildViewById(rootView, id);
      if (llValueBar == null) {
        break missingId;
      }

      id = R.id.trade_history_container;
      FrameLayout tradeHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (tradeHistoryContainer == null) {
        break missingId;
      }

      id = R.id.tv_chinese_name;
      TextView tvChineseName = ViewBindings.findChildViewById(rootView, id);
      if (tvChineseName == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_kline_time_zone;
      TextView tvKlineTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvKlineTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.v_kline_indicator_dot;
      View vKlineIndicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (vKlineIndicatorDot == null) {
        break missingId;
      }

      // The cast is made only after every lookup has succeeded, so a root that is not a
      // FrameLayout fails with ClassCastException rather than with a missing-ID message.
      return new ActivityKlineChartLandBinding((FrameLayout) rootView, btnBackToLatest,
          btnKlineSetting, btnKlineSwitcherIcon, btnPeriod5d, btnPeriodDay, btnPeriodMonth,
          btnPeriodToday, btnPeriodWeek, btnTradeHistoryToggle, container, detailLangBottom,
          ivChartColse, klineChartContainer, klineChartScroll, klineChartView,
          binding_klineLandIndicatorPopup, klineLoading, klinePeriodTodayLoading, llPositionsLayout,
          llValueBar, tradeHistoryContainer, tvChineseName, tvCurrentPrice, tvDate, tvKlineTimeZone,
          tvRange, tvSymbol, tvTime, tvVolume, vKlineIndicatorDot);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into the
    // resource's full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
