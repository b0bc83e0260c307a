/*
 * Polls the account's asset curve on a repeat schedule and draws it on a gradient line chart.
 * Repeats are skipped while the helper is marked invisible or no user is logged in. The
 * subscription goes into the caller's CompositeDisposable, so the caller controls how long it
 * lives. setVisible and repeatImmediate let the host gate polling and request an early refresh.
 */
package com.telbenex.useraccount.account.help;

import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.account.model.AssetCurveEntry;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.line.GradientFillLineChart;
import com.evtedex.chart.line.LineChartBase;
import com.evtedex.chart.line.LineEntrySet;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.rxjava.operators.observable.ObservableDelayRepeat;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BBAEAccountTrendHelper {

    private final GradientFillLineChart chart;
    /**
     * Starts false, so the skipWhen condition holds until the host calls setVisible(true).
     */
    private boolean visible = false;
    ObservableDelayRepeat.Transformer<List<AssetCurveEntry>> transformer;

    public BBAEAccountTrendHelper(GradientFillLineChart chart, CompositeDisposable compositeDisposable) {
        this.chart = chart;
        // The delay between repeats is 10 * 1000. The tag names this repeater.
        transformer = new ObservableDelayRepeat.Transformer<List<AssetCurveEntry>>(10 * 1000)
                .setTag("ExampleCoAccountTrend")
                .skipWhen(() -> !visible || !AccountManager.getIns().isLogin());

        // defer builds a fresh assetCurve request for each subscription and repeat, rather than
        // reusing one result. Errors are only printed.
        compositeDisposable.add(Observable.defer(() -> AccountNetManager.getIns()
                .assetCurve())
                .compose(transformer)
                .subscribe(this::renderAssetCurve, Throwable::printStackTrace));
    }

    private void renderAssetCurve(List<AssetCurveEntry> assetCurves) {
        ChartData<LineChartBase.XAxis, LineEntrySet<LineChartBase.Entry>> data = new ChartData<>();

        List<LineChartBase.XAxis> xAxis = new ArrayList<>();
        // Drops entries with a null value, and adds each x label inside the map step, so labels
        // and points stay index-aligned. For example, three entries with a null middle value give
        // two labels, two points and a max count of 2. blockingGet returns at once because
        // fromIterable emits synchronously.
        List<LineChartBase.Entry> dataList = Observable.fromIterable(assetCurves)
                .filter(entry -> entry.value != null)
                .map(assetCurveEntry -> {
                    xAxis.add(new LineChartBase.SimpleXAxis(assetCurveEntry.date));
                    return new LineChartBase.Entry(assetCurveEntry.value.floatValue());
                })
                .toList()
                .blockingGet();

        data.setxValues(xAxis);
        LineEntrySet set = new LineChartBase.EntrySet<>("line", ContextCompat.getColor(chart.getContext(), com.telbenex.useraccount.R.color.bbae_new_theme_brand_primary), dataList);
        set.setStrokeWidth(2);
        data.setData(Collections.singletonList(set));
        chart.setGradientDirection(0);
        chart.setData(data);
        // Converts 2 dp into pixels for the current display density.
        chart.setLineStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, chart.getResources().getDisplayMetrics()));
        // Sets the max count to the point count, so every point in this response fits on the
        // chart.
        chart.setMaxCount(dataList.size());
        chart.invalidate();
    }


    public void repeatImmediate() {
        // The observable repeat may be null before the subscription starts. The refresh is also
        // skipped when no user is logged in.
        if (transformer != null && transformer.getObservableRepeat() != null && AccountManager.getIns().isLogin()) {
            transformer.getObservableRepeat().repeatImmediate();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
