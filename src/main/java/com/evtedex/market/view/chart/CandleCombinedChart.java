/*
 * Draws a candlestick combined chart that drives a list of bar charts below it, copying its
 * horizontal scale and translation into each of them and passing its highlight on with the y
 * position shifted into each chart's own space. setData snapshots how many x values were visible
 * and how far the left edge sat from the last one. After the data change, calculateOffsets
 * restores that zoom and a queued move job scrolls back to the same offset, while invalidation is
 * paused until the job runs. A gesture listener reports through OnEventListener when a gesture
 * ends near the left edge. Extra bottom space is reserved only while at least one synced chart is
 * visible.
 */
package com.evtedex.market.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ThemeUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.evtedex.market.view.render.BaseHighlightRender;
import com.evtedex.market.view.render.CandleHighlightRender;
import com.evtedex.market.view.render.CandleYAxisRender;
import com.evtedex.market.view.render.CombinedRender;
import com.evtedex.market.view.render.FingerTouchListener;
import com.evtedex.market.view.render.LooseXAxisRender;
import com.github.mikephil.chartings.charts.BarLineChartBase;
import com.github.mikephil.chartings.charts.Chart;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.CandleData;
import com.github.mikephil.chartings.data.CombinedData;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.chartings.jobs.MoveViewJob;
import com.github.mikephil.chartings.listener.BarLineChartTouchListener;
import com.github.mikephil.chartings.listener.ChartTouchListener;
import com.github.mikephil.chartings.listener.OnChartGestureListener;
import com.github.mikephil.chartings.listener.OnChartValueSelectedListener;
import com.github.mikephil.chartings.renderer.CombinedChartRenderer;
import com.github.mikephil.chartings.renderer.DataRenderer;
import com.github.mikephil.chartings.renderer.XAxisRenderer;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.ViewPortHandler;
import com.orhanobut.logger.LoggerOrhanobut;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CandleCombinedChart extends CombinedChart {

    /**
     * 初始化时的常量
     */
    private int defaultVisibleCount = 60;
    /**
     * Smallest and largest number of x values that may fill the view; setVisibleXRange turns them
     * into the max and min X scale, and syncChartViewPorts applies the same limits to each synced
     * chart.
     */
    private int minVisibleCount = 20;
    private int maxVisibleCount = 120;

    /**
     * 刷新之前的视图
     */
    private int lastVisibleCount = 60;
    /**
     * Distance from the x value count to the lowest visible index, saved in setData; with 300
     * values and index 240 visible at the left it is 60, so after a refresh to 400 values the move
     * job scrolls to x 340.
     */
    private int lastVisibleOffset;
    private int lastXValCount = 0;

    /**
     * Built on first use and reused for every refresh, so each queued move overwrites the target x
     * and callback of the same job object.
     */
    private CallbackMoveViewJob asyncMoveViewJob;

    private boolean autoScrollEnabled = false;

    /**
     * 水平滑动阀值
     */
    private float dragThreshold = 100f;

    /**
     * 是否需要在刷新完成后，livechart主动拖拽回复（补偿）
     */
    private boolean dragRestorePending = false;

    /**
     * 是否允许绘制
     */
    private boolean drawingEnabled = true;

    /**
     * Every element must be a BarCombinedChart, because the highlight listener,
     * syncChartViewPorts, animateX and resetViewPort all cast to it.
     */
    private List syncCharts = new ArrayList<>();

    protected CombinedRender mRender;
    protected CandleYAxisRender mYAxisRender;
    private CandleHighlightRender highlightRender;
    private boolean bigCaseClickable;
    /**
     * Stays 20 when the chart is built without attributes; applyAttributes overwrites it, using 11
     * as the default when attributes are given.
     */
    private float bigCasePointTextSize = 20;


    private OnEventListener eventListener;
    /**
     * 用户是否手动触发了操作
     */
    private boolean userScaled = false;

    /**
     * Scratch buffer reused by setMatrixScaleX to read and rewrite the touch matrix.
     */
    private final float[] matrixValues = new float[9];
    /**
     * When the finger listener drops the highlight, the candle highlight render and the highlight
     * renderer of each synced chart are reset together, so no synced crosshair is left behind.
     */
    public final FingerTouchListener mFingerTouchListener = new FingerTouchListener(this, new FingerTouchListener.TouchCallback() {
        @Override
        public void disableHighlight() {
            highlightRender.reset();
            for (Object chart : syncCharts) {
                DataRenderer r = ((Chart) chart).getRenderer();
                if (r instanceof BaseHighlightRender) {
                    ((BaseHighlightRender) r).reset();
                }
            }
        }

        @Override
        public void enableHighlight() {

        }

        @Override
        public void onDoubleTap() {
        }
    });
    private final OnChartValueSelectedListener valueSelectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            for (int i = 0; i < syncCharts.size(); i++) {
                BarCombinedChart chart = (BarCombinedChart) syncCharts.get(i);

                // Only the x index is carried over; the y value is NaN, and the draw position is
                // set below in the target chart's coordinates.
                Highlight highlight = new Highlight(h.getXIndex(), Float.NaN, 0, 0);

                // The target chart's top starts below this chart's content bottom plus its bottom
                // offset and the target's own top extra; each earlier visible synced chart then
                // adds its content height, bottom offset and bottom extra. Example: drawY 900,
                // contentBottom 600, offsetBottom 40 and topExtra 10 give 650 and a y of 250 for
                // the first chart; if that chart is visible with height 150, offset 20 and no
                // extra, the second chart's top is at 820 and its y is 80.
                float chartSpace = chart.getTopExtra() +
                    mViewPortHandler.contentBottom() + mViewPortHandler.offsetBottom();
                for (int j = 0; j < i; j++) {
                    BarCombinedChart curChart = (BarCombinedChart) syncCharts.get(j);
                    if (curChart != null && curChart.getVisibility() == VISIBLE) {
                        chartSpace += curChart.getViewPortHandler().contentHeight() + curChart.getViewPortHandler().offsetBottom() + curChart.getBottomExtra();
                    }
                }

                float drawY = h.getDrawY();
                float offset = drawY - chartSpace;
                highlight.setDraw(h.getDrawX(), offset);
                chart.highlightValues(new Highlight[] { highlight });
            }
        }

        @Override
        public void onNothingSelected() {
            // Clearing here keeps synced charts from showing a highlight the candle chart no
            // longer has.
            for (Object chart : syncCharts) {
                ((Chart) chart).highlightValue(null);
            }
        }
    };

    private final OnChartGestureListener gestureListener = new OnChartGestureListener() {
        // Remembers that an earlier gesture already ended within the threshold, so further drags
        // near the edge report again only after the view passes the threshold or reaches
        // translation zero.
        private boolean wasBelowThreshold = false;
        private boolean needsLeftReached;

        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            needsLeftReached = false;

            // Set by the move job callback after a refresh; setData disabled dragging, and it is
            // turned back on only at the first gesture after that.
            if (dragRestorePending) {
                setDragEnabled(true);
            }

            enableScroll();
        }

        // transX is how far in pixels the view is scrolled from the left edge, compared with a
        // threshold of twice the view width. With width 1080 the threshold is 2160: a gesture
        // ending at 1500 flags the edge, one ending later at 1200 does not, and one ending at 0
        // does. Nothing changes while dragging is off.
        private void updateDragState() {
            if (isDragEnabled()) {
                float transX = -mViewPortHandler.getTransX();
                if (transX < dragThreshold) {
                    if (!wasBelowThreshold || transX <= 0) {

                        wasBelowThreshold = true;
                        needsLeftReached = true;
                        return;
                    }
                } else {
                    wasBelowThreshold = false;
                }
            }
        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            updateDragState();

            if (needsLeftReached) {
                needsLeftReached = false;
                // Cleared so that only a later refresh's move job can ask for dragging to be
                // turned back on.
                dragRestorePending = false;

                disableScroll();
                notifyLeftReached();
            }

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {
        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {
        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            // Stops calculateOffsets from forcing the scale back to the saved visible count until
            // the next setData.
            userScaled = true;
            syncChartViewPorts();
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            syncChartViewPorts();
        }

    };

    private final CandleTouchListener touchListener;

    /**
     * Pixels taken off the chart height in resetViewPort while any synced chart is visible.
     */
    private float bottomExtra = 0;
    /**
     * -1-未初始化，1-有可见，2-全不可见
     */
    private int visibilityState = -1;

    public CandleCombinedChart(Context context) {
        this(context, null);
    }

    public CandleCombinedChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandleCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created after super returns, so it is null during the superclass constructor; setupChart
        // below needs it to register listeners.
        touchListener = new CandleTouchListener(this, mViewPortHandler.getMatrixTouch());
        applyAttributes(attrs);
        setupChart();
    }

    private CallbackMoveViewJob getAsyncMoveViewJob() {
        if (null == asyncMoveViewJob) {
            asyncMoveViewJob = new CallbackMoveViewJob(mViewPortHandler, getTransformer(YAxis.AxisDependency.LEFT), this) {
                @Override
                public void run() {
                    // Set before super.run so any invalidate the move issues is not dropped by the
                    // overridden invalidate and postInvalidate.
                    drawingEnabled = true;
                    super.run();
                }
            };
        }
        return asyncMoveViewJob;
    }

    private Entry getLastEntry() {
        return findHighestVisibleEntry(getCandleData());
    }

    public static float px(float dip) {
        return DeviceUtil.dip2px(dip, BbEnv.getApplication());
    }

    private void setupChart() {
        initChart();
        initAxis();
        registerListeners();
        // initAxis must run first, since it creates the Y axis render passed in here.
        mRender = CombinedRender.create(this, mYAxisRender);

        setRenderer(mRender);
    }

    /**
     * Returns the entry at the highest visible x index of the first data set, or null when there
     * is no data, no data set, or that set has no more entries than the index.
     */
    private Entry findHighestVisibleEntry(CandleData data) {
        if (data != null && data.getDataSetCount() > 0) {
            ICandleDataSet dataSet = (ICandleDataSet) data.getDataSetByIndex(0);
            int highestVisibleIndex = getHighestVisibleXIndex();
            if (dataSet != null && dataSet.getEntryCount() > highestVisibleIndex) {
                return dataSet.getEntryForXIndex(highestVisibleIndex);
            }
        }
        return null;
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CombinedChart);

            bigCaseClickable = typedArray.getBoolean(R.styleable.CombinedChart_clickAble, false);
            // The dimension is read in pixels from the layout attribute, with 11 as the default.
            bigCasePointTextSize = typedArray.getDimension(R.styleable.CombinedChart_textSize, 11);

            typedArray.recycle();
        }
    }
    /**
     * Writes the scale into the live touch matrix and into the touch listener's saved matrix, so a
     * gesture that starts from the saved matrix begins at this scale; the null check covers calls
     * made before the constructor assigns touchListener.
     */
    private void setMatrixScaleX(float matrixScaleX) {
        if (touchListener != null) {
            touchListener.setSavedScaleX(matrixScaleX);
        }
        Matrix matrix = mViewPortHandler.getMatrixTouch();
        matrix.getValues(matrixValues);
        matrixValues[Matrix.MSCALE_X] = matrixScaleX;
        matrix.setValues(matrixValues);
    }

    private void registerListeners() {
        setOnTouchListener(touchListener);
        setOnChartGestureListener(gestureListener);
        setOnChartValueSelectedListener(valueSelectedListener);
        setOnTouchListener(mFingerTouchListener);
    }

    private void notifyLeftReached() {
        if (eventListener != null) {
            eventListener.onLeftReached();
        }
    }

    /**
     * Only scale X and translation X are copied, so each synced chart keeps its own vertical
     * scale; its zoom limits are reset from its own x value count and the refresh redraws it.
     */
    private void syncChartViewPorts() {
        float[] fromMatrixValues = new float[9];
        float[] toMatrixValues = new float[9];

        getViewPortHandler().getMatrixTouch().getValues(fromMatrixValues);

        for (Object chart : syncCharts) {
            BarCombinedChart combinedChart = (BarCombinedChart) chart;

            Matrix matrix = combinedChart.getViewPortHandler().getMatrixTouch();
            matrix.getValues(toMatrixValues);

            toMatrixValues[Matrix.MSCALE_X] = fromMatrixValues[Matrix.MSCALE_X];
            toMatrixValues[Matrix.MTRANS_X] = fromMatrixValues[Matrix.MTRANS_X];

            matrix.setValues(toMatrixValues);
            combinedChart.setVisibleXRange(minVisibleCount, maxVisibleCount);
            combinedChart.getViewPortHandler().refresh(matrix, combinedChart, true);
        }
    }

    /**
     * mRender exists after construction, so this may be called any time after; the finger listener
     * and setData use the stored highlight render.
     */
    public CandleCombinedChart addHighlightRender(CandleHighlightRender highlightRender) {
        this.highlightRender = highlightRender;
        mRender.addRender(highlightRender);
        return this;
    }

    @Override
    public void animateX(int durationMillis) {
        super.animateX(durationMillis);
        if (syncCharts != null) {
            for (Object syncChart : syncCharts) {
                BarCombinedChart chart = (BarCombinedChart) syncChart;
                if (chart != null) {
                    // Synced charts animate along Y with the same duration, through
                    // BarCombinedChart.animateCustom.
                    chart.animateCustom(durationMillis);
                }
            }
        }
    }

    private final float[] pointBuffer = new float[]{0f, 0f};

    /**
     * Reports the pixel left edge and width of one x slot. The first pass maps minX to a pixel and
     * stores it in both values; the second maps minX + 1, takes the gap as the width and moves
     * value back by half. Example: minX at 100 px and the next at 120 px give width 20 and value
     * 90. With one visible x value both hold that pixel; with none both stay -1.
     */
    public void calcBackground() {
        float value = -1;
        float width = -1;
        int minX = mXAxisRenderer.getMinX();
        int maxX = mXAxisRenderer.getMaxX();
        for (int i = minX; i <= maxX; i++) {
            if (i > minX + 2) {
                break;
            }
            pointBuffer[0] = i;
            mLeftAxisTransformer.pointValuesToPixel(pointBuffer);
            if (width != -1) {
                width = Math.abs(pointBuffer[0] - width);
                value = value - width / 2;
                break;
            }
            width = value = pointBuffer[0];
        }
        if (eventListener != null) {
            eventListener.onDrawBackground(value, width);
        }
    }

    @Override
    public void calculateOffsets() {
        // Unless the user has zoomed since the last setData, the scale is set so the saved count
        // fills the view: 300 values with 60 visible gives scaleX 5.
        if (mData != null && !userScaled) {
            if (lastVisibleCount != 0) {
                float scaleX = getXValCount() * 1.0f / lastVisibleCount;
                setMatrixScaleX(scaleX);
            }
        }
        super.calculateOffsets();
    }

    public float getBigCasePointTextSize() {
        return bigCasePointTextSize;
    }

    /**
     * Counts the visible x values inclusively, so indexes 240 to 299 give 60; when lowest and
     * highest are equal it falls back to the base chart's getMaxVisibleCount, not the
     * maxVisibleCount field.
     */
    public int getLastVisibleCount() {
        int viewCount = getHighestVisibleXIndex() - getLowestVisibleXIndex();
        if (viewCount == 0) {
            viewCount = getMaxVisibleCount();
        } else {
            viewCount += 1;
        }
        return viewCount;
    }

    /**
     * Subclasses may return null to keep the default X axis renderer, as initAxis checks.
     */
    protected XAxisRenderer getXAxisRenderer(XAxis xAxis) {
        return new LooseXAxisRender(this, xAxis);
    }

    private float axisLabelPadding;

    protected void initAxis() {
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        int xAxisTextColor = ThemeCompat.colorId(BbEnv.getApplication(), R.color.SC6, R.color.SC3);
        xAxis.setTextColor(xAxisTextColor);
        xAxis.setAxisLineColor(ThemeUtils.getDashColor(BbEnv.getApplication()));
        xAxis.setAxisLineWidth(1);
        XAxisRenderer xAxisRenderer = getXAxisRenderer(xAxis);
        if (xAxisRenderer != null) {
            setXAxisRenderer(xAxisRenderer);
        }

        getAxisRight().setEnabled(false);
        YAxis axisLeft = getAxisLeft();

        axisLeft.setDrawGridLines(false);
        // Three labels, with the count forced, on a left axis drawn inside the content area; the
        // right axis is off.
        axisLeft.setLabelCount(3, true);
        axisLeft.setTextColor(xAxisTextColor);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setValueFormatter((value, yAxis) -> {
            String resultValue;
            // NaN or infinite values show as "--" and are counted through the monitor when one is
            // set; others use the price display rule.
            if (Float.isNaN(value) || Float.isInfinite(value)) {
                resultValue = "--";
                if (BbEnv.getIns().getMonitor() != null) {
                    BbEnv.getIns().getMonitor().sendEventCount("countly", "tech_chart_nan", 1);
                }
            } else {
                resultValue = BBEnvHelper.decimalStrategy().displayStockPrice(BBEnvHelper.toBigDecimal(value)).split().getResult();
            }
            return resultValue;
        });

        // Also used in resetViewPort to size the bottom space under the lowest candle.
        axisLabelPadding = DensityUtil.dip2px(BbEnv.getApplication(), 19);
        mYAxisRender = new CandleYAxisRender(mViewPortHandler, mAxisLeft, mLeftAxisTransformer, axisLabelPadding);
        mYAxisRender.setBackgroundColor(ThemeCompat.colorId(getContext(), R.color.SC7A50, R.color.SC4A50));
        setRendererLeftYAxis(mYAxisRender);
    }

    @Override
    public void invalidate() {
        // Drawing is off from a data change until the move job runs, so no frame is drawn with the
        // new data at the old position.
        if (drawingEnabled) {
            super.invalidate();
        }
    }

    protected void initChart() {
        setAutoScaleMinMaxEnabled(true);
        // Highlighting by tap or drag is off in the base chart, leaving selection to the finger
        // touch listener.
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);

        setScaleXEnabled(true);
        setScaleYEnabled(false);


        getLegend().setEnabled(false);
        setDrawGridBackground(false);

        setTouchEnabled(true);
        setDragEnabled(true);
        setPinchZoom(true);
        setDoubleTapToZoomEnabled(false);

        setNoDataText("");
        setDescription("");

        float yOffset = px(15);
        // Fixed offsets, zero on three sides and 15dp at the bottom where the x axis sits, so the
        // base chart does not compute them.
        setViewPortOffsets(0, 0, 0, yOffset);

        // Candles are drawn first and scatter points last, on top of lines and bars.
        setDrawOrder(new DrawOrder[] {
            DrawOrder.CANDLE, DrawOrder.LINE, DrawOrder.BAR, DrawOrder.SCATTER
        });
    }

    public boolean isBigCaseClickable() {
        return bigCaseClickable;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            getXValCount();
        }

        super.notifyDataSetChanged();

        if (mData != null) {
            int xvalCount = getXValCount();
            // Zoom bounds depend on the new x value count, so they are reset after the base
            // refresh.
            setVisibleXRange(minVisibleCount, maxVisibleCount);
            int viewOffset = xvalCount - lastVisibleOffset;

            // 移动完成前暂停绘制
            drawingEnabled = false;

            // The job scrolls to the saved offset from the new end; its callback then syncs the
            // bar charts and marks dragging to be turned back on at the next gesture.
            addViewportJob(getAsyncMoveViewJob().setXValueCallback(viewOffset, () -> {
                syncChartViewPorts();
                dragRestorePending = true;
            }));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        CombinedChartRenderer renderer = this.mRender;
        // Forwards detachment to each render delegate, but only when the combined renderer has sub
        // renderers.
        if (renderer != null && CollectionUtils.isNotEmpty(renderer.getSubRenderers())) {
            for (CombinedChartRenderer delegate : this.mRender.getRenderDelegate()) {
                delegate.onDetachedFromWindow();
            }
        }
        super.onDetachedFromWindow();
    }

    public void resetViewPort() {
        final List charts = this.syncCharts;
        if (charts != null) {
            // State 1 if any synced chart is visible, 2 if none is.
            int lastState = 2;
            for (Object obj : charts) {
                if (((BarCombinedChart) obj).getVisibility() == VISIBLE) {
                    lastState = 1;
                    break;
                }
            }
            // The state is only stored when bottomExtra is positive, so a later setBottomExtra
            // with a positive value still sees a change and applies it.
            if (visibilityState != lastState) {
                //1. state发生改变 2. 底部扩展区域不为0
                if (bottomExtra > 0f) {
                    float bottomOffsetDimen = 0f;
                    if (lastState == 1) {
                        bottomOffsetDimen = bottomExtra;
                    }
                    visibilityState = lastState;
                    // chartWidth and chartHeight are 0 until the first onSizeChanged.
                    mViewPortHandler.setChartDimens(chartWidth, chartHeight - bottomOffsetDimen);
                    try {
                        if (mViewPortHandler.contentHeight() != 0) {
                            // Bottom space as a percent of content height fits the label padding
                            // plus the max/min marker box: 57 px plus 30 px over 600 px gives
                            // 14.5.
                            float spacePercent = (axisLabelPadding + mRender.getMaxMinRender().getRectHeight()) / mViewPortHandler.contentHeight() * 100f;
                            LoggerOrhanobut.d("resetViewPort|" + spacePercent);
                            getAxisLeft().setSpaceBottom(spacePercent);
                        }
                        calcMinMax();
                        calculateOffsets();
                    } catch (Throwable t) {

                    }
                    mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, true);
                    syncChartViewPorts();
                }
            }
        }
    }

    private int chartWidth;
    private int chartHeight;

    @Override
    public void postInvalidate() {
        if (drawingEnabled) {
            super.postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chartWidth = w;
        chartHeight = h;
        // The left-edge threshold is two view widths, and resetting the state makes resetViewPort
        // recompute the height for the new size.
        dragThreshold = w * 2;
        visibilityState = -1;
        resetViewPort();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after each draw so the reported background slot matches the range just drawn.
        calcBackground();
    }

    /**
     * Resetting the state to -1 makes resetViewPort apply the new value even if visibility has not
     * changed.
     */
    public void setBottomExtra(float bottomExtra) {
        this.bottomExtra = bottomExtra;
        // 强制resetViewPort刷新
        visibilityState = -1;
        resetViewPort();
    }

    public void setDefaultVisibleCount(int defaultVisibleCount) {
        this.defaultVisibleCount = defaultVisibleCount;
    }

    public CandleCombinedChart setEvent(OnEventListener event) {
        this.eventListener = event;
        return this;
    }

    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
    }

    public void setMinVisibleCount(int minVisibleCount) {
        this.minVisibleCount = minVisibleCount;
    }

    /**
     * The list is kept by reference, so later changes to it change which charts are synced.
     */
    public CandleCombinedChart setSyncChart(List<BarCombinedChart> l) {
        this.syncCharts = l;
        return this;
    }

    @Override
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // Same as BarCombinedChart: with data, only the scale bounds change; without data the base
        // chart handles it.
        if (mData != null) {
            float maxScale = getXValCount() / minXRange;
            float minScale = getXValCount() / maxXRange;

            mViewPortHandler.setMinMaxScaleX(minScale, maxScale);
            return;
        }
        super.setVisibleXRange(minXRange, maxXRange);
    }

    @Override
    public void setData(CombinedData data) {
        setDragEnabled(false);

        // The snapshot is skipped while drawing is paused, since a move from the last refresh is
        // still pending and the viewport is not yet back in place.
        if (mData != null) {
            if (drawingEnabled) {
                lastXValCount = getXValCount();
                lastVisibleCount = getLastVisibleCount();
                lastVisibleOffset = getXValCount() - getLowestVisibleXIndex();
                BLog.i("CandleCombinedChart", String.format("setData>>> mLastXValCount: %s, mLastVisibleCount: %s, mLastVisibleCount: %s",
                    lastXValCount, lastVisibleCount, lastVisibleOffset));
            }
        }
        // Cleared so calculateOffsets restores the saved visible count for the new data.
        userScaled = false;
        super.setData(data);
        if (null != highlightRender) {
            highlightRender.reset();
        }
        // Queued as a viewport job, so the bar charts are synced only after the chart has laid out
        // its viewport.
        addViewportJob(() -> {
            syncChartViewPorts();
        });

    }

    public CandleCombinedChart setSyncChart(BarCombinedChart... charts) {
        // Arrays.asList gives a fixed-size list backed by the passed array.
        this.syncCharts = Arrays.asList(charts);
        return this;
    }

    /**
     * A move job whose target x is set just before each queueing, with y left at 0, and whose
     * callback runs after the move.
     */
    abstract static class CallbackMoveViewJob extends MoveViewJob {
        private Runnable callback;

        public CallbackMoveViewJob(ViewPortHandler viewPortHandler, Transformer trans, View v) {
            super(viewPortHandler, 0, 0, trans, v);
        }

        public CallbackMoveViewJob setXValueCallback(float xValue, Runnable callback) {
            this.xValue = xValue;
            this.callback = callback;
            return this;
        }

        @Override
        public void run() {
            super.run();

            if (null != callback) {
                callback.run();
            }
        }

    }

    /**
     * onDrawBackground receives the left pixel and width from calcBackground; onLeftReached is
     * called when a gesture ends near the left edge.
     */
    public interface OnEventListener {

        void onDrawBackground(float pointX, float width);

        void onLeftReached();

    }

    /**
     * Blocks touch moves while the candle chart's dragging is off, except ACTION_DOWN, and ignores
     * pinch-out once the chart is at its max X scale; ACTION_UP always reaches the base listener.
     */
    static class CandleTouchListener extends BarLineChartTouchListener {
        private float[] matrixValues = new float[9];
        private float[] firPointerDownPos = new float[2];
        private float[] secPointerDownPos = new float[2];
        private float[] firPointerMovePos = new float[2];
        private float[] secPointerMovePos = new float[2];
        private BarLineChartBase chart;

        public CandleTouchListener(BarLineChartBase chart, Matrix touchMatrix) {
            super(chart, touchMatrix);
            this.chart = chart;
        }

        private double calcDistanceBetween(float[] a, float[] b) {
            float disX = Math.abs(a[0] - b[0]);
            float disY = Math.abs(a[1] - b[1]);
            return Math.sqrt(disX * disX + disY * disY);
        }

        /**
         * The base listener builds gestures from its saved matrix, so the scale set by
         * calculateOffsets is written there as well.
         */
        public void setSavedScaleX(float authorCrossScaleX) {
            mSavedMatrix.getValues(matrixValues);
            matrixValues[Matrix.MSCALE_X] = authorCrossScaleX;
            mSavedMatrix.setValues(matrixValues);
        }

        private boolean isAtZoomMax() {
            return chart.getViewPortHandler().getScaleX() >= chart.getViewPortHandler().getMaxScaleX();
        }

        /**
         * Compares the distance between the first two pointers when the second went down with
         * their distance now: 200 px growing to 260 px is a pinch out.
         */
        private boolean isPinchOut() {
            double initialDis = calcDistanceBetween(firPointerDownPos, secPointerDownPos);
            double currentDis = calcDistanceBetween(firPointerMovePos, secPointerMovePos);
            return currentDis > initialDis;
        }

        private void reportPointerPos(float[] dirPointerPos, float[] secPointerPos, MotionEvent event) {
            // Single-pointer events are ignored, so the arrays keep their last two-pointer
            // positions.
            if (event.getPointerCount() > 1) {
                dirPointerPos[0] = event.getX(0);
                dirPointerPos[1] = event.getY(0);
                secPointerPos[0] = event.getX(1);
                secPointerPos[1] = event.getY(1);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                return super.onTouch(v, event);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                reportPointerPos(firPointerDownPos, secPointerDownPos, event);
            }
            if (chart instanceof CandleCombinedChart) {
                if (!((CandleCombinedChart) chart).isDragEnabled() && event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                if (event.getPointerCount() <= 1) {
                    return super.onTouch(v, event);
                }
                reportPointerPos(firPointerMovePos, secPointerMovePos, event);
                // Pinch-in and other two-finger moves go through; only a pinch-out at max zoom is
                // stopped below.
                if (!isPinchOut()) {
                    return super.onTouch(v, event);
                }
                // 已放大到最大时不再响应双指放大
                if (isAtZoomMax()) {
                    return false;
                }
            }
            return super.onTouch(v, event);
        }
    }
}
