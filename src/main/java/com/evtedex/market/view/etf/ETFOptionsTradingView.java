/*
 * Draws a two-series filled line chart of put versus call option volume over dates for an ETF
 * model. Construction inflates the layout and applies a fixed, non-interactive chart style, with
 * axis and grid colours taken from a stored light/dark preference. updateView shows the view only
 * when there are at least two options and then rebuilds the chart data. Only the first and last x
 * positions get date labels; the inner positions carry empty labels. The class is marked
 * deprecated.
 */
package com.evtedex.market.view.etf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.market.R;
import com.evtedex.market.interfaces.UpdateViewInterface;
import com.evtedex.market.model.ETFBaseInfoModel;
import com.github.mikephil.chartings.charts.LineChart;
import com.github.mikephil.chartings.components.LimitLine;
import com.github.mikephil.chartings.components.XAxis;
import com.github.mikephil.chartings.components.YAxis;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.github.mikephil.chartings.data.LineDataSet;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chartings.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ETFOptionsTradingView extends LinearLayout implements UpdateViewInterface<ETFBaseInfoModel> {
	private LineChart lineChart;
	private View rootView;

	public ETFOptionsTradingView(Context context) {
		super(context);
		initViews();
	}

	public ETFOptionsTradingView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ETFOptionsTradingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public ETFOptionsTradingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	/**
	 * Returns null for a null or empty entry list; otherwise it returns a filled, unlabelled line
	 * with no circles, values or highlight lines. On SDK 18 and above the fill is the given
	 * gradient drawable; below that a flat fillColor is used, with a fill alpha of 65.
	 */
	private LineDataSet createLineDataSet(ArrayList<Entry> entryList, int lineColor, int fillColor, int fillDrawableRes) {
		if (entryList == null || entryList.size() <= 0) {
			return null;
		}
		LineDataSet dataSet = new LineDataSet(entryList, "");
		dataSet.setDrawValues(false);
		dataSet.setDrawFilled(true);
		dataSet.setFillAlpha(65);
		dataSet.setLineWidth(1f);
		dataSet.setDrawCircles(false);
		dataSet.setDrawCircleHole(false);
		dataSet.setDrawHighlightIndicators(false);
		dataSet.setDrawVerticalHighlightIndicator(false);
		dataSet.setColor(lineColor);
		dataSet.setMode(LineDataSet.Mode.LINEAR);
		if (Utils.getSDKInt() >= 18) {
			dataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), fillDrawableRes));
		} else {
			dataSet.setFillColor(fillColor);
		}
		return dataSet;
	}

	/**
	 * Null options are skipped without taking an x slot, so labels and entries stay aligned. For
	 * example, four options with the second null give three labels [date0, "", date3] and entries
	 * at x 0, 1 and 2.
	 */
	private void bindOptionData(List<ETFBaseInfoModel.Option> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		ArrayList<String> xValueList = new ArrayList<>();
		ArrayList<Entry> shortValueList = new ArrayList<>();
		ArrayList<Entry> longValueList = new ArrayList<>();

		for (int i = 0; i < list.size(); i++) {
			ETFBaseInfoModel.Option option = list.get(i);
			if (option != null) {
				// Only the end points get a formatted date, which keeps the bottom axis to two
				// readable labels.
				if (i == 0 || i == list.size() - 1) {
					String xValue = DateManager.getIns().parseYMD(option.date);
					xValueList.add(xValue);
				} else {
					xValueList.add("");
				}
				// Put volume feeds the "short" series and call volume feeds the "long" series,
				// both at the x index of the label just added.
				Entry shortEntry = new Entry(option.putOptionsVolume, xValueList.size() - 1);
				Entry longEntry = new Entry(option.callOptionsVolume, xValueList.size() - 1);
				shortValueList.add(shortEntry);
				longValueList.add(longEntry);
			}
		}


		// The short series is built first and the long series second, and the data sets are added
		// to the chart in that same order.
		LineDataSet shortDataSet = createLineDataSet(shortValueList, getResources().getColor(R.color.etf_option_short), getResources().getColor(R.color.etf_option_short_in), R.drawable.etf_option_trading_color_shape_short);
		LineDataSet longDataSet = createLineDataSet(longValueList, getResources().getColor(R.color.etf_option_long), getResources().getColor(R.color.etf_option_long_in), R.drawable.etf_option_trading_color_shape_long);

		ArrayList<ILineDataSet> dataSetList = new ArrayList<>();
		dataSetList.add(shortDataSet);
		dataSetList.add(longDataSet);

		// Each data set's x indexes refer to positions in xValueList, so both series share the
		// same date axis.
		LineData data = new LineData(xValueList, dataSetList);

		lineChart.setData(data);

		// invalidate forces a redraw because setData alone does not redraw the chart.
		lineChart.invalidate();
	}

	/**
	 * Every themed colour reads the isWhiteStyle preference separately and picks SC6 when it is
	 * true and SC3 otherwise. A change of theme only takes effect when a new view is created,
	 * since this runs once from initViews.
	 */
	private void initChartStyle() {
		lineChart.getLegend().setEnabled(false);
		lineChart.getAxisRight().setEnabled(false);
		lineChart.setDrawGridBackground(false);


		lineChart.setScaleEnabled(false);
		lineChart.setPinchZoom(false);
		lineChart.setDragEnabled(false);

		lineChart.setTouchEnabled(false);
		lineChart.setDescription("");
		lineChart.setNoDataText("");

		// Leaves 10 dp above the plot and 15 dp below it for the inside-drawn axis labels and the
		// bottom date labels.
		lineChart.setViewPortOffsets(0, DeviceUtil.dip2px(10, getContext()), 0, DeviceUtil.dip2px(15, getContext()));


		// Dashed reference line at y = 0 drawn behind the data. Because the axis minimum is also
		// 0, it marks the bottom of the plot.
		LimitLine zeroLine = new LimitLine(0, "");
		zeroLine.enableDashedLine(10f, 10f, 0f);
		zeroLine.setLineColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setEnabled(true);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		leftAxis.setTextSize(13f);
		leftAxis.setTextColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
		leftAxis.setDrawAxisLine(false);
		leftAxis.addLimitLine(zeroLine);


		// Adds 50 percent headroom above the highest value and fixes the floor at zero, since
		// volumes are not negative. The axis uses five labels that are not forced to be evenly
		// spaced.
		leftAxis.setSpaceTop(50f);
		leftAxis.setAxisMinValue(0f);
		leftAxis.setLabelCount(5, false);
		leftAxis.setYOffset(-8f);
		leftAxis.setDrawGridLines(true);
		leftAxis.setGridColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawLimitLinesBehindData(true);
		leftAxis.setDrawZeroLine(false);
		leftAxis.setZeroLineColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));


		XAxis xAxis = lineChart.getXAxis();
		xAxis.setEnabled(true);
		xAxis.setDrawGridLines(false);
		// Skipping no labels lets both end-point dates draw, and setAvoidFirstLastClipping keeps
		// them inside the chart edges.
		xAxis.setLabelsToSkip(0);

		xAxis.setUsePrimaryMPChartRenderGridLines(true);
		xAxis.enableGridDashedLine(20, 4000, 0);
		xAxis.setDrawLimitLinesBehindData(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setDrawLabels(true);
		xAxis.setTextSize(13f);
		xAxis.setTextColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
		xAxis.setDrawAxisLine(false);
		xAxis.setAxisLineColor(getContext().getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC6 : R.color.SC3));
	}

	/**
	 * The chart field must be assigned before initChartStyle runs, because that method configures
	 * it directly.
	 */
	private void initViews() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.etf_options_trading_layout, null);
		lineChart = rootView.findViewById(R.id.etf_options_trading_line_chart);
		addView(rootView);

		initChartStyle();
	}

	@Override
	public void updateView(ETFBaseInfoModel data) {
		// A single data point cannot form a line, so fewer than two options hide the view just as
		// a null model does.
		if (data == null || data.optionList == null || data.optionList.size() <= 1) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		bindOptionData(data.optionList);

	}
}
