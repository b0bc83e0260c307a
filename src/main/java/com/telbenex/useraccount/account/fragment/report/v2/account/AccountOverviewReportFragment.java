/*
 * Shows an account report overview: a clickable summary list of period amounts and four pie charts
 * for order outcome counts, profit sources, loss sources and product mix. onViewCreated builds two
 * legend formatters, finds the summary and the charts, and styles each chart. It must run before
 * anything else because the styling attaches those formatters and every other method reads the
 * view fields. updateView then takes one AccountReportModel.V3 and pushes it into the summary and
 * each chart. The most recent date range from onDateChanged and an optional PagerController decide
 * where summary row clicks navigate.
 */
package com.telbenex.useraccount.account.fragment.report.v2.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.DividendListActivity;
import com.telbenex.useraccount.account.activity.InterestListActivity;
import com.telbenex.useraccount.account.fragment.report.v2.SharedDatePickerView;
import com.telbenex.useraccount.account.interfaces.ReportAccountInterface;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.view.DynamicSummary;
import com.evtedex.chart.legend.LegendInflater;
import com.evtedex.chart.pie.PieChart;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.extensions.ViewExt;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.view.ThemeCompat;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.Arrays;

public class AccountOverviewReportFragment extends Fragment implements ReportAccountInterface, SharedDatePickerView.OnSelectChangeListener {
    /**
     * Holds the ten label/amount rows; it is filled at view creation with a default model and
     * refilled by updateView.
     */
    private DynamicSummary summary;
    private PieChart orderChart;
    private PieChart profitChart;
    private PieChart lossChart;
    private PieChart productChart;
    /**
     * Legend formatter that renders an entry value as an order count; the order and product charts
     * share it.
     */
    private LegendInflater<PieChart<PieChart.Entry>, PieChart.Entry> countLegendInflater;
    /**
     * Legend formatter that renders an entry value as a signed amount colored by its sign; the
     * profit and loss charts share it.
     */
    private LegendInflater<PieChart<PieChart.Entry>, PieChart.Entry> amountLegendInflater;
    /**
     * Last range received through onDateChanged; it stays null until the first call, and most
     * transfer-history clicks do nothing but track while it is null.
     */
    TimePeriods timePeriods;
    /**
     * Optional; when it is set, the transaction row switches pages through it instead of opening
     * another screen.
     */
    PagerController pagerController;

    /**
     * Fills the product chart with four slices in the same order as the legends set in
     * styleProductChart: long stocks, short stocks, long options, short options. Each slice gets a
     * scaled percent and its raw value. A missing product distribution leaves the chart's previous
     * entries unchanged.
     */
    private void updateProductChart(AccountReportModel.V3 data) {
        if (data.productionDistributionVo == null) return;
        productChart.setEntries(
                new PieChart.Entry(
                        toPercent(data.productionDistributionVo.stockLongPercent),
                        data.productionDistributionVo.stockLong
                ),
                new PieChart.Entry(
                        toPercent(data.productionDistributionVo.stockShortPercent),
                        data.productionDistributionVo.stockShort
                ),
                new PieChart.Entry(
                        toPercent(data.productionDistributionVo.optionLongPercent),
                        data.productionDistributionVo.optionLong
                ),
                new PieChart.Entry(
                        toPercent(data.productionDistributionVo.optionShortPercent),
                        data.productionDistributionVo.optionShort
                )
        );
    }

    /**
     * Builds three slices (stock, option, other) that line up with the legends and colors from
     * styleProfitChart. It returns early without touching the chart when the profit distribution
     * is absent.
     */
    private void updateProfitChart(AccountReportModel.V3 data, PieChart view) {
        if (data.profitDistributionVo == null) return;
        view.setEntries(
                new PieChart.Entry(
                        toPercent(data.profitDistributionVo.stockProfitPercent),
                        data.profitDistributionVo.stockProfit
                ),
                new PieChart.Entry(
                        toPercent(data.profitDistributionVo.optionProfitPercent),
                        data.profitDistributionVo.optionProfit
                ),
                new PieChart.Entry(
                        toPercent(data.profitDistributionVo.otherProfitPercent),
                        data.profitDistributionVo.otherProfit
                )
        );
    }

    /**
     * Turns a 0–100 percent into a 0–1 fraction for a pie slice; for example 25 becomes 0.25. It
     * does not check that the input lies in range.
     */
    private float toPercent(float num) {
        return num / 100f;
    }

    /**
     * All summary amounts go through this single formatter, so they share one style for thousands
     * separators, units and sign.
     */
    private CharSequence formatAmount(BigDecimal value) {
        return BigDecimalUtility.withSplitAndUnitBySign(value);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_overview_report, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The legend inflaters are created before any style method runs, because each style method
        // attaches one of them to a chart. Reordering these steps would attach null formatters.
        super.onViewCreated(view, savedInstanceState);
        amountLegendInflater = new PieChart.ColumnLegendInflater<PieChart.Entry>(entry -> {
            // A null entry shows a placeholder dash instead of a value.
            if (entry == null) return "--";
            // The color comes from the value's sign, so gains and losses use the theme's up and
            // down colors.
            int upColor = ThemeCompat.upDownColor(requireContext(), entry.getValue());
            return new ForegroundColorSpanString(BigDecimalUtility.withSignAndSplit(entry.getValue()), upColor)
                    .create();
        });

        countLegendInflater = new PieChart.ColumnLegendInflater<PieChart.Entry>(entry -> {
            // Count legends wrap the plain number in the localized orders format string.
            if (entry == null) return "--";
            return S.formatOne(
                    R.string.useraccount_asset_format_orders,
                    requireContext(),
                    BigDecimalUtility.toPlainString(entry.getValue())
            );
        });
        summary = view.findViewById(R.id.summary_gaikuang);
        // Fills the summary with a default-constructed model so the rows show labels right away,
        // before the first updateView arrives. It needs summary to be assigned first.
        updateAccountSummary(null);
        orderChart = view.findViewById(R.id.pie_chart_order);
        styleOrderChart(orderChart);
        profitChart = view.findViewById(R.id.pie_chart_profit);
        styleProfitChart(profitChart);
        lossChart = view.findViewById(R.id.pie_chart_loss);
        styleLossChart(lossChart);
        productChart = view.findViewById(R.id.pie_chart_product);
        styleProductChart(productChart);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Styles the loss chart as one legend column with three colors and the stock, option and other
     * labels. The colors and labels are matched by position to the three entries from
     * updateLossChart.
     */
    private void styleLossChart(PieChart chart) {
        chart.setRootPadding(
                DeviceUtil.dip2px(8f),
                0,
                0,
                0
        );
        chart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primaryCardBackgroundColor02));
        chart.setLegendDivideVertical(0);
        chart.setLegendInflater(amountLegendInflater);
        chart.setColumn(1);
        chart.setHexColors(
                "#6639CB",
                "#49A5FF",
                "#00875F"
        );
        chart.setLegends(
                getString(R.string.record_stock),
                getString(R.string.option_name),
                getString(R.string.us_others)
        );
    }

    /**
     * Styles the order chart with count legends. Its three labels (profit, loss, break-even) match
     * the entry order in updateOrderChart.
     */
    private void styleOrderChart(PieChart chart) {
        chart.setRootPadding(
                DeviceUtil.dip2px(8f),
                0,
                0,
                0
        );
        chart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primaryCardBackgroundColor02));
        chart.setLegendDivideVertical(0);
        chart.setLegendInflater(countLegendInflater);
        chart.setColumn(1);
        chart.setHexColors(
                "#6639CB",
                "#49A5FF",
                "#00875F"
        );
        chart.setLegends(
                Arrays.asList(
                        getString(R.string.js_reportProfit),
                        getString(R.string.js_reportLoss),
                        getString(R.string.js_reportBreakEven)
                )
        );
    }

    /**
     * Styles the product chart with four colors and four labels. It is the only chart with a
     * fourth slice, matching the four entries from updateProductChart.
     */
    private void styleProductChart(PieChart chart) {
        chart.setRootPadding(
                DeviceUtil.dip2px(8f),
                0,
                0,
                0
        );
        chart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primaryCardBackgroundColor02));
        chart.setLegendDivideVertical(0);
        chart.setLegendInflater(countLegendInflater);
        chart.setColumn(1);
        chart.setHexColors(
                "#6639CB",
                "#49A5FF",
                "#00875F",
                "#CCE06D"
        );
        chart.setLegends(
                Arrays.asList(
                        getString(R.string.useraccount_asset_long_stocks),
                        getString(R.string.useraccount_asset_short_stocks),
                        getString(R.string.useraccount_asset_long_options),
                        getString(R.string.useraccount_asset_short_options)
                )
        );
    }

    /**
     * Styles the profit chart the same way as the loss chart: amount legends with stock, option
     * and other labels. The labels must stay in step with the entry order in updateProfitChart.
     */
    private void styleProfitChart(PieChart chart) {
        chart.setRootPadding(
                DeviceUtil.dip2px(8f),
                0,
                0,
                0
        );
        chart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primaryCardBackgroundColor02));
        chart.setLegendDivideVertical(0);
        chart.setLegendInflater(amountLegendInflater);
        chart.setColumn(1);
        chart.setHexColors(
                "#6639CB",
                "#49A5FF",
                "#00875F"
        );
        chart.setLegends(
                getString(R.string.record_stock),
                getString(R.string.option_name),
                getString(R.string.us_others)
        );
    }

    /**
     * Refreshes the summary first, then each chart. data must not be null here, because each chart
     * update reads its distribution field directly. A chart whose distribution is missing keeps
     * what it showed before.
     */
    @Override
    public void updateView(AccountReportModel.V3 data) {
        updateAccountSummary(data);
        updateOrderChart(data, orderChart);
        updateProfitChart(data, profitChart);
        updateLossChart(data, lossChart);
        updateProductChart(data);
    }

    /**
     * Only stores the range; nothing is redrawn. The range is read later by the click handlers.
     */
    @Override
    public void onDateChanged(TimePeriods timePeriods) {
        this.timePeriods = timePeriods;
    }

    /**
     * Opens transfer history for the confirmed date range, using the arguments that differ among
     * these handlers only by the second number. Without a range it only records the click.
     */
    private void onDepositClick(View v) {
        if (null == timePeriods) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The deposit, withdraw, fees, rewards and others handlers share this call shape and pass
        // different second arguments: 7, 8, 11, 10 and 14.
        Bundle bundle = BaseIntentConstant.buildAccountTransferFragmentArgs(
                2,
                7,
                timePeriods.getConfirmedStartDate(),
                timePeriods.getConfirmedEndDate()
        );
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY, bundle);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unlike the transfer-history handlers, it does not check for a missing range; it passes
     * timePeriods as is, even when it is null.
     */
    private void onDividendClick(View v) {
        DividendListActivity.start(requireContext(), timePeriods);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same flow as onDepositClick, with its own second argument for the fees list.
     */
    private void onFeesClick(View v) {
        if (null == timePeriods) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Bundle bundle = BaseIntentConstant.buildAccountTransferFragmentArgs(
                2,
                11,
                timePeriods.getConfirmedStartDate(),
                timePeriods.getConfirmedEndDate()
        );
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY, bundle);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes timePeriods unchecked, the same way onDividendClick does.
     */
    private void onInterestClick(View v) {
        InterestListActivity.start(requireContext(), timePeriods);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same flow as onDepositClick, with its own second argument for the other entries.
     */
    private void onOthersClick(View v) {
        if (null == timePeriods) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Bundle bundle = BaseIntentConstant.buildAccountTransferFragmentArgs(
                2,
                14,
                timePeriods.getConfirmedStartDate(),
                timePeriods.getConfirmedEndDate()
        );
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY, bundle);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same flow as onDepositClick, with its own second argument for rewards.
     */
    private void onRewardsClick(View v) {
        if (null == timePeriods) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Bundle bundle = BaseIntentConstant.buildAccountTransferFragmentArgs(
                2,
                10,
                timePeriods.getConfirmedStartDate(),
                timePeriods.getConfirmedEndDate()
        );
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY, bundle);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Switches the host pager to page index 1 when a controller has been set. The click is tracked
     * either way.
     */
    private void onTransactionClick(View v) {
        if (null != pagerController) {
            pagerController.switchTo(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same flow as onDepositClick, with its own second argument for withdrawals.
     */
    private void onWithdrawClick(View v) {
        if (null == timePeriods) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Bundle bundle = BaseIntentConstant.buildAccountTransferFragmentArgs(
                2,
                8,
                timePeriods.getConfirmedStartDate(),
                timePeriods.getConfirmedEndDate()
        );
        SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY, bundle);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A null model is replaced with a default one, so the rows are always built. The list order
     * sets the display order, and the last eight rows get click handlers while the opening and
     * closing net asset rows have none.
     */
    protected void updateAccountSummary(AccountReportModel.V3 data) {
        if (data == null) {
            data = new AccountReportModel.V3();
        }
        summary.setData(
                Arrays.asList(
                        new DynamicSummary.SimpleData(
                                getString(R.string.useraccount_asset_at_beginning),
                                formatAmount(data.initialNetAsset)
                        ),
                        new DynamicSummary.SimpleData(
                                getString(R.string.useraccount_asset_at_ending),
                                formatAmount(data.finalNetAsset)
                        ),
                        new DynamicSummary.SimpleData(
                                getString(R.string.report_deposit),
                                formatAmount(data.deposit),
                                this::onDepositClick
                        ),
                        new DynamicSummary.SimpleData(
                                getString(R.string.myasset_withdraw),
                                formatAmount(data.withdraw),
                                this::onWithdrawClick
                        ),
                        new DynamicSummary.SimpleData(
                                getString(R.string.assetreport_orderpnl),
                                formatAmount(data.transaction),
                                this::onTransactionClick
                        ),
                        new DynamicSummary.SimpleData(
                                getString(R.string.report_dividend),
                                formatAmount(data.dividend),
                                this::onDividendClick
                        ),
                        new DynamicSummary.SimpleData(
                                getString(R.string.report_interest),
                                formatAmount(data.interest),
                                this::onInterestClick
                        ),
                        new DynamicSummary.SimpleData(
                                getString(R.string.assetreport_fees),
                                formatAmount(data.fee),
                                this::onFeesClick
                        ),
                        new DynamicSummary.SimpleData(
                                getString(R.string.assetreport_rewards),
                                formatAmount(data.reward),
                                this::onRewardsClick
                        ),
                        new DynamicSummary.SimpleData(
                                getString(R.string.Other),
                                formatAmount(data.others),
                                this::onOthersClick
                        )
                )
        );
    }

    /**
     * Builds the three loss slices (stock, option, other) in the order of the styleLossChart
     * labels. It skips the update when the loss distribution is absent.
     */
    private void updateLossChart(AccountReportModel.V3 data, PieChart view) {
        if (data.lossDistributionVo == null) return;
        view.setEntries(
                new PieChart.Entry(
                        toPercent(data.lossDistributionVo.stockLossPercent),
                        data.lossDistributionVo.stockLoss
                ),
                new PieChart.Entry(
                        toPercent(data.lossDistributionVo.optionLossPercent),
                        data.lossDistributionVo.optionLoss
                ),
                new PieChart.Entry(
                        toPercent(data.lossDistributionVo.otherLossPercent),
                        data.lossDistributionVo.otherLoss
                )
        );
    }

    /**
     * Builds the profit, loss and break-even order slices from each outcome's percent and order
     * count. The counts are shown through the count legend.
     */
    private void updateOrderChart(AccountReportModel.V3 data, PieChart view) {
        if (data.orderDistribution == null) return;
        view.setEntries(
                Arrays.asList(
                        new PieChart.Entry(
                                toPercent(data.orderDistribution.profitOrderPercent),
                                data.orderDistribution.profitOrderNum
                        ),
                        new PieChart.Entry(
                                toPercent(data.orderDistribution.lossOrderPercent),
                                data.orderDistribution.lossOrderNum
                        ),
                        new PieChart.Entry(
                                toPercent(data.orderDistribution.breakEvenOrderPercent),
                                data.orderDistribution.breakEvenOrderNum
                        )
                )
        );
    }

    /**
     * Captures the chart as a bitmap; it can only be used after onViewCreated has assigned the
     * chart.
     */
    public Bitmap getOrderChartBitmap() {
        return ViewExt.shot(orderChart);
    }

    public Bitmap getProfitChartBitmap() {
        return ViewExt.shot(profitChart);
    }

    public Bitmap getLossChartBitmap() {
        return ViewExt.shot(lossChart);
    }


    public Bitmap getProductChartBitmap() {
        return ViewExt.shot(productChart);
    }

    /**
     * Forwards the same flags to all four charts. It requires the view to exist, because the chart
     * fields are null before onViewCreated.
     */
    public void hideDetail(boolean animate, boolean force) {
        orderChart.hideDetail(animate, force);
        profitChart.hideDetail(animate, force);
        lossChart.hideDetail(animate, force);
        productChart.hideDetail(animate, force);
    }

    public void setPagerController(PagerController pagerController) {
        this.pagerController = pagerController;
    }

    /**
     * Lets the host move to another page; onTransactionClick uses it to go to index 1.
     */
    public interface PagerController {
        void switchTo(int index);
    }
}
