/*
 * Shows one year's account earnings: a year picker, total return and yield texts, a twelve-month
 * bar chart comparing the user's monthly ratio with three index series, and a grid of per-month
 * calendar cells. The host first hands over the year list through onYearListChanged, which builds
 * the picker popup and selects a year. selectYear updates the titles and asks the injected
 * YearDetailFetcher for that year's data. The result comes back through applyEarnings, which fills
 * the summary and cells and then redraws the chart. calendarItems is created in onCreate and
 * filled in onViewCreated, so the year list must arrive after the view exists, and the fetcher
 * must be set before a selection for data to load.
 */
package com.telbenex.useraccount.account.fragment.report.v2.account;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.ReportAccountInterface;
import com.telbenex.useraccount.account.model.YearEarnings;
import com.evtedex.chart.bar.FlatLineBarView;
import com.evtedex.chart.bar.LineBarChart;
import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.data.LineBarChartEntry;
import com.evtedex.chart.simple.bar.SimpleIntroduceAdapter;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.span.ForegroundColorSpanString;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ReadableMonthHelper;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.weight.SelectPopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnnualDistributionFragment extends Fragment implements ReportAccountInterface.IYearList {

    private View rootView;
    private ViewGroup yearPicker;
    private TextView yearPickerText;
    private LineBarChart barChart;
    private TextView proceedsTitle;
    private TextView proceedsText;
    private TextView yieldTitle;
    private TextView yieldText;
    private GridLayout calendarLayout;

    /**
     * Created lazily by getReadableMonth, because building it needs an attached context.
     */
    private ReadableMonthHelper readableMonthHelper;

    private int pendingIndex = -1;
    /**
     * Position in yearModels of the shown year. It starts at 0 so the first year list selects its
     * first entry, and it is clamped when a shorter list arrives.
     */
    private int selectedIndex = 0;
    /**
     * Null until the first year list arrives, so taps on the picker before then open nothing.
     */
    private SelectPopWindow yearPopWindow;
    private ReportAccountInterface.YearDetailFetcher yearDetailFetcher;

    /**
     * Calendar cells keyed by their child position in the grid; bindSummary and resetCalendarItems
     * treat that key as month minus one.
     */
    private SparseArray<CalendarItemView> calendarItems;

    /**
     * Holds SelectPopWindow.StringModel items built from the year strings; selectYear reads the
     * shown label from here by index.
     */
    private List yearModels;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_annual_distribution, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must be set before any lookup, because the private findViewById helper searches from
        // rootView.
        rootView = view;
        yearPicker = findViewById(R.id.layout_year_picker);
        yearPicker.setOnClickListener(this::onYearPickerClick);
        yearPickerText = findViewById(R.id.txt_year_picker);
        barChart = findViewById(R.id.bar_chart_month_pnl);
        proceedsTitle = findViewById(R.id.txt_year_proceeds_title);
        proceedsText = findViewById(R.id.txt_year_proceeds);
        yieldTitle = findViewById(R.id.txt_year_yield_title);
        yieldText = findViewById(R.id.txt_year_yield);
        calendarLayout = findViewById(R.id.layout_proceeds_calendar);
        // Cells are collected from the grid that radiusDecoration returns, which is why
        // calendarItems must already exist from onCreate.
        collectCalendarItems(ViewUtil.radiusDecoration(calendarLayout, 10f, ContextCompat.getColor(requireContext(), R.color.chart_background_color)));
        setupIntroAdapter();
        // Placeholder until a year is selected from the list.
        yearPickerText.setText("--");
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Chart x-axis label that returns the fixed month text it was built with.
     */
    public static class MonthXAxis implements FlatLineBarView.XAxis {

        private final String text;

        public MonthXAxis(String text) {
            this.text = text;
        }

        @Override
        public CharSequence toReadable() {
            return text;
        }
    }

    /**
     * Rebuilds the chart from scratch. Each of the twelve months gets an x label and an entry
     * list, and the lists are filled in the order user bar, then the three index bars, to line up
     * with the four EntryConfig colors. A null result, or one with neither list, leaves the
     * previous chart in place.
     */
    private void renderChart(YearEarnings earnings) {
        if (earnings == null) return;
        List<YearEarnings.MonthlyEarningsVo> monthlyEarningsVoList = earnings.monthlyEarningsVoList;
        List<YearEarnings.IndexEarningsVo> indexMonthlyRatioVoList = earnings.indexMonthlyRatioVoList;
        if (monthlyEarningsVoList == null && indexMonthlyRatioVoList == null) return;

        ChartData chartData = new ChartData();
        List<FlatLineBarView.XAxis> xValues = new ArrayList<>();
        List<FlatLineBarView.EntrySet> data = new ArrayList<>();
        chartData.setxValues(xValues);
        chartData.setData(data);

        // Entry lists keyed by month number 1 to 12, so records with a month outside that range
        // find no list and are dropped.
        SparseArray<List<LineBarChartEntry>> pending = new SparseArray<>();
        for (int month = 0; month < 12; ) {
            // Incrementing before use makes the keys and labels run 1 to 12 instead of 0 to 11.
            month++;
            List<LineBarChartEntry> set = new ArrayList<>();
            pending.put(month, set);
            MonthXAxis xAxis = new MonthXAxis(getReadableMonth().readable(month));
            xValues.add(xAxis);
            data.add(new FlatLineBarView.EntrySet(set));
        }

        if (monthlyEarningsVoList != null) {
            for (YearEarnings.MonthlyEarningsVo vo : monthlyEarningsVoList) {
                if (vo == null) continue;
                List<LineBarChartEntry> list = pending.get(vo.month);
                if (list == null) continue;
                // Ratios arrive as percents and are scaled to fractions: an earningsRatio of 12.5
                // becomes a bar value of 0.125.
                list.add(new LineBarChartEntry(toFraction(vo.earningsRatio)));
            }
        }

        if (indexMonthlyRatioVoList != null) {
            for (YearEarnings.IndexEarningsVo vo : indexMonthlyRatioVoList) {
                if (vo == null) continue;
                List<LineBarChartEntry> list = pending.get(vo.month);
                if (list == null) continue;
                // keep the index bars aligned behind a placeholder for the user's own bar
                if (list.isEmpty()) {
                    list.add(new LineBarChartEntry(0f));
                }
                // The three index values follow in the same order as the last three EntryConfig
                // entries below.
                list.add(new LineBarChartEntry(toFraction(vo.spyRatio)));
                list.add(new LineBarChartEntry(toFraction(vo.ixicRatio)));
                list.add(new LineBarChartEntry(toFraction(vo.djiaRatio)));
            }
        }


        // One config per bar position in each month's list: the user's series first, then the
        // three index series, each with its label and color.
        List<FlatLineBarView.EntryConfig> cfg = Arrays.asList(
                new FlatLineBarView.EntryConfig(
                        getString(R.string.report_trend_me),
                        ContextCompat.getColor(requireContext(), R.color.chart_color_5)
                ),

                new FlatLineBarView.EntryConfig(
                        getString(R.string.report_trend_500),
                        ContextCompat.getColor(requireContext(), R.color.chart_color_6)
                ),

                new FlatLineBarView.EntryConfig(
                        getString(R.string.report_trend_nasdaq),
                        ContextCompat.getColor(requireContext(), R.color.chart_color_2)
                ),

                new FlatLineBarView.EntryConfig(
                        getString(R.string.report_trend_dowjones),
                        ContextCompat.getColor(requireContext(), R.color.chart_color_7)
                )
        );
        barChart.setData(chartData, cfg);
        barChart.showAnimator();
    }

    /**
     * Turns a percent into a fraction, so 3 becomes 0.03; the intro adapter multiplies by 100
     * again for display.
     */
    private float toFraction(float value) {
        return value / 100f;
    }

    private void setupIntroAdapter() {
        // Formats the value read out when a bar is shown in the intro view. NaN shows "--";
        // otherwise the fraction is scaled back to a percent, so 0.125 becomes 12.5, signed, and
        // colored by TradeUtils.getColorByPnL for that value.
        barChart.setIntroduceViewAdapter(new SimpleIntroduceAdapter<>(value -> {
            if (Float.isNaN(value)) {
                return "--";
            }
            String result = BBEnvHelper.decimalFormatter(value * 100f).signPercent();
            ForegroundColorSpanString spanString = new ForegroundColorSpanString(result, TradeUtils.getColorByPnL(getContext(), value));
            return spanString.create();
        }));
    }

    /**
     * Only CalendarItemView children are stored, but under their position among all children, so
     * any other child in the grid leaves a gap in the keys.
     */
    private void collectCalendarItems(GridLayout calendarLayout) {
        int count = calendarLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = calendarLayout.getChildAt(index);
            if (child instanceof CalendarItemView) {
                calendarItems.put(index, (CalendarItemView) child);
            }
        }
    }

    /**
     * Summary first, then the chart. Both accept a null result, and bindSummary shows zero totals
     * in that case.
     */
    private void applyEarnings(YearEarnings earnings) {
        bindSummary(earnings);
        renderChart(earnings);
    }

    private void onYearPickerClick(View v) {
        if (yearPopWindow != null) {
            yearPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Picking the year already shown does nothing, so it is not fetched again.
     */
    private void onYearSelected(SelectPopWindow.StringModel model, int index) {
        if (selectedIndex != index) {
            selectYear(model, index);
        }
    }

    /**
     * Clears the twelve cells before new data, so months missing from a result show "--". Keys 0
     * to 11 must each hold a cell.
     */
    private void resetCalendarItems() {
        for (int monthIndex = 0; monthIndex < 12; monthIndex++) {
            CalendarItemView item = calendarItems.get(monthIndex);
            item.reset();
        }
    }


    /**
     * The label is read from yearModels at index, not from model; the title texts, popup selection
     * and fetch all use that label.
     */
    private void selectYear(SelectPopWindow.StringModel model, int index) {
        selectedIndex = index;
        String record = ((SelectPopWindow.StringModel) yearModels.get(selectedIndex)).stringify();
        yearPickerText.setText(record);
        proceedsTitle.setText(S.format(R.string.useraccount_format_return_for, requireContext(), record));
        yieldTitle.setText(S.format(R.string.useraccount_format_return, requireContext(), record));
        if (yearPopWindow != null) {
            yearPopWindow.setSelectionIndex(selectedIndex);
        }
        if (yearDetailFetcher != null) {
            // The result arrives through applyEarnings; with no fetcher set, only the labels
            // change.
            yearDetailFetcher.fetchYearEarinings(record, this::applyEarnings);
        }
    }

    private void bindSummary(YearEarnings earnings) {
        resetCalendarItems();
        // A null result yields zero totals and no monthly data, so the cells stay in their reset
        // state.
        BigDecimal totalEarnings = earnings == null ? BigDecimal.ZERO : earnings.earnings;
        BigDecimal earningsRatio = earnings == null ? BigDecimal.ZERO : earnings.earningsRatio;
        List<YearEarnings.MonthlyEarningsVo> monthlyEarningsList = earnings == null ? null : earnings.monthlyEarningsVoList;
        proceedsText.setText(BigDecimalUtility.colorfulPnl(totalEarnings, BigDecimalUtility.withSignAndSplit(totalEarnings)));
        // The yield text takes its color from total earnings, not from the ratio.
        yieldText.setText(BigDecimalUtility.colorfulPnl(totalEarnings, BBEnvHelper.decimalFormatter(earningsRatio).percent().sign().getResult()));
        if (monthlyEarningsList != null) {
            for (YearEarnings.MonthlyEarningsVo report : monthlyEarningsList) {
                if (report == null) continue;
                int month = report.month;
                // Months are 1-based: month 3 lands in cell key 2.
                int calendarIndex = month - 1;
                // The bound is the number of collected cells, not the largest key. Months outside
                // it are skipped.
                if (calendarIndex >= 0 && calendarIndex < calendarItems.size()) {
                    CalendarItemView calendarItem = calendarItems.get(calendarIndex);
                    calendarItem.setData(report);
                }
            }
        }
    }


    /**
     * Lazy, so the helper is only built once the fragment has a context.
     */
    public ReadableMonthHelper getReadableMonth() {
        if (readableMonthHelper == null) {
            readableMonthHelper = new ReadableMonthHelper(requireContext());
        }
        return readableMonthHelper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated fills it with cells.
        calendarItems = new SparseArray<>();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override, and the pause, resume and visibility-hint overrides below, pass the event
        // to the analytics tracking helper after the normal Fragment handling.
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
    public void onYearListChanged(List<String> years) {
        // Each call replaces both the models and the popup, so the old popup's selection is
        // discarded.
        yearModels = CollectionUtils.map(years, SelectPopWindow.StringModel::new);
        yearPopWindow = new SelectPopWindow<>(requireContext(), yearModels, this::onYearSelected);
        // An empty list leaves the picker text and the shown data as they were.
        if (CollectionUtils.isNotEmpty(yearModels)) {
            // Keeps the previous position when it still fits: with 4 selected and only three years
            // arriving, 2 is chosen. Selection runs even when the index is unchanged, so a new
            // list always triggers a fetch.
            selectedIndex = Math.min(selectedIndex, yearModels.size() - 1);
            selectYear((SelectPopWindow.StringModel) yearModels.get(selectedIndex), selectedIndex);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Only valid after onViewCreated has set rootView.
     */
    private <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setYearDetailFetcher(ReportAccountInterface.YearDetailFetcher yearDetailFetcher) {
        this.yearDetailFetcher = yearDetailFetcher;
    }

}
