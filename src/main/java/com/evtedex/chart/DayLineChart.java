/*
 * Time-sharing price chart built on the library's LineChart. It draws a filled price line on the
 * left axis and a plain average line, shows a marker on tap, and uses a right axis for percent
 * change against the previous close. The init override swaps in a toggling touch listener and
 * DayLineChartRenderer, and initChart, run after the superclass constructor, styles the axes and
 * attaches the marker. setData keeps the ChartData for marker lookups, passes edge and middle
 * labels to SplitXAxisRender, stores prevClose for the right-axis formatter, and turns bars into
 * two datasets indexed by slot.
 */
package com.evtedex.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.evtedex.chart.mask.DayLineChartMarkView;
import com.evtedex.chart.render.DayLineChartRenderer;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.github.mikephil.chartings.charts.BarLineChartBase;
import com.github.mikephil.chartings.charts.LineChart;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.github.mikephil.chartings.data.LineDataSet;
import com.github.mikephil.chartings.formatter.XAxisValueFormatter;
import com.github.mikephil.chartings.formatter.YAxisValueFormatter;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chartings.listener.BarLineChartTouchListener;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description (分时线)
 */

public class DayLineChart extends LineChart {

    /**
     * Last data passed to setData. The marker reads bars from it by the highlighted x index, so it
     * has to match the plotted entries.
     */
    private ChartData chartData;

    /**
     * Custom x-axis renderer that receives the start, end and middle labels in setData.
     */
    SplitXAxisRender splitXAxisRenderer;

    public DayLineChart(Context context) {
        this(context, null);
    }

    private void initChart() {
        // The info paint colors the no-data text set below.
        mInfoPaint.setColor(ContextCompat.getColor(getContext(), com.evtedex.commonlib.R.color.moreTextColor));

        // 禁止缩放
        setScaleEnabled(false);

        // 隐藏边框
        setDrawBorders(false);

        // 无数据的填充样式
        setNoDataText(getContext().getString(com.evtedex.commonlib.R.string.nodata));

        // 隐藏图例
        getLegend().setEnabled(false);

        // 隐藏描述
        setDescription(null);

        getViewPortHandler();
        // 设置图内偏移量
        setViewPortOffsets(0, DeviceUtil.dip2px(10), 0, DeviceUtil.dip2px(20));

        // 开启触感反馈
        setHapticFeedbackEnabled(true);

        // 禁止双击
        setDoubleTapToZoomEnabled(false);
        // 禁止双指缩放
        setPinchZoom(false);

        // 展示高亮区域
        setHighlightPerTapEnabled(true);

        setDrawMarkerViews(true);
        // The marker gets its content through ValueGetter: the chart width for positioning and the
        // BarData at the highlighted x index.
        DayLineChartMarkView markerView = new DayLineChartMarkView(getContext(), new DayLineChartMarkView.ValueGetter() {
            @Override
            public int getChartWidth() {
                // Prefers the viewport's chart width and falls back to the view width when there
                // is no handler.
                ViewPortHandler vph = getViewPortHandler();
                if (vph != null) {
                    return (int) vph.getChartWidth();
                } else {
                    return getWidth();
                }
            }

            @Override
            public BarData getHighlightData(Entry entry, Highlight h) {
                // Returns null when there is no data or the index is out of range, e.g. index 5
                // with 3 bars. The x index equals the slot i used when the entry was built, so it
                // maps straight into bars.
                if (chartData == null) {
                    return null;
                }
                List<BarData> bars = chartData.getBars();
                if (bars != null && !bars.isEmpty()) {
                    int index = h.getXIndex();
                    if (index >= 0 && index < bars.size()) {
                        return bars.get(index);
                    }
                }
                return null;
            }
        });
        setMarkerView(markerView);

        xAxis = getXAxis();
        // Built with the chart's own viewport handler, x axis and left-axis transformer, so labels
        // are positioned in the same coordinate space as the data.
        splitXAxisRenderer = new SplitXAxisRender(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        setXAxisRenderer(splitXAxisRenderer);
        // 隐藏x轴边界线
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), com.evtedex.commonlib.R.color.mainTextColor));
        // 设置x轴在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置网格线颜色
        xAxis.setGridColor(ContextCompat.getColor(getContext(), com.evtedex.commonlib.R.color.lineColor));
        // 设置网格线宽度
        xAxis.setGridLineWidth(1);
        // 隐藏网格线
        xAxis.setDrawGridLines(false);
        // 防止首尾标签被裁剪
        xAxis.setAvoidFirstLastClipping(true);
        // Turns each stored display-time string into an hour-minute label through DateManager.
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String s, int i, ViewPortHandler viewPortHandler) {
                return DateManager.getIns().parseHM(s);
            }
        });

        leftAxis = getAxisLeft();
        // Three left-axis labels, forced to be evenly spaced from min to max.
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(false);
        // 隐藏y轴边界线
        leftAxis.setDrawAxisLine(false);
        // 标签在曲线内部
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // 图表左侧刻度文字颜色
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), com.evtedex.commonlib.R.color.mainTextColor));
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                // Reads the public precision field each time a label is formatted, so changing
                // precision takes effect on the next redraw.
                return keepPrecisionR(v, precision);
            }
        });

        rightAxis = getAxisRight();
        // Right axis shows only its min and max labels, as percent change.
        rightAxis.setShowOnlyMinMax(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setGridLineWidth(0.7f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setGridColor(ContextCompat.getColor(getContext(), com.evtedex.commonlib.R.color.lineColor));
        rightAxis.setTextColor(ContextCompat.getColor(getContext(), com.evtedex.commonlib.R.color.mainTextColor));
        rightAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                // Percent change from the previous close: with prevClose 10 and v 10.5 it shows
                // 5.00%. A NaN previous close leaves scale at 0 and shows 0.00%.
                float scale = 0;
                if (!Float.isNaN(prevClose)) {
                    scale = (v - prevClose) / prevClose;
                }
                return percentFormat.format(scale);
            }
            // The percent pattern multiplies by 100 and keeps two decimals.
            final DecimalFormat percentFormat = new DecimalFormat("#0.00%");
        });
    }

    // 设置父控件是否拦截子事件
    private void setParentsDisallowIntercept(ViewParent view,boolean disallowIntercept){
        // Recurses through every ancestor, so each enclosing ViewGroup, not only the direct
        // parent, stops or resumes intercepting touches.
        if (view instanceof ViewGroup){
            view.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        ViewParent parent = view.getParent();
        if (parent!=null){
            setParentsDisallowIntercept(parent,disallowIntercept);
        }
    }

    /**
     * Decimal places for left-axis labels, applied through keepPrecisionR.
     */
    public int precision = 3;

    public static String keepPrecisionR(double value, int num) {
        // Builds a pattern with num decimal zeros: num 3 gives '######0.000', so 12.3456 formats
        // as 12.346. num 0 gives no decimal point.
        StringBuilder pattern = new StringBuilder("######0");
        for (int i = 0; i < num; i++) {
            if(i == 0) {
                pattern.append(".0");
            }else{
                pattern.append("0");
            }
        }
        DecimalFormat decimal = new DecimalFormat(pattern.toString());
        return decimal.format(value);
    }

    /**
     * Previous close stored by setData and read by the right-axis formatter.
     */
    private Float prevClose;
    XAxis xAxis;
    YAxis leftAxis;
    YAxis rightAxis;

    @Override
    protected void init() {
        super.init();
        // Replaces the library touch listener so a tap toggles the highlight. A hit is shown only
        // when nothing is highlighted yet; any tap while something is highlighted clears it.
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch()) {
            @Override
            protected void performHighlight(Highlight lastHighlighted, MotionEvent event) {
                if (lastHighlighted != null && mLastHighlighted == null) {
                    ((BarLineChartBase) mChart).highlightValue(lastHighlighted, true);
                    mLastHighlighted = lastHighlighted;
                } else {
                    ((BarLineChartBase) mChart).highlightValue(null, true);
                    mLastHighlighted = null;
                }
            }
        };
        // The custom renderer replaces the default line renderer.
        mRenderer = new DayLineChartRenderer(getContext(), this, mAnimator, mViewPortHandler);
    }

    public DayLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // On press, every ancestor is told not to intercept, so the chart keeps the gesture. Only
        // ACTION_UP turns interception back on.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setParentsDisallowIntercept(DayLineChart.this, true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setParentsDisallowIntercept(DayLineChart.this, false);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setData(ChartData chartData) {
        this.chartData = chartData;
        // Data is stored before the check, so the marker sees it even when there are no bars. Null
        // or empty bars return early and leave the previously plotted data in place.
        List<BarData> bars = chartData.getBars();
        if (bars == null || bars.isEmpty()) {
            return;
        }

        Context context = getContext();
        List<Entry> yVals1 = new ArrayList<>();
        List<Entry> yVals2 = new ArrayList<>();
        List<String> xVals = new ArrayList<>();

        // Edge labels are always passed to the renderer. The middle label is added only when both
        // its index and text are present.
        if (splitXAxisRenderer != null) {
            splitXAxisRenderer.setValues(chartData.getStartXValue(), chartData.getEndXValue());
            Integer index = chartData.getMiddleXIndex();
            String value = chartData.getMiddleXValue();
            if (index != null && value != null) {
                splitXAxisRenderer.addMiddleValue(index, value);
            }
        }

        // Unboxed into the Float field that the right-axis formatter reads.
        prevClose = chartData.getPrevClose();

        // Loops over the full slot count rather than the bar count, so missing slots still get x
        // labels. Example: totalCount 240 with 60 bars gives 240 x labels, 180 of them empty, and
        // entries only at indices 0 to 59.
        for (int i = 0; i < chartData.getTotalCount(); i += 1) {
            BarData bar = null;
            if (i < bars.size()) {
                bar = bars.get(i);
            }
            if (bar == null) {
                xVals.add("");
                continue;
            }
            xVals.add(bar.getDisplayTime());
            BigDecimal set1yVal = bar.getClose();
            BigDecimal set2yVal = bar.getAvg();
            // A bar missing its close or average keeps its x label but adds no point to either
            // line, so both lines stay on the same indices.
            if (set1yVal == null || set2yVal == null) {
                continue;
            }
            // The entry's x index is the slot i, which the marker later uses to look up the bar.
            Entry set1Entry = new Entry(set1yVal.floatValue(), i);
            yVals1.add(set1Entry);
            Entry set2Entry = new Entry(set2yVal.floatValue(), i);
            yVals2.add(set2Entry);
        }

        // The price line is filled, highlightable and on the left axis. The average line has no
        // fill and no highlight, so taps only hit the price line.
        LineDataSet dataSetA = new LineDataSet(yVals1, "price");
        LineDataSet dataSetB = new LineDataSet(yVals2, "avg");
        dataSetA.setDrawValues(false);
        dataSetB.setDrawValues(false);
        dataSetA.setLineWidth(1f);
        dataSetB.setLineWidth(1f);
        dataSetA.setColor(ContextCompat.getColor(context, com.evtedex.commonlib.R.color.SC10));
        dataSetB.setColor(ContextCompat.getColor(context, com.evtedex.commonlib.R.color.bbaeYellowColor));
        dataSetA.setDrawFilled(true);
        // Fill alpha 65 out of 255.
        dataSetA.setFillAlpha(65);
        dataSetA.setFillColor(ContextCompat.getColor(context, com.evtedex.commonlib.R.color.chart_time_trend_fill_color));
        dataSetB.setDrawFilled(false);
        dataSetA.setHighlightEnabled(true);
        dataSetA.setHighLightColor(ContextCompat.getColor(context, com.evtedex.commonlib.R.color.chart_highlight_color));
        dataSetB.setHighlightEnabled(false);
        dataSetA.setDrawCircles(false);
        dataSetB.setDrawCircles(false);
        dataSetA.setAxisDependency(YAxis.AxisDependency.LEFT);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSetA);
        dataSets.add(dataSetB);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // Passes the built LineData to the library's setData overload, then redraws.
        setData(data);
        invalidate();
    }
}
