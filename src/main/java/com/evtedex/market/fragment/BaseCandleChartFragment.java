/*
 * Candlestick (K-line) chart support: fetches daily, weekly or monthly quote history one
 * year-bounded page at a time, sorts each page by date, keeps the newest K_LINE_COUNT bars in
 * currList, and turns touches into a crosshair across the stacked candle, volume, MACD and extra
 * bar charts. Requests go through requestChartData first, which resets currentYear to startYear
 * and wraps the callback so each reply sets nextYear before being sorted. Later pages come from
 * requestMoreChartData, which reuses that nextYear. The shared flags isloading and loadAll gate
 * paging, and onFail clears isloading. High/low and event markers are drawn on the main thread
 * after an optional delay, and onDestroy cancels any pending draw.
 */
package com.evtedex.market.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.model.MaxMinPoint;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.utils.BigCasePointFactory;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.DrawMaxMinLayout;
import com.evtedex.market.constant.NetCallbackConstant;
import com.evtedex.market.utils.ChartViewUtils;
import com.evtedex.market.view.ChartMaTopLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartSwitcher;
import com.evtedex.market.view.MACDTipView;
import com.evtedex.market.view.MyCandleRelativeLayout;
import com.evtedex.market.view.chart.BarCombinedChart;
import com.github.mikephil.chartings.charts.BarChart;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.BarDataSet;
import com.github.mikephil.chartings.data.BigCasePoint;
import com.github.mikephil.chartings.data.CandleDataSet;
import com.github.mikephil.chartings.data.CandleEntry;
import com.github.mikephil.chartings.data.ChartData;
import com.github.mikephil.chartings.data.Entry;
import com.orhanobut.logger.LoggerOrhanobut;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BaseCandleChartFragment extends BaseChartFragment {

    /**
     * A bar counts as recent when it lies within this many entries of the end of the candle data;
     * collectBigCasePoints uses it to set isRecentDayEvents.
     */
    protected static final int RECENT_DAYS = 10;
    /**
     * The bars currently charted: at most K_LINE_COUNT of the newest quotes, cut from mFullList by
     * setStartList. refreshPosition indexes it with the touched entry's x index, so it must line
     * up one-to-one with the candle data set.
     */
    protected List<GlobalQuote> currList;
    protected ResponseInfo info;
    /**
     * Index into the full quote list where currList begins. It is reset to 0 whenever there are
     * not enough quotes to need trimming.
     */
    protected int startPos = 0;
    protected boolean isControllerReady;
    protected int mTagIndex = 1;
    protected int mTypeIndex = 0;
    /**
     * Set to true by collectBigCasePoints when any marked event falls among the last RECENT_DAYS
     * entries. Nothing here resets it to false.
     */
    protected boolean isRecentDayEvents = false;
    protected String DAY_RUL;
    protected MACDTipView macdTipView;
    @Nullable
    protected List<GlobalQuote> mFullList;
    protected ProgressBar loading_progress;
    protected ChartMaTopLay maTopLay;
    protected ChartPriceLeftLay priceLeftLay;

    /**
     * Stores the response in info and rebuilds mFullList and currList from it. An empty or null
     * response returns early, leaving the previous lists and startPos untouched (info is still
     * overwritten). For example, if 250 quotes arrive and K_LINE_COUNT were 100, startPos becomes
     * 150 and currList holds entries 150 to 249. loadAll becomes true only when fewer than
     * K_LINE_COUNT quotes arrive, meaning no further pages are expected.
     */
    protected void setStartList(Object response) {
        info = (ResponseInfo) response;
        if (info == null || info.GlobalQuotes == null || 0 == info.GlobalQuotes.size())
            return;
        int lenght = Math.min(info.GlobalQuotes.size(), K_LINE_COUNT);
        if (null != mFullList && mFullList.size() > 0)
            mFullList.clear();
        loadAll = false;
        mFullList = new ArrayList<>(info.GlobalQuotes);
        //不够K_LINE_COUNT根柱子
        if (mFullList.size() < K_LINE_COUNT) {
            loadAll = true;
        }
        //求出存放数据起始位置
        if (mFullList.size() > lenght)
            startPos = mFullList.size() - lenght;
        else
            startPos = 0;
        if (startPos < 0)
            startPos = 0;
        //从数据起始位置开始截取K_LINE_COUNT根柱子
        if (startPos < mFullList.size()) {
            if (mFullList.size() == 1)
                currList = new ArrayList<>(mFullList);
            else
                currList = new ArrayList<>(mFullList.subList(startPos, mFullList.size()));
        } //end if
    }

    /**
     * Same trimming as setStartList, but the newest K_LINE_COUNT quotes are returned as a new list
     * instead of being stored. It still updates info, loadAll and startPos. It returns an empty
     * list for a null or empty response.
     */
    protected List<GlobalQuote> getStartList(Object response) {
        info = (ResponseInfo) response;
        List<GlobalQuote> list = new ArrayList<>();
        if (info == null || null == info.GlobalQuotes || 0 == info.GlobalQuotes.size())
            return list;
        if (list.size() > 0)
            list.clear();
        loadAll = false;
        List<GlobalQuote> infolist = info.GlobalQuotes;
        //不够K_LINE_COUNT根柱子
        if (infolist.size() < K_LINE_COUNT)
            loadAll = true;
        //求出存放数据起始的位置
        if (infolist.size() > K_LINE_COUNT)
            startPos = infolist.size() - K_LINE_COUNT;
        else
            startPos = 0;
        if (startPos < 0)
            startPos = 0;
        //从数据起始位置开始截取K_LINE_COUNT根柱子
        if (startPos < infolist.size()) {
            if (infolist.size() == 1)
                return new ArrayList<>(infolist);
            else
                list = new ArrayList<>(infolist.subList(startPos, infolist.size()));
        }

        return list;
    }

    /**
     * Requests data only while the fragment is visible and either nothing has loaded yet or the
     * period is daily, so daily charts refetch each time this runs. It does nothing if the
     * progress bar has not been bound yet.
     */
    protected void setMyVisibleHint(Subscriber<ResponseInfo> obs) {
        if (getUserVisibleHint() && (info == null || day == 1)) {
            if (null == loading_progress) {
                return;
            }
            requestChartData(obs);
        }
    }

    /**
     * Returns no switcher by default. Subclasses that return both a switcher and a listener get
     * them connected in onActivityCreated.
     */
    public ChartSwitcher getChartSwitcher() {
        return null;
    }

    protected ChartSwitcher.OnChangeListener getChartSwitcherListener() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached only when both getters return non-null. Each getter is called
        // again for the actual attach, so both should return stable instances.
        if (null != getChartSwitcher() && null != getChartSwitcherListener()) {
            getChartSwitcher().setOnChangedListener(getChartSwitcherListener());
        }
    }

    /**
     * Forwards the visible price range to the left price column using the symbol's StockType. It
     * does nothing until priceLeftLay is set.
     */
    protected void setVerPrice(float top, float bottom) {
        if (priceLeftLay == null) return;
        priceLeftLay.setVerPrice(top, bottom, capitalSymbol.StockType);
    }

    /**
     * Moves the crosshair to entry e. The vertical line's x comes from the candle's pixel
     * position. The horizontal value shown depends on which stacked chart band the clamped touch y
     * falls into, and that chart's own y-axis converts the pixel into a value. It returns early if
     * currList, the entry or the candle data set is missing, or if the index is past currList.
     */
    protected void refreshPosition(Entry e, CombinedChart candleChart,
                                   CombinedChart macdChart, BarChart volChart,
                                   MyCandleRelativeLayout view, int candleChartY,
                                   int candleChartX,
                                   int scrollY, float _y, BarCombinedChart gdChart) {

        if (currList == null || null == e || currList.size() <= e.getXIndex())
            return;
        ChartData candleData = candleChart.getCandleData();
        if (null == candleData || candleData.getDataSetCount() == 0)
            return;
        CandleDataSet dataSet_candle = (CandleDataSet) candleData.getDataSetByIndex(0);
        if (dataSet_candle == null || dataSet_candle.getYVals() == null)
            return;
        //设置顶部指标线数据
        CandleEntry mCandleEntry = dataSet_candle.getEntryForIndex(e.getXIndex());
        GlobalQuote bean = currList.get(e.getXIndex());
        setMaData(bean);
        //竖线起始坐标
        float[] pos = ChartViewUtils.getPos(candleChart, dataSet_candle, mCandleEntry, mCandleEntry.getHigh());
        float[] pos2 = ChartViewUtils.getPos(candleChart, dataSet_candle, mCandleEntry, mCandleEntry.getLow());
        // The crosshair anchor's x is the candle's x, and its y is the midpoint between the pixel
        // positions of the high and the low.
        float[] mPos = {pos[0], pos2[1] + (pos[1] - pos2[1]) / 2};
        //成交量、macd、iv竖线起始坐标
        float[] volPos = ChartViewUtils.getPos(volChart, dataSet_candle, mCandleEntry, mCandleEntry.getHigh());
        float[] macdPos = ChartViewUtils.getPos(macdChart, dataSet_candle, mCandleEntry, mCandleEntry.getHigh());
        float[] gdPos = ChartViewUtils.getPos(gdChart, dataSet_candle, mCandleEntry, mCandleEntry.getHigh());

        //蜡烛图上下边边界点
        float[] bottomPos = ChartViewUtils.getPos(candleChart, dataSet_candle, mCandleEntry, candleChart.getYChartMin());
        float[] topPos = ChartViewUtils.getPos(candleChart, dataSet_candle, mCandleEntry, candleChart.getYChartMax());

        CandleDataSet currCandleDataSet = (CandleDataSet) candleChart.getCandleData().getDataSetByIndex(0);

        //获取成交量数据
        ChartData barCombinedData = volChart.getBarData();
        BarDataSet currDataSet = null;
        if (barCombinedData != null) {
            currDataSet = (BarDataSet) barCombinedData.getDataSetByIndex(0);
        }

        //获取MACD数据
        ChartData macdCombinedData = macdChart.getBarData();
        BarDataSet macdDataSet = null;
        if (macdCombinedData != null) {
            macdDataSet = (BarDataSet) macdCombinedData.getDataSetByIndex(0);
        }

        //获取gdChart数据
        ChartData gdCombinedData = gdChart.getBarData();
        BarDataSet gdDataSet = null;
        if (gdCombinedData != null) {
            gdDataSet = (BarDataSet) gdCombinedData.getDataSetByIndex(0);
        }

        float candlePosY = -1;
        float volPosY = 0;
        float macdPosY = 0;
        float gdPosY = 0;
        // Clamps the raw touch y into the overlay; the candle chart's own top offset is subtracted
        // from the allowed maximum.
        float currY = getCorrectY(view.getHeight(), 0, mPos[1], _y, candleChartY);
        BLog.i("BaseCandleChartFragment", String.format("getCorrectY: %s, %s, %s, %s", view.getHeight(), 0, _y, currY));
        int pmMarginHeight = DeviceUtil.dip2px(15, getContext());
        // Hidden charts count as zero height, so the bands below them shift up and a touch maps
        // onto the next visible chart.
        int candleHeight = candleChart.getVisibility() == View.VISIBLE ? candleChart.getHeight() : 0;
        int volHeight = volChart.getVisibility() == View.VISIBLE ? volChart.getHeight() : 0;
        int macdHeight = macdChart.getVisibility() == View.VISIBLE ? macdChart.getHeight() : 0;
        int ivHeight = gdChart.getVisibility() == View.VISIBLE ? gdChart.getHeight() : 0;

        // Bands are stacked from top to bottom: candle (minus a 15dp bottom margin), candle
        // margin, volume, scrollY gap, MACD, extra chart. For example, with candle 600, volume
        // 200, scrollY 20 and MACD 150, a currY of 700 lands in volume with volPosY 100, and a
        // currY of 830 lands in MACD with macdPosY 10. Touches in the margin or the gap leave
        // candlePosY at -1.
        if (currY < candleHeight - pmMarginHeight) {
            candlePosY = candleChart.getYValueByTouchPoint(mPos[0], currY, currCandleDataSet.getAxisDependency());
            BLog.i("BaseCandleChartFragment", "mChart: " + currY + " - " + candlePosY);
        } else if (currY < candleHeight) {
            // 蜡烛图底部边距区域
        } else if (currY < candleHeight + volHeight) {// 成交量
            volPosY = currY - candleHeight;
            if (currDataSet != null) {
                candlePosY = volChart.getYValueByTouchPoint(volPos[0], volPosY, currDataSet.getAxisDependency());
            } else {
                // Without bar data the volume band reports 0 instead of leaving -1, so the
                // position view still gets a value.
                candlePosY = 0;
            }
            BLog.i("BaseCandleChartFragment", "volChart: " + volPosY + " - " + candlePosY);
        } else if (currY < candleHeight + volHeight + scrollY) {

        } else if (currY < candleHeight + volHeight + scrollY + macdHeight) {
            macdPosY = currY - candleHeight - volHeight - scrollY;
            if (macdDataSet != null) {
                candlePosY = macdChart.getYValueByTouchPoint(macdPos[0], macdPosY, macdDataSet.getAxisDependency());
            } else {
                candlePosY = 0;
            }
            BLog.i("BaseCandleChartFragment", "macdChart: " + macdPosY + " - " + candlePosY);
        } else if (currY < candleHeight + volHeight + scrollY + macdHeight + ivHeight) {         // IV chart

            gdPosY = currY - candleHeight - volHeight - scrollY - macdHeight;
            if (gdDataSet != null) {
                candlePosY = gdChart.getYValueByTouchPoint(gdPos[0], gdPosY, gdDataSet.getAxisDependency());
            } else {
                candlePosY = 0;
            }
            BLog.i("BaseCandleChartFragment", "ivChart: " + gdPosY + " - " + candlePosY);
        }

        //十字线位置和日期
        view.setPosition(e.getXIndex(), candleData.getYValCount(), candleChartY, candleChartX);
        //竖线
        view.drawLine(mPos[0], view.getHeight(), mPos[0], 0, view.getWidth(), currY + candleChartY, 0, currY + candleChartY);
        // The quote shown is read from currList with the same index as the candle entry, which
        // relies on the two being aligned.
        view.setPositionView(currList.get(e.getXIndex()), capitalSymbol.Type, candlePosY);
    }

    /**
     * With candleHeight passed as 0, any touch at or above the top returns 0, and other touches
     * are capped at height minus offset. For example, with height 900 and offset 40, a _y of 880
     * becomes 860.
     */
    protected float getCorrectY(float height, float candleHeight, float high, float _y, int offset) {
        if (_y <= candleHeight) return candleHeight;
        return Math.min(_y, height - offset);
    }

    /**
     * Builds one event marker per candle whose attached GlobalQuote has a non-empty
     * symbolChangeList. Each marker sits at the pixel position of that candle's low.
     */
    private ArrayList collectBigCasePoints(CombinedChart candleChart) {
        ArrayList bigCasePoints = new ArrayList<>();
        ChartData combinedData = candleChart.getCandleData();
        if (combinedData == null || combinedData.getDataSetCount() == 0) {
            return bigCasePoints;
        }
        CandleDataSet tempSet = (CandleDataSet) combinedData.getDataSetByIndex(0);
        if (tempSet == null || tempSet.getYVals() == null) {
            return bigCasePoints;
        }
        List<CandleEntry> candleEntries = tempSet.getYVals();
        CandleEntry candleEntry;
        for (int i = 0; i < candleEntries.size(); i++) {
            candleEntry = candleEntries.get(i);
            Object data = candleEntry.getData();
            if (data instanceof GlobalQuote) {
                GlobalQuote quote = (GlobalQuote) data;
                if (!CollectionUtils.isEmpty(quote.symbolChangeList)) {
                    // The test i + RECENT_DAYS > size flags entries within the last RECENT_DAYS.
                    // For example, with 100 entries, indices 91 to 99 qualify.
                    if (i + RECENT_DAYS > candleEntries.size()) {
                        isRecentDayEvents = true;
                    }
                    BigCasePoint bigCasePoint = BigCasePointFactory.getInstance().getPoint(quote.symbolChangeList,
                            new float[]{candleEntry.getXIndex(), candleEntry.getLow()});
                    float[] pos = ChartViewUtils.getPos(candleChart, tempSet, candleEntry, candleEntry.getLow());
                    bigCasePoint.setxPos(pos[0]);
                    bigCasePoint.setyPos(pos[1]);
                    bigCasePoints.add(bigCasePoint);
                }
            }
        }
        return bigCasePoints;
    }

    /**
     * Returns exactly two points, maximum first and then minimum. The maximum is placed at the
     * high of the data set's max-index candle and the minimum at the low of its min-index candle,
     * each labelled with the data set's YMax or YMin value. It returns an empty list when there is
     * no candle data.
     */
    private ArrayList collectMaxMinPoints(CombinedChart candleChart) {
        ArrayList maxMinPoints = new ArrayList<>(2);
        ChartData combinedData = candleChart.getCandleData();
        if (combinedData == null || combinedData.getDataSetCount() == 0) {
            return maxMinPoints;
        }
        CandleDataSet tempSet = (CandleDataSet) combinedData.getDataSetByIndex(0);
        if (tempSet == null || tempSet.getYVals() == null) {
            return maxMinPoints;
        }
        List<CandleEntry> candleEntries = tempSet.getYVals();
        int max_index = tempSet.getmYMax_index();
        int min_index = tempSet.getmYMin_index();
        CandleEntry candleEntry = candleEntries.get(max_index);
        CandleEntry miniEntry = candleEntries.get(min_index);
        float[] maxPos = ChartViewUtils.getPos(candleChart, tempSet, candleEntry, candleEntry.getHigh());
        float[] maxPos1 = ChartViewUtils.getPos(candleChart, tempSet, miniEntry, miniEntry.getLow());
        MaxMinPoint maxPoint = new MaxMinPoint(maxPos[0], maxPos[1], tempSet.getYMax());
        MaxMinPoint minPoint = new MaxMinPoint(maxPos1[0], maxPos1[1], tempSet.getYMin());
        maxMinPoints.add(maxPoint);
        maxMinPoints.add(minPoint);
        return maxMinPoints;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request path string depends on day already being set before onCreate runs.
        setDayRrl();
    }

    /**
     * Only periods 1, 7 and 30 assign a path; any other value leaves DAY_RUL unchanged.
     */
    protected void setDayRrl() {
        switch (day) {
            case 1:
                DAY_RUL = "api/v2/market/getDailyKLine";
                break;
            case 7:
                DAY_RUL = "api/v2/market/getWeeklyKLine";
                break;
            case 30:
                DAY_RUL = "api/v2/market/getMonthlyKLine";
                break;
        }
    }

    protected int getDayType() {
        return day;
    }

    /**
     * Chooses the endpoint from the period and mTagIndex: 0 picks the forward variant, 2 the
     * backward one, and any other value the plain one. Daily data for symbol Type 5 always uses
     * the option endpoint, whatever mTagIndex is. Each subscription is added to
     * mCompositeSubscription so it is tied to that container's lifetime. A period other than 1, 7
     * or 30 sends nothing.
     */
    protected void doRequest(int year, Subscriber<ResponseInfo> callback) {
        switch (getDayType()) {
            case 1:
                if (capitalSymbol.Type == 5) {
                    //期权需要特殊对待
                    mCompositeSubscription.add(
                            mApiWrapper.getOptionDailyKLine(capitalSymbol.Symbol, year)
                                    .subscribeWith(callback));
                } else {
                    if (mTagIndex == 0) {
                        mCompositeSubscription.add(
                                mApiWrapper.getForwardDailyKLine(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode, year)
                                        .subscribeWith(callback));
                    } else if (mTagIndex == 2) {
                        mCompositeSubscription.add(
                                mApiWrapper.getBackwardDailyKLine(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode, year)
                                        .subscribeWith(callback));
                    } else {
                        mCompositeSubscription.add(
                                mApiWrapper.getDailyKLine(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode, year)
                                        .subscribeWith(callback));
                    }
                }
                break;
            case 7:
                if (mTagIndex == 0) {
                    mCompositeSubscription.add(
                            mApiWrapper.getForwardWeekKLine(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode, year)
                                    .subscribeWith(callback));
                } else if (mTagIndex == 2) {
                    mCompositeSubscription.add(
                            mApiWrapper.getBackwardWeekKLine(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode, year)
                                    .subscribeWith(callback));
                } else {
                    mCompositeSubscription.add(
                            mApiWrapper.getWeekKLine(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode, year)
                                    .subscribeWith(callback));
                }
                break;
            case 30:
                if (mTagIndex == 0) {
                    mCompositeSubscription.add(
                            mApiWrapper.getForwardMonthKLine(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode, year)
                                    .subscribeWith(callback));
                } else if (mTagIndex == 2) {
                    mCompositeSubscription.add(
                            mApiWrapper.getBackwardMonthKLine(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode, year)
                                    .subscribeWith(callback));
                } else {
                    mCompositeSubscription.add(
                            mApiWrapper.getMonthKLine(capitalSymbol.Symbol, capitalSymbol.StockType, capitalSymbol.ExchangeCode, year)
                                    .subscribeWith(callback));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a fresh load from startYear. It is ignored while a load is running, before the
     * progress bar exists, without a callback, or before isControllerReady is set. isloading stays
     * true after this call; onFail clears it on failure.
     */
    public void requestChartData(Subscriber<ResponseInfo> callback) {
        if (!isloading && null != loading_progress && null != callback && isControllerReady) {
            isloading = true;
            currentYear = startYear;
            loadAll = false;
            loading_progress.setVisibility(View.VISIBLE);
            Subscriber<ResponseInfo> proxy = new Subscriber<ResponseInfo>() {
                @Override
                public void onError(Throwable throwable) {
                    callback.onError(throwable);
                }

                @Override
                public void onCompleted() {
                    callback.onCompleted();
                }

                @Override
                public void onNext(ResponseInfo stockList) {
                    if (null != stockList) {
                        // 设置下一次请求数据的日期区间，和排序
                        calcNextYear(stockList.GlobalQuotes);
                        sortQuotes(stockList.GlobalQuotes);
                    }
                    callback.onNext(stockList);
                }
            };
            doRequest(startYear, proxy);
        }
    }

    /**
     * Sorts in place, ascending by parsed nyDate. A pair whose dates fail to parse, or parse to
     * null, compares as equal, so those quotes keep their relative order in the stable sort.
     */
    protected void sortQuotes(List<GlobalQuote> quotes) {
        if (quotes == null || quotes.size() < 1) {
            return;
        }
        Collections.sort(quotes, (o1, o2) -> {
            try {
                Date date1 = DateManager.getIns().parse(o1.nyDate, false);
                Date date2 = DateManager.getIns().parse(o2.nyDate, false);
                if (date1 != null && date2 != null) {
                    return date1.compareTo(date2);
                }
            } catch (Throwable e) {
            }
            return 0;
        });
    }

    /**
     * Derives the year for the next page from the first quote's year, Y, compared with the
     * requested year, C. If Y > C, next stays C. If Y == C, next becomes C - 1. If Y < C, next is
     * Y. Any failure, such as an empty list or a bad date, is swallowed and leaves nextYear
     * unchanged.
     */
    protected void calcNextYear(List<GlobalQuote> quotes) {
        try {
            StringBuilder log = new StringBuilder("Request>").append(currentYear);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateManager.getIns().parse(quotes.get(0).nyDate, false));
            nextYear = calendar.get(Calendar.YEAR);
            if (nextYear > currentYear) {
                nextYear = currentYear;
            } else if (nextYear == currentYear) {
                nextYear = nextYear - 1;
            }
            log.append("|Return>")
                    .append(quotes.get(0).nyDate)
                    .append("-")
                    .append(quotes.get(quotes.size() - 1).nyDate)
                    .append("(").append(quotes.size()).append("条)")
                    .append("|Next Request>").append(nextYear).append("年");
            LoggerOrhanobut.i(log.toString());
        } catch (Throwable t) {
        }
    }

    /**
     * Fetches the page for nextYear and records it as currentYear, so the next reply's
     * calcNextYear compares against that year. The callback is passed straight through, so no year
     * update or sorting happens unless the callback does it.
     */
    protected void requestMoreChartData(Subscriber<ResponseInfo> callback) {
        if (!isloading && null != callback) {
            isloading = true;
            loading_progress.setVisibility(View.VISIBLE);
            currentYear = nextYear;
            doRequest(nextYear, callback);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending delayed draw so it cannot touch views after destroy. The shared
        // BigCasePointFactory is cleared as well.
        if (highLowTask != null) {
            highLowTask.dispose();
        }
        BigCasePointFactory.getInstance().clear();
        LoggerOrhanobut.i("Candle_" + day + "_" + capitalSymbol.Symbol + "_destroy");
    }

    /**
     * Handles a failed request for either the first page or a later page. A failed first page
     * shows an error. A failed later page resets loadAll, so paging can be tried again. In every
     * case the progress bar is hidden and isloading is cleared.
     */
    protected void onFail(int type, Throwable e) {
        loading_progress.setVisibility(View.GONE);
        if (type == NetCallbackConstant.FRAGMENT_MARKET_GET_DAY_K_LINE) {
            showError(ErrorUtils.checkErrorType(e, mContext));
        } else if (type == NetCallbackConstant.FRAGMENT_MARKET_GET_DAY_K_LINE_MORE) {
            loadAll = false;
        }
        isloading = false;
    }

    /**
     * Shows the indicator values of the last quote in the list, which is the newest once
     * sortQuotes has ordered the list ascending.
     */
    protected void refreshMaData(List<GlobalQuote> mChartData) {
        if (mChartData != null && mChartData.size() > 0) {
            setMaData(mChartData.get(mChartData.size() - 1));
        }
    }

    /**
     * The pending marker-drawing timer; it is replaced on each drawHighLow call and disposed in
     * onDestroy.
     */
    Disposable highLowTask;

    /**
     * Pushes one quote's values to the top MA layout and the MACD tip, skipping whichever view is
     * not bound. A null quote does nothing.
     */
    protected void setMaData(GlobalQuote bean) {
        if (bean != null) {
            if (maTopLay != null) {
                maTopLay.setTopData(bean, capitalSymbol.StockType, getChartSwitcher());
            }
            if (macdTipView != null) {
                macdTipView.setData(bean);
            }
        }
    }

    protected void drawHighLow(DrawMaxMinLayout maxMinLayout, CombinedChart mainChart) {
        drawHighLow(maxMinLayout, mainChart, 0);
    }

    /**
     * Disposing the previous task first means only the latest request draws. With a positive delay
     * the layout is hidden until the timer fires, so stale markers are not shown while the chart
     * settles. The draw then runs on the main thread and reads the chart's content bounds at that
     * moment.
     */
    protected void drawHighLow(DrawMaxMinLayout maxMinLayout, CombinedChart mainChart, int delay) {
        if (highLowTask != null) {
            highLowTask.dispose();
        }
        if (delay > 0) {
            maxMinLayout.setVisibility(View.GONE);
        }
        highLowTask = Observable
                .timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // layout params
                    maxMinLayout.setBottomY(mainChart.getRendererXAxis().getViewPortHandler().contentBottom());
                    maxMinLayout.setRightX(mainChart.getRendererXAxis().getViewPortHandler().contentRight());

                    // draw
                    maxMinLayout.setVisibility(View.VISIBLE);
                    // The price column's width is passed along with the points, so priceLeftLay
                    // must be bound by the time the timer fires.
                    maxMinLayout.drawHighLow(collectMaxMinPoints(mainChart), priceLeftLay.getWidth());
                    maxMinLayout.drawBigCase(collectBigCasePoints(mainChart));

                    updateLandBtn();
                });
    }

    /**
     * Hook called after each marker draw; subclasses override it to update their own controls.
     */
    protected void updateLandBtn() {
        // do nothing
    }
}
