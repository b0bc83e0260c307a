/*
 * Loads two intraday price series for a symbol, the regular-session trend and an overnight trend,
 * and publishes them as chart data through LiveData. Each request turns an API response into
 * DayLineData, which adapts AllTimeTrend and its bars to the chart library's ChartData and BarData
 * interfaces. It then passes through an ObservableDelayRepeat transformer that can skip emissions.
 * The overnight stream is also gated by overnightRefreshOpen. Its transformer is kept so
 * forceRefreshOvernightLineData can trigger it again, and that call does nothing until
 * requestOvernightLineData has run once.
 */
package com.telbenex.ustrade.viewmodel.chart.dayline;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtedex.base.viewmodel.AbsStateViewModel;
import com.evtedex.chart.BarData;
import com.evtedex.chart.ChartData;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.model.market.AllTimeTrend;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.rxjava.operators.observable.ObservableDelayRepeat;

import io.reactivex.functions.BooleanSupplier;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class TradeLineChartViewModel extends AbsStateViewModel {

    /**
     * Request id passed to the loading, error and pause helpers for the regular-session request.
     */
    public static final int REQUEST_DAY_LINE = 0x306;
    /**
     * Starts closed, so the overnight transformer's skip condition returns true until
     * setShouldRefreshOvernightLine(true) or a forced refresh opens it.
     */
    private boolean overnightRefreshOpen = false;
    /**
     * Assigned only inside requestOvernightLineData, and each call there replaces it with a new
     * transformer.
     */
    private ObservableDelayRepeat.Transformer<DayLineData> overnightTransformer;

    /**
     * Wraps one AllTimeTrend.Bar and forwards each getter to the matching bar field without
     * conversion.
     */
    public static class DayLineBar implements BarData {

        private final AllTimeTrend.Bar bar;

        public DayLineBar(AllTimeTrend.Bar bar) {
            this.bar = bar;
        }

        @Nullable
        @Override
        public BigDecimal getAvg() {
            return bar.VWAP;
        }

        @Override
        public BigDecimal getChangePercent() {
            return bar.PercentChangeFromPreviousClose;
        }

        @Nullable
        @Override
        public BigDecimal getClose() {
            return bar.Close;
        }

        @Override
        public String getDisplayTime() {
            // Date and time are joined with a single space into one label.
            return bar.EndDate + " " + bar.EndTime;
        }

        @Override
        public BigDecimal getPreClose() {
            return bar.PreviousClose;
        }

        @Override
        public BigDecimal getVolume() {
            return bar.Volume;
        }
    }

    /**
     * Adapts a whole trend response to ChartData; the axis labels, middle index and total count
     * come straight from the trend fields.
     */
    public static class DayLineData implements ChartData {

        private final AllTimeTrend trend;

        public DayLineData(AllTimeTrend trend) {
            this.trend = trend;
        }

        @Override
        public List<BarData> getBars() {
            // A response without bars yields an empty list rather than null, so the chart can
            // iterate safely over no data.
            if (trend.Bars == null) {
                return Collections.emptyList();
            }
            // Builds a fresh list on every call, wrapping each bar in a DayLineBar.
            return CollectionUtils.map(trend.Bars, DayLineBar::new);
        }

        @Override
        public String getEndXValue() {
            return trend.endTime;
        }

        @Override
        public Integer getMiddleXIndex() {
            return trend.middleTimeIndex;
        }

        @Override
        public String getMiddleXValue() {
            return trend.middleTime;
        }

        @Override
        public float getPrevClose() {
            // A missing previous close is reported as NaN because the return type is a primitive
            // float.
            if (trend.PreviousClose == null) {
                return Float.NaN;
            }
            return trend.PreviousClose.floatValue();
        }

        @Override
        public String getStartXValue() {
            return trend.startTime;
        }

        @Override
        public int getTotalCount() {
            return trend.MaxCount;
        }
    }

    public final MutableLiveData<ChartData> dayLineData = new MutableLiveData<>();
    public final MutableLiveData<ChartData> overnightLineData = new MutableLiveData<>();

    /**
     * Opens the overnight gate before repeating, because the skip condition returns true whenever
     * the flag is false.
     */
    public void forceRefreshOvernightLineData() {
        if (overnightTransformer != null) {
            setShouldRefreshOvernightLine(true);
            overnightTransformer.getObservableRepeat().repeatImmediate();
        }
    }

    public LiveData<ChartData> getDayLineData() {
        return dayLineData;
    }

    public LiveData<ChartData> getOvernightLineData() {
        return overnightLineData;
    }

    public boolean isOvernightRefreshOpen() {
        return overnightRefreshOpen;
    }

    /**
     * Each call subscribes a new pipeline through collect; results go to dayLineData, failures are
     * recorded under REQUEST_DAY_LINE, and loading is dismissed when the stream ends.
     */
    public void requestDayLineData(String symbol) {
        collect(ApiWrapper.getInstance().getAllTimeTrend(symbol)
                .map(DayLineData::new)
                .doFinally(() -> dismissLoading((REQUEST_DAY_LINE)))
                .compose(new ObservableDelayRepeat.Transformer<DayLineData>(60_000L).setTag("DayLineData")
                        .doOnSubscribe(() -> cleanErrorAndLoading(REQUEST_DAY_LINE))
                        .skipWhen(new BooleanSupplier() {
                            @Override
                            public boolean getAsBoolean() {
                                // Emissions are skipped while auto refresh is paused for this
                                // request id.
                                return TradeLineChartViewModel.this.isAutoRefreshPaused(REQUEST_DAY_LINE);
                            }
                        }))
                .subscribe(dayLineData::setValue, throwable -> setApiError(REQUEST_DAY_LINE, throwable)));
    }

    public void requestOvernightLineData(String symbol) {
        // Clears error and loading for id 88 right away, and again when the transformer reports a
        // subscription.
        cleanErrorAndLoading(88);
        collect(ApiWrapper.getInstance().getOvernightTimeTrend(symbol)
                .map(DayLineData::new)
                .doFinally(() -> dismissLoading((88)))
                .compose(overnightTransformer = new ObservableDelayRepeat.Transformer<DayLineData>(60_000L).setTag("OvernightLineData")
                        .doOnSubscribe(() -> cleanErrorAndLoading(88))
                        .skipWhen(new BooleanSupplier() {
                            @Override
                            public boolean getAsBoolean() {
                                // Skips when the overnight gate is closed or auto refresh is
                                // paused for id 88.
                                return !overnightRefreshOpen || TradeLineChartViewModel.this.isAutoRefreshPaused(88);
                            }
                        }))
                .subscribe(overnightLineData::setValue, throwable -> setApiError(88, throwable)));
    }

    public void setShouldRefreshOvernightLine(boolean open) {
        this.overnightRefreshOpen = open;
    }

}
