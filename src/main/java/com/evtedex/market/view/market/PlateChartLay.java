/*
 * Shows an intraday line chart and a volume bar chart for one plate symbol inside a LinearLayout,
 * and polls for fresh data while it is open. setDetailsInfo stores the symbol and plate info, then
 * starts an UpdateService that is given mHandler. Each UPDATE_INDEX message on that handler calls
 * requestChartData, which keeps the response in info and draws it through refreshChartData and
 * setBottomData. Touches on the line chart go through one GestureDetector and a touch listener,
 * which share the longPressed and dragging flags to draw a crosshair marker. cancleAll stops the
 * service, the subscriptions and any queued messages, while overnight mode, fixed at construction,
 * swaps the time row for a split X axis.
 */
package com.evtedex.market.view.market;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.chart.SplitXAxisRender;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.model.StockPlateInfo;
import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.market.R;
import com.evtedex.market.utils.ChartViewUtils;
import com.evtedex.market.view.ChartPercentRightLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartTimeLay;
import com.evtedex.market.view.DrawOneDot;
import com.evtedex.market.view.MyRelativeLayout;
import com.github.mikephil.chartings.charts.BarChart;
import com.github.mikephil.chartings.charts.LineChart;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.github.mikephil.chartings.formatter.XAxisValueFormatter;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chartings.renderer.XAxisRenderer;
import com.github.mikephil.chartings.utils.ViewPortHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every view field is bound in initViews, and each constructor ends by calling init, so the views
 * exist before any other method uses them.
 */
public class PlateChartLay extends LinearLayout {

    private Context context;
    private LineChart lineChart;
    private BarChart barChart;
    private DrawOneDot pointView;
    private ProgressBar loadingProgress;
    private ChartTimeLay timeLay;
    private ChartPriceLeftLay priceLay;
    private ChartPercentRightLay percentLay;
    private MyRelativeLayout timeChartView;
    private TextView tvHigh;
    private TextView tvLow;
    private TextView plateVolume;
    private TextView plateAmount;
    private DetailsPlate detailsPlate;


    /**
     * Set by setColors; colorOne and colorTwo colour the volume bars on each refresh, and all
     * three go to the marker view and the details plate.
     */
    private int colorOne;
    private int colorTwo;
    private int colorThree;
    /**
     * A long press sets longPressed and a later ACTION_MOVE sets dragging; ACTION_UP or
     * ACTION_CANCEL clears the marker only when both are set, and resetTouchState clears both.
     */
    private boolean longPressed;
    private boolean dragging;

    private SplitXAxisRender splitXAxisRender;
    //用来取消和clear所有订阅
    protected CompositeDisposable mCompositeSubscription;
    //实时网络请求接受返回数据,存储数据
    protected ResponseInfo info;
    /**
     * Bars of the latest non-empty response; showEntryMarker and drawTimeLastPoint index into this
     * list by chart x index.
     */
    protected List<TimeTrendInfo> timeTrendInfos;
    private boolean noData;
    /**
     * Milliseconds for the first-draw animations, and also the delay before the last-point dot is
     * placed, so the dot appears after the line has animated in.
     */
    protected final int ANIMATION_TIME = 200;
    //    此处为计时方案，
    protected Handler mHandler;
    //    此处为定时请求板块走势图数据的service
    protected UpdateService updateService;
    //    第一次绘制标示
    protected boolean firstDraw = true;
    private PopupWindow popupWindow;
    protected boolean isOvernight;
    private GestureDetector gestureDetector;
    /**
     * Supplies PATradingPeriod to the time row and the marker when not overnight; it is set by
     * updateDetailsPlate.
     */
    private StockPlateInfo plateInfo;
    /**
     * First bar captured on the first draw after construction or a symbol change; setDetailsInfo
     * passes it to initPlateTime.
     */
    protected TimeTrendInfo firsttrendInfo;
    private CapitalSymbol capitalSymbol;

    public PlateChartLay(Context context) {
        super(context);
        init(context);
    }

    /**
     * This constructor assigns popupWindow and isOvernight before running init, so init builds the
     * overnight axis and padding when isOvernight is true.
     */
    public PlateChartLay(Context context, PopupWindow popupWindow, boolean isOvernight) {
        super(context);
        this.popupWindow = popupWindow;
        this.isOvernight = isOvernight;
        init(context);
    }

    public PlateChartLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlateChartLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Draws info into both charts. A missing or empty bar list only sets noData and leaves the
     * current drawing as it is. A last bar whose Open is zero or negative clears both charts and
     * hides the spinner instead.
     */
    private void refreshChartData(LineChart lineChart, BarChart barChart, ProgressBar loadingProgress) {
        if (info == null || info.Bars == null || info.Bars.size() <= 0) {
            if (!noData) {
                noData = true;
            }
            return;
        }

        timeTrendInfos = info.Bars;
        TimeTrendInfo dotInfo = info.Bars.get(info.Bars.size() - 1);
        if (dotInfo.Open.compareTo(BigDecimal.ZERO) <= 0) {
            clearAndHide(loadingProgress);
            return;
        }

        // info.MaxCount is passed through as the size of the x range; the same value later decides
        // whether the last-point dot is drawn.
        LineData lineData = ChartViewUtils.TimeTrend2LineData(context, timeTrendInfos, info.MaxCount, capitalSymbol.StockType, true);

        // The ternary picks index 0 for a one-bar list and the last index otherwise, so both cases
        // give the final bar's Close, which setTimeLast uses together with the price and percent
        // side labels.
        ChartViewUtils.setTimeLast(context, priceLay, percentLay, info,
                lineData, lineChart, timeTrendInfos.get(timeTrendInfos.size() <= 1 ? 0 : timeTrendInfos.size() - 1).Close, capitalSymbol.StockType);

        lineChart.setData(lineData);
        barChart.setData(ChartViewUtils.volume2BarData_time(info.Bars, info.MaxCount, colorOne, colorTwo));

        // Only the first response after construction or a symbol change fixes the time labels and
        // the viewport and plays the animations; later polls redraw without animation.
        if (firstDraw) {
            firsttrendInfo = timeTrendInfos.get(0);
            if (isOvernight) {
                // Overnight mode keeps 10dp above the plot and 20dp below it, which leaves room
                // for the bottom X axis labels set up in showOvernightConfig.
                lineChart.setViewPortOffsets(0, DeviceUtil.dip2px(10f), 0, DeviceUtil.dip2px(20f));
                updateXAxisTimes();
            } else {
                initPlateTime(firsttrendInfo);
            }
            lineChart.animateX(ANIMATION_TIME);
            barChart.animateY(ANIMATION_TIME);
        }

        lineChart.invalidate();
        barChart.invalidate();
        // drawTimeLastPoint reads firstDraw to choose its delay, so firstDraw is cleared only
        // after this call.
        drawTimeLastPoint(lineChart, pointView);
        firstDraw = false;
    }

    private void resetTexts() {
        tvHigh.setText("--");
        tvLow.setText("--");
        plateVolume.setText("--");
    }

    private void clearMarkerLine() {
        if (timeChartView != null) {
            timeChartView.clearLine();
        }
    }

    private void resetTouchState() {
        longPressed = false;
        dragging = false;
        clearMarkerLine();
    }

    /**
     * High and low are always formatted. Volume and amount fall back to "--" when they are null or
     * zero. Otherwise volume becomes a scaled integer plus the divider and the share unit, and
     * amount gets a "$" prefix.
     */
    private void setBottomData(String stockType) {
        if (info == null) {
            return;
        }
        tvHigh.setText(BBEnvHelper.decimalFormatter(info.Max).split().getResult());
        tvLow.setText(BBEnvHelper.decimalFormatter(info.Min).split().getResult());
        if (info.TotalVolume == null || info.TotalVolume.compareTo(BigDecimal.ZERO) == 0) {
            plateVolume.setText("--");
        } else {
            plateVolume.setText(BigDecimalUtility.getSuitedUnitInteger(info.TotalVolume) + BigDecimalUtility.getEnglishDivier() + BigDecimalUtility.getShares(getContext(), info.TotalVolume));
        }
        if (info.totalAmount == null || info.totalAmount.compareTo(new BigDecimal(0)) == 0) {
            plateAmount.setText("--");
        } else {
            plateAmount.setText((info.totalAmount == null ? "" : "$") + BigDecimalUtility.getSuitedUnitInteger(info.totalAmount));
        }
    }

    /**
     * initViews must run first, because the chart setup and the listeners use the views it binds.
     */
    private void init(Context context) {
        this.context = context;
        mCompositeSubscription = NetWorkService.newCompositeDisposable();
        initViews();
        ChartViewUtils.initLineChartPort(lineChart);
        ChartViewUtils.initCustomChart(barChart, 0, 0);
        initListeners();
        initHandler();
    }

    private void initHandler() {
        // The no-argument Handler constructor binds to the looper of the thread that builds this
        // view, so refresh requests run on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //定时刷新图表数据
                    case UpdateService.UPDATE_INDEX: {
                        requestChartData();
                        break;
                    }
                }

            }
        };
    }

    /**
     * Labels the split axis only when all three times are non-empty and the split renderer exists,
     * which happens only after showOvernightConfig; middleTime is placed at x index
     * middleTimeIndex.
     */
    private void updateXAxisTimes() {
        if (info != null && !TextUtils.isEmpty(info.startTime)
                && !TextUtils.isEmpty(info.middleTime)
                && !TextUtils.isEmpty(info.endTime) && splitXAxisRender != null) {
            splitXAxisRender.setValues(info.startTime, info.endTime);
            splitXAxisRender.addMiddleValue(info.middleTimeIndex, info.middleTime);
        }
    }

    private void initPlateTime(TimeTrendInfo info) {
        // Overnight mode uses a fixed period value of 5; otherwise plateInfo must already have
        // been set by updateDetailsPlate.
        timeLay.initPlatetime(timeLay, info, isOvernight ? 5 : plateInfo.PATradingPeriod);
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout's children to this
        // LinearLayout, so the findViewById calls below search within it.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_plate_chart, this);
        detailsPlate = findViewById(R.id.details_plate);
        pointView = findViewById(R.id.dotLayout);
        lineChart = findViewById(R.id.linechart);
        barChart = findViewById(R.id.bar_chart);
        loadingProgress = findViewById(R.id.loading_progress);
        timeLay = findViewById(R.id.ll_times);
        percentLay = findViewById(R.id.right_lay);
        priceLay = findViewById(R.id.price_lay);
        timeChartView = findViewById(R.id.time_chart_view);
        tvHigh = findViewById(R.id.tv_high);
        tvLow = findViewById(R.id.tv_low);
        plateVolume = findViewById(R.id.plate_volume);
        plateAmount = findViewById(R.id.plate_amount);
        detailsPlate.setCheckBox(true);

        // isOvernight is false unless the three-argument constructor assigns it, so this branch
        // only takes effect when that constructor calls init.
        if (isOvernight) {
            showOvernightConfig();
            timeLay.setVisibility(GONE);
            priceLay.setPadding(0, 0, 0, DeviceUtil.dip2px(15f, context));
            percentLay.setPadding(0, 0, 0, DeviceUtil.dip2px(15f, context));
        } else {
            timeLay.setVisibility(VISIBLE);
            priceLay.setPadding(0, 0, 0, 0);
            percentLay.setPadding(0, 0, 0, 0);
        }
    }

    private void initListeners() {
        detailsPlate.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Single taps, long presses, scrolls and flings all show the marker at the touched x. A
        // single tap instead clears the marker and the touch flags when timeChartView.isInitOver()
        // returns true.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                super.onSingleTapUp(e);
                if (!timeChartView.isInitOver()) {
                    Entry entry = ChartViewUtils.getEntry(lineChart, e);
                    showEntryMarker(entry, lineChart, timeChartView, DeviceUtil.dip2px(8f, getContext()),
                            0);
                } else {
                    resetTouchState();
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                longPressed = true;
                Entry entry = ChartViewUtils.getEntry(lineChart, e);
                showEntryMarker(entry, lineChart, timeChartView, DeviceUtil.dip2px(8f, getContext()),
                        0);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Entry entry = ChartViewUtils.getEntry(lineChart, e2);
                showEntryMarker(entry, lineChart, timeChartView, DeviceUtil.dip2px(8f, getContext()),
                        0);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Entry entry = ChartViewUtils.getEntry(lineChart, e2);
                showEntryMarker(entry, lineChart, timeChartView, DeviceUtil.dip2px(8f, getContext()), 0);
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        // Every event goes to the detector first; returning true consumes it, so the chart's own
        // onTouchEvent handling never runs.
        lineChart.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // The marker follows the finger only after a long press, and that movement
                        // also marks the gesture as a drag.
                        if (longPressed) {
                            dragging = true;
                            Entry entry = ChartViewUtils.getEntry(lineChart, event);
                            showEntryMarker(entry, lineChart, timeChartView, DeviceUtil.dip2px(8f, getContext()),
                                    0);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A long press released without moving keeps the marker on screen; only a
                        // long-press drag clears it on release or cancel.
                        if (dragging) {
                            if (longPressed) {
                                resetTouchState();
                            }
                        }


                        break;

                }
                return true;
            }
        });

    }

    protected void clearChart() {
        lineChart.clear();
        barChart.clear();
    }

    /**
     * Skips a null entry, or one whose index is at or past both MaxCount and the bar count.
     * Otherwise it finds the screen position of the entry at that x index in the first data set,
     * draws lines through it, and fills the marker from the matching bar. Every caller passes 8dp
     * for x and 0 for y.
     */
    private void showEntryMarker(Entry entry, LineChart mChart, MyRelativeLayout layout, int x, int y) {
        if (entry == null || timeTrendInfos == null) {
            return;
        }
        if (entry.getXIndex() >= info.MaxCount && entry.getXIndex() >= timeTrendInfos.size()) {
            return;
        }
        float[] pos = ChartViewUtils.getPos(mChart, mChart.getLineData().getDataSetByIndex(0), ((ILineDataSet) mChart.getLineData().getDataSetByIndex(0)).getEntryForIndex(entry.getXIndex()));
        layout.setPosition(entry.getXIndex(), mChart.getXValCount(), x, y);
        // The first pair of points spans the full height at the entry's x, and the second pair
        // spans the full width at its y.
        layout.drawLine(pos[0], layout.getHeight(), pos[0], 0, layout.getWidth(), pos[1], 0, pos[1]);
        layout.setPositionView(timeTrendInfos.get(entry.getXIndex()), false, timeTrendInfos.get(entry.getXIndex()).Close, isOvernight ? 5 : plateInfo.PATradingPeriod);

    }

    private void clearAndHide(ProgressBar loadingProgress) {
        clearChart();
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Clears the marker and touch flags, stops the polling thread, recycles the subscription
     * container and removes queued work. The null token makes removeCallbacksAndMessages drop
     * every pending callback and message, so a refresh that is already queued does not run.
     */
    protected void cancleAll() {
//        此处清理请求图表的定时任务
        resetTouchState();
        if (updateService != null) {
            updateService.setThreadIsUpdate(false);
            updateService.finishUpdateThread();
        }
        //    此处为清理订阅列表
        NetWorkService.recycleCompositeDisposable(mCompositeSubscription);
//        此处为对handler的回收
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows the spinner again; onNext hides it when the next response arrives.
     */
    protected void clearChartData() {
        clearChart();
        loadingProgress.setVisibility(VISIBLE);
    }

    protected void clearViewData() {
        clearChartData();
        priceLay.clearData();
        percentLay.clearData();
        resetTexts();
    }

    /**
     * On the main thread, places the dot at the last entry of the first data set, after a delay of
     * ANIMATION_TIME on the first draw and no delay afterwards. When the bar count has reached
     * MaxCount the dot is cleared instead: 390 bars with MaxCount 390 hide it, and 120 bars draw
     * it at entry 119.
     */
    protected void drawTimeLastPoint(final LineChart lineChart, final DrawOneDot pointView) {
        if (pointView == null || lineChart == null) {
            return;
        }
        Observable.timer(firstDraw ? ANIMATION_TIME : 0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (timeTrendInfos == null || timeTrendInfos.size() >= info.MaxCount) {
                            pointView.clearPoint();
                            return;
                        }
                        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
                        float[] pos;
                        if (dataSets != null && dataSets.size() > 0) {
                            pos = ChartViewUtils.getPos(lineChart, dataSets.get(0), dataSets.get(0).getEntryForIndex(dataSets.get(0).getEntryCount() - 1));
                            pointView.drawPoint(pos[0], pos[1]);
                        }
                    }
                });
    }

    /**
     * Reuses an existing service and hands it mHandler with a 60000 interval argument; the
     * handler's UPDATE_INDEX messages are what call requestChartData.
     */
    protected void initUpdateThread() {
//        启动请求加载数据线程
        if (updateService == null) {
            updateService = new UpdateService();
        }
        updateService.initUpdateThread(mHandler, 60000);
    }

    /**
     * Does nothing until setDetailsInfo has stored a symbol. Overnight mode calls the overnight
     * endpoint with the symbol alone; otherwise the plate endpoint is called with the symbol and
     * 1. The subscription goes into mCompositeSubscription so that cancleAll can dispose of it.
     */
    public void requestChartData() {
        if (capitalSymbol == null) {
            return;
        }
        Observable observable;
        if (isOvernight) {
            observable = ApiWrapper.getInstance().requestOvernightChartData(capitalSymbol.Symbol);

        } else {
            observable = ApiWrapper.getInstance().requestChartPlateData(capitalSymbol.Symbol, 1);
        }

        mCompositeSubscription.add((Disposable) observable.subscribeWith(new Subscriber<ResponseInfo>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseInfo responseInfo) {
                // info is replaced before refreshChartData and setBottomData run, because both
                // read the field rather than a parameter.
                info = responseInfo;
                loadingProgress.setVisibility(GONE);
                refreshChartData(lineChart, barChart, loadingProgress);
                setBottomData(capitalSymbol.StockType);
            }

            @Override
            public void onError(Throwable e) {
                // An error only hides the spinner and shows a toast; whatever was drawn before
                // stays on screen.
                loadingProgress.setVisibility(GONE);
                ToastUtils.showError(context, ErrorUtils.checkErrorType(e, context));
            }
        }));

    }

    public void setColors(int colorOne, int colorTwo, int colorThree) {
        this.colorOne = colorOne;
        this.colorTwo = colorTwo;
        this.colorThree = colorThree;
        timeChartView.setPositionColor(colorOne, colorTwo, colorThree);
        detailsPlate.setPositionColor(colorOne, colorTwo, colorThree);
    }

    /**
     * The views are cleared and firstDraw is reset only when the symbol changes from one non-null
     * symbol to a different one; the first call, or the same symbol again, keeps what is drawn. It
     * then sets the time labels from the data already held and starts polling.
     */
    public void setDetailsInfo(StockPlateInfo item, CapitalSymbol symbol) {
        updateDetailsPlate(item, symbol.StockType);
        if (capitalSymbol != null && !capitalSymbol.equals(symbol)) {
            clearViewData();
            firstDraw = true;
        }
        capitalSymbol = symbol;
        if (isOvernight) {
            updateXAxisTimes();
        } else {
            initPlateTime(firsttrendInfo);
        }
        initUpdateThread();
    }

    /**
     * Pauses or resumes the update thread without stopping it; it does nothing before
     * initUpdateThread has created the service.
     */
    protected void setVisableToUser(boolean isVisableToUser) {
//        设置线程是否更新
        if (updateService != null) {
            updateService.setThreadIsUpdate(isVisableToUser);
        }
    }

    /**
     * Replaces the line chart's X axis renderer with a SplitXAxisRender built on the existing
     * renderer's viewport handler and transformer, then styles the axis. Each raw x value is
     * turned into a label with DateManager.parseHM. initViews calls this when isOvernight is true,
     * before init runs the chart's own setup.
     */
    public void showOvernightConfig() {
        XAxisRenderer rendererXAxis = lineChart.getRendererXAxis();
        XAxis xAxis = lineChart.getXAxis();
        splitXAxisRender = new SplitXAxisRender(rendererXAxis.getViewPortHandler(), xAxis, rendererXAxis.getTransformer());
        lineChart.setXAxisRenderer(splitXAxisRender);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), com.evtedex.commonlib.R.color.helperTextColor));
        xAxis.setTextSize(13f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(ContextCompat.getColor(getContext(), com.evtedex.commonlib.R.color.lineColor));
        xAxis.setGridLineWidth(1);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                return DateManager.getIns().parseHM(original);
            }
        });
    }

    /**
     * Stores the plate info whose PATradingPeriod later time labels and markers read, then passes
     * it to the details plate.
     */
    public void updateDetailsPlate(StockPlateInfo item, String stockType) {
        plateInfo = item;
        detailsPlate.setData(item, stockType);
    }
}
