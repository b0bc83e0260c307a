/*
 * Drives a portrait candlestick screen: a main combined price chart with volume, MACD and ivChart
 * panes beneath it, all rebuilt from one list of quotes taken from a network response or from an
 * existing info object. The Android lifecycle callbacks look up the views, configure each chart,
 * wire touch handling and finally restore chartSwitcher's status. The switcher's listener then
 * records the tag and line-type indices and issues data requests. Each request gets a subscriber
 * from createSubscriber, whose results go through updateCharts. updateCharts fills currList, the
 * state that resetChartData empties before any re-request. A long press starts a crosshair drag
 * mode that the touch listener follows until the finger lifts or a tap ends it.
 */
package com.evtedex.market.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.view.DrawMaxMinLayout;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.evtedex.market.constant.NetCallbackConstant;
import com.evtedex.market.model.KModel;
import com.evtedex.market.utils.ChartViewUtils;
import com.evtedex.market.view.ChartMaTopLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartSwitcher;
import com.evtedex.market.view.MyCandleRelativeLayout;
import com.evtedex.market.view.chart.BarCombinedChart;
import com.github.mikephil.chartings.charts.BarChart;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.BarData;
import com.github.mikephil.chartings.data.CandleDataSet;
import com.github.mikephil.chartings.data.CandleEntry;
import com.github.mikephil.chartings.data.CombinedData;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.chartings.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.chartings.utils.Transformer;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BaseCandlePortChart extends BaseCandleChartFragment {

    protected LinearLayout macdContainer;
    private LinearLayout syncContainer;
    protected CombinedChart combinedChart;
    protected ChartMaTopLay toplay;
    protected ChartPriceLeftLay price_lay;
    protected MyCandleRelativeLayout time_chart_view;
    protected DrawMaxMinLayout higLowLayout;
    protected BarChart barChart;
    private ImageButton openButton;

    protected ProgressBar progressBar;

    private ImageButton landButton;
    protected View contentView;
    protected ChartSwitcher chartSwitcher;

    protected CombinedChart mMacdChart;
    private BarCombinedChart ivChart;

    /**
     * Empties currList and clears all four charts, so old candles vanish while a request for
     * another tag or line type is pending. drawHighLow is then rerun against the now empty main
     * chart. When currList is null (no response yet) nothing is cleared.
     */
    private void resetChartData() {
        if (null != currList) {
            currList.clear();
            combinedChart.clear();
            mMacdChart.clear();
            barChart.clear();
            ivChart.clear();
            drawHighLow(higLowLayout, combinedChart);
        }
    }

    /**
     * A fresh callback is built for every request. onNext casts its payload to ResponseInfo, so
     * any other type fails with a ClassCastException. Both the error path and the success path end
     * with setInfoNullListen, which leaves time_chart_view clickable only while the main chart has
     * no data.
     */
    private Subscriber createSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onFail(NetCallbackConstant.FRAGMENT_MARKET_GET_DAY_K_LINE, e);
                setInfoNullListen(combinedChart, time_chart_view);
            }

            @Override
            public void onNext(Object t) {
                handleResponse((ResponseInfo) t);
            }

            public void handleResponse(ResponseInfo responseInfo) {
                // The spinner is hidden and isloading cleared before drawing, so the loading state
                // ends even when updateCharts finds an empty list and draws nothing.
                loading_progress.setVisibility(View.GONE);
                isloading = false;
                updateCharts(responseInfo);
                setInfoNullListen(combinedChart, time_chart_view);
            }
        };
    }

    /**
     * Called from both onResume and setUserVisibleHint, so it acts only when the fragment is
     * marked visible and initData has already set loading_progress. When info is present and day
     * is not 1, it redraws from info without a request. Otherwise it fetches.
     */
    private void loadIfVisible() {
        if (getUserVisibleHint() && loading_progress != null) {
            // 加载已有样本
            if (info != null && day != 1) {
                loading_progress.setVisibility(View.GONE);
                updateCharts(info);
                return;
            }
            requestChartData(createSubscriber());
        }
    }

    private void updateCharts(Object t) {
        // getStartList turns the payload into currList. A null or empty result leaves every chart
        // as it was.
        currList = getStartList(t);
        if (null != currList && currList.size() != 0) {
            // The main, MACD and iv data all take the same window arguments; with K_LINE_COUNT 60,
            // kLineCountMin is 30. Only the main chart also gets mTypeIndex.
            CombinedData data = ChartViewUtils.globalQuote2CombinedData(mContext, currList
                    , kLineCountMin, day, K_LINE_COUNT, upColor, downColor, mTypeIndex);
            refreshMaData(currList);
            combinedChart.setData(data);
            // setVerPrice receives the left axis maximum and the price value at the pixel of
            // price_lay's bottom edge, using the axis of the first data set. It must follow
            // setData so that both readings reflect the new data.
            setVerPrice(combinedChart.getAxisLeft().mAxisMaximum
                    , combinedChart.getYValueByTouchPoint(0
                            , price_lay.getBottom(), ((IBarLineScatterCandleBubbleDataSet) data
                                    .getDataSetByIndex(0)).getAxisDependency()));
            BarData volumeData = ChartViewUtils.volume2BarData(currList,
                    kLineCountMin,
                    upColor, downColor);
            barChart.setData(volumeData);

            mMacdChart.setData(ChartViewUtils
                    .globalQuote2MACDData(mContext, currList
                            , kLineCountMin, day, K_LINE_COUNT, upColor, downColor));

            CombinedData ivData = ChartViewUtils
                    .globalQuoteIvData(mContext, currList
                            , kLineCountMin, day, K_LINE_COUNT, upColor, downColor);
            // When ivData is null, ivChart keeps its previous contents, or stays empty after
            // resetChartData.
            if (ivData != null) {
                ivChart.setData(ivData);
            }

            // Only the first successful draw animates, for 300 ms on each chart; later refreshes
            // redraw at once. drawHighLow gets the same 300 so its markers follow the animation.
            if (firstUpdate) {
                firstUpdate = false;
                combinedChart.animateX(300);
                barChart.animateY(300);
                mMacdChart.animateY(300);
                ivChart.animateY(300);
                drawHighLow(higLowLayout, combinedChart, 300);
            } else {
                drawHighLow(higLowLayout, combinedChart);
            }

            combinedChart.invalidate();
            barChart.invalidate();
            mMacdChart.invalidate();
            ivChart.invalidate();
        }
    }

    /**
     * Resets the MA header from the full currList and removes the crosshair from time_chart_view,
     * undoing what refreshPosition showed during a drag.
     */
    private void clearLine() {
        refreshMaData(currList);
        time_chart_view.clearLine();
    }

    /**
     * Copies this layout's views into the inherited fields loading_progress, priceLeftLay and
     * maTopLay. It must run after initView, or it copies nulls and loadIfVisible, which checks
     * loading_progress, never loads.
     */
    private void initData() {
        loading_progress = progressBar;
        priceLeftLay = price_lay;
        maTopLay = toplay;
        time_chart_view.setPositionColor(upColor, downColor, helpColor);
    }

    /**
     * Every child view except chartSwitcher is found here in contentView; chartSwitcher is looked
     * up earlier, in onCreateView.
     */
    private void initView() {

        combinedChart = contentView
                .findViewById(R.id.combinedchart);
        barChart = contentView
                .findViewById(R.id.bar_chart);

        toplay = contentView.findViewById(R.id.toplay);
        price_lay = contentView.findViewById(R.id.price_lay);
        progressBar = contentView.findViewById(R.id.loading_progress);

        time_chart_view = contentView.findViewById(R.id.time_chart_view);
        higLowLayout = contentView.findViewById(R.id.combinedHighLowLayout);
        openButton = contentView.findViewById(R.id.btn_open);
        macdContainer = contentView.findViewById(R.id.macd_container);
        macdTipView = contentView.findViewById(R.id.tip_macd);
        mMacdChart = contentView.findViewById(R.id.chart_macd);
        ivChart = contentView.findViewById(R.id.chart_iv);
        landButton = contentView.findViewById(R.id.btn_show_land);
        syncContainer = contentView.findViewById(R.id.sync_charts);

        landButton.setImageResource(ThemeCompat.resources(R.drawable.ic_controll_port_white, R.drawable.ic_controll_port_black));

    }

    /**
     * Leaves drag mode. Clearing islong stops ACTION_MOVE from tracking. The method also turns off
     * chart dragging, removes the crosshair and gives scrolling back to the parent views.
     */
    protected void disableDragView() {
        islong = false;
        combinedChart.setDragEnabled(false);
        clearLine();
        setParentEnable(true);
    }

    /**
     * Enters or moves the crosshair to screenEntry. setParentEnable(false) keeps the swipe-refresh
     * and scroll parents from taking the gesture. The y passed on is reduced by toplay's height;
     * for example, a touch at 200 px with a 40 px header passes 160.
     */
    protected void enableDragView(Entry screenEntry, float y) {
        combinedChart.setDragEnabled(true);
        setParentEnable(false);
        refreshPosition(screenEntry, combinedChart, mMacdChart, barChart, time_chart_view, toplay.getHeight(), 0, macdTipView.getHeight(), y - toplay.getHeight(), ivChart);
    }

    @Override
    public ChartSwitcher getChartSwitcher() {
        return chartSwitcher;
    }

    @Override
    protected ChartSwitcher.OnChangeListener getChartSwitcherListener() {
        // The listener keeps its own three flags. syncContainer stays visible while at least one
        // of the volume, MACD or iv panes is on, and hides only when all three are off. In each
        // onShow callback, fromAnim is the shown/hidden flag.
        return new ChartSwitcher.OnChangeListener() {
            boolean macdShown;
            boolean volumeShown;
            boolean ivShown;

            @Override
            public void onHide(boolean posibleUpdate) {
            }

            @Override
            public void onShowVol(boolean fromAnim, boolean needReDraw) {
                volumeShown = fromAnim;
                barChart.setVisibility(fromAnim ? View.VISIBLE : View.GONE);
                syncContainer.setVisibility(macdShown || volumeShown || ivShown ? View.VISIBLE : View.GONE);
                // The MACD tip gets top padding only while the volume chart is hidden.
                macdTipView.showTopPadding(!fromAnim);
                if (fromAnim && needReDraw)
                    barChart.animateY(300);
                drawHighLow(higLowLayout, combinedChart);
            }

            @Override
            public void onShowIv(boolean fromAnim, boolean needReDraw) {
                // Requests to show the iv pane are ignored unless capitalSymbol.Type is 5, so
                // ivShown stays false for any other type.
                if (capitalSymbol.Type != 5) {
                    return;
                }
                ivShown = fromAnim;
                ivChart.setVisibility(fromAnim ? View.VISIBLE : View.GONE);
                syncContainer.setVisibility(macdShown || volumeShown || ivShown ? View.VISIBLE : View.GONE);
                if (fromAnim && needReDraw)
                    ivChart.animateY(300);
                drawHighLow(higLowLayout, combinedChart);
            }

            @Override
            public void onShowMacd(boolean fromAnim, boolean needReDraw) {

                macdShown = fromAnim;
                macdContainer.setVisibility(fromAnim ? View.VISIBLE : View.GONE);
                syncContainer.setVisibility(macdShown || volumeShown || ivShown ? View.VISIBLE : View.GONE);
                if (fromAnim && needReDraw)
                    mMacdChart.animateY(300);
                drawHighLow(higLowLayout, combinedChart);
            }

            @Override
            public void onSymbolTagChanged(int tag, boolean notify) {
                // A new request is made only when notify forces it or the tag really changes.
                // resetChartData runs first, and mTagIndex is set before requestChartData is
                // called.
                if (notify || mTagIndex != tag) {
                    resetChartData();
                    mTagIndex = tag;
                    requestChartData(createSubscriber());
                }
                mTagIndex = tag;
            }

            @Override
            public void onLineTypeChanged(int index, boolean notify) {
                // The same rule applies to the line type: a forced or changed index clears the
                // charts, stores mTypeIndex and then requests.
                if (notify || mTypeIndex != index) {
                    resetChartData();
                    mTypeIndex = index;
                    requestChartData(createSubscriber());
                }
                mTypeIndex = index;
            }

            @Override
            public void onReady(int cache1Index, int cache2Index, boolean isShowVolume, boolean isShowMacd, boolean isShowIv) {
                // openButton is hidden only when the switcher exists and reports isNonVisible.
                openButton.setVisibility(getChartSwitcher() != null && getChartSwitcher().isNonVisible() ? View.GONE : View.VISIBLE);
                isControllerReady = true;
                mTagIndex = cache1Index;
                mTypeIndex = cache2Index;
                // Once the cached indices are stored and the controller is marked ready, this
                // issues a data request.
                requestChartData(createSubscriber());
            }

        };
    }

    protected void initGestureDetector() {
        // A long press starts drag mode at the entry under the finger, and a single tap ends it.
        // The detector is fed from time_chart_view's touch listener.
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                islong = true;
                Entry entry = ChartViewUtils.getEntry(combinedChart, e);
                enableDragView(entry, e.getY());
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                disableDragView();
                return super.onSingleTapUp(e);
            }
        });

    }

    protected void initlistener() {
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                chartSwitcher.animHide(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //处理触摸事件
        time_chart_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                // Every event goes to the gesture detector first, so long press and tap are
                // recognised before the switch handles drag tracking.
                mGestureDetector.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // 隐藏底部弹框
                        if (chartSwitcher.isShow())
                            chartSwitcher.animHide();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (!chartSwitcher.isShow()) {
                            if (islong) {
                                hasMove = true;
                                // x is capped at the view width; for example, with a width of 1080
                                // and a touch at 1200, 1080 is used.
                                float x =
                                        event.getX() > time_chart_view.getWidth() ? time_chart_view.getWidth() : event.getX();

                                Entry entry = ChartViewUtils.getEntry(combinedChart, x, event.getY());
                                enableDragView(entry, event.getY());
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Drag mode ends on lift only if a move happened. A long press without
                        // movement keeps the crosshair until a later single tap.
                        if (hasMove && !chartSwitcher.isShow()) {
                            hasMove = false;
                            disableDragView();
                        }
                        break;
                    }
                    default:
                        break;
                }

                // Returning true consumes every event, so time_chart_view receives the rest of the
                // gesture.
                return true;
            }
        });
        initGestureDetector();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: views are found, then the inherited fields are set, then charts are
        // configured and listeners wired. chartSwitcher is restored last, once everything it may
        // call exists.
        initView();

        initData();

        // When capitalSymbol.Type is 5, the main chart gets the option configuration, the MA
        // header is hidden if getDayType is 1, and the switcher is restored with a "VOL,IV" model.
        if (capitalSymbol.Type == 5) {
            ChartViewUtils.initCombinChartPortOption(combinedChart, mContext);
            if (getDayType() == 1) {
                maTopLay.setVisibility(View.INVISIBLE);
            }
        } else {
            ChartViewUtils.initCombinChartPort(combinedChart, mContext);
        }
        ChartViewUtils.initMACDChart(mMacdChart, mContext, true);
        ChartViewUtils.initIVChart(ivChart, mContext, true);
        ChartViewUtils.initCustomChart(barChart, 0, 0);
        // Posting defers reading the content bounds until after layout, when the viewport handler
        // has real sizes.
        higLowLayout.post(new Runnable() {
            @Override
            public void run() {
                higLowLayout.setBottomY(combinedChart.getRendererXAxis().getViewPortHandler().contentBottom());
                higLowLayout.setRightX(combinedChart.getRendererXAxis().getViewPortHandler().contentRight());
            }
        });
        initlistener();
        if (capitalSymbol.Type == 5) {
            chartSwitcher.restoreStatus(true, KModel.create("VOL,IV"));
        } else {
            chartSwitcher.restoreStatus(true);
        }
        LoggerOrhanobut.i("Candle_" + day + "_" + capitalSymbol.Symbol + "_ActivityCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_dayport_candle_chart, container, false);
        chartSwitcher = contentView.findViewById(R.id.chart_switcher);
        LoggerOrhanobut.i("Candle_" + day + "_" + capitalSymbol.Symbol + "_CreateView");
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the switcher status is synced so the panes match it.
        if (!hidden && getChartSwitcher() != null)
            getChartSwitcher().syncStatus(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
        LoggerOrhanobut.i("Candle_" + day + "_" + capitalSymbol.Symbol + "_Resume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }


    @Override
    protected void updateLandBtn() {
        try {
            if (!isRecentDayEvents && combinedChart != null && combinedChart.getCandleData() != null) {
                ICandleDataSet dataSetByIndex = combinedChart.getCandleData().getDataSetByIndex(0);
                if (dataSetByIndex instanceof CandleDataSet) {
                    CandleDataSet candleDataSet = (CandleDataSet) dataSetByIndex;
                    final int lastIndex = combinedChart.getHighestVisibleXIndex();
                    int maxIndex = candleDataSet.getmYMax_index();
                    int minIndex = candleDataSet.getmYMin_index();
                    Transformer transformer = combinedChart.getTransformer(candleDataSet.getAxisDependency());
                    List<CandleEntry> yVals = candleDataSet.getYVals();
                    float[] maxHandleY = new float[]{maxIndex, yVals.get(maxIndex).getHigh()};
                    float[] minHandleY = new float[]{minIndex, yVals.get(minIndex).getLow()};
                    transformer.pointValuesToPixel(maxHandleY);
                    transformer.pointValuesToPixel(minHandleY);
                    final float maxy = maxHandleY[1];
                    final float miny = minHandleY[1];
                    if (miny > landButton.getTop() && (minIndex + 13) > lastIndex) {
                        isRecentDayEvents = true;
                    } else if (maxy > landButton.getTop() && (maxIndex + 13) > lastIndex) {
                        isRecentDayEvents = true;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure while reading the data set or its entries resets the flag, so the button
            // is not hidden on this call.
            isRecentDayEvents = false;
        }
        if (isRecentDayEvents && landButton.getVisibility() == View.VISIBLE) {
            landButton.setVisibility(View.GONE);
        }
    }

}
