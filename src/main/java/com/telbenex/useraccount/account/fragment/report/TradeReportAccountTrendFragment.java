/*
 * Shows the account's earnings trend as a line chart, with tabs at positions 0 to 2 whose names
 * come from the report or fall back to string resources. The tabs are built on the first
 * updateView after each new view, because the names depend on that report. addTouchListener does
 * not touch the chart directly: it stores an action that onCreateView runs once the chart view
 * exists. updateView shows the chart only when there are at least two trend points, and delays a
 * draw that comes right after the tabs are set up. Two methods return bitmaps: one of the chart
 * area and one of the whole view.
 */
package com.telbenex.useraccount.account.fragment.report;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.ReportAccountInterface;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.view.TradeReportLineChartView;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.extensions.ViewExt;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.view.navigation.TopNavigation;
import com.evtedex.commonlib.view.openaccount.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

public class TradeReportAccountTrendFragment extends BaseFragment implements ReportAccountInterface {

    private TradeReportLineChartView lineChart;

    private TextView noDataText;
    private LinearLayout contentLayout;

    private TopNavigation topNavigation;

    /**
     * Time at which the tabs were set up; updateView uses it to delay an early draw.
     */
    private long createdTime;

    private AccountReportModel accountReport;

    /**
     * Only the latest action is kept. It runs in onCreateView, so a call made after the view
     * exists takes effect only when the view is created again.
     */
    private Runnable pendingAction;
    private boolean initialized;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.trade_report_trend_fragment, container, false);
        initView();
        // Reset for each new view so the next updateView builds the tabs for it.
        initialized = false;
        if (null != pendingAction) {
            pendingAction.run();
        }
        return contentView;
    }

    private void initData() {

        List<SelectModel> modelList = new ArrayList<>();

        // Each tab name falls back to a string resource when the report is null or its name is
        // empty. Positions 0, 1 and 2 are what the chart receives as its type.
        String SPXName = (null == accountReport || TextUtils.isEmpty(accountReport.spxName)) ? getResources().getString(R.string.report_trend_500) : accountReport.spxName;
        modelList.add(new SelectModel(SPXName, 0));

        String IXICName = (null == accountReport || TextUtils.isEmpty(accountReport.ixicName)) ? getResources().getString(R.string.report_trend_nasdaq) : accountReport.ixicName;
        modelList.add(new SelectModel(IXICName, 1));

        String DJIName = (null == accountReport || TextUtils.isEmpty(accountReport.djiaName)) ? getResources().getString(R.string.report_trend_dowjones) : accountReport.djiaName;
        modelList.add(new SelectModel(DJIName, 2));
        topNavigation.initParam();
        topNavigation.setViewTitle(modelList);
        createdTime = System.currentTimeMillis();
    }


    private void initListener() {
        // The selected tab position is passed to the chart as its type, starting at position 0.
        topNavigation.setOnTopItemClickListener((position, model) -> lineChart.updateType(position));
        topNavigation.setCurrentPosition(0);
    }

    private void initView() {
        topNavigation = contentView.findViewById(R.id.report_trend_select_bt);
        contentLayout = contentView.findViewById(R.id.report_trend_ln_content);
        noDataText = contentView.findViewById(R.id.report_trend_no_data);
        lineChart = contentView.findViewById(R.id.report_trend_line_chart);
    }

    /**
     * Runs once per created view, on the first updateView after it, so tab names come from that
     * report only. It needs the view from onCreateView.
     */
    private void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            initData();
            initListener();
        }
    }

    private void setPendingAction(Runnable runnable) {
        pendingAction = runnable;
    }

    public void addTouchListener(TradeReportLineChartView.TouchEnableListener listener) {
        setPendingAction(() -> lineChart.addTouchListener(listener));
    }

    /**
     * Captures only the chart area in contentLayout; viewShot captures the whole fragment view.
     */
    public Bitmap getChartViewBitmap() {
        return BitMapUtils.getViewBitmap(contentLayout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void updateView(AccountReportModel.V3 data) {
        accountReport = data;
        ensureInitialized();
        // At least two trend points are needed; with none, one, or a null report the no-data text
        // shows.
        if (data != null && data.earningsTrends != null && data.earningsTrends.size() > 1) {
            contentLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            // The first update after view creation sets createdTime in initData just before this
            // check, so that draw is always posted 250 ms later on the main looper. Updates more
            // than 300 ms later draw at once.
            if (System.currentTimeMillis() - createdTime < 300) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Any exception from the delayed draw is caught and printed here instead
                        // of leaving the posted callback.
                        try {
                            lineChart.updateView(data.earningsTrends);
                            BLog.d("wt_chart", "draw account line delay 300");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 250);
            } else {
                lineChart.updateView(data.earningsTrends);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    public Bitmap viewShot() {
        // Snapshot of the whole contentView, not just the chart area.
        return ViewExt.shot(contentView);
    }
}
