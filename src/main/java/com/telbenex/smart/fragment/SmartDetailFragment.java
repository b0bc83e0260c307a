/*
 * Shows a portfolio's holdings as a ring-shaped pie chart with a matching colored list below it.
 * The holdings come either from fragment arguments, from refreshData, or from a network fetch
 * keyed by the portfolio id and investment type. Every data path ends in updateAll, which filters,
 * orders, totals and colors the assets in a fixed order. Slice colors are built per asset type as
 * a gradient between two resource colors, and the list rows reuse those same colors by position.
 * The running and total fields are shared state between the totaling, charting and coloring steps.
 */
package com.telbenex.smart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioAsset;
import com.telbenex.smart.model.PortfolioHolding;
import com.telbenex.smart.net.SmartNetManager;
import com.telbenex.smart.view.SmartDetailItemView;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.FragmentRefresh;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.github.mikephil.chartings.animation.Easing;
import com.github.mikephil.chartings.charts.PieChart;
import com.github.mikephil.chartings.components.Legend;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.PieData;
import com.github.mikephil.chartings.data.PieDataSet;
import com.github.mikephil.chartings.formatter.PercentFormatter;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SmartDetailFragment extends BaseFragment implements FragmentRefresh<ArrayList<PortfolioAsset>> {
	private PieChart pieChart;
	private LinearLayout assetListLayout;
	private float type0Sum;
	private float type0Total;
	private float type1Sum;
	private float type1Total;
	private float type2Sum;
	private float type2Total;
	private ArrayList<PortfolioAsset> portfolioAssets;
	private ArrayList<Integer> sliceColors;
	/**
	 * Optional callback fired when the detail entry is tapped; null means taps do nothing.
	 */
	private ShowPortfolioDetail detailListener;
	private String portfolioBizId;
	private String investmentType;
	private TextView portfolioRightDetail;
	private boolean showDetailEntry;
	private boolean showTitle;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		contentView = inflater.inflate(R.layout.fragment_smart_detail, container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments must be read first because initView uses the flags, and the chart must be
		// configured after initView assigns pieChart but before initData may fill it.
		readArguments();
		initView();
		initAction();
		setupChart();
		initData();
	}

	/**
	 * 获取入参
	 */
	private void readArguments() {
		// Without arguments every field keeps its Java default, so showTitle stays false here
		// rather than taking the true default used below.
		if (getArguments() != null) {
			portfolioBizId = getArguments().getString("i1");
			investmentType = getArguments().getString("i5");
			portfolioAssets = (ArrayList<PortfolioAsset>) getArguments().getSerializable("i2");
			showDetailEntry = getArguments().getBoolean("i3", false);
			showTitle = getArguments().getBoolean("i4", true);
		}
	}

	private void initView() {

		((TextView) contentView.findViewById(R.id.title)).setVisibility(showTitle?View.VISIBLE:View.GONE);

		pieChart = contentView.findViewById(R.id.piechart);
		assetListLayout = contentView.findViewById(R.id.content_layout);
		portfolioRightDetail = contentView.findViewById(R.id.portfolio_right_detail);
		portfolioRightDetail.setTypeface(TypeFaceManager.getIns().getTypeFace());
		contentView.findViewById(R.id.portfolio_detail).setVisibility(showDetailEntry ? View.VISIBLE : View.GONE);
	}

	private void initAction() {
		// throttleFirst passes the first click and drops any further clicks within the next
		// second.
		RxView.clicks(contentView.findViewById(R.id.portfolio_detail)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
			@Override
			public void accept(Unit unit) throws Exception {
				if (detailListener != null) {
					detailListener.showPortfolioDetail();
				}
			}
		});
	}

	private void initData() {
		// Assets supplied in the arguments are drawn directly; only when none were passed is the
		// holding fetched from the network.
		if (portfolioAssets == null) {
			fetchPortfolioHolding();
		} else {
			refreshData(portfolioAssets);
		}
	}

	private void fetchPortfolioHolding() {
		// Both the id and the investment type are required; if either is empty nothing is
		// requested and the chart stays empty.
		if (StringUtil.isEmpty(portfolioBizId) || StringUtil.isEmpty(investmentType)) {
			return;
		}
		mCompositeSubscription.add(SmartNetManager.getIns().getPortfolioHolding(portfolioBizId, investmentType).subscribeWith(new Subscriber<PortfolioHolding>() {
			@Override
			public void onNext(PortfolioHolding data) {
				// A null response or null holding list leaves the current data and chart
				// untouched.
				if (data == null || data.holdingList == null) {
					return;
				}
				portfolioAssets = data.holdingList;
				updateAll();
			}

			@Override
			public void onError(Throwable e) {
				showError(ErrorUtils.checkErrorType(e, mContext));
			}

			@Override
			public void onCompleted() {

			}
		}));
	}

	/**
	 * Mutates the list in place, so a list handed in through arguments or refreshData is changed
	 * for its caller too.
	 */
	private void removeZeroPercentAssets() {
		if (portfolioAssets != null && portfolioAssets.size() > 0) {
			Iterator<PortfolioAsset> nodeIterator = portfolioAssets.iterator();
			while (nodeIterator.hasNext()) {
				PortfolioAsset node = nodeIterator.next();
				// Keeps only assets whose percent is strictly greater than zero; null, zero and
				// negative percents are dropped.
				if (node.percent == null || !(BigDecimal.ZERO.compareTo(node.percent) < 0)) {
					nodeIterator.remove();
				}
			}
			Collections.sort(portfolioAssets);
		}
	}

	/**
	 * Regroups into type 0, then type 1, then every other type; within each group the earlier
	 * sorted order is kept, so each type ends up as one contiguous run of slices.
	 */
	private void sortAssetsByType() {
		if (portfolioAssets != null && portfolioAssets.size() > 0) {
			ArrayList<PortfolioAsset> typeZeros = new ArrayList<>();
			ArrayList<PortfolioAsset> typeOnes = new ArrayList<>();
			ArrayList<PortfolioAsset> typeTwos = new ArrayList<>();
			for (PortfolioAsset node : portfolioAssets) {
				if (node.assetType == 0) {
					typeZeros.add(node);
				} else if (node.assetType == 1) {
					typeOnes.add(node);
				} else {
					typeTwos.add(node);
				}
			}
			portfolioAssets.clear();
			portfolioAssets.addAll(typeZeros);
			portfolioAssets.addAll(typeOnes);
			portfolioAssets.addAll(typeTwos);
		}
	}

	private void setupChart() {
		pieChart.setUsePercentValues(true);
		pieChart.setDescriptionColor(Color.TRANSPARENT);

		// Touch is off and slice labels, value text, description and legend are all hidden, so the
		// chart only shows colored arcs; the list below carries the text.
		pieChart.setEnabled(false);

		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleRadius(65f);
		pieChart.setHoleColor(Color.TRANSPARENT);
		pieChart.setDrawCenterText(false);
		pieChart.setNoDataText("");

		pieChart.setTouchEnabled(false);
		pieChart.setEnabled(false);
		pieChart.setDrawSliceText(false);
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
	 * 绘制饼图数据
	 */
	private void populateChart() {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		ArrayList<String> descriptions = new ArrayList<String>();
		// The running sums must restart at zero on every redraw, because computeSliceColor adds to
		// them; without the reset a second refresh would give fractions above 1.
		sliceColors = new ArrayList<Integer>();
		type0Sum = 0f;
		type1Sum = 0f;
		type2Sum = 0f;
		for (int i = 0; i < portfolioAssets.size(); i++) {
			// Each slice's x index is its position in the list, which is also its position in
			// descriptions and sliceColors.
			yVals1.add(new Entry(portfolioAssets.get(i).percent.floatValue(), i));
			descriptions.add(portfolioAssets.get(i).description != null ? portfolioAssets.get(i).description : "");
			// Colors are computed in list order, so within a type the slices shade from the start
			// color toward the end color.
			sliceColors.add(computeSliceColor(portfolioAssets.get(i).assetType, portfolioAssets.get(i).percent.floatValue()));
		}

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setColors(sliceColors);

		// instantiate pie data object now
		PieData data = new PieData(descriptions, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(7f);
		data.setValueTextColor(Color.TRANSPARENT);

		pieChart.setData(data);

		pieChart.animateY(800, Easing.EasingOption.EaseInOutQuad);
	}

	/**
	 * 计算各类型百分比总和，用于计算颜色渐变比例
	 */
	private void computeTypeTotals() {
		if (portfolioAssets == null) {
			return;
		}
		type0Total = 0f;
		type1Total = 0f;
		type2Total = 0f;
		// After removeZeroPercentAssets every percent is positive, so any type present has a total
		// above zero and the fractions in computeSliceColor stay between 0 and 1.
		for (PortfolioAsset node : portfolioAssets) {
			if (node.assetType == 0) {
				if (node.percent != null) {
					type0Total += node.percent.floatValue();
				}
			} else if (node.assetType == 1) {
				if (node.percent != null) {
					type1Total += node.percent.floatValue();
				}
			} else {
				if (node.percent != null) {
					type2Total += node.percent.floatValue();
				}
			}
		}
	}

	/**
	 * The fraction used is the type's running sum before this slice is added. Example: type 0
	 * slices of 20, 30 and 50 give total 100 and fractions 0, 0.2 and 0.5, so the first slice gets
	 * exactly the start color.
	 */
	private int computeSliceColor(int type, float percentage) {
		int alpha = 255;
		float red = 0;
		float green = 0;
		float blue = 0;
		if (type == 0) {
			red = interpolate(splitRgb(getResources().getColor(R.color.C_Robo_f_s))[0],
					splitRgb(getResources().getColor(R.color.C_Robo_f_e))[0],
					type0Sum / type0Total);
			green = interpolate(splitRgb(getResources().getColor(R.color.C_Robo_f_s))[1],
					splitRgb(getResources().getColor(R.color.C_Robo_f_e))[1],
					type0Sum / type0Total);
			blue = interpolate(splitRgb(getResources().getColor(R.color.C_Robo_f_s))[2],
					splitRgb(getResources().getColor(R.color.C_Robo_f_e))[2],
					type0Sum / type0Total);
			type0Sum += percentage;
		} else if (type == 1) {
			red = interpolate(splitRgb(getResources().getColor(R.color.C_Robo_s_s))[0],
					splitRgb(getResources().getColor(R.color.C_Robo_s_e))[0],
					type1Sum / type1Total);
			green = interpolate(splitRgb(getResources().getColor(R.color.C_Robo_s_s))[1],
					splitRgb(getResources().getColor(R.color.C_Robo_s_e))[1],
					type1Sum / type1Total);
			blue = interpolate(splitRgb(getResources().getColor(R.color.C_Robo_s_s))[2],
					splitRgb(getResources().getColor(R.color.C_Robo_s_e))[2],
					type1Sum / type1Total);
			type1Sum += percentage;
		} else {
			red = interpolate(splitRgb(getResources().getColor(R.color.C_Robo_t_s))[0],
					splitRgb(getResources().getColor(R.color.C_Robo_t_e))[0],
					type2Sum / type2Total);
			green = interpolate(splitRgb(getResources().getColor(R.color.C_Robo_t_s))[1],
					splitRgb(getResources().getColor(R.color.C_Robo_t_e))[1],
					type2Sum / type2Total);
			blue = interpolate(splitRgb(getResources().getColor(R.color.C_Robo_t_s))[2],
					splitRgb(getResources().getColor(R.color.C_Robo_t_e))[2],
					type2Sum / type2Total);
			type2Sum += percentage;
		}
		// interpolate returns channels on a 0 to 100 scale and intValue truncates them; for
		// example a start of 255, end of 0 and fraction 0.5 gives 50.
		int rgbColor = Color.argb(alpha, new BigDecimal(red).intValue(), new BigDecimal(green).intValue(), new BigDecimal(blue).intValue());
		float[] hsv = new float[3];
		Color.colorToHSV(rgbColor, hsv);
		// Multiplying the HSV value by 2.5 brightens the color that was built on the reduced
		// channel scale; a color whose largest channel is 50 has value about 0.196, which becomes
		// about 0.49.
		hsv[2] *= 2.5f; // value component
		return Color.HSVToColor(hsv);
	}

	/**
	 * Masks out the three color channels and drops alpha; for example 0xFF336699 gives 51, 102 and
	 * 153.
	 */
	private int[] splitRgb(int rgb) {
		int red = (0x00ff0000 & rgb) >> 16;
		int green = (0x0000ff00 & rgb) >> 8;
		int blue = (0x000000ff & rgb);
		return new int[]{red, green, blue};
	}

	/**
	 * 刷新数据
	 *
	 * @param portfolioAssets
	 */
	@Override
	public void refreshData(ArrayList<PortfolioAsset> portfolioAssets) {
        // Calls made before the view exists are ignored, and the list is not stored for later.
        if (portfolioAssets == null || assetListLayout == null) {
            return;
        }
        this.portfolioAssets = portfolioAssets;
		updateAll();
	}

	/**
	 * Refetches from the network, but only once the view has been created.
	 */
	public void relaodData() {
		if (assetListLayout == null) {
			return;
		}
		fetchPortfolioHolding();
	}

	/**
	 * 刷新数据
	 */
	private void updateAll() {
		if (portfolioAssets == null || portfolioAssets.size() == 0) {
			return;
		}
		// Order matters: filtering must precede the totals, grouping must precede coloring so
		// gradients run per type, and populateChart must fill sliceColors before the list rows
		// read them.
		removeZeroPercentAssets();
		sortAssetsByType();
		computeTypeTotals();
		populateChart();
		renderAssetItems();
	}

	/**
	 * 刷新列表数据
	 */
	private void renderAssetItems() {
		if (assetListLayout != null) {
			assetListLayout.removeAllViews();
		}
		for (PortfolioAsset node : portfolioAssets) {
			if (node == null) {
				continue;
			}
			// sliceColors was built from this same list in the same order, so the index found here
			// picks the row's slice color.
			int index = portfolioAssets.indexOf(node);
			SmartDetailItemView itemView = new SmartDetailItemView(mContext, node, sliceColors.get(index));
			assetListLayout.addView(itemView);
		}
	}

	public void setShowPortfolioDetail(ShowPortfolioDetail listener) {
		detailListener = listener;
	}

	/**
	 * Implemented by the host to open the portfolio detail view when the detail entry is tapped.
	 */
	public interface ShowPortfolioDetail {
		void showPortfolioDetail();
	}

	/**
	 * Linear blend of two 0 to 255 channel values, rescaled to 0 to 100.
	 */
	private float interpolate(float a, float b, float proportion) {
		return ((a + (b - a) * proportion) / 255f) * 100f;
	}
}
