package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.custom.NumberTextView;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.UpdateInterface;
import com.telbenex.useraccount.account.fragment.report.v2.AssetReportFragment;
import com.telbenex.useraccount.account.guide.AccountGuideDelegate;
import com.telbenex.useraccount.account.guide.AccountGuideState;
import com.telbenex.useraccount.account.guide.AccountGuideStateResolver;
import com.telbenex.useraccount.account.help.BBAEAccountTrendHelper;
import com.telbenex.useraccount.account.model.AssetsItemModel;
import com.telbenex.useraccount.account.view.AccountAssetsGridLayout;
import com.telbenex.useraccount.account.view.BBAEAccountBannerController;
import com.telbenex.useraccount.account.view.BBAEAccountStatusView;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.chart.line.GradientFillLineChart;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.monitor.AccountTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.UserInfoUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.option.OpenOptionUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.rxjava.operators.observable.ObservableDelayRepeat;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

public class BBAEAccountAssetsItemFragment extends BaseRefreshFragment implements UpdateInterface {

    private BBAEAccountStatusView marginStatusView;
    private BBAEAccountStatusView openOptionStatusView;
    private AccountAssetsGridLayout assetsGridLayout;
    protected List<AssetsItemModel> assetsItemModels;
    private TextView topNameText;
    private ObservableDelayRepeat.Transformer<TotalAssets> assetsTransformer;
    private BBAEAccountStatusView accountStatusView;
    private BBAEAccountStatusView buyingPowerStatusView;
    private ViewGroup statusLayout;
    private ViewGroup assetsGroup;

    private GradientFillLineChart trendChart;
    private NumberTextView totalAssetsView;

    private BBAEAccountTrendHelper trendHelper;
    private UserInfo userInfo;

    private AccountGuideDelegate guideDelegate;
    private BBAEAccountBannerController<DynamicAvd> bannerController;
    /**
     * 是否启用 Banner 自动轮播
     */
    private boolean bannerAutoScroll = true;
    /**
     * 是否启用 Banner 循环滚动（无限循环）
     */
    private boolean bannerLoopScroll = true;
    /**
     * 已展示过的 banner 唯一键（title + action + position），用于去重埋点，进入页面时清空
     */
    private final Set<String> shownBannerKeys = new HashSet<>();

    private String guideStatus;
    private long lastClickTime;

    private TwoTextDialog rejectDialog;

    private View pendingView;

    private void initAssets() {
        assetsItemModels = new ArrayList<>();
        renderAssets(new TotalAssets());
    }

    private class BannerBinderImpl implements BBAEAccountBannerController.BannerBinder {
        private final BBAEAccountAssetsItemFragment fragment;

        BannerBinderImpl(BBAEAccountAssetsItemFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public View createView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_account_banner, parent, false);
        }

        @Override
        public void bindView(View view, Object item, int position) {
            bindBannerItem(view, (DynamicAvd) item, position);
        }

        private void bindBannerItem(View view, DynamicAvd avd, int position) {
            ImageView imageView = view.findViewById(R.id.banner_ad_image);
            view.setOnClickListener(v -> {
                AccountTrackMonitorUtil.trackClickBanner(avd.title);
                String type = avd.type;
                if ("redirect".equals(type)) {
                    if (BbEnv.isMyScheme(avd.action)) {
                        BbEnv.getIns()
                                .getServerDispatcher()
                                .sendServerScheme(fragment.requireActivity(), avd.action, 0);
                    }
                } else {
                    HttpUrl httpUrl = HttpUrl.parse(avd.action);
                    if (httpUrl == null) {
                        return;
                    }
                    HttpUrl host = HttpUrl.parse(BbEnv.urlConfig().host());
                    if (host == null) {
                        return;
                    }
                    httpUrl = httpUrl.newBuilder().host(host.host()).build();
                    HyContentActivity.byUrl(fragment.requireActivity(), httpUrl.toString(), true, false, avd.title);
                }
            });
            Glide.with(imageView).load(avd.image).into(imageView);
        }
    }

    private void initBanner() {
        View bannerRoot = contentView.findViewById(R.id.account_banner_root);
        ViewPager2 bannerViewPager = contentView.findViewById(R.id.account_banner_viewpager);
        LinearLayout bannerIndicator = contentView.findViewById(R.id.account_banner_indicator);
        if (bannerRoot == null || bannerViewPager == null || bannerIndicator == null) {
            return;
        }
        bannerController = new BBAEAccountBannerController<>(
                bannerRoot,
                bannerViewPager,
                bannerIndicator,
                new BannerBinderImpl(this));
        bannerController.setOnBannerSelectedListener((avd, position) -> {
            if (!isResumed() || avd == null || avd.title == null || avd.title.trim().isEmpty()) {
                return;
            }
            String key = avd.title + "\u0000" + avd.action + "\u0000" + position;
            if (shownBannerKeys.add(key)) {
                AccountTrackMonitorUtil.trackViewBanner(avd.title);
            }
        });
        bannerController.setLoopScrollEnabled(bannerLoopScroll);
        bannerController.setAutoScrollEnabled(bannerAutoScroll);
    }

    private void initView() {
        totalAssetsView = contentView.findViewById(R.id.account_assets_item_total);
        TextView pnlAnalysisTextView = contentView.findViewById(R.id.account_assets_pnl_analysis_tv);
        pnlAnalysisTextView.setText(getString(R.string.account_page_pnl_analysis) + " >");
        assetsGridLayout = contentView.findViewById(R.id.layout_account_assets_grid);

        marginStatusView = contentView.findViewById(R.id.account_status_open_margin);
        openOptionStatusView = contentView.findViewById(R.id.account_status_open_option);

        topNameText = contentView.findViewById(R.id.account_assets_top_name_tv);

        accountStatusView = contentView.findViewById(R.id.account_status_account_ln);
        buyingPowerStatusView = contentView.findViewById(R.id.account_status_buying_power);
        statusLayout = contentView.findViewById(R.id.account_status_layout);
        assetsGroup = contentView.findViewById(R.id.group_account_assets);

        trendChart = contentView.findViewById(R.id.account_assets_trend);
        
        // 初始化引导视图 delegate
        ViewStub openHintViewStub = contentView.findViewById(R.id.viewstub_open_hint_new);
        ViewStub guideNotLoginViewStub = contentView.findViewById(R.id.viewstub_guide_not_login);
        guideDelegate = new AccountGuideDelegate(openHintViewStub, guideNotLoginViewStub, () -> getActivity());
        guideDelegate.setOnRejectMoreInfoClick(rejectReason -> {
            showRejectDialog(rejectReason);
            return Unit.INSTANCE;
        });

        totalAssetsView.useSameTextSize(false);
        marginStatusView.setView(getString(R.string.account_list_update_margin), "", getString(R.string.icon_nb_go), Gravity.END | Gravity.CENTER_VERTICAL);
        openOptionStatusView.setView(getString(R.string.js_freeUpgradeOptionTitle), "", getString(R.string.icon_nb_go), Gravity.END | Gravity.CENTER_VERTICAL);
        buyingPowerStatusView.setOnClickListener(v -> {
            AccountTrackMonitorUtil.trackClickBuyingPowerConfiguration();
            SchemeDispatcher.sendScheme(requireActivity(), SchemeDispatcher.TRADE_GFV);
        });

        View.OnClickListener chartClickListener = v -> {
            if (v.getId() == R.id.account_assets_item_total) {
                AccountTrackMonitorUtil.trackClickNetAssets();
            } else if (v.getId() == R.id.account_assets_trend) {
                AccountTrackMonitorUtil.trackClickChart();
            }
            TrojanActivity.withFragment(requireActivity(), AssetReportFragment.class, null);
        };
        totalAssetsView.setOnClickListener(chartClickListener);
        pnlAnalysisTextView.setOnClickListener(chartClickListener);
        trendChart.setOnClickListener(chartClickListener);
    }

    private void initListener() {
        marginStatusView.setOnClickListener(v -> {
            AccountTrackMonitorUtil.trackClickApplyMarginTradingRight();
            Bundle bundle = new Bundle();
            bundle.putBoolean("i1", true);
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, bundle);
        });
        openOptionStatusView.setOnClickListener(v -> OpenOptionUtil.intent2OpenOption(mContext));
        accountStatusView.setOnClickListener(v -> {
            if (userInfo == null) {
                return;
            }
            if (userInfo.accountType.intValue() == 3) {
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", getResources().getString(R.string.asset_account_status));
                bundle.putBoolean("hy_need_color", true);
                bundle.putBoolean("hy_need_close_icon", true);
                bundle.putString("hy_url", DeURLConstant.JMSHost + "m/assetStatus.html");
                SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.HYBRID_BASE, bundle);
            }
        });
    }

    private void requestData() {
        assetsTransformer = new ObservableDelayRepeat.Transformer<TotalAssets>(10 * 1000).setTag("BBAEAccountTotalAssets")
                .skipWhen(() -> !(isAdded() && isResumed() && AccountManager.getIns().isLogin()));
        mCompositeSubscription.add(Observable.defer(() -> AccountNetManager.getIns().asset())
                .compose(assetsTransformer)
                .subscribe(totalAssets -> {
                    AccountManager.getIns().updateTotalAssets(totalAssets);
                    refreshAccountState();
                    renderAssets(totalAssets);
                }, e -> {

                }));
    }

    private void renderAssets(TotalAssets totalAssets) {
        if (!AccountManager.getIns().isFunded()) {
            return;
        }
        boolean noAssets = totalAssets.totalAssets == null || totalAssets.totalAssets.floatValue() == 0f;
        totalAssetsView.useSameTextSize(noAssets);
        // 清空数据
        assetsItemModels.clear();
        // 渲染
        if (BaseUserInfo.isMarginAccount(userInfo)) {
            renderMarginAssets(totalAssets);
        } else {
            renderCashAssets(totalAssets);
        }
        assetsGridLayout.setData(assetsItemModels);
    }

    private void renderMarginAssets(TotalAssets totalAssets) {
        topNameText.setText(getString(R.string.account_assets_fetch_balance_value));
        totalAssetsView.setText(BBEnvHelper.decimalFormatter(totalAssets.netAssets).split().currency().getResult());
        initMarginAssets(totalAssets);

        if (AccountManager.getIns().isFunded()) {
            accountStatusView.setVisibility(View.VISIBLE);
            accountStatusView.setName(getString(R.string.asset_account_status_info));
            accountStatusView.updateView(totalAssets.riskLevel.intValue(), getString(R.string.icon_nb_go), Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            accountStatusView.setVisibility(View.GONE);
        }
    }

    private void renderCashAssets(TotalAssets assets) {
        topNameText.setText(getString(R.string.account_assets_fetch_balance_value));
        totalAssetsView.setText(BBEnvHelper.decimalFormatter(assets.totalAssets).split().currency().getResult());
        initCashAssets(assets);
        accountStatusView.setVisibility(View.GONE);
    }

    public void initCashAssets(TotalAssets totalAssets) {
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.enableBalance),
                getString(R.string.account_assets_buy_power)));
        boolean isOwe = totalAssets.tradeBalance != null && totalAssets.tradeBalance.compareTo(BigDecimal.ZERO) < 0;
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitStringAbs(totalAssets.tradeBalance),
                getString(isOwe ? R.string.useraccount_account_assets_debt : R.string.useraccount_account_assets_cash)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.unSettlementBalance),
                getString(R.string.useraccount_assets_unsettle_balance)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.positionAsset), // 股票总市值
                getString(R.string.js_stockMV)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.optionBalance),
                getString(R.string.js_optionMV)));
        if (BbEnv.getBbSwitch().hasTradeAndSmart()) {
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.portfolioBalance),
                    getString(R.string.bbae_smart_totalmarketvalue)));
        }
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.fetchBalance),
                getString(R.string.account_asset_with_draw)));
        assetsItemModels.add(new AssetsItemModel(1,
                BigDecimalUtility.toSplitString(totalAssets.pendingOrderAmount), getString(R.string.js_pendingOrderAmount)));
        assetsItemModels.add(new AssetsItemModel(BigDecimalUtility.toSplitString(totalAssets.inTransitFunds),
                getString(R.string.asset_transition_funs), v -> {
                    AccountTrackMonitorUtil.trackClickAssetFundsDetail();
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY,
                            BaseIntentConstant.buildAccountTransferFragmentArgs(true, 6));
                }));
    }

    public void initMarginAssets(TotalAssets totalAssets) {
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.enableBalance),
                getString(R.string.js_accountOveringBP)));
        boolean isOwe = totalAssets.tradeBalance != null && totalAssets.tradeBalance.compareTo(BigDecimal.ZERO) < 0;
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitStringAbs(totalAssets.tradeBalance),
                getString(isOwe ? R.string.useraccount_account_assets_loan : R.string.useraccount_account_assets_cash)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.pendingOrderAmount),
                getString(R.string.js_pendingOrderAmount)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.positionAsset), // 股票总市值
                getString(R.string.js_stockMV)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.optionBalance),
                getString(R.string.js_optionMV)));
        if (BbEnv.getBbSwitch().hasTradeAndSmart()) {
            assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.portfolioBalance),
                    getString(R.string.bbae_smart_totalmarketvalue)));
        }
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.otherAsset),
                getString(R.string.useraccount_asset_other_equity)));
        assetsItemModels.add(new AssetsItemModel(1, BigDecimalUtility.toSplitString(totalAssets.fetchBalance),
                getString(R.string.js_accountFW)));
        assetsItemModels.add(new AssetsItemModel(BigDecimalUtility.toSplitString(totalAssets.inTransitFunds),
                getString(R.string.asset_transition_funs), v -> {
                    AccountTrackMonitorUtil.trackClickAssetFundsDetail();
                    SchemeDispatcher.sendScheme(getContext(), SchemeDispatcher.TRANSFER_HISTORY,
                            BaseIntentConstant.buildAccountTransferFragmentArgs(true, 6));
                }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initBanner();
        initListener();
        initAssets();
        AccountManager.getIns().getUserinfoLiveData().observe(getViewLifecycleOwner(), userInfo -> {
            this.userInfo = userInfo;
            refreshAccountState();
        });
        trendHelper = new BBAEAccountTrendHelper(trendChart, mCompositeSubscription);
        requestData();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_bbae_account_assets_item, container, false);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // 清除告知父容器状态
        guideStatus = null;
        notifyParentStatus();
        if (bannerController != null) {
            bannerController.release();
            bannerController = null;
        }
        if (guideDelegate != null) {
            guideDelegate.release();
            guideDelegate = null;
        }
        pendingView = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trendHelper != null) {
            trendHelper.setVisible(false);
        }
        if (bannerController != null) {
            bannerController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        shownBannerKeys.clear();
        loadBanners();
        if (trendHelper != null) {
            trendHelper.setVisible(true);
        }
        if (bannerController != null) {
            bannerController.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (trendHelper != null) {
            trendHelper.repeatImmediate();
        }
        if (assetsTransformer != null && assetsTransformer.getObservableRepeat() != null && AccountManager.getIns().isLogin()) {
            assetsTransformer.getObservableRepeat().repeatImmediate();
        }
        loadBanners();
    }

    private void loadBanners() {
        mCompositeSubscription.add(ApiWrapper.getInstance().getDynamicAvd()
                .subscribe(list -> bannerController.setItems(list), throwable -> {
                }));
    }

    /**
     * 设置 Banner 是否自动轮播
     */
    public void setBannerAutoScrollEnabled(boolean enabled) {
        bannerAutoScroll = enabled;
        if (bannerController != null) {
            bannerController.setAutoScrollEnabled(enabled);
        }
    }

    /**
     * 设置 Banner 是否循环滚动（无限循环）
     */
    public void setBannerLoopScrollEnabled(boolean enabled) {
        bannerLoopScroll = enabled;
        if (bannerController != null) {
            bannerController.setLoopScrollEnabled(enabled);
        }
    }

    @Override
    public void updateAccountView() {
        // 立即刷新
        if (assetsTransformer != null && assetsTransformer.getObservableRepeat() != null) {
            assetsTransformer.getObservableRepeat().repeatImmediate();
        }
    }

    private void refreshAccountState() {
        statusLayout.setVisibility(View.VISIBLE);
        buyingPowerStatusView.setVisibility(View.GONE);

        if (userInfo == null || !userInfo.isLogin()) {
            // 未登录状态
            AccountGuideState guideState = AccountGuideStateResolver.resolve(userInfo);
            if (guideState instanceof AccountGuideState.Hidden) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                // 隐藏账户信息视图
                ViewUtil.gone(assetsGroup, assetsGridLayout, marginStatusView, 
                             openOptionStatusView, accountStatusView, statusLayout);
                // 交给代理渲染
                guideDelegate.render(guideState);
            }
        } else {
            // 已登录状态
            contentView.setVisibility(View.VISIBLE);
            updateStatusViews(userInfo);
            updateGuideVisibility(userInfo);
        }
        // 上报引导信息
        guideStatus = AccountTrackMonitorUtil.resolveRenderedAccountGuideStatus(
                userInfo,
                isGuideVisibleForReport(),
                isAssetsVisibleForReport());
        notifyParentStatus();
    }

    private void updateStatusViews(UserInfo userInfo) {
        boolean isOpenAccount = userInfo.accountStatus == 2 ||
                userInfo.accountStatus == 4;
        if (isOpenAccount && userInfo.accountType.intValue() != 3) {
            buyingPowerStatusView.setVisibility(View.VISIBLE);
        }
        if (!isOpenAccount || !userInfo.isFunded) {
            ViewUtil.gone(marginStatusView, openOptionStatusView, accountStatusView, statusLayout);
        } else if (userInfo.isMarginAccount()) {
            showMarginUpgrade();
        } else {
            updateNonMarginStatus();
        }
    }

    private void updateGuideVisibility(UserInfo userInfo) {
        // 确定是否应该显示引导view
        if ((userInfo.accountStatus != 2 &&
             userInfo.accountStatus != 4) || !userInfo.isFunded) {
            // 隐藏账户信息UI，显示引导
            ViewUtil.gone(assetsGroup, assetsGridLayout);
            AccountGuideState guideState = AccountGuideStateResolver.resolve(userInfo);
            guideDelegate.render(guideState);
        } else {
            // 显示账户信息UI
            ViewUtil.visible(assetsGroup, assetsGridLayout);
            if (guideDelegate != null) {
                guideDelegate.hide();
            }
        }
    }

    private void updateNonMarginStatus() {
        contentView.setVisibility(View.VISIBLE);
        if (BbEnv.getBbSwitch().closeMargin || userInfo == null) {
            marginStatusView.setVisibility(View.GONE);
            openOptionStatusView.setVisibility(View.GONE);
            return;
        }
        boolean showMarginView = userInfo.marginStatus == -1 ||
                userInfo.marginStatus == 3;
        marginStatusView.setVisibility(showMarginView ? View.VISIBLE : View.GONE);
        openOptionStatusView.setVisibility(UserInfoUtil.accountShowUpgrade(userInfo) ? View.VISIBLE : View.GONE);
    }

    private void showMarginUpgrade() {
        contentView.setVisibility(View.VISIBLE);
        marginStatusView.setVisibility(View.GONE);
        openOptionStatusView.setVisibility(UserInfoUtil.accountShowUpgrade(userInfo) ? View.VISIBLE : View.GONE);
    }

    private void showRejectDialog(String rejectReason) {
        if (rejectDialog == null) {
            rejectDialog = new TwoTextDialog(mContext);
        }
        rejectDialog.setCanceledOnTouchOutside(false);
        rejectDialog.setFirstText(String.format(getString(R.string.useraccount_account_reject_reason), rejectReason));
        rejectDialog.setPositiveTextClick(mContext.getString(R.string.bbae_open_resubmit), v -> {
            rejectDialog.dismiss();
            if (isClickThrottled()) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            AccountTrackMonitorUtil.trackRejectPopupClick("重新提交");
            UserStateContext.getInstance().openAccount(requireActivity(), null);
        });
        rejectDialog.setNegativeTextClick(mContext.getString(R.string.i_know), v -> {
            rejectDialog.dismiss();
            AccountTrackMonitorUtil.trackRejectPopupClick("我知道了");
        });
        rejectDialog.show();
    }

    private synchronized boolean isClickThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1_500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    private void notifyParentStatus() {
        if (getParentFragment() instanceof BBAEAccountMainFragment) {
            BBAEAccountMainFragment parentFragment = (BBAEAccountMainFragment) getParentFragment();
            parentFragment.reportGuideRendered(guideStatus);
        }
    }

    String getGuideStatus() {
        return guideStatus;
    }

    private boolean isGuideVisibleForReport() {
        return guideDelegate != null
                && guideDelegate.isVisible()
                && contentView.getVisibility() == View.VISIBLE;
    }

    private boolean isAssetsVisibleForReport() {
        return assetsGroup.getVisibility() == View.VISIBLE
                && assetsGridLayout.getVisibility() == View.VISIBLE
                && contentView.getVisibility() == View.VISIBLE;
    }
}
