/*
 * Builds an account-wide earnings report page from four child fragments (return summary, earnings
 * trend, overview and target distribution) and feeds them data for the selected time period. A
 * reload runs three requests in sequence: the account report, the target distribution and the year
 * list. Only after all three succeed does it push the results into the children; pull-to-refresh
 * and date changes both lead to that reload. A share menu offers a ranking card, an earnings-trend
 * screenshot and a custom report made from chart bitmaps, and fetches saving-money data first when
 * LanguageManager reports the ZH code. Work that needs the child fragments is held until
 * onViewReady creates them.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.report.TradeReportAccountTotalFragment;
import com.telbenex.useraccount.account.fragment.report.TradeReportAccountTrendFragment;
import com.telbenex.useraccount.account.fragment.report.v2.account.AccountOverviewReportFragment;
import com.telbenex.useraccount.account.fragment.report.v2.account.AccountTargetDistributionReportFragment;
import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.TargetDistribution;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.model.YearEarnings;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.account.view.TradeReportLineChartView;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.evtedex.commonlib.share.ShareReportConstants;
import com.evtedex.commonlib.share.activity.ShareContainerActivity;
import com.evtedex.commonlib.share.activity.ShareReportV2Activity;
import com.evtedex.commonlib.share.activity.ShareShotActivity;
import com.evtedex.commonlib.share.fragment.SharePnLRankCNFragment;
import com.evtedex.commonlib.share.model.ShareReportContent;
import com.evtedex.commonlib.share.view.ShareTrendingView;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.popup.ListPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * 描    述：收益详情fragment
 */
public class AssetAccountReportFragment extends AbsAssetReportFragment {
    protected NestedScrollView scrollView;
    private TradeReportAccountTotalFragment accountTotalFragment;
    private TradeReportAccountTrendFragment trendFragment;
    private AccountOverviewReportFragment overviewFragment;
    private AccountTargetDistributionReportFragment targetDistributionFragment;
    /**
     * Last successfully loaded report; the share paths check it for null before building share
     * data.
     */
    private AccountReportModel report;
    ListPopupWindow.StringListPopupWindow sharePopup;
    // 设置页面跳转
    AccountOverviewReportFragment.PagerController pagerController;
    /**
     * Holds a single action, so a later setOnReadyAction replaces an earlier one. The action is
     * kept after running and runs again on every onViewReady, which reapplies it to the newly
     * created child fragments.
     */
    private Runnable pendingReadyAction;

    public static AssetAccountReportFragment newInstance(TimePeriods timePeriods) {
        AssetAccountReportFragment fragment = new AssetAccountReportFragment();
        Bundle args = AbsAssetReportFragment.buildArgs(timePeriods);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_asset_account_report;
    }

    @Override
    protected void onViewReady(View view) {
        // super runs first so a shared picker that was already handed over lands in its slot.
        super.onViewReady(view);
        scrollView = findViewById(R.id.account_scroll_view);
        vRefreshController = (SmartRefreshLayout) findViewById(R.id.account_refresh_controller);
        // init
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace, not add, so recreated views do not stack duplicate children. commit is
        // asynchronous, so the child objects exist right away but their views are built later.
        ft.replace(R.id.account_return_summary, accountTotalFragment = new TradeReportAccountTotalFragment());
        ft.replace(R.id.account_earnings_trends, trendFragment = new TradeReportAccountTrendFragment());
        ft.replace(R.id.account_overview, overviewFragment = new AccountOverviewReportFragment());
        ft.replace(R.id.account_target_distribution, targetDistributionFragment = new AccountTargetDistributionReportFragment());
        ft.commit();
        vRefreshController.setOnRefreshListener(refreshController -> loadReportData());
        targetDistributionFragment.setYearDetailFetcher(this::fetchYearEarnings);
        // Passes null if setPagerController has not been called yet; setPagerController forwards
        // later values itself.
        overviewFragment.setPagerController(pagerController);
        // Runs last because the stored action uses trendFragment, scrollView and
        // vRefreshController, which are all assigned above.
        if (pendingReadyAction != null) {
            pendingReadyAction.run();
        }
    }

    @NonNull
    @Override
    protected FrameLayout providerAccountDatePickerLayout() {
        return (FrameLayout) findViewById(R.id.account_date_picker);
    }

    @Override
    protected void onForegroundDataChanged() {
        loadReportData();
    }

    @Override
    public void onShare(View viewAnchor) {
        // isViewInflate is inherited; sharing reads child fragments and chart bitmaps that exist
        // only after inflation.
        if (!this.isViewInflate) {
            ToastUtils.debug(requireContext(), "view not inflated yet.");
            return;
        }
        // Created once and reused. The item order sets the positions handled in
        // handleShareSelection: 0 ranking, 1 earnings trend, 2 custom.
        if (sharePopup == null) {
            sharePopup = new ListPopupWindow.StringListPopupWindow(getContext());
            sharePopup.addItems(new int[]{R.string.js_reportRanking
                    , R.string.js_reportEarningsTrends
                    , R.string.report_custom});
            sharePopup.setOnItemClickListener((popupWindow, anchor, position) -> {
                AssetAccountReportFragment.this.handleShareSelection(anchor, position);
                return true;
            });
        }
        // Dismissing first lets the popup reappear anchored to the view passed in this time.
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        sharePopup.showAsDropDown(viewAnchor);
    }

    public void addConflictTouchListener(final TradeReportLineChartView.TouchEnableListener listener) {
        setOnReadyAction(() -> {
            // 趋势图特殊控制,需要监听touch事件选择图表无法上下滑动时,不拦截用户趋势图滑动
            trendFragment.addTouchListener(listener);
            trendFragment.addTouchListener(enable -> {
                // When the chart reports enable as false, both scrolling parents are told not to
                // intercept, so a drag on the chart stays with the chart; true gives vertical
                // scrolling back to them.
                scrollView.requestDisallowInterceptTouchEvent(!enable);
                vRefreshController.requestDisallowInterceptTouchEvent(!enable);
            });
        });
    }

    public void setPagerController(AccountOverviewReportFragment.PagerController pagerController) {
        this.pagerController = pagerController;
        if (overviewFragment != null) {
            overviewFragment.setPagerController(pagerController);
        }
    }

    private void loadReportData() {
        final AssetAccountReportFragment finalThis = this;
        // Copied to a local so the request lambdas keep the period this load started with, even if
        // onDateChanged replaces the field during the load.
        TimePeriods timePeriods = this.timePeriods;
        // Overview and summary get the period even when the page is hidden or the period is null;
        // the network load below runs only when the page is visible and a period exists.
        overviewFragment.onDateChanged(timePeriods);
        accountTotalFragment.onDateChanged(timePeriods);
        if ((!isVisible()) || timePeriods == null) {
            return;
        }
        // Disposes any load still in flight so an older period's responses cannot overwrite this
        // one. It also cancels a pending share request, since those go into the same container.
        mCompositeSubscription.clear();
        targetDistributionFragment.setTimePeriods(this.timePeriods);
        // Shows the refresh state; finishRefresh in the callback ends it on both success and
        // error.
        vRefreshController.autoRefresh();
        // Each flatMap stores its result in a field and starts the next request, so the final
        // callback receives only the year list and reads the other two results from fields. A
        // failure at any step skips the later requests, and the children keep their previous data.
        easyRequest(AccountNetManager.getIns().accountReport(timePeriods.type, timePeriods.getRequestStartDate(), timePeriods.getRequestEndDate())
                .flatMap(reportSummary -> {
                    currentReport = reportSummary;
                    return AccountNetManager.getIns().targetDistributionReport(timePeriods.type, timePeriods.getRequestStartDate(), timePeriods.getRequestEndDate());
                })
                .flatMap(targetDistribution -> {
                    finalThis.targetDistribution = targetDistribution;
                    return AccountNetManager.getIns().reportYearList();
                })
                , (years, throwable) -> {
                    vRefreshController.finishRefresh();
                    if (throwable != null) {
                        ErrorUtils.showNotice(requireActivity(), throwable);
                        return;
                    }
                    // Children are updated only after all three requests succeed, in the order
                    // report, distribution, year list.
                    finalThis.onReportChanged(currentReport);
                    finalThis.onTargetDistributionChanged(targetDistribution);
                    finalThis.onYearListChanged(years);
                });
    }

    protected void onReportChanged(AccountReportModel.V3 reportSummary) {
        this.report = reportSummary;
        accountTotalFragment.updateView(reportSummary);
        trendFragment.updateView(reportSummary);
        overviewFragment.updateView(reportSummary);
    }

    private void onTargetDistributionChanged(TargetDistribution targetDistribution) {
        targetDistributionFragment.onTargetDistributionChanged(targetDistribution);
    }

    private void onYearListChanged(List years) {
        targetDistributionFragment.onYearListChanged(years);
    }

    private void handleShareSelection(View anchor, int position) {
        // Custom share hides the overview details before the bitmaps are captured and shows them
        // again after the capture.
        if (position == 2) {
            // 自定义
            if (report == null) {
                ToastUtils.debug(requireContext(), "分享参数错误");
                return;
            }
            // 页面信息参数
            overviewFragment.hideDetail(true, false);
            showLoadingDialog();
            mCompositeSubscription.add(
                    Observable.defer(() -> {
                                if (LanguageManager.getIns().isSpCodeZH()) {
                                    return ApiWrapper.getInstance().saveMoney();
                                } else {
                                    return Observable.just(SaveMoneyModel.SKIP);
                                }
                            })
                            .doFinally(() -> AssetAccountReportFragment.this.dismissLoading())
                            .filter(new Predicate<SaveMoneyModel>() {
                                @Override
                                public boolean test(SaveMoneyModel model) {
                                    return loadingDialog != null && loadingDialog.isShowing();
                                }
                            })
                            .subscribe(model -> {
                                        // Posted so the capture runs after pending view work,
                                        // including the hideDetail change above.
                                        mViewRoot.post(() -> {
                                            // The bitmaps travel through a static cache instead of
                                            // the argument Bundle; only the report, period and
                                            // model go into the args.
                                            AssetAccountReportShareContentFragment.setBitmapCache(trendFragment.getChartViewBitmap()
                                                    , overviewFragment.getOrderChartBitmap(), overviewFragment.getProfitChartBitmap()
                                                    , overviewFragment.getLossChartBitmap()
                                                    , overviewFragment.getProductChartBitmap(), targetDistributionFragment.getShareViewBitmap());
                                            TrojanActivity.withFragment(getActivity(),
                                                    AssetAccountReportShareContentFragment.class,
                                                    AssetAccountReportShareContentFragment.buildArgs(report, timePeriods, model));
                                            // 恢复显示
                                            overviewFragment.hideDetail(false, false);
                                        });
                                    }
                                    , throwable -> ErrorUtils.showNotice(getActivity(), throwable)));
        } else if (position == 1) {
            // 收益走势
            showLoadingDialog();
            mCompositeSubscription.add(
                    Observable.defer(() -> {
                                if (LanguageManager.getIns().isSpCodeZH()) {
                                    return ApiWrapper.getInstance().saveMoney();
                                } else {
                                    return Observable.just(SaveMoneyModel.SKIP);
                                }
                            })
                            .doFinally(() -> AssetAccountReportFragment.this.dismissLoading())
                            .filter(new Predicate<SaveMoneyModel>() {
                                @Override
                                public boolean test(SaveMoneyModel model) {
                                    return loadingDialog != null && loadingDialog.isShowing();
                                }
                            })
                            .subscribe(model -> mViewRoot.post(() -> {
                                ShareTrendingView shareTrendingView = new ShareTrendingView(requireContext());
                                shareTrendingView.setData(trendFragment.viewShot(), model);
                                DisplayMetrics metrics = getResources().getDisplayMetrics();
                                // Lays the trend card out off screen at full screen width, then
                                // passes the resulting bitmap to the screenshot share screen.
                                Bitmap bitmap = ViewUtil.viewToBitmapOffScreen(shareTrendingView, metrics.widthPixels, 0);
                                ShareShotActivity.withBitmap(requireContext(), bitmap, ContextCompat.getColor(requireContext(), R.color.chart_share_background_color)
                                        , R.drawable.share_bottom_pic_logo_style_1);
                            })
                                    , throwable -> ErrorUtils.showNotice(getActivity(), throwable)));
        } else {
            if (position == 0) {
                // 收益排行
                if (LanguageManager.getIns().isSpCodeZH()) {
                    // 中文站走单独的分享方式
                    Bundle rankShareBundle = buildPnLRankArgs();
                    // A null bundle, which means no report has loaded yet, does nothing.
                    if (rankShareBundle != null) {
                        startActivity(ShareContainerActivity.createEnter(requireContext(),
                                SharePnLRankCNFragment.class, rankShareBundle));
                    }
                } else {
                    // The non-ZH ranking share uses a fixed type instead of the POS_TO_TYPE lookup
                    // used for other positions.
                    ShareReportV2Activity.start(requireContext(), 2, buildShareContent(position));
                }
            } else {
                // 常规
                Integer type = ShareReportConstants.POS_TO_TYPE.get(position);
                // Positions missing from POS_TO_TYPE start nothing.
                if (type != null) {
                    ShareReportV2Activity.start(requireContext(), type, buildShareContent(position));
                }
            }
        }
        // Reached by every branch except the custom share with no report, which returns before
        // this line and leaves the popup open.
        sharePopup.dismiss();
    }

    private Bundle buildPnLRankArgs() {
        if (report == null) {
            return null;
        }
        // Reads the range text shown by the shared picker, so the picker must have been set up for
        // this page.
        String currentDateRange = vSharedDatePickerView.getCurrentDateRange();
        return SharePnLRankCNFragment.createArgs(currentDateRange, report.overAccountPercent, report.totalReturnRatio, null);
    }

    private ShareReportContent buildShareContent(int position) {
        if (report == null) {
            ToastUtils.debug(requireContext(), "资产报告信息错误");
            return null;
        }
        final ShareReportContent content = new ShareReportContent();
        content.mRanking = report.overAccountPercent;
        content.mEarningsRatio = report.totalReturnRatio;
        content.mCommission = report.commission;
        // mBottomThree carries the picker's current date range text, the same value the ZH ranking
        // share uses.
        content.mBottomThree = vSharedDatePickerView.getCurrentDateRange();
        return content;
    }

    private void fetchYearEarnings(String yearId, final BI.ICallback<YearEarnings> callback) {
        // The callback runs whether or not the request failed; the throwable is not forwarded, so
        // the callback sees only the response value that easyRequest supplies.
        easyRequest(AccountNetManager.getIns().yearEarningsReport(yearId), (response, throwable) -> {
            callback.call(response);
        });
    }

    // 保存待 onViewReady 时执行的操作
    private void setOnReadyAction(Runnable pendingWhenReady) {
        this.pendingReadyAction = pendingWhenReady;
    }
}
