/*
 * Fetches one portfolio's account history and draws it as a line chart, with padded Y bounds, a
 * zero reference line, high/low markers, a start–end date label and a crosshair overlay.
 * onActivityCreated finds the views, styles the chart and then issues the first request. The
 * subscriber stores each result in historyList and currList, then setSmartTrends rebuilds the
 * chart data and places the markers. currList is what the chart, crosshair and side labels read,
 * and grayStyle is read each time a data set is built, so changing it means rebuilding the chart.
 */
package com.telbenex.smart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.smart.R;
import com.telbenex.smart.model.SmartAccountHistory;
import com.telbenex.smart.net.SmartNetManager;
import com.telbenex.smart.view.ChartPercentLetLay;
import com.telbenex.smart.view.ChartTrendTimeLay;
import com.telbenex.smart.view.SmartAccountPositionLayout;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.FragmentRefresh;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.MaxMinPoint;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.DrawMaxMinLayout;
import com.github.mikephil.chartings.charts.BarLineChartBase;
import com.github.mikephil.chartings.charts.LineChart;
import com.github.mikephil.chartings.components.LimitLine;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.github.mikephil.chartings.data.LineDataSet;
import com.github.mikephil.chartings.formatter.FillFormatter;
import com.github.mikephil.chartings.formatter.YAxisValueFormatter;
import com.github.mikephil.chartings.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BaseAccountTrendFragment extends BaseFragment implements FragmentRefresh<ArrayList<SmartAccountHistory>> {
    /**
     * Read from the "i1" argument and sent with each trend request.
     */
    protected String portfolioBizId;
    protected TextView mTitle;
    protected LineChart lineChart;
    protected SmartAccountPositionLayout time_chart_view;
    protected ChartPercentLetLay right_lay;
    protected DrawMaxMinLayout maxMinLayout;
    protected ChartTrendTimeLay trendtimelay;
    protected ProgressBar loading_progress;
    /**
     * The most recent page returned by the server; replaced wholesale on every onNext.
     */
    protected List<SmartAccountHistory> historyList;

    /**
     * The records actually drawn; only replaced when a non-empty page arrives, so an empty or
     * failed response leaves the previous chart in place.
     */
    protected List<SmartAccountHistory> currList;

    protected TextView txt_nodata;

    protected GestureDetector mGestureDetector;

    /**
     * isloading is true from request start until completion or error; loadAll becomes true once a
     * page returns fewer than take records or none at all.
     */
    protected boolean isloading, loadAll;
    /**
     * Page size, and also the minimum number of X labels screenList produces.
     */
    protected final int kLineCountNum = 60;
    protected final int MinkLineCountNum = 20;
    protected final int MaxkLineCountNum = 180;

    protected int startPos = 0;// 第一条数据
    protected int take = kLineCountNum;// 一页数据量
    protected int skip = 0;// 请求起始偏移
    protected int positionLayWidth;
    /**
     * Divisor for Y padding: each bound is pushed out by one sixth of the relevant span.
     */
    protected float precent = 6.0f;//上下白等比

    protected boolean grayStyle;
    protected boolean islong;
    protected boolean hasMove;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: initView must bind the views before initColor and setData use them, and
        // the chart must be configured before getSmartTrends can deliver data into it.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null)
            portfolioBizId = getArguments().getString("i1");
        initView();
        initColor();
        setData();
        initBarAndChartData();

        getSmartTrends();
    }

    public void initView() {
        mTitle = contentView.findViewById(R.id.title);
        txt_nodata = contentView.findViewById(R.id.txt_nodata);

        lineChart = contentView.findViewById(R.id.linechart);
        time_chart_view = contentView.findViewById(R.id.time_chart_view);
        right_lay = contentView.findViewById(R.id.right_lay);
        // positionLayWidth is still its default of 0 here unless set before onActivityCreated.
        time_chart_view.setPositionParams(positionLayWidth);
        maxMinLayout = contentView.findViewById(R.id.combinedHighLowLayout);
        trendtimelay = contentView.findViewById(R.id.trendtimelay);
        loading_progress = contentView.findViewById(R.id.loading_progress);

        historyList = new ArrayList<>();
        currList = new ArrayList<>();

        setupLineChart();
    }

    private void initColor() {
        //颜色设置
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        // The "isRed" preference swaps which of the two colors is passed first.
        int positionColor1 = getActivity().getResources().getColor(isRed ? R.color.SC9 : R.color.SC8);
        int positionColor2 = getActivity().getResources().getColor(isRed ? R.color.SC8 : R.color.SC9);
        int positionColor3 = getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3);
        time_chart_view.setPositionColor(positionColor1, positionColor2, positionColor3);
    }

    private void setData() {
        if (getArguments() != null)
            if (null != mTitle)
                mTitle.setText(getArguments().getString("iTitle"));
    }

    private void setupLineChart() {
        lineChart.setDescription("");
        lineChart.setNoDataText("");
        lineChart.setDrawGridBackground(false);//网格背景色
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        // Dragging is allowed but pinch and scale gestures are off, so the visible window is
        // controlled by setVisibleXRange and the maximum scale set later.
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(mContext.getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC7 : R.color.SC4));
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setExtraOffsets(0, 0, 0, 0);
        // Zero offsets let the plot fill the whole view, which is why Y labels are drawn inside
        // the chart.
        lineChart.setViewPortOffsets(0, 0, 0, 0);

        YAxis leftAxis = lineChart.getAxisLeft();  // 左边Y轴
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLabels(true);//标签是否绘制
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);// 图表边框线

        // A color of 0 is fully transparent, so grid and axis lines on the Y axis are effectively
        // hidden.
        leftAxis.setGridColor(0);
        leftAxis.setAxisLineColor(0);
        leftAxis.setZeroLineColor(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//在图表内部绘制Y轴标签
        leftAxis.setShowOnlyMinMax(true);
        leftAxis.setTextSize(11f);
        leftAxis.setTextColor(mContext.getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));

        // 不显示Y轴标签文字
	    leftAxis.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				return "";
			}
		});

        // Dashed reference line at value 0. updateLimitLineColor later finds it as the first limit
        // line and recolors or hides it.
        LimitLine limitLine = new LimitLine(0f);
        limitLine.setLineWidth(0.5f);
        limitLine.setLineColor(mContext.getResources().getColor(R.color.SC10));
        limitLine.enableDashedLine(8f, 8f, 0f);
        limitLine.setLabel("");
        limitLine.setTextSize(11f);
        limitLine.setTextColor(mContext.getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine.setYOffset(-5f);
        limitLine.setXOffset(-4f);

        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(limitLine);
        leftAxis.resetAxisMinValue();
        leftAxis.setDrawLimitLinesBehindData(true);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(mContext.getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
        xAxis.setTextSize(11f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 显示在底部
        xAxis.setDrawGridLines(false);//网格线
        xAxis.setDrawAxisLine(true);//轴线
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineColor(mContext.getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC7 : R.color.SC4));
        xAxis.setGridColor(mContext.getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC7 : R.color.SC4));
        xAxis.setEnabled(true);
    }

    public void getSmartTrends() {
        // Every call restarts from the first page; isloading stays true until the subscriber
        // completes or fails.
        skip = 0;// 第一条数据
        loadAll = false;
        isloading = true;

        // The subscription is kept in mCompositeSubscription together with the base fragment's
        // other subscriptions.
        mCompositeSubscription.add(SmartNetManager.getIns().getSmartAccountTrends(portfolioBizId, skip, take)
                .subscribeWith(createTrendSubscriber())
        );
    }

    private Subscriber<ArrayList<SmartAccountHistory>> createTrendSubscriber() {
        return new Subscriber<ArrayList<SmartAccountHistory>>() {

            @Override
            public void onCompleted() {
                isloading = false;
                loading_progress.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the chart is redrawn from the existing currList, so earlier data
                // stays visible and the no-data text appears only if nothing was loaded.
                setDataVisable(!(null == historyList || historyList.size() == 0));
                setSmartTrends();
                showError(ErrorUtils.checkErrorType(e, mContext));
                loadAll = false;
                isloading = false;
            }

            @Override
            public void onNext(ArrayList<SmartAccountHistory> smartAccountHistories) {
                // historyList is replaced first because setStartList reads its size to decide
                // loadAll.
                historyList = smartAccountHistories;
                setDataVisable(!(null == historyList || historyList.size() == 0));
                setStartList(historyList);
                setSmartTrends();
            }
        };
    }

    /**
     * An empty or null page sets loadAll and keeps currList unchanged. A short page (for example
     * 45 records against take 60) also sets loadAll but is still shown.
     */
    public void setStartList(List<SmartAccountHistory> list) {
        if (list == null || list.size() == 0) {//保持当前数据不变
            loadAll = true;
            return;
        }
        if (historyList.size() < take) {
            loadAll = true;
        }
        startPos = 0;// 每次加载都移动到左边
        currList = list;
    }

    public void setDataVisable(boolean visable) {
        loading_progress.setVisibility(View.GONE);
        txt_nodata.setVisibility(visable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshData(ArrayList<SmartAccountHistory> smartAccountHistories) {
        // lineChart is null until initView runs, so refreshes that arrive earlier are ignored. The
        // passed list is not used; data is always fetched again.
        if (lineChart == null)
            return;
        clearLine();
        getSmartTrends();
    }
    public void setSmartTrends() {
        if (currList == null) return;
        updateLineChart();
        drawHighLow(maxMinLayout, lineChart);
    }

    private void updateLineChart() {
        // The label list has at least 60 entries even when currList is empty, so reading the first
        // and last label below is always in range.
        LineData chartData = getLineData(currList);

        if (currList.size() <= 0) {//重置
            // With no records the zero line becomes transparent and the no-data text is shown.
            updateLimitLineColor(false);

            setDataVisable(false);
        } else {
            updateLimitLineColor(true);
            setDataVisable(true);
        }

        // 设置Y轴上下留白
        initLineChart(chartData);
        // 设置当前最大缩放
        setLineChartScaleX(chartData);

        //修改显示时间范围
        setTrendTime(chartData.getXVals().get(0), chartData.getXVals().get(chartData.getXValCount() - 1));

        // initLineChart has already fixed the Y bounds on the axis, so the new data is drawn
        // inside the padded range.
        lineChart.setData(chartData);

        lineChart.invalidate();

        // 可见范围 20 到 60 条
        lineChart.setVisibleXRange((float)MinkLineCountNum, 60);
    }

    private void updateLimitLineColor(boolean isShow) {
        List<LimitLine> limitLines = lineChart.getAxisLeft().getLimitLines();
        // Returns quietly if setupLineChart's zero line is absent.
        if (limitLines == null || limitLines.size() <= 0) return;
        LimitLine line0 = lineChart.getAxisLeft().getLimitLines().get(0);
        int colorID = grayStyle ? R.color.SC3 : R.color.SC10;
        line0.setLineColor(isShow ? mContext.getResources().getColor(colorID) : Color.TRANSPARENT);
    }

    // 设置当前最大缩放，一页最少20条数据
    public void setLineChartScaleX(LineData chartData) {
        // With more than 180 labels no maximum scale is set here. For 90 records the maximum scale
        // is 90 / 20 = 4.5, so at most about 20 points fill the view.
        if (null == chartData || 0 == chartData.getXValCount()) return;
        if (chartData.getXValCount() <= MinkLineCountNum) {
            //默认缩放等级 20条
            lineChart.getViewPortHandler().setMaximumScaleX(1);
        } else if (chartData.getXValCount() <= MaxkLineCountNum) {
            float scaleX = historyList.size() / ((float) MinkLineCountNum);
            lineChart.getViewPortHandler().setMaximumScaleX(scaleX);
        }
    }

    /**
     * Labels and entries are built together; the label list may be longer than the entry list
     * because screenList pads dates.
     */
    public LineData getLineData(List<SmartAccountHistory> list) {
        ArrayList<Entry> strings = new ArrayList<Entry>();
        ArrayList<String> yVals = new ArrayList<String>();
        getYXStrings(strings, yVals, list);
        return new LineData(yVals, getLineDataSet(strings));
    }

    public ArrayList<ILineDataSet> getLineDataSet(ArrayList<Entry> strings) {
        ArrayList<ILineDataSet> chartDataSets = new ArrayList<ILineDataSet>();
        LineDataSet lineDataSet1 = new LineDataSet(strings, null);
        lineDataSet1.setDrawValues(false);
        // Smooth cubic line without dots, values or highlight lines, so the crosshair overlay is
        // the only touch feedback.
        lineDataSet1.setDrawCubic(true);
        lineDataSet1.setCubicIntensity(0.05f);
        lineDataSet1.setDrawFilled(false);
        lineDataSet1.setFillAlpha(65);
        lineDataSet1.setLineWidth(1.5f);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawHorizontalHighlightIndicator(false);
        lineDataSet1.setDrawVerticalHighlightIndicator(false);
        // The line color is fixed when the data set is built, which is why setGrayStyle requests
        // and rebuilds the chart.
        lineDataSet1.setColor(mContext.getResources().getColor(grayStyle ? R.color.SC3 : R.color.SC10));
        lineDataSet1.setFillColor(getActivity().getResources().getColor(grayStyle ? R.color.SC2 : R.color.chart_time_trend_fill_color));
        lineDataSet1.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill baseline is the chart's current Y minimum.
                float val = dataProvider.getYChartMin();
                float val1 = dataProvider.getYChartMin();
                return val > val1 ? val1 : val;
            }
        });

        chartDataSets.add(lineDataSet1);
        return chartDataSets;
    }

    public void initLineChart(LineData chartData) {
        if (null == lineChart || null == chartData) return;
        YAxis lefetAxis = lineChart.getAxisLeft();
        // Worked cases with precent 6: max 12, min -6 gives span 18, pad 3, axis 15 to -9. Max 12,
        // min 2 gives pad 2, axis 14 to -2, keeping zero in view. Min -12, max -1 gives axis 2 to
        // -14.
        BigDecimal max = new BigDecimal(chartData.getYMax());
        BigDecimal min = new BigDecimal(chartData.getYMin());
        if (max.compareTo(min) == 0) {
            // A flat line at zero has no span, so a fixed ±4.5 range is used.
            if (max.compareTo(BigDecimal.ZERO) == 0) {
                lefetAxis.setAxisMaxValue(4.5f);
                lefetAxis.setAxisMinValue(-4.5f);
            } else if (max.compareTo(BigDecimal.ZERO) < 0) {// max <0
                float target = BigDecimal.ZERO.subtract(min).floatValue() / precent;// 0-min
                lefetAxis.setAxisMaxValue(BigDecimal.ZERO.add(new BigDecimal(target)).floatValue());
                lefetAxis.setAxisMinValue(min.subtract(new BigDecimal(target)).floatValue());
            } else {// max>0
                // Flat positive line, for example value 6: pad 1, axis 7 to -1.
                float target = max.subtract(BigDecimal.ZERO).floatValue() / precent;//max-0
                lefetAxis.setAxisMaxValue(min.add(new BigDecimal(target)).floatValue());
                lefetAxis.setAxisMinValue(BigDecimal.ZERO.subtract(new BigDecimal(target)).floatValue());
            }
        } else if (max.compareTo(BigDecimal.ZERO) > 0 && min.compareTo(BigDecimal.ZERO) < 0) {
            float target = max.subtract(min).floatValue() / precent;// max-min
            lefetAxis.setAxisMaxValue(max.add(new BigDecimal(target)).floatValue());
            lefetAxis.setAxisMinValue(min.subtract(new BigDecimal(target)).floatValue());
        } else if (max.compareTo(BigDecimal.ZERO) > 0 && min.compareTo(BigDecimal.ZERO) >= 0) {
            float target = max.subtract(BigDecimal.ZERO).floatValue() / precent;//max-0
            lefetAxis.setAxisMaxValue(max.add(new BigDecimal(target)).floatValue());
            lefetAxis.setAxisMinValue(BigDecimal.ZERO.subtract(new BigDecimal(target)).floatValue());
        } else if (max.compareTo(BigDecimal.ZERO) <= 0 && min.compareTo(BigDecimal.ZERO) <= 0) {
            float target = BigDecimal.ZERO.subtract(min).floatValue() / precent;// 0-min
            lefetAxis.setAxisMaxValue(BigDecimal.ZERO.add(new BigDecimal(target)).floatValue());
            lefetAxis.setAxisMinValue(min.subtract(new BigDecimal(target)).floatValue());
        }
        // The side labels receive the axis bounds that were just set, so they match the drawn
        // range.
        setAvgView(right_lay, lefetAxis.getAxisMaximum(), lefetAxis.getAxisMinimum());
        lineChart.invalidate();
    }

    public void getYXStrings(ArrayList<Entry> strings, ArrayList<String> yVals, List<SmartAccountHistory> list) {
        if (null == strings || null == yVals || null == list) return;
        yVals.addAll(screenList(list));
        for (int i = 0; i < list.size(); i++) {
            // Each record becomes one point: Y is its val and X is its position in the list.
            strings.add(new Entry(list.get(i).val.floatValue(), i));
        }
    }

	public ArrayList<String> screenList(List<SmartAccountHistory> list) {
		ArrayList<String> yvals = new ArrayList<String>();
		if (list == null || list.size() == 0) {// 判断没有数据时 默认当前x轴的数据
			// With no data, the axis still shows 60 consecutive days beginning today.
			for (int i = 0; i < kLineCountNum; i++) {// 60个点 代表60天的时间
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(calendar.getTime());
				calendar.add(Calendar.DAY_OF_MONTH, i);
				yvals.add(DateManager.getIns().parseYMDHorizontalWithDate(calendar.getTime()));
			}
        } else {
        	if (list.size() <= kLineCountNum) {
				Calendar calendar = new GregorianCalendar();
				Date curr = new Date(list.get(list.size() - 1).date);
				for (int i = 0; i < kLineCountNum; i++) {
					if (i < list.size()) {
						yvals.add(DateManager.getIns().parseYMDHorizontalWithDate(new Date(list.get(i).date)));
					} else {
						calendar.setTime(curr);
						// Pads past the last record: with 45 records, index 45 gets the last date
						// plus one day and index 59 the last date plus 15.
						calendar.add(Calendar.DAY_OF_MONTH,i - (list.size() - 1));//向后移动
						yvals.add(DateManager.getIns().parseYMDHorizontalWithDate(calendar.getTime()));
					}
				}
			} else {
				// More than 60 records get one label each and no padding.
				for (int i = 0; i < list.size(); i++) {
					yvals.add(DateManager.getIns().parseYMDHorizontalWithDate(new Date(list.get(i).date)));
				}
			}
        }
		return yvals;
	}

    public void drawHighLow(final DrawMaxMinLayout maxMinView, final LineChart chartView) {
        // A zero-delay timer observed on the main thread runs the marker calculation after the
        // current main-thread work, including the chart update just issued. This subscription is
        // not added to mCompositeSubscription.
        Observable.timer(0, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                final ArrayList<MaxMinPoint> MaxMinList = getMaxMinList(chartView);
                if (MaxMinList != null && MaxMinList.size() > 0) {
                    maxMinView.drawHighLow(MaxMinList);
                }
            }
        });
    }

    public ArrayList<MaxMinPoint> getMaxMinList(final LineChart chart) {
        ArrayList<MaxMinPoint> points = new ArrayList<MaxMinPoint>(2);
        LineData lineData = chart.getLineData();
        // An empty list is returned when there is nothing to mark, and drawHighLow then skips
        // drawing.
        if (lineData == null || lineData.getDataSetCount() == 0 || lineData.getYValCount() == 0)
            return points;
        LineDataSet MaxMinset = (LineDataSet) lineData.getDataSetByIndex(0);

        if (MaxMinset == null || MaxMinset.getYVals() == null)
            return points;
        List<Entry> vals = MaxMinset.getYVals();
        if (vals == null || vals.size() == 0)
            return points;
        // Values are matched by exact float equality against the data set's own max and min, so
        // the entries found are the ones that produced those extremes.
        final int xMax = getYIndex(MaxMinset.getYMax(), vals);
        final int xMin = getYIndex(MaxMinset.getYMin(), vals);

        Entry maxEntry = vals.get(xMax);
        Entry minEntry = vals.get(xMin);

        float maxpos[] = getPos(chart, MaxMinset, maxEntry);
        float minpos[] = getPos(chart, MaxMinset, minEntry);

        // The first point is the maximum and the second the minimum. Each label is the value
        // passed through BigDecimalUtility.ToDecimal2 with a percent sign appended.
        MaxMinPoint maxMinPoint1 = new MaxMinPoint(maxpos[0], maxpos[1], BigDecimalUtility.ToDecimal2(new BigDecimal(MaxMinset.getYMax())) + "%");
        MaxMinPoint maxMinPoint2 = new MaxMinPoint(minpos[0], minpos[1], BigDecimalUtility.ToDecimal2(new BigDecimal(MaxMinset.getYMin())) + "%");
        points.add(maxMinPoint1);
        points.add(maxMinPoint2);
        return points;
    }

    /**
     * Returns the X index of the last entry whose value equals the given one, or -1 if none match
     * or the list is empty.
     */
    public int getYIndex(float maxMinValue, List<Entry> list) {
        int xIndex = -1;
        if (list != null && list.size() > 0) {
            for (Entry entry : list) {
                if (entry.getVal() == maxMinValue) {
                    xIndex = entry.getXIndex();
                }
            }
        }
        return xIndex;
    }

    // 选中点时显示十字线和浮层
    public void refreshPosition(Entry entry, LineChart chart, SmartAccountPositionLayout
            bar_chart_view, int maxX, int maxY, boolean isCompare) {
        if (entry == null || currList == null)
            return;
        // Padded date labels beyond the real records have no entry, so touches there draw nothing.
        if (entry.getXIndex() < currList.size()) {
            ILineDataSet valueset = (ILineDataSet) chart.getLineData().getDataSetByIndex(0);
            Entry onEntry = valueset.getEntryForIndex(entry.getXIndex());
            float onclickpos[] = getPos(chart, chart.getLineData().getDataSetByIndex(0), onEntry);
            bar_chart_view.setPosition(entry.getXIndex(), chart.getXValCount(), maxX, maxY);
            // Draws a vertical line through the point's pixel X over the full view height and a
            // horizontal line through its pixel Y across the full width.
            bar_chart_view.drawLine(onclickpos[0], bar_chart_view.getHeight(), onclickpos[0], 0, bar_chart_view.getWidth(), onclickpos[1], 0, onclickpos[1]);

            bar_chart_view.setPositionView(currList.get(entry.getXIndex()), isCompare, currList.get(entry.getXIndex()).val);
        }
    }

    public float[] getPos(LineChart chart, ILineDataSet valueset, Entry onEntry) {
        // X is the entry's index and Y its value scaled by the animator's Y phase, so the marker
        // follows an in-progress Y animation.
        float onclickpos[] = {onEntry.getXIndex(), 0};
        onclickpos[1] = onEntry.getVal() * chart.getAnimator().getPhaseY();
        // transform the point to pixels
        chart.getTransformer(valueset.getAxisDependency()).pointValuesToPixel(onclickpos);
        return onclickpos;
    }

    /**
     * Does nothing here; it runs after the chart is configured and before the first request.
     */
    public void initBarAndChartData() {

    }

    public Entry getEntry(BarLineChartBase<?> chartView, MotionEvent ev) {
        // The chart maps the touch coordinates to its nearest entry.
        return chartView.getEntryByTouchPoint(ev.getX(), ev.getY());
    }

    public void clearLine() {
        if (time_chart_view != null) time_chart_view.clearLine();
    }

    public void setAvgView(ChartPercentLetLay chartLeftAvgView, float max, float min) {
        // Runs only when the side layout has label views. It is made INVISIBLE rather than GONE
        // when there is no data, so its space stays reserved, but the bounds are still passed on.
        if (chartLeftAvgView != null && chartLeftAvgView.getAvgtextViews().size() > 0) {
            if (currList == null || currList.size() == 0) {
                chartLeftAvgView.setVisibility(View.INVISIBLE);
            } else {
                chartLeftAvgView.setVisibility(View.VISIBLE);
            }
            chartLeftAvgView.setAvgView(max, min);
        }
    }

    public void setTrendTime(String startDate, String endDate) {
        if (trendtimelay != null) trendtimelay.updateTime(startDate,endDate);
    }

    public void setGrayStyle(boolean gray) {
        // Setting the same style again is a no-op. Any change refetches so the line color is
        // rebuilt from the new flag.
        if (Boolean.valueOf(grayStyle).compareTo(gray) == 0) return;
        this.grayStyle = gray;
        getSmartTrends();
    }
}
