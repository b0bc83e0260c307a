/*
 * Shows the signed-in account's assets. Each request fetches the asset totals and then the
 * industry and profit/loss distribution, and onAssetsLoaded spreads the results over the header
 * texts, the profit/loss percent views, four charts and five summary lists. A looper repeats the
 * request while the fragment is visible, and pull-to-refresh starts it again with the spinner and
 * chart animation. The eye toggle masks amounts through the shared sensitiveHidden flag, which
 * every update method reads. Sharing captures the screen and charts into a static bitmap cache of
 * MyAssetsShareContentFragment, and onResume and onDestroy undo that.
 */
package com.telbenex.useraccount.fragment;

import a.bbae.weight.custom.NumberTextView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.net.AccountNetManager;
import com.telbenex.useraccount.view.DynamicSummary;
import com.evtedex.chart.ColorUtils;
import com.evtedex.chart.PointView;
import com.evtedex.chart.data.PercentChartEntry;
import com.evtedex.chart.legend.LegendInflater;
import com.evtedex.chart.percent.LinePercentGroupChart;
import com.evtedex.chart.pie.LabelPieView;
import com.evtedex.chart.pie.LinePieChart;
import com.evtedex.chart.pie.PieChart;
import com.evtedex.chart.view.PercentView;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.extensions.ViewExt;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.BBSwitchHelper;
import com.evtedex.commonlib.model.assets.IndustryAndProfitLoss;
import com.evtedex.commonlib.model.assets.MainTotalAssets;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.RunnableLooper;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAssetsFragment extends BaseRefreshFragment implements TrojanActivity.VisibleState {

    PercentView stockPercentView; // 股票盈亏
    PercentView optionPercentView; // 期权盈亏
    PercentView portfolioPercentView; // Portfolio盈亏
    PercentView otherPercentView; // 其他盈亏
    PieChart cashPieChart; // 现金比例
    PieChart stockOptionPieChart; // 股票、期权比例
    LinePercentGroupChart industryPercentChart; // 行业集中度
    LinePieChart profitLossPieChart; // 持仓盈亏分布

    DynamicSummary assetsSummary; // 资产
    DynamicSummary purchasingPowerSummary; // 购买力
    DynamicSummary capitalOccupationSummary; // 资金占用
    DynamicSummary withdrawableFundsSummary; // 可提资金明细
    DynamicSummary positionSummary; // 持仓

    TextView eyeIcon; // 隐私眼睛
    TextView rulesButton; // 规则说明
    TextView floatingProfitLossText; // 总盈亏
    TextView leverageRatioText; // 融资比例
    private NumberTextView assetsText; // 资产
    /**
     * Created in onViewReady by loopCall around requestAssets, and paused or resumed from
     * onHiddenChanged so polling stops while the fragment is hidden.
     */
    private RunnableLooper refreshLooper;

    /**
     * During sharing it holds a snapshot of refreshLayout drawn over the live views, so the screen
     * looks unchanged while value views are hidden for capture; onResume clears and hides it
     * again.
     */
    private ImageView fakeDisplayImage;
    /**
     * Its bitmap is the first one put in the share cache, and its post queue delays the chart
     * captures until pending view changes are applied.
     */
    private ViewGroup chartGroup;

    /**
     * Seeded in onCreate from AccountManager and replaced by every asset response; onShareClick
     * and onToggleEyes read it, so both work with cached totals before the first reply.
     */
    TotalAssets totalAssets; // 资产信息
    IndustryAndProfitLoss industryAndProfitLoss; // 行业集中度、持仓盈亏分布
    SwipeRefreshLayout refreshLayout;

    /**
     * Legend order here must follow the entry order built in updateCashChart, updateOptionalChart
     * and updateProfitLossChart, because PieLegendInflater reads the entry, color and label of a
     * row by the same index.
     */
    private void setupCharts() {
        // 持仓投入盈亏
        profitLossPieChart.setHexColors("#FF5353", "#00B07C", "#64DEE3");
        profitLossPieChart.setLegends(new CharSequence[]{getString(R.string.js_reportProfit), getString(R.string.js_reportBreakEven), getString(R.string.js_reportLoss)});
        // 行业集中度
        industryPercentChart.setDefaultEntryColor(ContextCompat.getColor(requireContext(), R.color.SC10));
        // 账户持仓比例
        List<CharSequence> cashChartLegends = new ArrayList<>();
        cashChartLegends.add(getString(R.string.Cash));
        cashChartLegends.add(getString(R.string.My_Deal_Stock));
        // The portfolio legend is added under the same switch that updateCashChart checks, so the
        // legend and entry counts agree: four with portfolio support (cash, stock, portfolio,
        // other), three without.
        if(BBSwitchHelper.isSupportPortfolio()){
            cashChartLegends.add(getString(R.string.useraccount_asset_type_portfolio));
        }
        cashChartLegends.add(getString(R.string.Other));
        cashPieChart.setLegends(cashChartLegends.toArray(new CharSequence[0]));
        // The color count comes from the legend list, so it follows the portfolio switch too.
        cashPieChart.setHexColors(ColorUtils.getColors(cashChartLegends.size()));
        cashPieChart.setColumn(1);
        // One legend row per column, drawn by PieLegendInflater with alternating row backgrounds.
        cashPieChart.setLegendInflater(new PieLegendInflater());
        cashPieChart.setLegendDivideVertical(0);
        cashPieChart.setRootPadding(DeviceUtil.dip2px(8), 0, 0, 0);
        cashPieChart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primaryCardBackgroundColor02));

        // 股票期权持仓分布
        stockOptionPieChart.setHexColors(ColorUtils.getColors(5));
        stockOptionPieChart.setLegends(new CharSequence[]{
                getString(R.string.useraccount_asset_long_stocks),
                getString(R.string.useraccount_asset_short_stocks),
                getString(R.string.useraccount_asset_long_options),
                getString(R.string.useraccount_asset_short_options),
                getString(R.string.record_spread)
        });
        stockOptionPieChart.setColumn(1);
        stockOptionPieChart.setLegendInflater(new PieLegendInflater());
        stockOptionPieChart.setLegendDivideVertical(0);
        stockOptionPieChart.setRootPadding(DeviceUtil.dip2px(8), 0, 0, 0);
        stockOptionPieChart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primaryCardBackgroundColor02));
    }
    
    /**
     * True at start and reset by pull-to-refresh; it alone turns on the spinner and the intro
     * animation, so polling passes run silently once it is cleared.
     */
    private boolean firstLoad = true;

    private void requestAssets() {
        if (firstLoad) {
            refreshLayout.setRefreshing(true);
        }
        easyRequest(
                AccountNetManager.getIns().asset().flatMap(assets -> {
                    this.totalAssets = assets;
                    AccountManager.getIns().updateTotalAssets(assets);
                    return AccountNetManager.getIns().industryAndProfitLoss();
                }), (iap, e) -> {
                    this.industryAndProfitLoss = iap;
                    onAssetsLoaded(totalAssets, iap, e);
                    // firstLoad is cleared on success and on failure alike, so the animation plays
                    // once per load cycle.
                    if (firstLoad) {
                        firstLoad = false;
                        showChartAnimator();
                    }
                });
    }

    /**
     * Stops the spinner in every case; on error it only shows the message and leaves the views as
     * they were. Otherwise the totals and the distribution are each checked for null apart, so
     * onViewReady can pass cached totals with a null distribution to fill the screen before any
     * reply.
     */
    private void onAssetsLoaded(TotalAssets assets, IndustryAndProfitLoss iap, Throwable ex){
        refreshLayout.setRefreshing(false);
        if (ex != null) {
            ErrorUtils.showErrorOld(ex, requireActivity());
        } else {
            if (assets != null) {
                updateTotalAssetsText(assets.totalAssets);
                updateFloatingProfitLoss(assets.accountPnlPercent);
                updateLeverageRatio(assets.leverageRatio);
                updatePnlChartView(assets);
                updateCashChart(assets.cashPercentVo);
                updateOptionalChart(assets.optionalPercentVo);
                updateAssetsSummaryView(assets);
                updatePurchasingPowerSummaryView(assets);
                updateCapitalOccupationSummaryView(assets);
                updateWithdrawalFundsSummary(assets);
                updatePositionSummary(assets);
            }

            if (iap != null) {
                updateIndustryChart(iap.industryList);
                updateProfitLossChart(iap.profitLossVo);
            }
        }
    }

    private void onGlossaryClick(View view) {
        // Opens the assets FAQ page from the environment's URL config in a web view titled with
        // the glossary string.
        IntentUtils.toWebView(getString(R.string.useraccount_asset_view_glossary), BbEnv.getIns().getUrlConfig().faqAssetsUrl(), requireActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onShareClick(View view) {
        // Without any totals there is nothing to share, so only the click is tracked.
        if(totalAssets == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        showLoadingDialog();
        mCompositeSubscription.add(
                Observable.defer(() -> {
                    if (LanguageManager.getIns().isSpCodeZH()) {
                        return ApiWrapper.getInstance().saveMoney();
                    } else {
                        return Observable.just(SaveMoneyModel.SKIP);
                    }
                })
                        .filter(model -> loadingDialog != null && loadingDialog.isShowing())
                        .doFinally(this::dissmissDialog)
                        .subscribe(
                                this::shareAssets,
                                e -> ErrorUtils.showNotice(getActivity(), e)
                        )
        );
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Prepares the share screen: overlay the live view with its own snapshot, hide the value views
     * if the eye is closed, capture the charts, then open the share fragment.
     */
    private void shareAssets(SaveMoneyModel model) {
        ViewExt.shotInWindow(refreshLayout, requireActivity().getWindow(), (bitmap, success) -> {
            // If the snapshot fails, the overlay is skipped but the capture and share still go
            // ahead.
            if (success) {
                fakeDisplayImage.setImageBitmap(bitmap);
                fakeDisplayImage.setVisibility(View.VISIBLE);
            }

            // Passing sensitiveHidden makes the value views gone only when the eye is closed, so
            // the captured charts carry no amounts the user chose to hide.
            hidingSensitiveInformation(sensitiveHidden);
            // Posting puts the captures after the queued visibility changes, so the bitmaps show
            // the views as changed above.
            chartGroup.post(() -> {
                // The bitmaps go into a static cache rather than the arguments; onResume and
                // onDestroy clear it.
                MyAssetsShareContentFragment.setBitmapCache(
                        ViewExt.shot(chartGroup),
                        ViewExt.shot(cashPieChart),
                        ViewExt.shot(stockOptionPieChart),
                        ViewExt.shot(industryPercentChart),
                        ViewExt.shot(profitLossPieChart)
                );

                // Only the profit/loss percent, leverage ratio and save-money model travel as
                // arguments; the images come from the cache.
                TrojanActivity.withFragment(getActivity(),
                        MyAssetsShareContentFragment.class,
                        MyAssetsShareContentFragment.buildArgs(
                                totalAssets.accountPnlPercent,
                                totalAssets.leverageRatio,
                                model
                        ));
            });
        });
    }


    /**
     * Converts a server percentage into the fraction the charts take, e.g. 25f becomes 0.25f.
     */
    private float toRatio(float percent) {
        return percent / 100f;
    }

    private void updateCashChart(MainTotalAssets.CashPercentVo vo) {
        // A null block leaves the chart as it was.
        if (vo == null) return;
        List<LabelPieView.Entry> entries = new ArrayList<>();
        // Entries follow the legend order from setupCharts, and the cash slice is the one
        // highlighted.
        entries.add(new LabelPieView.Entry(toRatio(vo.cashPercent)).setHighlight(true));
        entries.add(new LabelPieView.Entry(toRatio(vo.positionPercent)));
        if(BBSwitchHelper.isSupportPortfolio()){
            entries.add(new LabelPieView.Entry(toRatio(vo.portfolioPercent)));
        }
        entries.add(new LabelPieView.Entry(toRatio(vo.otherPercent)));
        cashPieChart.setEntries(entries);
    }

    private void updateFloatingProfitLoss(BigDecimal floatingProfitLossRatio) {
        // Writes the ratio with its sign and a percent suffix, with the color chosen from the sign
        // by TradeUtils.
        TradeUtils.setTextByPnlColorWithFunc(floatingProfitLossText, floatingProfitLossRatio, BigDecimalUtility::withSignAndPercent);
    }

    private void updateIndustryChart(List<IndustryAndProfitLoss.Industry> industryList) {
        if (industryList == null) return;
        // Legends and entries are mapped from the same list, so index i of each refers to the same
        // industry; a null list leaves the chart untouched.
        industryPercentChart.setLegends(CollectionUtils.map(industryList, industry -> industry.industryName));
        industryPercentChart.setEntries(
                CollectionUtils.map(industryList,
                        industry -> new PercentChartEntry(toRatio(industry.industryPercent))));
    }

    private void updateLeverageRatio(BigDecimal leverageRatio) {
        // Shown as a percentage with two decimals, rounded half up.
        leverageRatioText.setText(BBEnvHelper.decimalFormatter(leverageRatio).percent().decimal(2).roundingMode(RoundingMode.HALF_UP).getResult()  );
    }

    private void updateOptionalChart(MainTotalAssets.OptionalPercent percent) {
        if (percent == null) return;
        // Same order as the stock/option legends, e.g. a stockLongPercent of 40 gives a 0.4 slice
        // under the long-stocks legend.
        LabelPieView.Entry[] optionEntries = new LabelPieView.Entry[]{
                new LabelPieView.Entry(toRatio(percent.stockLongPercent)),
                new LabelPieView.Entry(toRatio(percent.stockShortPercent)),
                new LabelPieView.Entry(toRatio(percent.optionLongPercent)),
                new LabelPieView.Entry(toRatio(percent.optionShortPercent)),
                new LabelPieView.Entry(toRatio(percent.optionMultiPercent))};
        stockOptionPieChart.setEntries(optionEntries);
    }

    private void updateProfitLossChart(IndustryAndProfitLoss.ProfitLossVo vo) {
        if (vo == null) return;
        // Three entries in the legend order from setupCharts: profit, break-even, loss.
        profitLossPieChart.setEntries(new PercentChartEntry[]{
                new PercentChartEntry(vo.profitPercent),
                new PercentChartEntry(vo.breakEvenPercent),
                new PercentChartEntry(vo.lossPercent)
        });
    }

    private void updateTotalAssetsText(BigDecimal assets) {
        // While hidden the amount is masked; otherwise the text size is adjusted for the value
        // first and then the split currency format is applied.
        if (sensitiveHidden) {
            assetsText.setText("***", false);
        } else {
            new NumberTextView.Helper(assetsText).adjustUseSameTextSize(assets);
            assetsText.setText(BBEnvHelper.decimalFormatter(assets).split().currency().getResult());
        }
    }

    /**
     * Starts false and flips only in onToggleEyes; the update methods read it to mask amounts or
     * skip rebuilding the summary lists.
     */
    private boolean sensitiveHidden;

    @Override
    public void onEnterAnimationComplete() {

    }

    /**
     * Bound to both the eye icon and the assets help title. Header texts are redrawn from the
     * cached totals, while the summary lists are only hidden or shown here; their data is rebuilt
     * on the next load, because the update methods skip while hidden.
     */
    void onToggleEyes(View view) {
        sensitiveHidden = !sensitiveHidden;
        eyeIcon.setText(sensitiveHidden ? R.string.icon_eyes_close : R.string.icon_eyes_open);

        if (totalAssets != null) {
            updateTotalAssetsText(totalAssets.totalAssets);
            updateFloatingProfitLoss(totalAssets.accountPnlPercent);
            updateLeverageRatio(totalAssets.leverageRatio);
        }

        stockPercentView.hideValue(sensitiveHidden);
        optionPercentView.hideValue(sensitiveHidden);
        // The portfolio view is touched only under the switch that also controls its visibility in
        // initView.
        if(BBSwitchHelper.isSupportPortfolio()){
            portfolioPercentView.hideValue(sensitiveHidden);
        }
        otherPercentView.hideValue(sensitiveHidden);
        assetsSummary.hideDetail(sensitiveHidden);
        purchasingPowerSummary.hideDetail(sensitiveHidden);
        capitalOccupationSummary.hideDetail(sensitiveHidden);
        withdrawableFundsSummary.hideDetail(sensitiveHidden);
        positionSummary.hideDetail(sensitiveHidden);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showChartAnimator() {
        // All chart animators run at once; showChartAnimator is called only when firstLoad was
        // set.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(getChartAnimators());
        animatorSet.start();
    }

    protected List<Animator> getChartAnimators() {
        // The industry chart gives a list of animators and each pie chart gives one.
        List<Animator> list = new ArrayList<>(industryPercentChart.getAnimators());
        list.add(cashPieChart.getAnimator());
        list.add(stockOptionPieChart.getAnimator());
        list.add(profitLossPieChart.getAnimator());
        return list;
    }

    /**
     * Called with sensitiveHidden before a share capture and with false in onResume to bring the
     * value views back.
     */
    protected void hidingSensitiveInformation(boolean hide) {
        ViewUtil.setGone(hide,
                stockPercentView.getValueView(),
                optionPercentView.getValueView(),
                otherPercentView.getValueView()
        );
        if(BBSwitchHelper.isSupportPortfolio()){
            ViewUtil.setGone(hide, portfolioPercentView.getValueView());
        }
    }

    protected void initView(View view) {
        chartGroup = findViewById(R.id.circle_percent_chart_group);
        fakeDisplayImage = findViewById(R.id.my_assets_fake_display);
        refreshLayout = findViewById(R.id.refresh_layout);
        stockPercentView = findViewById(R.id.stock_percent_chart);
        optionPercentView = findViewById(R.id.option_percent_chart);
        portfolioPercentView = findViewById(R.id.portfolio_percent_chart);
        // Hidden when portfolio is not supported; the other methods check the same switch before
        // touching this view.
        portfolioPercentView.setVisibility(BBSwitchHelper.isSupportPortfolio()? View.VISIBLE: View.GONE);
        otherPercentView = findViewById(R.id.other_percent_chart);
        cashPieChart = findViewById(R.id.cash_pie_chart);
        stockOptionPieChart = findViewById(R.id.attention_pie_chart);
        industryPercentChart = findViewById(R.id.industry_pie_chart);
        profitLossPieChart = findViewById(R.id.profit_and_loss_pie_chart);
        assetsSummary = findViewById(R.id.asset_summary_assets);
        purchasingPowerSummary = findViewById(R.id.asset_summary_purchasing_power);
        capitalOccupationSummary = findViewById(R.id.asset_summary_capital_occupation);
        withdrawableFundsSummary = findViewById(R.id.asset_summary_withdrawable_funds);
        positionSummary = findViewById(R.id.asset_summary_position);

        eyeIcon = findViewById(R.id.icon_eye);
        // The eye icon and the assets help title both toggle the same hidden state.
        click(eyeIcon, this::onToggleEyes);
        click(R.id.help_title_assets, this::onToggleEyes);

        rulesButton = findViewById(R.id.btn_rules);
        rulesButton.setOnClickListener(this::onGlossaryClick);

        assetsText = findViewById(R.id.text_assets);
        floatingProfitLossText = findViewById(R.id.text_floating_profit_and_loss);
        leverageRatioText = findViewById(R.id.text_leverage_ratio);
        chartGroup = findViewById(R.id.circle_percent_chart_group);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_my_assets;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.account_asset_title);
        BbaeTitleBar titleBar = getTitleBar();
        // The share glyph is a string drawn in the icon typeface from TypeFaceManager, so the
        // typeface must be set for the icon to render.
        titleBar.getRight3TextView().setTypeface(TypeFaceManager.getIns().getTypeFace());
        titleBar.setRight3TextViewContent(getString(R.string.icon_share));
        titleBar.setRight3ViewOnClickListener(this::onShareClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets sharing and the eye toggle use cached totals before the first network reply.
        totalAssets = AccountManager.getIns().getTotalAssets();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static bitmaps so they are not kept after this fragment is gone.
        MyAssetsShareContentFragment.cleanCachedBitmap();
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops the periodic request while the fragment is hidden and restarts it when it is
            // shown.
            refreshLooper.pause();
        } else {
            refreshLooper.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from the share screen, this undoes the capture state: it clears the
        // cache, restores the value views and removes the overlay snapshot.
        MyAssetsShareContentFragment.cleanCachedBitmap();
        hidingSensitiveInformation(false);
        fakeDisplayImage.setVisibility(View.GONE);
        fakeDisplayImage.setImageBitmap(null);
    }

    @Override
    protected void onViewReady(View view) {
        // Views must be bound before setupCharts configures them, and charts configured before
        // onAssetsLoaded draws the cached totals.
        initView(view);
        setupCharts();
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting firstLoad makes the pull-to-refresh pass replay the chart animation.
            firstLoad = true;
            requestAssets();
        });
        // Draws cached totals at once with no distribution and no error, which also clears the
        // spinner.
        onAssetsLoaded(AccountManager.getIns().getTotalAssets(), null, null);
        // The looper is created last, so every view it updates is already bound.
        refreshLooper = loopCall(this::requestAssets, 5000L);
    }

    /**
     * 饼图图例项
     */
    static class PieLegendInflater implements LegendInflater {

        /**
         * Builds one legend row: a colored point, the legend label and the entry's share as a
         * percentage.
         */
        public View inflateLegendView(ViewGroup parent, PieChart pieChart, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.evtedex.chart.R.layout.pie_view_my_assets, parent, false);
            PointView pointView = view.findViewById(com.evtedex.chart.R.id.point_view);
            TextView titleView = view.findViewById(com.evtedex.chart.R.id.txt_title);
            TextView contentView = view.findViewById(com.evtedex.chart.R.id.txt_content);
            // Rows alternate backgrounds: positions 0 and 2 use the primary card color, 1 and 3
            // the secondary one.
            if (position % 2 == 0) {
                view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.primaryCardBackgroundColor02));
            } else {
                view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.secondaryCardBackgroundColor03));
            }

            // A missing entry counts as 0; a ratio of 0.25 is multiplied back to 25 before
            // simplePercent formats it.
            float ratio = NullPointerHandler.when(pieChart.getEntry(position), PercentChartEntry::getPercent, 0f);
            pointView.setPointColor(pieChart.getEntryColor(position));
            titleView.setText(NullPointerHandler.when(pieChart.getXValue(position), x -> x, "--"));
            // Shows "--" instead of the percentage while the chart hides its details.
            contentView.setText(!pieChart.isHideDetail() ? BBEnvHelper.decimalFormatter(ratio * 100f).simplePercent() : "--");
            return view;
        }

        @Override
        public View inflate(ViewGroup parent, Object chart, int position) {
            // The cast holds because this inflater is set only on the two pie charts in
            // setupCharts.
            return inflateLegendView(parent, (PieChart) chart, position);
        }
    }

    /**
     * The percent is always written; the amount is written only while not hidden, so no value is
     * put into a hidden view.
     */
    protected void setCirclePercentView(PercentView percentView, BigDecimal value, BigDecimal percent ){
        TradeUtils.setSpanStringByPnlPrecentColorWithFunc(percentView.getSubValueView(), percent, BigDecimalUtility::withSignAndPercent);
        if(!sensitiveHidden){
            TradeUtils.setSpanStringByPnlColorWithFunc(percentView.getValueView(), value, BigDecimalUtility::withSignAndSplit);
        }
    }

    protected void updatePnlChartView(TotalAssets assets){
        // Each category pairs its amount with its percent; the portfolio pair is drawn only when
        // supported.
        if(assets == null) return;
        setCirclePercentView(stockPercentView, assets.positionPnl, assets.positionPnlPercent);
        setCirclePercentView(optionPercentView, assets.optionPnl, assets.optionPnlPercent);
        if(BBSwitchHelper.isSupportPortfolio()){
            setCirclePercentView(portfolioPercentView, assets.portfolioPnl, assets.portfolioPnlPercent);
        }
        setCirclePercentView(otherPercentView, assets.otherPnl, assets.otherPnlPercent);
    }

    /**
     * While hidden it returns without touching the list, so the last data stays; null totals clear
     * the list.
     */
    protected void updateAssetsSummaryView(TotalAssets totalAssets){
        if(sensitiveHidden)return;
        if(totalAssets == null){
            assetsSummary.setData(new ArrayList<>());
            return;
        }
        // A negative trade balance means debt: -1200 gives isDebt true, a displayed balance of
        // 1200 and the loan label for margin accounts or the debt label otherwise; a null balance
        // shows zero under the cash label.
        boolean isDebt = totalAssets.tradeBalance != null && totalAssets.tradeBalance.compareTo(BigDecimal.ZERO) < 0;
        List<DynamicSummary.SimpleData> assetsOverviewData = new ArrayList<>();
        assetsOverviewData.add(new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_broker_account_equity), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.securitiesAsset)));
        if(BBSwitchHelper.isSupportPortfolio()){
            assetsOverviewData.add(new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_ria_account_equity), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.portfolioBalance)));
        }
        assetsOverviewData.add(new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_other_equity), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.otherAsset)));
        BigDecimal cashBalance = totalAssets.tradeBalance != null ? totalAssets.tradeBalance.abs() : BigDecimal.ZERO;
        String cashType;
        if (AccountManager.getIns().isMarginAccount()) {
            cashType = isDebt ? getString(R.string.useraccount_account_assets_loan) : getString(R.string.useraccount_account_assets_cash);
        } else {
            cashType = isDebt ? getString(R.string.useraccount_account_assets_debt) : getString(R.string.useraccount_account_assets_cash);
        }
        assetsOverviewData.add(new DynamicSummary.SimpleData(cashType, BigDecimalUtility.withSplitAndUnitBySign(cashBalance)));
        assetsSummary.setData(assetsOverviewData);
    }

    /**
     * Margin accounts get six rows from net equity to day-trade buying power; other accounts get
     * only the option cash requirement and buying power.
     */
    protected void updatePurchasingPowerSummaryView(TotalAssets totalAssets){
        if(sensitiveHidden)return;
        if(totalAssets == null){
            purchasingPowerSummary.setData(new ArrayList<>());
            return;
        }
        if (AccountManager.getIns().isMarginAccount()) {
            purchasingPowerSummary.setData(Arrays.asList(
                    new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_margin_equity), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.marginNetEquity)),
                    new DynamicSummary.SimpleData(getString(R.string.js_marginRequirement), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.marginRequirement)),
                    new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_margin_excess), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.marginExcess)),
                    new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_sma), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.sma)),
                    new DynamicSummary.SimpleData(getString(R.string.js_accountOveringBP), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.enableBalance)),
                    new DynamicSummary.SimpleData(getString(R.string.js_accountDayTradeBP), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.dtbpBalance))
            ));
        } else {
            purchasingPowerSummary.setData(Arrays.asList(
                    new DynamicSummary.SimpleData(getString(R.string.asset_option_margin_need), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.cashCoveringSolePut)),
                    new DynamicSummary.SimpleData(getString(R.string.buy_power), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.enableBalance))
            ));
        }
    }

    /**
     * Skips while hidden, and with null totals it returns without changing the list.
     */
    protected void updateCapitalOccupationSummaryView(TotalAssets totalAssets){
        if(sensitiveHidden)return;
        if(totalAssets == null){
            return;
        }
        List<DynamicSummary.SimpleData> cashOccupancyData = new ArrayList<>();
        if (AccountManager.getIns().isMarginAccount()) {
            // The interest payable row appears only for margin accounts, ahead of the rows that
            // every account gets.
            cashOccupancyData.add(new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_interest_payable), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.marginInterest)));
        }
        cashOccupancyData.add(new DynamicSummary.SimpleData(getString(R.string.js_pendingOrderAmount), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.pendingOrderAmount)));
        cashOccupancyData.add(new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_ach_held_funds), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.pendingInAmount)));
        cashOccupancyData.add(new DynamicSummary.SimpleData(getString(R.string.funds_blocked), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.fundsBlocked)));
        capitalOccupationSummary.setData(cashOccupancyData);
    }

    /**
     * Margin accounts show withdrawable funds as two rows from fetchBalance and cashFetchBalance;
     * other accounts show one row from fetchBalance, followed by the same settlement, uncleared
     * and reward rows.
     */
    protected void updateWithdrawalFundsSummary(TotalAssets totalAssets){
        if(sensitiveHidden)return;
        if(totalAssets == null){
            withdrawableFundsSummary.setData(new ArrayList<>());
            return;
        }
        if (AccountManager.getIns().isMarginAccount()) {
            withdrawableFundsSummary.setData(Arrays.asList(
                    new DynamicSummary.SimpleData(getString(R.string.js_accountFW), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.fetchBalance)),
                    new DynamicSummary.SimpleData(getString(R.string.js_accountNonFW), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.cashFetchBalance)),
                    new DynamicSummary.SimpleData(getString(R.string.js_notSettleMoney), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.unSettlementBalance)),
                    new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_ach_uncleared_funds), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.unClearBalance)),
                    new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_unvested_rewards), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.unWithdrawReward))
            ));
        } else {
            withdrawableFundsSummary.setData(Arrays.asList(
                    new DynamicSummary.SimpleData(getString(R.string.account_asset_with_draw), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.fetchBalance)),
                    new DynamicSummary.SimpleData(getString(R.string.js_notSettleMoney), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.unSettlementBalance)),
                    new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_ach_uncleared_funds), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.unClearBalance)),
                    new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_unvested_rewards), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.unWithdrawReward))
            ));
        }
    }

    protected void updatePositionSummary(TotalAssets totalAssets){
        if(sensitiveHidden)return;
        if(totalAssets == null){
            positionSummary.setData(new ArrayList<>());
            return;
        }
        // Two group rows, stock and option market value, get their labels colored with the theme's
        // main text color, and each is followed by its long, short or spread breakdown rows.
        positionSummary.setData(Arrays.asList(
                new DynamicSummary.SimpleData(StringUtil.getColorString(getString(R.string.js_stockMV), ThemeCompat.mainTextColor(requireContext())), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.positionAsset)),
                new DynamicSummary.SimpleData(getString(R.string.js_longMarketValue), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.longPositionBalance)),
                new DynamicSummary.SimpleData(getString(R.string.js_shortMarketValue), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.shortPositionBalance)),
                new DynamicSummary.SimpleData(StringUtil.getColorString(getString(R.string.js_optionMV), ThemeCompat.mainTextColor(requireContext())), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.optionBalance)),
                new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_long_options_mv), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.holdOptionBalance)),
                new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_short_options_mv), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.soldOptionBalance)),
                new DynamicSummary.SimpleData(getString(R.string.useraccount_asset_spread_mv), BigDecimalUtility.withSplitAndUnitBySign(totalAssets.multiOptionBalance))
        ));
    }


}
