/*
 * Fragment drawing a time-trend line chart over a volume bar chart, with an optional trade-history
 * panel for one-day charts. onCreateView inflates the layout, and onActivityCreated binds the
 * views, hands them to the base class and starts the first load through getTimeSubscriber. Each
 * response goes through setResponseInfo and then setTimeData to redraw. UPDATE_TREND_MESSAGE on
 * mHandler reloads the data, and updateLastPrice patches the newest bar in place. One touch
 * listener serves both charts and feeds the gesture detector; the islong and hasMove flags decide
 * when the crosshair follows the finger and when it is cleared.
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
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.market.R;
import com.evtedex.market.fragment.BaseTimeChartFragment;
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
import com.github.mikephil.chartings.data.Entry;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class BaseTimeChart extends BaseTimeChartFragment {

    protected LineChart chart;
    protected BarChart barChart;
    protected ProgressBar loading_progress;

    @Nullable
    public TradeHistoryView tradeHistoryView;

    protected ChartTimeLay ll_times;
    protected ChartDateLay ll_dates;
    protected DrawOneDot dotLayout;
    protected ChartPriceLeftLay priceLay;
    protected ChartPercentRightLay rightLay;
    protected MyRelativeLayout time_chart_view;

    private void initGestures() {
        // Only the five-day chart draws vertical grid lines on the X axis.
        if (getDays() == 5) {
            chart.getXAxis().setDrawGridLines(true);
        }
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // Scroll and fling move the crosshair to the line-chart entry under the current
                // point e2. Every refreshPonsition call passes the same pair of 8 dp values.
                Entry entry = ChartViewUtils.getEntry(chart, e2);
                refreshPonsition(entry, chart, time_chart_view,
                        DeviceUtil.dip2px(8, getActivity()), DeviceUtil.dip2px(8, getActivity()));
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                Entry entry = ChartViewUtils.getEntry(chart, e2);
                refreshPonsition(entry, chart, time_chart_view,
                        DeviceUtil.dip2px(8, getActivity()), DeviceUtil.dip2px(8, getActivity()));
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                islong = true;
                Entry entry = ChartViewUtils.getEntry(chart, e);
                refreshPonsition(entry, chart, time_chart_view,
                        DeviceUtil.dip2px(8, getActivity()), DeviceUtil.dip2px(8, getActivity()));
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                super.onSingleTapUp(e);
                // While no crosshair is set up, a tap places one; once it exists, a tap clears it.
                // Both paths return false.
                if (!time_chart_view.isInitOver()) {
                    Entry entry = ChartViewUtils.getEntry(chart, e);
                    refreshPonsition(entry, chart, time_chart_view,
                            DeviceUtil.dip2px(8, getActivity()), DeviceUtil.dip2px(8, getActivity()));
                    return false;
                } else {
                    clearViewState();
                }
                return false;
            }
        });
        // Both charts share one listener, so a touch on the bar chart is still resolved against
        // line-chart entries.
        chart.setOnTouchListener(chartTouchListener);
        barChart.setOnTouchListener(chartTouchListener);
    }

    View.OnTouchListener chartTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector sees every event first. The listener always returns true, which
            // consumes the touch, so the views' own onTouchEvent handling is never reached.
            mGestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moves only drag the crosshair after a long press. hasMove records the drag
                    // so that lifting the finger clears it; a long press without movement keeps
                    // the crosshair until a tap.
                    if (islong) {
                        hasMove = true;
                        Entry entry = ChartViewUtils.getEntry(chart, event);
                        refreshPonsition(entry, chart, time_chart_view,
                                DeviceUtil.dip2px(8, getActivity()), DeviceUtil.dip2px(8, getActivity()));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (hasMove && islong) {
                        clearViewState();
                    }
                    break;
            }
            return true;
        }
    };

    private void showTradeHistory() {
        // The panel shows only for a one-day chart whose symbol Type is not 1 and whose StockType
        // is "1". The null check covers other day counts, where initId never binds the view.
        if (getDays() == 1 && capitalSymbol.Type != 1 &&
                "1".equals(capitalSymbol.StockType) && tradeHistoryView != null) {
            tradeHistoryView.setVisibility(View.VISIBLE);
        }
    }

    private void failedDeal(Throwable e) {
        loading_progress.setVisibility(View.GONE);
        // The spinner is always hidden, but the error is shown only while the fragment is visible
        // to the user.
        if (getUserVisibleHint()) {
            showError(ErrorUtils.checkErrorType(e, mContext));
        }
    }

    private void initData() {
        // Copy the bound views into the base-class fields. This must follow initId, or null views
        // would be copied.
        percentRightLay = rightLay;
        priceLeftLay = priceLay;
        chartDateLay = ll_dates;
        chartTimeLay = ll_times;
        progressBar = loading_progress;
        time_chart_view.setPositionColor(upColor, downColor, helpColor);
        updateTimeChart(getTimeSubscriber());
    }

    private void initHandler() {
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here because it is created in onActivityCreated.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case UPDATE_TREND_MESSAGE:
                        updateTimeChart(getTimeSubscriber());
                        break;
                }
            }
        };
    }

    private void initId() {
        chart = contentView.findViewById(R.id.linechart);
        barChart = contentView.findViewById(R.id.bar_chart);
        loading_progress = (ProgressBar) contentView
                .findViewById(R.id.loading_progress);
        ll_times = contentView.findViewById(R.id.ll_times);
        ll_dates = contentView.findViewById(R.id.ll_dates);
        priceLay = contentView.findViewById(R.id.price_lay);
        rightLay = contentView.findViewById(R.id.right_lay);
        dotLayout = contentView.findViewById(R.id.dotLayout);
        time_chart_view = contentView.findViewById(R.id.time_chart_view);
        if (getDays() == 1) {
            // The trade-history panel is bound only for one-day charts, so on other charts
            // tradeHistoryView stays null.
            tradeHistoryView = contentView.findViewById(R.id.ll_positions_layout);
            tradeHistoryView.setCompositeSubscription(mCompositeSubscription, capitalSymbol, true, false);
        }
    }

    public void clearHandler() {
        // Unlike clearService, this also cancels the panel's handler and stops its service, not
        // just cancelling the service.
        if (tradeHistoryView != null) {
            tradeHistoryView.cancleHandler();
            tradeHistoryView.cancleService();
            tradeHistoryView.stopService();
        }
    }

    public void clearService() {
        if (tradeHistoryView != null) {
            tradeHistoryView.cancleService();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData needs the views found by initId, and the gestures need the
        // charts already set up by ChartViewUtils.
        initId();
        initData();
        initHandler();
        showTradeHistory();
        ChartViewUtils.initLineChart(chart, mContext);
        ChartViewUtils.initCustomChart(barChart, DeviceUtil.dip2px(8, getActivity()),
                DeviceUtil.dip2px(8, getActivity()));
        initGestures();
        initTradetime(ll_times, ll_dates);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // contentView must be set here because every findViewById in initId reads it.
        contentView = inflater.inflate(R.layout.fragment_time_chart, container, false);
        return contentView;
    }

    public void clearViewState() {
        islong = false;
        hasMove = false;
        clearLine(time_chart_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示交易记录
        showTradeHistory();
        setPortData();
        if (getUserVisibleHint()) {
            initUpdateThread();
        }
    }

    protected void setPortData() {
        // Restores a saved response at most once, with hasRestorData blocking repeats. A null
        // loading_progress means the views are not bound yet, which happens when
        // setUserVisibleHint runs before onActivityCreated.
        if (null != serializable && !hasRestorData && loading_progress != null) {
            setResponseInfo((ResponseInfo) serializable, false);
            loading_progress.setVisibility(View.GONE);
            hasRestorData = true;
            setTimeData(chart, barChart, ll_times, ll_dates, loading_progress, dotLayout);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        setPortData();
        // Loads only when the fragment becomes visible with no data yet and its views are already
        // bound.
        if (isUserVisible && info == null) {
            if (loading_progress != null) {
                updateTimeChart(getTimeSubscriber());
            }
        }
    }

    public Subscriber<ResponseInfo> getTimeSubscriber() {
        // A raw Subscriber: onNext casts each item to ResponseInfo, stores it, hides the spinner
        // and redraws both charts. onCompleted does nothing.
        return new Subscriber() {
            public void handleResponse(ResponseInfo hqResultBase) {
                setResponseInfo(hqResultBase);
                loading_progress.setVisibility(View.GONE);
                setTimeData(chart, barChart, ll_times, ll_dates, loading_progress, dotLayout);
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                failedDeal(e);
            }

            @Override
            public void onNext(Object responseInfo) {
                handleResponse((ResponseInfo) responseInfo);
            }
        };
    }

    /**
     * 收到实时报价后局部刷新charts
     */
    public void updateLastPrice(BigDecimal lastPrice, BigDecimal percent, String quoteTime) {
        try {
            // compareTo == 1 means the price must be strictly positive. The quote time must be
            // non-empty and at least one bar must already be loaded.
            if (lastPrice != null && percent != null &&
                    lastPrice.compareTo(BigDecimal.ZERO) == 1 &&
                    !TextUtils.isEmpty(quoteTime) && info != null &&
                    info.Bars != null && info.Bars.size() > 0) {      //更新实时价格
                TimeTrendInfo lastBar = info.Bars.get(info.Bars.size() - 1);
                if (lastBar != null) {
                    BigDecimal lastClose = lastBar.Close;
                    // An unchanged price skips the parse and redraw.
                    if (lastClose != null && lastClose.compareTo(lastPrice) != 0) {
                        Date quoteDate = DateUtils.parse_english(quoteTime);
                        Date lastDate = DateUtils.parse_english(lastBar.EndDate + " " + lastBar.EndTime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(lastDate);
                        // The accepted window after the last bar is 2 minutes for one-day charts
                        // and 20 otherwise. Example: on a one-day chart with the last bar ending
                        // 10:30, a quote at 10:31 updates the chart, while quotes at exactly 10:30
                        // or 10:32 do not, because after and before are strict.
                        if (getDays() == 1) {
                            calendar.add(Calendar.MINUTE, 2);
                        } else {
                            calendar.add(Calendar.MINUTE, 20);
                        }
                        Date endDate = calendar.getTime();
                        if (quoteDate.after(lastDate) && quoteDate.before(endDate)) {        //刷新charts
                            // The bar stored in info.Bars is changed in place, so later redraws
                            // keep the patched price.
                            lastBar.Close = lastPrice;
                            lastBar.PercentChangeFromPreviousClose = percent;
                            setTimeData(chart, barChart, ll_times, ll_dates, loading_progress, dotLayout);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from date parsing, is printed and swallowed, leaving the
            // chart unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void refreshData(StockDetailInfo info) {
        super.refreshData(info);
    }
}
