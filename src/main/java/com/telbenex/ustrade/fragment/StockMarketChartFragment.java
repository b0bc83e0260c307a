/*
 * Shows a market quote panel with a day-line chart that can be folded away. Quote data may arrive
 * before the views are ready, so it is cached in marketReader and applied in onActivityCreated
 * once activityCreated is set. Later updates go straight to the view.
 */
package com.telbenex.ustrade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.databinding.FragmentStockMarketChartBinding;
import com.evtedex.chart.ChartData;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.model.trade.reader.AbsMarketReader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class StockMarketChartFragment extends BaseFragment {

    private FragmentStockMarketChartBinding binding;
    private AbsMarketReader marketReader;
    /**
     * Becomes true in onActivityCreated and is never reset here. It marks when the binding's views
     * can take quote data.
     */
    private boolean activityCreated = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStockMarketChartBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        binding.viewTradeMarket.setStockMore(false);
        // A tap anywhere on the root toggles the chart and keeps the quote panel's more-flag in
        // step: a visible chart means true and a hidden chart means false.
        binding.getRoot().setOnClickListener(v -> {
            if (binding.dayLineChart.getVisibility() == View.GONE) {
                binding.dayLineChart.setVisibility(View.VISIBLE);
                binding.viewTradeMarket.setStockMore(true);
            } else {
                binding.dayLineChart.setVisibility(View.GONE);
                binding.viewTradeMarket.setStockMore(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Applies a quote that setMarketData cached before this point. Without this step, that
        // quote would not be shown.
        if (marketReader != null) {
            binding.viewTradeMarket.setData(marketReader);
        }
    }

    /**
     * Uses binding, so it must run after onCreateView. Unlike setMarketData, it does not cache the
     * data for later.
     */
    public void setChartData(ChartData data) {
        binding.dayLineChart.setData(data);
    }

    public void setMarketData(AbsMarketReader data) {
        this.marketReader = data;
        if (activityCreated) {
            binding.viewTradeMarket.setData(data);
        }
    }
}
