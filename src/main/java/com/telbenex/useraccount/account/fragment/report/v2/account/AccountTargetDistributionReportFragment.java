/*
 * Shows an account's target distribution: a summary view, top-profit and top-loss rank lists, and
 * a child fragment for per-year breakdowns. The distribution, date range and year-detail fetcher
 * can arrive before or after the view exists. The distribution is cached and replayed in
 * onViewCreated, and the fetcher is passed to the child fragment on whichever side comes second.
 * Tapping a rank opens a detail screen for that instrument with the current date range.
 */
package com.telbenex.useraccount.account.fragment.report.v2.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.MainReportStockDetailActivity;
import com.telbenex.useraccount.account.fragment.report.v2.ReportDetailFragment;
import com.telbenex.useraccount.account.interfaces.ReportAccountInterface;
import com.telbenex.useraccount.account.model.TargetDistribution;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.evtedex.commonlib.extensions.ViewExt;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AccountTargetDistributionReportFragment extends Fragment implements ReportAccountInterface.ITargetDistribution, ReportAccountInterface.IYearList {
    private DistributionSummaryView summaryView;
    private DistributionTopView topProfitView;
    private DistributionTopView topLossView;
    private AnnualDistributionFragment annualFragment;
    private TargetDistribution targetDistribution;
    private TimePeriods timePeriods;
    private ReportAccountInterface.YearDetailFetcher yearDetailFetcher;

    /**
     * Picks the destination by instrument kind: stocks go to ReportDetailFragment, and everything
     * else goes to MainReportStockDetailActivity. Both receive the same symbol, range and earnings
     * arguments. A null rank is ignored.
     */
    private void onRankClick(View v, TargetDistribution.Rank data, int i) {
        if (null == data) return;
        if (data.isStock()) {
            ReportDetailFragment.start(requireActivity(),
                    data.symbol,
                    data.name,
                    timePeriods,
                    data.earnings, data.earningsRatio, data.symbolType, data.instrumentId);
        } else {
            MainReportStockDetailActivity.start(
                    requireContext(),
                    data.symbol,
                    data.name,
                    timePeriods,
                    data.earnings, data.earningsRatio,
                    data.symbolType, data.instrumentId);
        }
    }

    /**
     * Captures only the summary view as a bitmap, not the rank lists or the annual section.
     */
    public Bitmap getShareViewBitmap() {
        return ViewExt.shot(summaryView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_target_distribution_report, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        summaryView = view.findViewById(R.id.distribution_summary);
        topProfitView = view.findViewById(R.id.top_profit);
        topLossView = view.findViewById(R.id.top_loss);
        // A new annual fragment is created each time the view is created, and it receives any
        // fetcher already set. A fetcher that arrives later is forwarded by setYearDetailFetcher.
        annualFragment = new AnnualDistributionFragment();
        annualFragment.setYearDetailFetcher(yearDetailFetcher);
        getChildFragmentManager().beginTransaction().replace(
                R.id.container_annual_distribution,
                annualFragment
        ).commit();
        topProfitView.setTitle(
                getString(R.string.report_top_profit)
        );
        topLossView.setTitle(getString(R.string.js_reportLossTop3));
        topProfitView.setOnItemClickListener(this::onRankClick);
        topLossView.setOnItemClickListener(this::onRankClick);
        // Replays a distribution that arrived before the view existed, so it is not lost.
        if (null != targetDistribution) {
            onTargetDistributionChanged(targetDistribution);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onTargetDistributionChanged(TargetDistribution data) {
        this.targetDistribution = data;
        // When the view is not created yet, the data is only cached; onViewCreated applies it
        // later. A null summaryView is the sign that the view does not exist.
        if (null == summaryView) return;
        summaryView.onTargetDistributionChanged(data);
        topProfitView.onRankChanged(data.topProfitList);
        topLossView.onRankChanged(data.topLossList);
    }

    @Override
    public void onYearListChanged(List<String> years) {
        // annualFragment is only assigned in onViewCreated, so this must not be called before the
        // view is created.
        annualFragment.onYearListChanged(years);
    }

    /**
     * Only stored; it is read when a rank is tapped, so a change affects later navigation and not
     * what is shown.
     */
    public void setTimePeriods(TimePeriods timePeriods) {
        this.timePeriods = timePeriods;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void setYearDetailFetcher(ReportAccountInterface.YearDetailFetcher yearDetailFetcher) {
        this.yearDetailFetcher = yearDetailFetcher;
        // Forwards the fetcher right away if the child fragment already exists; otherwise
        // onViewCreated passes it on.
        if (null != annualFragment) {
            annualFragment.setYearDetailFetcher(yearDetailFetcher);
        }
    }
}
