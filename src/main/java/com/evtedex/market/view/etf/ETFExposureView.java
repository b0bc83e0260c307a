/*
 * Builds an exposure card that shows a titled donut chart and a list of rows for either the
 * geographic or the sector breakdown of an ETF. The constructors inflate the layout and style the
 * chart once. After that, callers use updateView with a model and a type constant. It picks the
 * list, title and three gradient colours, checks that every value is a percentage, and turns the
 * values into fractions for the colour helper. It then feeds the same list and colour list to the
 * chart and to the rows, so slice i and row i share a colour. When the model, the type or the list
 * is empty, the whole card is hidden.
 */
package com.evtedex.market.view.etf;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.ColorUtil;
import com.evtedex.market.R;
import com.evtedex.market.model.ETFBaseInfoModel;
import com.evtedex.market.view.etf.item.ETFExposureItemView;
import com.github.mikephil.chartings.animation.Easing;
import com.github.mikephil.chartings.charts.PieChart;
import com.github.mikephil.chartings.components.Legend;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.PieData;
import com.github.mikephil.chartings.data.PieDataSet;
import com.github.mikephil.chartings.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The type constants select which list of the model is rendered; any other value passed to
 * updateView hides the card.
 */
public class ETFExposureView extends LinearLayout {
	public static final int CURRENCY_TYPE = 1;
	public static final int SECTOR_TYPE = 2;

	private TextView titleView;
	private LinearLayout contentLayout;
	private PieChart pieChart;
	private View rootView;

	public ETFExposureView(Context context) {
		super(context);
		initViews();
	}

	public ETFExposureView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ETFExposureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public ETFExposureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	/**
	 * Returns false for a null or empty list, or when any non-null value lies outside 0..100; null
	 * values pass. For example, [40, 120] fails, while [40, null] passes.
	 */
	private boolean isValidPercentList(List<ETFBaseInfoModel.Item> list) {
		if (list != null && list.size() > 0) {
			for (ETFBaseInfoModel.Item item : list) {
				if (item.value != null && (item.value.floatValue() > 100 || item.value.floatValue() < 0)) {
					return false;
				}
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Converts each percentage to a fraction for the colour helper, and counts a null value as 0.
	 * For example, [25, null] becomes [0.25f, 0f]; an empty or null input gives an empty list.
	 */
	private List toPercentFloats(List<ETFBaseInfoModel.Item> list) {
		List newList = new ArrayList();
		if (list == null || list.size() == 0) {
			return newList;
		}
		for (ETFBaseInfoModel.Item item : list) {
			newList.add(item.value == null ? 0f : item.value.floatValue() / 100);
		}
		return newList;
	}

	/**
	 * The chart is display-only: touch is off, slice labels and centre text are hidden, the hole
	 * takes 65 percent of the radius, and the legend is turned off because the item rows serve as
	 * the legend.
	 */
	private void initPieChart() {
		pieChart.setUsePercentValues(true);
		pieChart.setDescriptionColor(Color.TRANSPARENT);
		pieChart.setEnabled(false);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleRadius(65);
		pieChart.setHoleColor(Color.TRANSPARENT);
		pieChart.setDrawCenterText(false);
		pieChart.setNoDataText("");
		pieChart.setTouchEnabled(false);
		pieChart.setEnabled(false);
		pieChart.setDrawSliceText(false);
		// Clears any highlighted slice so that the chart starts with no selection.
		pieChart.highlightValues(null);

		Legend l = pieChart.getLegend();
		l.setTextColor(Color.WHITE);
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setXEntrySpace(0f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);

		l.setEnabled(false);
	}

	/**
	 * Inflating with a null parent means the layout's own root parameters are dropped, so the
	 * explicit MATCH_PARENT/WRAP_CONTENT in addView decides the size. The chart field must be
	 * assigned before initPieChart styles it.
	 */
	private void initViews() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.etf_exposure_layout, null);
		titleView = rootView.findViewById(R.id.etf_exposure_title_tv);
		contentLayout = rootView.findViewById(R.id.etf_exposure_ln_content);
		pieChart = rootView.findViewById(R.id.etf_exposure_pie_chart);
		addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		initPieChart();
	}

	/**
	 * Each slice uses the raw value at x index i, with a null value giving a zero-sized slice.
	 * Because setUsePercentValues is on, the chart sizes slices by their share of the total, so
	 * [30, 10] draws 75 and 25 percent slices.
	 */
	private void updatePieChart(List<ETFBaseInfoModel.Item> list, List<Integer> colorList) {
		ArrayList<Entry> entryList = new ArrayList<>();
		ArrayList<String> dataList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			entryList.add(new Entry(list.get(i).value == null ? 0f : list.get(i).value.floatValue(), i));
			// X labels are empty strings, one per entry, because the PieData constructor needs a
			// label for each slice but none are displayed.
			dataList.add("");
		}

		PieDataSet dataSet = new PieDataSet(entryList, "");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(colorList);


		PieData data = new PieData(dataList, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(7f);
		// Slice values are formatted but drawn in a transparent colour, so no numbers appear on
		// the chart.
		data.setValueTextColor(Color.TRANSPARENT);

		pieChart.setData(data);

		// Replays an 800 ms vertical ease-in-out animation on every update.
		pieChart.animateY(800, Easing.EasingOption.EaseInOutQuad);
	}

	/**
	 * Requires colorList to hold at least one colour per item, because row i reads
	 * colorList.get(i).
	 */
	private void updateItemViews(List<ETFBaseInfoModel.Item> list, List<Integer> colorList) {
		// Match the number of item views to the list size
		int diff = list.size() - contentLayout.getChildCount();
		if (diff > 0) {
			for (int i = 0; i < diff; i++) {
				ETFExposureItemView itemView = new ETFExposureItemView(getContext());
				contentLayout.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
		} else if (diff < 0) {
			// Removes children from the front until the count matches; for example, 5 existing
			// rows and a 3-item list give diff -2, so index 0 is removed twice. Kept rows are
			// rebound below, so which ones are removed does not matter.
			for (int i = 0; i > diff; i--) {
				contentLayout.removeViewAt(0);
			}
		}

		for (int i = 0; i < list.size(); i++) {
			ETFExposureItemView itemView = (ETFExposureItemView) contentLayout.getChildAt(i);
			itemView.updateView(list.get(i), colorList.get(i), i);
		}
	}

	/**
	 * The visibility of the card and of the chart is set separately. A list that fails the
	 * percentage check keeps its rows but leaves the chart INVISIBLE, so the space for the chart
	 * is still reserved.
	 */
	public void updateView(ETFBaseInfoModel data, int type) {
		if (data == null) {
			setVisibility(GONE);
			return;
		}
		List<ETFBaseInfoModel.Item> list;
		int startColor, centerColor, endColor;
		if (type == CURRENCY_TYPE) {
			titleView.setText(getResources().getString(R.string.smart_etf_geography_exposure_title));
			list = data.geographicExposureList;
			startColor = getResources().getColor(R.color.etf_sector_start_color);
			centerColor = getResources().getColor(R.color.etf_sector_center_color);
			endColor = getResources().getColor(R.color.etf_sector_end_color);
		} else if (type == SECTOR_TYPE) {
			titleView.setText(getResources().getString(R.string.smart_etf_sector_exposure_title));
			list = data.sectorExposureList;
			startColor = getResources().getColor(R.color.etf_currency_start_color);
			centerColor = getResources().getColor(R.color.etf_currency_center_color);
			endColor = getResources().getColor(R.color.etf_currency_end_color);
		} else {
			setVisibility(GONE);
			return;
		}

		if (list == null || list.size() == 0) {
			setVisibility(GONE);
			return;
		}
		// Any exception from colour generation or binding is only printed. Because the card
		// becomes VISIBLE only after the colour list is built, a failure there leaves the previous
		// visibility in place.
		try {
			if (!isValidPercentList(list)) {
				pieChart.setVisibility(INVISIBLE);
			} else {
				pieChart.setVisibility(VISIBLE);
			}
			List fList = toPercentFloats(list);
			ColorUtil colorUtil = new ColorUtil();
			// The fractions, not the raw values, are what the colour helper receives together with
			// the three gradient colours.
			List<Integer> colorList = colorUtil.getColorList(startColor, centerColor, endColor, fList);
			setVisibility(VISIBLE);
			updatePieChart(list, colorList);
			updateItemViews(list, colorList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
