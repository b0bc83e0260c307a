/*
 * Gives typed, non-null access to the views of the fragment_kline_chart layout. inflate builds the
 * tree and passes it to bind, which looks up twenty-one descendants by id and then calls the
 * private constructor, so every instance comes from bind. The LinearLayout root is exposed both
 * through getRoot and as klineChartContainer, which hold the same object. If any id is missing,
 * bind fails as a whole with a NullPointerException naming that id, so a partly filled binding is
 * never returned.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.market.TradeHistoryView;
import com.github.jalvitra.klinechart.KLineChartView;

public final class FragmentKlineChartBinding implements ViewBinding {
  /**
   * Holds the inflated root, which getRoot returns. klineChartContainer is set to this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnKlineFullscreen;

  @NonNull
  public final TextView btnKlineIndicator;

  @NonNull
  public final TextView btnKlineSetting;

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
  public final TextView btnTradeHistoryClose;

  /**
   * bind does not look this up as a child. It assigns the root view here, so this field is
   * identical to rootView.
   */
  @NonNull
  public final LinearLayout klineChartContainer;

  @NonNull
  public final RelativeLayout klineChartContent;

  @NonNull
  public final KLineChartView klineChartView;

  @NonNull
  public final ProgressBar klineLoading;

  @NonNull
  public final LinearLayout klinePeriodBar;

  /**
   * This field, like klinePeriodStartFade, klineTradeHistoryToggleDivider and vKlineIndicatorDot,
   * is typed only as View. Any view class carrying its id therefore satisfies bind without a cast
   * failure; only a missing id makes bind fail.
   */
  @NonNull
  public final View klinePeriodEndFade;

  @NonNull
  public final HorizontalScrollView klinePeriodScroll;

  @NonNull
  public final LinearLayout klinePeriodScrollContent;

  @NonNull
  public final View klinePeriodStartFade;

  @NonNull
  public final ProgressBar klinePeriodTodayLoading;

  @NonNull
  public final View klineTradeHistoryToggleDivider;

  /**
   * The layout element with id ll_positions_layout must be a TradeHistoryView or a subclass of it.
   * Otherwise the assignment in bind throws ClassCastException rather than reporting a missing
   * view.
   */
  @NonNull
  public final TradeHistoryView llPositionsLayout;

  @NonNull
  public final View vKlineIndicatorDot;

  /**
   * The arguments are positional, and many share the type TextView or View, so the call in bind
   * must keep this exact order. Swapping two TextView arguments would still compile but would bind
   * the wrong views to the fields.
   */
  private FragmentKlineChartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnKlineFullscreen, @NonNull TextView btnKlineIndicator,
      @NonNull TextView btnKlineSetting, @NonNull TextView btnPeriod5d,
      @NonNull TextView btnPeriodDay, @NonNull TextView btnPeriodMonth,
      @NonNull TextView btnPeriodToday, @NonNull TextView btnPeriodWeek,
      @NonNull TextView btnTradeHistoryClose, @NonNull LinearLayout klineChartContainer,
      @NonNull RelativeLayout klineChartContent, @NonNull KLineChartView klineChartView,
      @NonNull ProgressBar klineLoading, @NonNull LinearLayout klinePeriodBar,
      @NonNull View klinePeriodEndFade, @NonNull HorizontalScrollView klinePeriodScroll,
      @NonNull LinearLayout klinePeriodScrollContent, @NonNull View klinePeriodStartFade,
      @NonNull ProgressBar klinePeriodTodayLoading,
      @NonNull View klineTradeHistoryToggleDivider, @NonNull TradeHistoryView llPositionsLayout,
      @NonNull View vKlineIndicatorDot) {
    this.rootView = rootView;
    this.btnKlineFullscreen = btnKlineFullscreen;
    this.btnKlineIndicator = btnKlineIndicator;
    this.btnKlineSetting = btnKlineSetting;
    this.btnPeriod5d = btnPeriod5d;
    this.btnPeriodDay = btnPeriodDay;
    this.btnPeriodMonth = btnPeriodMonth;
    this.btnPeriodToday = btnPeriodToday;
    this.btnPeriodWeek = btnPeriodWeek;
    this.btnTradeHistoryClose = btnTradeHistoryClose;
    this.klineChartContainer = klineChartContainer;
    this.klineChartContent = klineChartContent;
    this.klineChartView = klineChartView;
    this.klineLoading = klineLoading;
    this.klinePeriodBar = klinePeriodBar;
    this.klinePeriodEndFade = klinePeriodEndFade;
    this.klinePeriodScroll = klinePeriodScroll;
    this.klinePeriodScrollContent = klinePeriodScrollContent;
    this.klinePeriodStartFade = klinePeriodStartFade;
    this.klinePeriodTodayLoading = klinePeriodTodayLoading;
    this.klineTradeHistoryToggleDivider = klineTradeHistoryToggleDivider;
    this.llPositionsLayout = llPositionsLayout;
    this.vKlineIndicatorDot = vKlineIndicatorDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKlineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKlineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params, while attaching is done by
    // hand afterwards. When attachToParent is true, parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_kline_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKlineChartBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each one assigns id first, so a break leaves id holding
    // the id of the first absent view. For example, if kline_loading and v_kline_indicator_dot are
    // both absent, bind stops at kline_loading and the later lookups never run.
    missingId: {
      id = R.id.btn_kline_fullscreen;
      // findChildViewById has a generic return type, so this assignment casts its result. A view
      // with this id but of another class throws ClassCastException instead of taking the
      // missing-id break.
      TextView btnKlineFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnKlineFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_kline_indicator;
      TextView btnKlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnKlineIndicator == null) {
        break missingId;
      }

      id = R.id.btn_kline_setting;
      TextView btnKlineSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnKlineSetting == null) {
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

      id = R.id.btn_trade_history_close;
      TextView btnTradeHistoryClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTradeHistoryClose == null) {
        break missingId;
      }

      // The root is cast, not looked up, and this happens partway through the lookups. So a root
      // that is not a LinearLayout throws ClassCastException only after the nine button lookups
      // above have succeeded.
      LinearLayout klineChartContainer = (LinearLayout) rootView;

      id = R.id.kline_chart_content;
      RelativeLayout klineChartContent = ViewBindings.findChildViewById(rootView, id);
      if (klineChartContent == null) {
        break missingId;
      }

      id = R.id.klineChartView;
      KLineChartView klineChartView = ViewBindings.findChildViewById(rootView, id);
      if (klineChartView == null) {
        break missingId;
      }

      id = R.id.kline_loading;
      ProgressBar klineLoading = ViewBindings.findChildViewById(rootView, id);
      if (klineLoading == null) {
        break missingId;
      }

      id = R.id.kline_period_bar;
      LinearLayout klinePeriodBar = ViewBindings.findChildViewById(rootView, id);
      if (klinePeriodBar == null) {
        break missingId;
      }

      id = R.id.kline_period_end_fade;
      View klinePeriodEndFade = ViewBindings.findChildViewById(rootView, id);
      if (klinePeriodEndFade == null) {
        break missingId;
      }

      id = R.id.kline_period_scroll;
      HorizontalScrollView klinePeriodScroll = ViewBindings.findChildViewById(rootView, id);
      if (klinePeriodScroll == null) {
        break missingId;
      }

      id = R.id.kline_period_scroll_content;
      LinearLayout klinePeriodScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (klinePeriodScrollContent == null) {
        break missingId;
      }

      id = R.id.kline_period_start_fade;
      View klinePeriodStartFade = ViewBindings.findChildViewById(rootView, id);
      if (klinePeriodStartFade == null) {
        break missingId;
      }

      id = R.id.kline_period_today_loading;
      ProgressBar klinePeriodTodayLoading = ViewBindings.findChildViewById(rootView, id);
      if (klinePeriodTodayLoading == null) {
        break missingId;
      }

      id = R.id.kline_trade_history_toggle_divider;
      View klineTradeHistoryToggleDivider = ViewBindings.findChildViewById(rootView, id);
      if (klineTradeHistoryToggleDivider == null) {
        break missingId;
      }

      id = R.id.ll_positions_layout;
      TradeHistoryView llPositionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPositionsLayout == null) {
        break missingId;
      }

      id = R.id.v_kline_indicator_dot;
      View vKlineIndicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (vKlineIndicatorDot == null) {
        break missingId;
      }

      // This is reached only when all twenty-one lookups succeeded. The root is cast again here,
      // and that cannot fail because the same cast already passed above.
      return new FragmentKlineChartBinding((LinearLayout) rootView, btnKlineFullscreen,
          btnKlineIndicator, btnKlineSetting, btnPeriod5d, btnPeriodDay, btnPeriodMonth,
          btnPeriodToday, btnPeriodWeek, btnTradeHistoryClose, klineChartContainer,
          klineChartContent, klineChartView, klineLoading, klinePeriodBar, klinePeriodEndFade,
          klinePeriodScroll, klinePeriodScrollContent, klinePeriodStartFade,
          klinePeriodTodayLoading, klineTradeHistoryToggleDivider, llPositionsLayout,
          vKlineIndicatorDot);
    }
    // getResourceName gives the package:type/name form of the id for the message. It can itself
    // throw Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
