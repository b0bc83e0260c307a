/*
 * Fetches time-trend bars for the current symbol and draws them as a price line chart and a volume
 * bar chart, with left and right value layouts and either a time axis or a date axis.
 * updateTimeChart hands the caller's subscriber to requestChartData. setResponseInfo stores a
 * response in info, sorting its bars by end date by default, and setTimeData draws from that
 * stored info, so the response must be stored before drawing. timeTrendInfos, firsttrendInfo and
 * the inherited firstUpdate flag are shared by drawing, the crosshair and the last-point dot.
 * initUpdateThread makes the update service post UPDATE_TREND_MESSAGE to mHandler at the interval
 * from getSleepTime.
 */
package com.evtedex.market.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.market.utils.ChartViewUtils;
import com.evtedex.market.view.ChartDateLay;
import com.evtedex.market.view.ChartPercentRightLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartTimeLay;
import com.evtedex.market.view.DrawOneDot;
import com.evtedex.market.view.MyRelativeLayout;
import com.github.mikephil.chartings.charts.BarChart;
import com.github.mikephil.chartings.charts.LineChart;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.orhanobut.logger.LoggerOrhanobut;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BaseTimeChartFragment extends BaseChartFragment {

	protected ChartTimeLay chartTimeLay;
	protected ChartDateLay chartDateLay;
	protected ChartPriceLeftLay priceLeftLay;
	protected ChartPercentRightLay percentRightLay;
	protected ProgressBar progressBar;
	/**
	 * 不同时间段的数据
	 */
	protected List<TimeTrendInfo> timeTrendInfos;
	/**
	 * First bar of the first drawn response; initTradetime passes it on to set up the one-day time
	 * axis.
	 */
	protected TimeTrendInfo firsttrendInfo;
	protected ResponseInfo info;

	/**
	 * Message id the update service posts to mHandler on each refresh interval.
	 */
	public static final int UPDATE_TREND_MESSAGE = 30012;


	protected void clearLine(MyRelativeLayout hLineAndVLine) {
		if (hLineAndVLine != null) {
			hLineAndVLine.clearLine();

		}
	}

	/**
	 * Puts a dot on the last plotted entry. The delay is 300 ms while firstUpdate is still true
	 * and 0 otherwise.
	 */
	protected void drawTimeLastPoint(final LineChart mLineChart,
									 final DrawOneDot lastDrawPoint) {
		if (lastDrawPoint == null || mLineChart == null) {
			return;
		}

		Observable.timer(firstUpdate ? 300 : 0, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<Long>() {
				@Override public void accept(Long aLong) {
					List<TimeTrendInfo> infos = timeTrendInfos;
					// With no bars, or once the bar count reaches info.MaxCount (e.g. 390 bars
					// with MaxCount 390), the dot is removed instead of drawn.
					if (infos == null || infos.size() >= info.MaxCount) {
						lastDrawPoint.clearPoint();
						return;
					}

					List<ILineDataSet> sets = mLineChart.getLineData().getDataSets();
					if (sets != null && sets.size() > 0) {
						// getPos turns the last entry of the first data set into the x (index 0)
						// and y (index 1) position handed to drawPoint.
						float[] floats = ChartViewUtils
							.getPos(mLineChart, sets.get(0),
								sets.get(0).getEntryForIndex(sets.get(0).getEntryCount() - 1));
						lastDrawPoint.drawPoint(floats[0], floats[1]);
					}
				}
			});
	}

	protected int getDays() {
		return day;
	}

	/**
	 * The period goes only to the non-option request: 1 for a one-day chart, 10 for any other day
	 * count.
	 */
	protected int getPeriod() {
		if (day == 1) {
			return day;
		}
		return 10;
	}

	/**
	 * Refresh interval in milliseconds: 30 000 for one day, 60 000 for any other day count.
	 */
	protected int getSleepTime() {
		if (day == 1) {
			return 30 * 1000;
		} else {
			return 60 * 1000;
		}

	}

	/**
	 * One day sets up the time labels from firsttrendInfo; five days hides the time layout and
	 * shows the date layout; other day counts change nothing.
	 */
	protected void initTradetime(ChartTimeLay timeLay, LinearLayout timeLineLay) {
		if (timeLay == null || timeLineLay == null) {
			return;
		}
		if (getDays() == 1) {
			timeLay.initTradetime(timeLay,
				getDays(), capitalSymbol.StockType, firsttrendInfo);
		} else if (getDays() == 5) {
			chartTimeLay.setVisibility(View.GONE);
			chartDateLay.setVisibility(View.VISIBLE);
		}
	}

	protected void initUpdateThread() {
		// Created lazily, so later calls reuse the same service and only restart its thread.
		if (updateService == null) updateService = new UpdateService();
		updateService.initUpdateThread(mHandler, getSleepTime(), UPDATE_TREND_MESSAGE);
	}



	/**
	 * Used when the latest one-day bar has no positive Open. Clears both charts, hides the
	 * progress bar and stops the refresh thread; every argument must be non-null.
	 */
	protected void noOpen(LineChart mLineChart, BarChart mBarChart, ProgressBar progressBar) {

		mLineChart.clear();
		mBarChart.clear();
		progressBar.setVisibility(View.GONE);
		updateService.setThreadIsUpdate(false);
		updateService.finishUpdateThread();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LoggerOrhanobut.i("Time_" + day + "_" + capitalSymbol.Symbol + "_" + "destroy");

	}

	/**
	 * Moves the crosshair to entry e. Its x index selects both the chart entry, whose position
	 * gives the line crossing, and the bar whose Close fills the info view.
	 */
	protected void refreshPonsition(Entry e, LineChart mLineChart, MyRelativeLayout hLineAndVLine,
									int scalePrec, int valuePrec) {
		if (e == null || timeTrendInfos == null) {
			return;
		}
		// Returns only when the index is at or past both info.MaxCount and the bar count.
		if (e.getXIndex()>=info.MaxCount && e.getXIndex() >=timeTrendInfos.size()) {
			return;
		}
		float[] pos = ChartViewUtils.getPos(mLineChart,
				mLineChart.getLineData().getDataSetByIndex(0),
				mLineChart.getLineData().getDataSetByIndex(0).getEntryForIndex(e.getXIndex()));

		hLineAndVLine.setPosition(e.getXIndex(), mLineChart.getXValCount(), scalePrec, valuePrec);
		// A vertical line spans the full view height at the entry's x, and a horizontal line spans
		// the full width at its y.
		hLineAndVLine.drawLine(pos[0], hLineAndVLine.getHeight(), pos[0], 0, hLineAndVLine.getWidth(), pos[1], 0, pos[1]);

		hLineAndVLine.setPositionView(timeTrendInfos.get(e.getXIndex()),
				capitalSymbol.Type == 1, timeTrendInfos.get(e.getXIndex()).Close, 2);
		hLineAndVLine.setUnitType(capitalSymbol.Type);
	}

	protected void requestChartData(Subscriber<ResponseInfo> callback) {
		// Nothing is requested without a symbol, a callback or canrefrsh set.
		if (capitalSymbol == null || !canrefrsh || callback == null) {
			return;
		}
		// Type 5 uses the option endpoint with only symbol and day count; every other type also
		// sends stock type, exchange code and period.
		if (capitalSymbol.Type == 5) {
			mCompositeSubscription.add(mApiWrapper.requestOptionChartData(capitalSymbol.Symbol, getDays())
					.subscribeWith(callback));
		} else {
			mCompositeSubscription
					.add(mApiWrapper.requestChartData(capitalSymbol.Symbol, capitalSymbol.StockType,
							capitalSymbol.ExchangeCode, getDays(), getPeriod())
							.subscribeWith(callback));

		}
	}

	protected void setFiveDayDateMarket(List<TimeTrendInfo> timeTrendInfos) {
		if (chartDateLay == null || timeTrendInfos == null) {
			return;
		}
		chartDateLay.setFiveDayDateMarket(timeTrendInfos);
		chartTimeLay.setVisibility(View.GONE);
		chartDateLay.setVisibility(View.VISIBLE);

	}

	protected void setResponseInfo(ResponseInfo info) {
		setResponseInfo(info,true);
	}

	/**
	 * Draws the stored info. setHKCanrefresh(false) runs first, even when there is no data to
	 * draw.
	 */
	protected void setTimeData(LineChart mLineChart, BarChart mBarChart, ChartTimeLay chartTimeLay, LinearLayout timeLineLay,
			ProgressBar progressBar, DrawOneDot lastDrawPoint) {
		setHKCanrefresh(false);
		if (info == null||info.Bars == null||info.Bars.size()<=0) {
			if (!hastoastNoData) {
				hastoastNoData = true;
			}
			return;
		}

		timeTrendInfos = info.Bars;
		// For a one-day chart, a last bar whose Open is zero or below is treated as no trading yet
		// and hands off to noOpen.
		if (timeTrendInfos.get(timeTrendInfos.size() - 1).Open.compareTo(BigDecimal.ZERO) <= 0 && getDays() == 1) {
			noOpen(mLineChart, mBarChart, progressBar);
			return;
		}
		if (getDays() == 5) {
			setFiveDayDateMarket(timeTrendInfos);
		}

		LineData lineData2 = ChartViewUtils.TimeTrend2LineData(mContext, timeTrendInfos, info.MaxCount,
				capitalSymbol.StockType, true);
		// The last bar's Close is passed on; for a single bar the ternary picks index 0, which is
		// also the last.
		ChartViewUtils.setTimeLast(mContext,priceLeftLay,percentRightLay, info, lineData2,mLineChart,
				timeTrendInfos.get(timeTrendInfos.size() <= 1 ? 0 : timeTrendInfos.size() - 1).Close, capitalSymbol.StockType);
		mLineChart.setData(lineData2);
		mBarChart.setData(ChartViewUtils.volume2BarData_time(info.Bars, info.MaxCount, upColor, downColor));
		// Only the first draw records the first bar, sets up the axis and animates for 300 ms;
		// clearing firstUpdate makes later refreshes redraw without animation.
		if (firstUpdate) {
			firsttrendInfo = timeTrendInfos.get(0);
			initTradetime(chartTimeLay, timeLineLay);
			mLineChart.animateX(300);
			mBarChart.animateY(300);
			firstUpdate = false;
		}
		mLineChart.invalidate();
		mBarChart.invalidate();
		drawTimeLastPoint(mLineChart, lastDrawPoint);
	}

	@Override public void setUserVisibleHint(boolean isVisibleToUser) {
		// With no activity, the call returns before super, so the hint is not recorded.
		if (getActivity() == null) return;
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			// The refresh thread starts on becoming visible, but only once progressBar has been
			// assigned.
			if (progressBar != null) {
				initUpdateThread();
			}
		}
	}

	public void updateTimeChart(Subscriber<ResponseInfo> callback) {
		requestChartData(callback);
	}

	/**
	 * Orders bars by ascending end date. It returns 0 (equal) when either bar or the first bar's
	 * end date is null.
	 */
	private final Comparator dateComparator = (Comparator<TimeTrendInfo>) (info, info1) -> {
		if (info == null || info1 == null || (info.getEndDate() == null)) return 0;
		return info.getEndDate().compareTo(info1.getEndDate());
	};

	/**
	 * Sorts info.Bars in place. A failure while sorting is swallowed, so info is still stored,
	 * unsorted.
	 */
	protected void setResponseInfo(ResponseInfo info, boolean isSort) {
		try {
			if (info != null && isSort && info.Bars != null) {
				Collections.sort(info.Bars, dateComparator);
			}
		} catch (Throwable t) {
		}
		this.info = info;
	}

}
