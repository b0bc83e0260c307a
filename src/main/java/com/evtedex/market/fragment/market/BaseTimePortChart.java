/*
 * Shows a portrait intraday or multi-day price chart: a line chart and a bar chart with time,
 * date, price and percent axes around them, plus an optional trade history panel. onCreateView
 * inflates the layout, and onActivityCreated then looks up views, hands them to the base class,
 * requests data and wires touch handling. Responses arrive through a subscriber that stores the
 * data and redraws both charts; a handler message triggers later refreshes. A long press enables a
 * drag crosshair until the finger lifts, and taps open a landscape view through a softly held
 * callback.
 */
package com.evtedex.market.fragment.market;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.market.R;
import com.evtedex.market.fragment.BaseTimeChartFragment;
import com.evtedex.market.interfaces.StartActivityInterface;
import com.evtedex.market.utils.ChartViewUtils;
import com.evtedex.market.view.ChartDateLay;
import com.evtedex.market.view.ChartPercentRightLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartTimeLay;
import com.evtedex.market.view.DrawOneDot;
import com.evtedex.market.view.MyRelativeLayout;
import com.evtedex.market.view.market.TradeHistoryView;
import com.github.mikephil.chartings.charts.BarChart;
import com.github.mikephil.chartings.charts.LineChart;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 竖向时间图
 */
public class BaseTimePortChart extends BaseTimeChartFragment implements StartActivityInterface {
    private LineChart lineChart;
    private BarChart barChart;
    private ChartTimeLay timeLay; //时间布局
    private ChartDateLay dateLay; //日期布局
    private ChartPriceLeftLay leftPriceLay;
    private ChartPercentRightLay rightPercentLay;
    private LinearLayout linearLayout;

    private TradeHistoryView tradeHistoryView;
    private MyRelativeLayout timeChartView;
    private DrawOneDot dotView;
    private ProgressBar loadingProgress;
    private View rootView;
    /**
     * Held softly, so the callback target can be cleared at any time; startLandActivity checks
     * both the reference and its target before use.
     */
    private SoftReference startActivityRef;

    /**
     * Blocks parent scrolling while dragging and clamps x to at most the chart view's width before
     * finding the chart entry under the touch. For example, with a 600 px wide view, x = 650 is
     * moved to 600.
     */
    private void refreshDragPosition(MotionEvent e) {
        setParentEnable(false);
        lineChart.setDragEnabled(true);
        float x = e.getX();
        if (x > timeChartView.getWidth()) {
            x = timeChartView.getWidth();
        }
        refreshPonsition(ChartViewUtils.getEntry(lineChart, x, e.getY()), lineChart, timeChartView, 0, 0);
    }

    /**
     * The gesture detector sees every event first, so long press and tap callbacks fire before the
     * switch runs. Returning true once the chart view is initialised consumes the whole gesture;
     * before that, false lets events pass on.
     */
    View.OnTouchListener chartTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mGestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL://手指松开
                    // The drag is cleared only if a move happened during a long press, so a plain
                    // tap ends here without touching the crosshair.
                    if (hasMove && timeChartView != null && timeChartView.isInitOver()) {
                        hasMove = false;
                        disableDragView();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (islong) {
                        hasMove = true;
                        refreshDragPosition(event);
                    }
                    break;
            }
            if (timeChartView != null && timeChartView.isInitOver()) {
                return true;
            } else {
                return false;
            }
        }

    };


    /**
     * The five-day chart gets vertical grid lines. On the intraday chart, the trade history shows
     * only for symbols whose Type is not 1 and whose StockType is "1". It also needs a logged-in
     * user with account status 2 or 4 and isWireIn true; otherwise it is hidden and its service
     * stopped.
     */
    private void updateTradeHistoryVisibility() {
        if (getDays() == 5) {
            lineChart.getXAxis().setDrawGridLines(true);
        }
        if (getDays() == 1) {
            if (capitalSymbol.Type != 1 && "1".equals(capitalSymbol.StockType) && tradeHistoryView != null) {
                if (AccountManager.getIns().getUserInfo() != null
                        && (AccountManager.getIns().getAccountStatus() == 2 || AccountManager.getIns().getAccountStatus() == 4)
                        && AccountManager.getIns().isWireIn()) {
                    tradeHistoryView.setVisibility(View.VISIBLE);
                    tradeHistoryView.setThreadIsUpdate(true);

                } else {
                    tradeHistoryView.setVisibility(View.GONE);
                    tradeHistoryView.stopService();
                }
            }
        }
    }

    /**
     * Redraws from data already held in info, at most once per hasRestorData flag, and only while
     * the fragment is visible and its views exist. This lets a page that comes back on screen show
     * cached data without a new request.
     */
    private void restoreChartData() {
        if (info != null) {
            if (getUserVisibleHint() && loadingProgress != null && !hasRestorData) {
                loadingProgress.setVisibility(View.GONE);
                hasRestorData = true;
                setTimeData(lineChart, barChart, timeLay, dateLay, loadingProgress, dotView);
                if (tradeHistoryView != null) {
                    tradeHistoryView.refereshTrade(capitalSymbol);
                }
            }
        }
    }

    /**
     * Undoes the long-press state: clears the crosshair line, lets the parent scroll again and
     * turns chart dragging off.
     */
    private void disableDragView() {
        islong = false;
        clearLine(timeChartView);
        setParentEnable(true);
        lineChart.setDragEnabled(false);
    }

    /**
     * 获取请求分时图的订阅者
     *
     * @return
     */
    private Subscriber getTimeSubscriber() {
        // Each request gets a new subscriber; onNext casts the payload to ResponseInfo, so any
        // other type throws here.
        return new Subscriber() {
            public void onTimeResponse(ResponseInfo responseInfo) {
                //如果隐藏并且周期为分时，则不作处理
                if (!getUserVisibleHint() && day == 1) {
                    return;
                }
                setResponseInfo(responseInfo);
                loadingProgress.setVisibility(View.GONE);
                setTimeData(lineChart, barChart, timeLay, dateLay, loadingProgress, dotView);
                //如果timeInfo为空，作相应处理
                setInfoNullListen(lineChart, timeChartView);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the spinner is hidden and the same empty-data handling as a success
                // runs, so the chart does not stay in a loading state.
                loadingProgress.setVisibility(View.GONE);
                setInfoNullListen(lineChart, timeChartView);
            }

            @Override
            public void onNext(Object o) {
                onTimeResponse((ResponseInfo) o);
            }
        };
    }


    /**
     * Must run after initId, because it copies the looked-up views into the base class fields used
     * by the shared drawing code. It ends by starting the first data request.
     */
    private void initData() {
        priceLeftLay = leftPriceLay;
        percentRightLay = rightPercentLay;
        chartDateLay = dateLay;
        chartTimeLay = timeLay;
        progressBar = loadingProgress;
        timeChartView.setPositionColor(upColor, downColor, helpColor);
        refreshTimeChart();
    }

    private void initHandler() {
        // Created without an explicit Looper, so it binds to the looper of the thread calling
        // onActivityCreated. Each UPDATE_TREND_MESSAGE starts a fresh request.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE_TREND_MESSAGE) {
                    updateTimeChart(getTimeSubscriber());
                }
            }
        };
    }

    private void initId() {
        linearLayout = rootView.findViewById(R.id.linear);
        lineChart = rootView.findViewById(R.id.linechart);
        barChart = rootView.findViewById(R.id.bar_chart);
        lineChart = rootView.findViewById(R.id.linechart);
        loadingProgress = rootView.findViewById(R.id.loading_progress);
        // The trade history view is looked up only for the one-day chart, so it stays null for
        // other periods, and every later use checks for null.
        if (getDays() == 1) {
            tradeHistoryView = rootView.findViewById(R.id.ll_positions_layout);
            tradeHistoryView.setCompositeSubscription(mCompositeSubscription, capitalSymbol, false, true);
            tradeHistoryView.setInterface(this);
        }
        timeLay = rootView.findViewById(R.id.ll_times);
        dateLay = rootView.findViewById(R.id.ll_dates);
        leftPriceLay = rootView.findViewById(R.id.price_lay);
        rightPercentLay = rootView.findViewById(R.id.right_lay);
        dotView = rootView.findViewById(R.id.dotLayout);
        timeChartView = rootView.findViewById(R.id.time_chart_view);
    }

    /**
     * 跳主套横的监听事件
     *
     * @param interfaces
     */
    public void setStartActivityInterface(SoftReference<StartActivity> interfaces) {
        startActivityRef = interfaces;
    }

    @Override
    public void StartActivityListener() {
        startLandActivity();
    }

    /**
     * Both the trade history panel and the outer layout open the landscape view on click. The
     * gesture detector is created here, after the touch listeners are attached; they call it on
     * every event.
     */
    public void initlistener() {
        if (tradeHistoryView != null) {
            tradeHistoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    startLandActivity();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startLandActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lineChart.setOnTouchListener(chartTouchListener);
        barChart.setOnTouchListener(chartTouchListener);
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                islong = true;
                refreshDragPosition(e);
            }

            //单击时弹出分时图界面
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap while the chart view is null or initialised only clears any drag; a tap
                // before initialisation finishes opens the landscape view instead.
                if (timeChartView == null || timeChartView.isInitOver()) {
                    disableDragView();
                } else {
                    startLandActivity();
                }
                return super.onSingleTapUp(e);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: views first, then base-class wiring and the first request, then the
        // handler, axes, chart setup and listeners, which need the views to exist.
        initId();
        initData();
        initHandler();
        initTradetime(timeLay, dateLay);
        ChartViewUtils.initLineChartPort(lineChart);
        ChartViewUtils.initCustomChart(barChart, 0, 0);
        initlistener();
        updateTradeHistoryVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views are only inflated here; lookups happen in onActivityCreated, so fields such as
        // loadingProgress stay null until then.
        rootView = inflater.inflate(R.layout.fragment_time_chart_port, container, false);
        LoggerOrhanobut.i("Time_" + day + "_" + capitalSymbol.Symbol + "_CreateView");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tradeHistoryView != null) {
            tradeHistoryView.cancleHandler();
            tradeHistoryView.cancleService();
            tradeHistoryView.stopService();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the trade history service; onResume restarts updates through
        // initUpdateThread and updateTradeHistoryVisibility.
        if (tradeHistoryView != null) {
            tradeHistoryView.cancleService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreChartData();
        // Periodic updates start only for the visible page, so fragments resumed off screen stay
        // idle.
        if (getUserVisibleHint()) {
            initUpdateThread();
            updateTradeHistoryVisibility();
        }
        LoggerOrhanobut.i("Time_" + day + "_" + capitalSymbol.Symbol + "_Resume");
    }

    //刷新分时图数据
    public void refreshTimeChart() {
        updateTimeChart(getTimeSubscriber());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        restoreChartData();
        // Can be called before the views exist; the loadingProgress check skips the request then,
        // and onActivityCreated issues it instead. The request happens only when no data is held
        // yet.
        if (isVisibleToUser && info == null && loadingProgress != null) {
            refreshTimeChart();
        }
    }

    public void startLandActivity() {
        // The landscape view gets type 0 for the one-day chart and 1 for all other periods. It
        // always gets drag position 0, the current data and the symbol.
        if (getDays() == 1) {
            if (startActivityRef != null && startActivityRef.get() != null) {
                ((StartActivity) startActivityRef.get()).startLandActivity(0, info, 0, capitalSymbol);
            }
        } else {
            if (startActivityRef != null && startActivityRef.get() != null) {
                ((StartActivity) startActivityRef.get()).startLandActivity(1, info, 0, capitalSymbol);
            }
        }
    }

    public interface StartActivity {
        void startLandActivity(int type, Serializable timeInfo, int dragX, CapitalSymbol capitalSymbol);
    }

    /**
     * Applies a live price to the last bar only when last is greater than zero, percentChange and
     * sz are present, and the price differs from the bar's Close. The update time must fall
     * strictly after the bar's end time and before end plus a tolerance. For example, with end
     * 10:30 on the one-day chart, an update at 10:31 is applied, but one at 10:30 or 10:33 is
     * ignored.
     */
    public void updateLastPrice(BigDecimal last, BigDecimal percentChange, String sz) {
        try {
            if (last == null || percentChange == null || last.compareTo(BigDecimal.ZERO) != 1 || TextUtils.isEmpty(sz) || info == null) {
                return;
            }
            if (info.Bars != null && info.Bars.size() > 0) {
                TimeTrendInfo timeInfo = info.Bars.get(info.Bars.size() - 1);
                if (timeInfo == null || timeInfo.Close == null || timeInfo.Close.compareTo(last) == 0) {
                    return;
                }
                Date updateDate = DateUtils.parse_english(sz);//更新时的时间
                Date endDate = DateUtils.parse_english(timeInfo.EndDate + " " + timeInfo.EndTime);//api的end时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endDate);
                if (getDays() == 1) {
                    // The intraday chart allows 2 minutes after the bar's end; longer periods
                    // allow 20.
                    calendar.add(Calendar.MINUTE, 2);
                } else {
                    calendar.add(Calendar.MINUTE, 20);//周期大于1天，允许更新时间和endTime有20分钟的差距
                }
                Date temp = calendar.getTime();
                if (updateDate.after(endDate) && updateDate.before(temp)) {
                    // Changes the cached bar in place, then redraws the whole chart from info.
                    timeInfo.Close = last;
                    timeInfo.PercentChangeFromPreviousClose = percentChange;
                    setTimeData(lineChart, barChart, timeLay, dateLay, loadingProgress, dotView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
