/*
 * Shows a candle chart with up to three synced lower charts (volume, MACD, IV), built on
 * BaseCandleChartFragment, which holds the shared state such as mFullList, info, loadAll and
 * isloading. onViewCreated binds the views, then onActivityCreated wires renderers, sync and chart
 * events, and after the first layout sizes the lower area and restores the switcher. Switcher
 * clicks clear the data and refetch through getRefreshSubscriber, while reaching the left edge
 * pages older data through createLoadMoreSubscriber; both paths end in renderChart. Symbols of
 * Type 5 also show the IV chart.
 */
package com.evtedex.market.fragment.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.market.constant.NetCallbackConstant;
import com.evtedex.market.databinding.FragmentDayCandleChartBinding;
import com.evtedex.market.fragment.BaseCandleChartFragment;
import com.evtedex.market.fragment.GridingLayout;
import com.evtedex.market.model.KModel;
import com.evtedex.market.utils.ChartViewUtils;
import com.evtedex.market.view.ChartMaTopLay;
import com.evtedex.market.view.ChartPriceLeftLay;
import com.evtedex.market.view.ChartSwitcher;
import com.evtedex.market.view.chart.BarCombinedChart;
import com.evtedex.market.view.chart.CandleCombinedChart;
import com.evtedex.market.view.render.CandleHighlightRender;
import com.evtedex.market.view.render.IvHighlightRender;
import com.evtedex.market.view.render.MacdHighlightRender;
import com.evtedex.market.view.render.VolumeChartRender;

import java.util.List;

public class BaseCandleChart extends BaseCandleChartFragment {


    LinearLayout syncCharts;
    GridingLayout gridLayout;
    ChartSwitcher chartSwitcher;
    ChartMaTopLay maTopLay;
    ChartPriceLeftLay priceLay;
    ProgressBar loadingProgress;


    CandleCombinedChart combinedChart;
    BarCombinedChart volumeChart;
    BarCombinedChart macdChart;
    BarCombinedChart ivChart;
    FragmentDayCandleChartBinding binding;
    /**
     * True for the next draw after a refresh, so only the first draw of new data animates;
     * renderChart turns it off.
     */
    private boolean shouldAnimate = true;

    /**
     * Uses the base-class loading_progress assigned in initData, so it is valid only after
     * onActivityCreated has run.
     */
    private void dismissLoading() {
        loading_progress.setVisibility(View.GONE);
        isloading = false;
    }

    @Override
    public void refreshData(StockDetailInfo detailInfo) {
        super.refreshData(detailInfo);
    }


    public void clearLine() {

    }

    private void clearData() {
        // Clears the cached quotes and all four charts together so a new tag or line type starts
        // empty; when mFullList is null nothing is cleared.
        if (mFullList != null) {
            mFullList.clear();
            combinedChart.clear();
            macdChart.clear();
            volumeChart.clear();
            ivChart.clear();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Asks the switcher to resync its status when the fragment is shown again.
        if (hidden == false && getChartSwitcher() != null) {
            getChartSwitcher().syncStatus(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saved data is restored first; only if there are still no quotes is a refresh subscriber
        // handed to setMyVisibleHint.
        setPortData();
        if (info == null || info.GlobalQuotes == null || info.GlobalQuotes.size() < 1) {
            setMyVisibleHint(getRefreshSubscriber());
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base view is discarded and this fragment's binding root is returned, so every view
        // comes from the binding.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentDayCandleChartBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Copies the bound views into fields that onActivityCreated and the switcher listener use
        // later.
        syncCharts = binding.syncCharts;
        gridLayout = binding.gridBg;
        maTopLay = binding.toplay;
        loadingProgress = binding.loadingProgress;
        priceLay = binding.priceLay;
        chartSwitcher = binding.chartSwitcher;
        volumeChart = binding.barChart;
        ivChart = binding.chartIv;
        macdChart = binding.chartMacd;
        combinedChart = binding.combinedchart;
    }

    private void initData() {
        // Points the base class's shared fields at this layout's views; macdTipView is set to
        // null, so this layout supplies no MACD tip view.
        priceLeftLay = priceLay;
        macdTipView = null;
        loading_progress = loadingProgress;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setMyVisibleHint(getRefreshSubscriber());
    }


    @Override
    public ChartSwitcher getChartSwitcher() {
        return chartSwitcher;
    }

    @Override
    protected ChartSwitcher.OnChangeListener getChartSwitcherListener() {
        return new ChartSwitcher.OnChangeListener() {
            // One flag per lower chart; syncCharts stays visible while any is true. E.g. volume
            // on, MACD and IV off keeps it shown, and then turning volume off hides it.
            boolean visibleVolume;
            boolean visibleMacd;
            boolean visibleIv;

            @Override
            public void onHide(boolean animation) {
            }

            @Override
            public void onSymbolTagChanged(int symbolTag, boolean fromClick) {
                // Only a click clears and refetches; a change that is not a click just records the
                // index for the next request.
                mTagIndex = symbolTag;
                if (fromClick) {
                    clearData();
                    requestChartData(getRefreshSubscriber());
                }
            }

            @Override
            public void onLineTypeChanged(int lineType, boolean fromClick) {
                mTypeIndex = lineType;
                if (fromClick) {
                    clearData();
                    requestChartData(getRefreshSubscriber());
                }
            }

            @Override
            public void onReady(int viewIndex, int lineIndex, boolean showMAPanel, boolean showMACD, boolean showRsi) {
                // Marks the controller ready and adopts its restored indexes, then asks for data
                // if no quotes are loaded yet.
                isControllerReady = true;
                mTagIndex = viewIndex;
                mTypeIndex = lineIndex;
                if (info == null || info.GlobalQuotes == null || info.GlobalQuotes.size() < 1) {
                    setMyVisibleHint(getRefreshSubscriber());
                }
            }

            @Override
            public void onShowVol(boolean show, boolean animation) {
                visibleVolume = show;
                volumeChart.setVisibility(show ? View.VISIBLE : View.GONE);
                syncCharts.setVisibility((visibleVolume || visibleMacd || visibleIv) ? View.VISIBLE : View.GONE);
                // The main chart's viewport is reset each time a lower chart is shown or hidden,
                // because the area left below it changes.
                combinedChart.resetViewPort();

                if (show && animation) {
                    volumeChart.animateY(300);
                }
            }

            @Override
            public void onShowMacd(boolean show, boolean animation) {
                visibleMacd = show;
                macdChart.setVisibility(show ? View.VISIBLE : View.GONE);
                syncCharts.setVisibility((visibleVolume || visibleMacd || visibleIv) ? View.VISIBLE : View.GONE);
                combinedChart.resetViewPort();
                if (show && animation) {
                    macdChart.animateY(300);
                }
            }

            @Override
            public void onShowIv(boolean show, boolean animation) {
                visibleIv = show;
                ivChart.setVisibility(show ? View.VISIBLE : View.GONE);
                syncCharts.setVisibility((visibleVolume || visibleMacd || visibleIv) ? View.VISIBLE : View.GONE);
                combinedChart.resetViewPort();
                if (show && animation) {
                    ivChart.animateY(300);
                }
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

        volumeChart.setRenderer(new VolumeChartRender(volumeChart));
        // Type 5 symbols show the IV chart with its renderer, and with day type 1 also hide the MA
        // top bar; other types hide IV.
        if (capitalSymbol.Type.intValue() == 5) {
            if (getDayType() == 1) {
                maTopLay.setVisibility(View.INVISIBLE);
            }
            ivChart.setVisibility(View.VISIBLE);
            ivChart.setRenderer(new IvHighlightRender(ivChart));
        } else {
            ivChart.setVisibility(View.GONE);
        }

        // The MACD renderer is told whether the symbol Type is 1.
        macdChart.setRenderer(new MacdHighlightRender(macdChart, capitalSymbol.Type.intValue() == 1));

        // Links the lower charts to the main chart and hooks its events: background redraws pass
        // their range to the grid, and reaching the left edge pages older data.
        combinedChart.setSyncChart(volumeChart, macdChart, ivChart)
                .addHighlightRender(new CandleHighlightRender(combinedChart).init(capitalSymbol.StockType, getChartSwitcher(), maTopLay, capitalSymbol.Type))
                .setEvent(new CandleCombinedChart.OnEventListener() {
                    @Override
                    public void onDrawBackground(float start, float end) {
                        gridLayout.setCount(start, end);
                    }

                    @Override
                    public void onLeftReached() {
                        // Skipped while a request is in flight or after an empty page has set
                        // loadAll; dismissLoading clears isloading when a page arrives.
                        if (loadAll || isloading) {
                            return;
                        }
                        requestMoreChartData(createLoadMoreSubscriber());
                    }

                });

        ChartViewUtils.initMACDChart(macdChart, mContext);
        ChartViewUtils.initIVChart(ivChart, mContext, true);
        ChartViewUtils.initCustomChart(volumeChart, 0, 0);

        // Re-splits heights only when the main chart's height is positive and differs from before;
        // repeated layouts at the same size do nothing.
        combinedChart.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int newHeight = bottom - top;

            if (newHeight <= 0) {
                return;
            }
            if (newHeight != oldBottom - oldTop) {
                updateChartHeight(newHeight);
            }
        });

        // Posted so it runs after the first layout, when getHeight is known; then the switcher is
        // restored, preselecting VOL and IV for Type 5.
        combinedChart.post(() -> {
            updateChartHeight(combinedChart.getHeight());
            if (capitalSymbol.Type.intValue() == 5) {
                chartSwitcher.restoreStatus(false, KModel.create("VOL,IV"));
            } else {
                chartSwitcher.restoreStatus(false);
            }
        });
    }


    private void updateChartHeight(int newHeight) {
        if (newHeight <= 0) {
            return;
        }
        // The lower area gets a third of the main chart's height, and the main chart reserves that
        // much at its bottom. E.g. 1000px gives 333px by integer division, so syncCharts is 333px
        // and the bottom extra is 333.
        int singeHeight = newHeight / 3;
        ViewGroup.LayoutParams layoutParams = syncCharts.getLayoutParams();
        // Layout params are reassigned only when the height differs, avoiding a needless relayout.
        if (layoutParams.height != singeHeight) {
            layoutParams.height = singeHeight;
            syncCharts.setLayoutParams(layoutParams);
        }
        combinedChart.setBottomExtra(singeHeight);
    }

    private Subscriber<ResponseInfo> createLoadMoreSubscriber() {
        return new Subscriber<ResponseInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onFail(NetCallbackConstant.FRAGMENT_MARKET_GET_DAY_K_LINE_MORE, e);
            }

            @Override
            public void onNext(ResponseInfo responseInfo) {
                onQuotesLoaded(responseInfo);
            }

            public void onQuotesLoaded(ResponseInfo responseInfo) {
                dismissLoading();
                // Loading ends before the response is checked, so even a null reply clears the
                // flag and allows another left-edge request.
                if (responseInfo == null || responseInfo.GlobalQuotes == null) {
                    return;
                }
                // An empty page means no older data, and loadAll then blocks further left-edge
                // requests; otherwise the result of meargeGlobalQuote goes to the front of
                // mFullList before sorting.
                if (responseInfo.GlobalQuotes.isEmpty()) {
                    loadAll = true;
                } else {
                    loadAll = false;
                    List<GlobalQuote> mergeResultList = meargeGlobalQuote(responseInfo.GlobalQuotes, mFullList);

                    mFullList.addAll(0, mergeResultList);
                    calcNextYear(responseInfo.GlobalQuotes);
                    sortQuotes(mFullList);
                    // Drawn through mHandler; shouldAnimate is not set here, so paging in older
                    // data does not replay the entry animation.
                    mHandler.post(() -> renderChart());
                }
            }
        };
    }


    private void renderChart() {
        // A null or empty list draws nothing; the current line type and K_LINE_COUNT are passed
        // through to ChartViewUtils.
        if (mFullList != null && mFullList.size() > 0) {
            ChartViewUtils.setChartDataNew(mContext, mFullList, day, upColor, downColor, mTypeIndex, combinedChart, volumeChart, macdChart, ivChart, K_LINE_COUNT);
            if (shouldAnimate) {
                shouldAnimate = false;
                combinedChart.animateX(300);
            }
        }
    }


    public Subscriber<ResponseInfo> getRefreshSubscriber() {
        return new Subscriber<ResponseInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported only while the fragment is marked user-visible, so refreshes
                // that fail in the background stay quiet.
                Boolean isVisible = getUserVisibleHint();
                if (isVisible) {
                    onFail(NetCallbackConstant.FRAGMENT_MARKET_GET_DAY_K_LINE, e);
                }
            }

            @Override
            public void onNext(ResponseInfo responseInfo) {
                onRefreshed(responseInfo);
            }

            public void onRefreshed(ResponseInfo responseInfo) {
                // Replaces the start list from the response and re-arms the animation before
                // drawing.
                dismissLoading();
                setStartList(responseInfo);
                shouldAnimate = true;
                renderChart();
            }
        };
    }

    private void setPortData() {
        // Runs once per instance: a handed-over ResponseInfo not yet restored becomes info and is
        // drawn without a request. It waits until loading_progress exists, since dismissLoading
        // uses it.
        if (serializable != null && !hasRestorData) {
            if (loading_progress != null) {
                info = (ResponseInfo) serializable;
                hasRestorData = true;
                dismissLoading();
                setStartList(info);
                renderChart();
            }


        }
    }
}
