/*
 * Binds the stock market chart fragment layout, whose root must be a LinearLayout, to two typed
 * child views: a DayLineChart and a MarketView. inflate creates the tree from
 * R.layout.fragment_stock_market_chart and passes it to bind. bind either returns an instance with
 * both views set or throws an exception naming the first id it could not find.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.chart.DayLineChart;
import com.evtedex.commonlib.model.trade.MarketView;

public final class FragmentStockMarketChartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DayLineChart dayLineChart;

    @NonNull
    public final MarketView viewTradeMarket;

    private FragmentStockMarketChartBinding(@NonNull LinearLayout rootView,
            @NonNull DayLineChart dayLineChart, @NonNull MarketView viewTradeMarket) {
        this.rootView = rootView;
        this.dayLineChart = dayLineChart;
        this.viewTradeMarket = viewTradeMarket;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStockMarketChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStockMarketChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation, so a true flag requires a non-null
        // parent. Passing parent still lets the inflater take layout params from it.
        View root = inflater.inflate(R.layout.fragment_stock_market_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStockMarketChartBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.day_line_chart;
            DayLineChart dayLineChart = ViewBindings.findChildViewById(rootView, id);
            if (dayLineChart == null) {
                break missingId;
            }

            // This is checked only after the chart is found, so if both views are missing the
            // error names day_line_chart.
            id = R.id.view_trade_market;
            MarketView viewTradeMarket = ViewBindings.findChildViewById(rootView, id);
            if (viewTradeMarket == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException when the layout root has
            // another type. That check runs only after both lookups succeed.
            return new FragmentStockMarketChartBinding((LinearLayout) rootView, dayLineChart,
                    viewTradeMarket);
        }
        // Turns the id left by the failing lookup into a name of the form package:id/entry, for
        // example ending in id/view_trade_market when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
