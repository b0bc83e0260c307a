/*
 * Shows a time-sharing price line chart. All three constructors end in initView. It turns off zoom
 * and the built-in tap and drag highlighting, and sends touches to one shared FingerTouchListener.
 * It styles both Y axes and the X axis with the theme text colour, and installs
 * TimeLineChartRender and SizedXAxisRender. configDataSet styles LineDataSets before they are
 * shown. Single-tap handling and tap highlighting are changed through the listener, not through
 * the chart's own flags.
 */
package com.evtedex.market.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.view.render.FingerTouchListener;
import com.evtedex.market.view.render.SizedXAxisRender;
import com.github.mikephil.chartings.charts.LineChart;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.LineDataSet;

import java.math.BigDecimal;

public class TimeLineChart extends LineChart {

    protected static final int ANIMATION_TIME = 500;
    protected static final String EMPTY_LABEL = "";
    protected static final String LABEL_PRICE = "last price";
    protected static final String LABEL_AVG = "avg price";
    protected static final float LEFT_AXIS_MIN = 0f;

    /**
     * Field initializers run right after the superclass constructor returns and before initView,
     * so this listener already exists when initView registers it as the touch listener.
     */
    public final FingerTouchListener fingerTouchListener = new FingerTouchListener(this, null);

    protected BigDecimal mProClose;
    protected int mMaxEntryCount = 60;

    public TimeLineChart(Context context) {
        this(context, null);
    }

    public TimeLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TimeLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * Null entries in the varargs array are skipped, so a caller may pass a set that does not
     * exist as null. Each set gets no value labels, straight segments, no point circles and a
     * theme-coloured highlight line.
     */
    protected void configDataSet(LineDataSet... dataSets) {
        for (LineDataSet lineSet : dataSets) {
            if (lineSet == null) {
                continue;
            }
            lineSet.setDrawValues(false);
            lineSet.setMode(LineDataSet.Mode.LINEAR);
            lineSet.setLineWidth(1f);
            // 不画数据点圆圈
            lineSet.setDrawCircles(false);
            lineSet.setDrawCircleHole(false);
            // 选中显示高亮十字
            lineSet.setHighLightColor(ThemeCompat.mainTextColor(getContext()));
        }

    }

    /**
     * 初始化图表
     */
    protected void initView() {

        // 不允许缩放
        setScaleEnabled(false);
        setPinchZoom(false);
        setDragEnabled(true);

        setTouchEnabled(true);
        enableScroll();

        setDescription("");
        setNoDataText("");

        // The chart's own tap and drag highlighting stays off. setPerTapEnable turns tap
        // highlighting on or off in FingerTouchListener instead.
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);

        setOnTouchListener(fingerTouchListener);
        getLegend().setEnabled(false);
        setDrawGridBackground(false);
        YAxis yLeft = getAxisLeft();
        yLeft.setEnabled(true);
        yLeft.setTextColor(ThemeCompat.mainTextColor(getContext()));

        // The left axis is forced to exactly three evenly spaced labels. Like the right axis, they
        // are drawn inside the plot area with a negative Y offset and no grid or axis line.
        yLeft.setLabelCount(3, true);
        yLeft.setDrawGridLines(false);
        yLeft.setDrawAxisLine(false);
        yLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yLeft.setYOffset(-10);
        // The renderer gets mAnimator and mViewPortHandler, which the superclass constructor has
        // already created. TimeLineChartRender replaces that animator's listener to drive its
        // pulsing dot.
        setRenderer(new TimeLineChartRender(TimeLineChart.this, mAnimator, mViewPortHandler));

        YAxis yRight = getAxisRight();
        yRight.setEnabled(true);

        yRight.setTextColor(ThemeCompat.mainTextColor(getContext()));
        // The right axis shows two forced labels.
        yRight.setLabelCount(2, true);
        yRight.setDrawGridLines(false);
        yRight.setDrawAxisLine(false);
        yRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yRight.setYOffset(-10);

        XAxis xAxis = getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ThemeCompat.mainTextColor(getContext()));
        // Reads the transformer from the current X axis renderer before replacing that renderer,
        // so the new one maps values the same way.
        setXAxisRenderer(new SizedXAxisRender(getViewPortHandler(), getXAxis(), getRendererXAxis().getTransformer(), 3));

    }


    public void setOnSingleTap(Runnable runnable) {
        fingerTouchListener.setOnSingleTap(runnable);
    }

    public void setPerTapEnable(boolean enable) {
        fingerTouchListener.setHighlightPerTapEnabled(enable);
    }
}
