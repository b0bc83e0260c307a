/*
 * Renders an account earning series and one index series (picked by chartType) as two lines in a
 * LineChart, and lets the user inspect one point by tapping or long-pressing. updateView stores
 * the trend list and passes it through fillChartData into two LineDataSets. showEntry reads
 * dataset 0 as the index line and dataset 1 as the earning line, so that order must hold. Touch
 * events go first to a GestureDetector and then to a move/up switch, and these share the
 * tapSelecting, longPressing and dragging flags. A selection enables chart dragging, and a long
 * press also disables the registered TouchEnableListeners until endTouch restores them.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.view.chart.ChartPointRealLayout;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.github.mikephil.chartings.charts.BarLineChartBase;
import com.github.mikephil.chartings.charts.LineChart;
import com.github.mikephil.chartings.components.LimitLine;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.github.mikephil.chartings.data.LineDataSet;
import com.github.mikephil.chartings.formatter.YAxisValueFormatter;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TradeReportLineChartView extends LinearLayout {
    private LineChart chart;
    /**
     * True after a tap has selected a point, so that a following move carries on as a drag
     * selection in ACTION_MOVE.
     */
    private boolean tapSelecting = false;
    /**
     * Raw list of AccountReportModel.EarningTrend set by updateView; showEntry indexes it by x
     * index, so it must be the same list that was passed to fillChartData.
     */
    private List trends;
    private ChartPointRealLayout pointLayout;
    // 2 = djia, 1 = ixic, 0 = spx
    private int chartType;
    /**
     * Colour of the index line, chosen in initView from the isWhiteStyle preference.
     */
    private int lineColor;
    private View layoutView;

    public TradeReportLineChartView(Context context) {
        super(context);
        initView();
    }

    public TradeReportLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TradeReportLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TradeReportLineChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Returns the entry nearest the touch point, or null if either argument is null.
     */
    public static Entry getEntry(BarLineChartBase chart, MotionEvent ev) {
        if (chart != null && ev != null) {
            return chart.getEntryByTouchPoint(ev.getX(), ev.getY());
        }
        return null;
    }

    /**
     * Converts an entry's x index and value into screen pixels, scaling the value by the
     * animator's Y phase so the point matches a line that is still animating; returns an empty
     * array when any argument is null.
     */
    public static float[] getPos(LineChart chart, ILineDataSet dataSet, Entry e) {
        if (chart != null && dataSet != null && e != null) {
            float[] pts = new float[]{e.getXIndex(), e.getVal() * chart.getAnimator().getPhaseY()};
            chart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
            return pts;
        }
        return new float[0];
    }

    private void resetPointLine() {
        if (pointLayout != null) pointLayout.clearLine();
    }

    private void resetTouchState() {
        longPressing = false;
        dragging = false;
        resetPointLine();
    }

    /**
     * Ends any selection: re-enables the listeners, clears the flags and the crosshair, and turns
     * chart dragging back off after the select methods turned it on.
     */
    private void endTouch() {
        tapSelecting = false;
        if (mTouchListenerEnable != null && mTouchListenerEnable.size() > 0) {
            for (TouchEnableListener lis : mTouchListenerEnable) lis.setTouchEnable(true);
        }
        resetTouchState();
        chart.setDragEnabled(false);
    }

    /**
     * Long-press selection tells every registered listener to disable touch until endTouch,
     * enables dragging and shows the point under the finger; failures while locating the point are
     * only logged.
     */
    private void onLongPressSelect(MotionEvent e) {
        tapSelecting = false;
        if (mTouchListenerEnable != null && mTouchListenerEnable.size() > 0) {
            for (TouchEnableListener lis : mTouchListenerEnable) lis.setTouchEnable(false);
        }
        chart.setDragEnabled(true);
        try {
            showEntry(getEntry(chart, e));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike a long press, a tap leaves the listeners enabled; it sets tapSelecting so that a
     * later ACTION_MOVE is treated as a drag.
     */
    private void onTapSelect(MotionEvent e) {
        chart.setDragEnabled(true);
        tapSelecting = true;
        try {
            showEntry(getEntry(chart, e));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * longPressing is also onTouch's return value: while it is true the listener consumes events,
     * so the chart's own touch handling does not run.
     */
    private boolean longPressing;
    private boolean dragging;
    private GestureDetector gestureDetector;

    /**
     * Builds a plain line with no value labels, circles or highlight indicators, because
     * pointLayout draws the selected point; returns null for a null or empty list.
     */
    private LineDataSet createDataSet(ArrayList entries, int color) {
        if (entries != null && entries.size() > 0) {
            LineDataSet set = new LineDataSet(entries, "");
            set.setDrawValues(false);
            set.setDrawFilled(false);
            set.setFillAlpha(65);
            set.setLineWidth(1f);
            set.setDrawCircles(false);
            set.setDrawCircleHole(false);
            set.setDrawHighlightIndicators(false);
            set.setDrawVerticalHighlightIndicator(false);
            set.setColor(color);
            set.setMode(LineDataSet.Mode.LINEAR);
            return set;
        }
        return null;
    }

    private void fillChartData(List<AccountReportModel.EarningTrend> list) {
        // Empty input leaves the chart's previous data in place.
        if (list == null || list.size() == 0) return;

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList mainVals = new ArrayList();
        ArrayList earningVals = new ArrayList();

        for (int i = 0; i < list.size(); i++) {
            AccountReportModel.EarningTrend item = list.get(i);
            if (item != null) {
                // Only the first and last points get a date label; for example, five items give
                // the labels date0, "", "", "", date4.
                if (i == 0 || i == (list.size() - 1))
                    xVals.add(item.i18nDate());
                else xVals.add("");
                // Both series use the list position i as their x index, so the two entries for one
                // item line up; a null value throws here and the exception is only logged.
                try {
                    if (chartType == 2) {
                        mainVals.add(new Entry(item.djia.floatValue(), i));
                    } else if (chartType == 1) {
                        mainVals.add(new Entry(item.ixic.floatValue(), i));
                    } else {
                        mainVals.add(new Entry(item.spx.floatValue(), i));
                    }
                    earningVals.add(new Entry(item.earning.floatValue(), i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LineDataSet lineDataSet = createDataSet(mainVals, lineColor);

        LineDataSet lineDataSetEarning = createDataSet(earningVals,
                getResources().getColor(R.color.SC10));

        // Order matters: showEntry reads index 0 as the index line and index 1 as the earning
        // line.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        dataSets.add(lineDataSetEarning);
        LineData data = new LineData(xVals, dataSets);
        chart.setData(data);
        chart.invalidate();
    }


    private void configureChart() {
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDragEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDescription("");
        chart.setNoDataText("");
        // Leaves 50dp on the left, 10dp at the top, nothing on the right and 20dp at the bottom
        // for the x labels.
        chart.setViewPortOffsets(DeviceUtil.dip2px(50, getContext()),
                DeviceUtil.dip2px(10, getContext()), 0, DeviceUtil.dip2px(20, getContext()));
        // Dashed reference line at y = 0, drawn behind the data.
        LimitLine llFirst = new LimitLine(0f, "");
        llFirst.enableDashedLine(10f, 10f, 0f);
        llFirst.setLineColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextSize(13);
        leftAxis.setTextColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
        leftAxis.setDrawAxisLine(false);
        leftAxis.addLimitLine(llFirst);
        // Adds 20 percent headroom above the highest value and below the lowest.
        leftAxis.setSpaceTop(20);
        leftAxis.setSpaceBottom(20);
        // Aims for about three labels; false lets the axis pick rounder values instead of forcing
        // exactly three.
        leftAxis.setLabelCount(3, false);
        leftAxis.setXOffset(-50);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
        leftAxis.enableGridDashedLine(10, 10, 0);
        leftAxis.setDrawLimitLinesBehindData(true);

        leftAxis.setDrawZeroLine(false);
        leftAxis.setZeroLineColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Y labels are formatted as percentages through BBEnvHelper.
                return BBEnvHelper.decimalFormatter(value).simplePercent();
            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        // Skipping none draws every x label, but fillChartData leaves all of them empty except the
        // first and last.
        xAxis.setLabelsToSkip(0);
        xAxis.setUsePrimaryMPChartRenderGridLines(true);
        xAxis.enableGridDashedLine(20, 4000, 0);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Keeps the first and last date labels inside the chart bounds.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextSize(13);
        xAxis.setTextColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
    }

    private void setupGestures() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                longPressing = true;
                onLongPressSelect(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                super.onSingleTapUp(e);
                // When pointLayout reports isInitOver, a tap clears the current selection;
                // otherwise it selects the tapped point.
                if (pointLayout.isInitOver()) {
                    endTouch();
                } else {
                    onTapSelect(e);
                }
                return false;
            }
        });

        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every event first, so that long-press and tap detection see the whole
                // sequence before the switch below.
                gestureDetector.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // A move after a long press or a tap selection becomes dragging and
                        // selects the point under the finger again on each event.
                        if (longPressing || tapSelecting) {
                            dragging = true;
                            longPressing = true;
                            onLongPressSelect(event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release ends the selection only after a drag; a long press without
                        // movement, or a tap selection, stays shown until the next tap.
                        if (dragging && longPressing) {
                            endTouch();
                        }
                        break;
                }
                return longPressing;
            }
        });
    }

    private void initView() {
        // Inflated with a null parent and then added, so the layout root's layout_ attributes are
        // not applied and addView gives it default LinearLayout parameters.
        layoutView = LayoutInflater.from(getContext()).inflate(R.layout.trade_report_line_chart_layout, null);
        chart = layoutView.findViewById(R.id.trade_report_account_line_chart);
        // The theme preference is read here and in configureChart during construction only, and is
        // not re-read later.
        boolean isWhite = SPUtility.getBoolean2SP("isWhiteStyle");
        lineColor = getContext().getResources().getColor(isWhite ? R.color.SC4 : R.color.SC1);
        pointLayout = layoutView.findViewById(R.id.report_trend_line_point);
        addView(layoutView);

        // configureChart and setupGestures use chart and pointLayout, so they run after the
        // lookups above.
        configureChart();
        setupGestures();
    }


    private void showEntry(Entry e) {
        int offset = DeviceUtil.dip2px(8, getContext());
        // The entry must fall inside the stored trends; otherwise nothing is drawn.
        if (e != null && trends != null && e.getXIndex() < trends.size()) {
            // Looks up both series at the touched x index, so the markers line up whichever line
            // the touch landed nearest.
            float[] mainPos = getPos(chart, chart.getLineData().getDataSetByIndex(0),
                    ((ILineDataSet) chart.getLineData().getDataSetByIndex(0)).getEntryForXIndex(e.getXIndex()));
            float[] earningPos = getPos(chart, chart.getLineData().getDataSetByIndex(1),
                    ((ILineDataSet) chart.getLineData().getDataSetByIndex(1)).getEntryForXIndex(e.getXIndex()));
            // Passes the x index, the total point count and an 8dp offset to pointLayout.
            pointLayout.setPosition(e.getXIndex(), chart.getXValCount(), offset, 0);
            // Crosshair through the earning point: a vertical line at its x from the chart's
            // bottom to its top, and a horizontal line at its y across the full width.
            pointLayout.drawLine(earningPos[0], chart.getHeight(), earningPos[0], 0, chart.getWidth(), earningPos[1], 0, earningPos[1]);
            pointLayout.setMainPosition(mainPos[0], mainPos[1]);

            AccountReportModel.EarningTrend item = (AccountReportModel.EarningTrend) trends.get(e.getXIndex());
            // Stays null for a chartType outside 0 to 2, and that null is passed on to the
            // formatter.
            BigDecimal pointData = null;
            if (chartType == 2) {
                pointData = item.djia;
            } else if (chartType == 1) {
                pointData = item.ixic;
            } else if (chartType == 0) {
                pointData = item.spx;
            }

            // Shows the index value and the earning as percentages, together with the item's date.
            pointLayout.setShowData(BBEnvHelper.decimalFormatter(pointData).percent().getResult(),
                    BBEnvHelper.decimalFormatter(item.earning).percent().getResult(), item.i18nDate());
        }
    }

    public List<TouchEnableListener> mTouchListenerEnable;
    /**
     * Creates the list lazily; null listeners are ignored, and the same listener may be added more
     * than once.
     */
    public void addTouchListener(TouchEnableListener listener) {
        if (mTouchListenerEnable == null) mTouchListenerEnable = new ArrayList<>();
        if (listener != null) mTouchListenerEnable.add(listener);
    }

    public LineChart getLineChart() {
        return chart;
    }

    /**
     * Redraws the stored trends with the new series choice; if fewer than two are stored,
     * updateView just hides the view.
     */
    public void updateType(int type) {
        chartType = type;
        updateView(trends);
    }

    public void updateView(List<AccountReportModel.EarningTrend> list) {
        // At least two points are needed; a single point or an empty list makes the view
        // INVISIBLE, which still keeps its space in the layout.
        if (list != null && list.size() > 1) {
            // Clears any selection before the new data arrives, since the old x index may not
            // exist in the new list.
            endTouch();
            this.setVisibility(VISIBLE);
            trends = list;
            fillChartData(list);
        } else {
            this.setVisibility(INVISIBLE);
        }
    }


    /**
     * Receives false while a long-press selection is active and true when the selection ends.
     */
    public interface TouchEnableListener {
        void setTouchEnable(boolean enable);
    }
}
