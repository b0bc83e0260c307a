/*
 * Builds the watchlist screen: an account summary header, a search bar, a segmented tab strip of
 * watchlist groups with one list page per group in a ViewPager2, a sortable price/change header
 * and a view-mode toggle. Views are built in onCreateView. The two ViewModels, fetched in
 * onCreate, feed them through observers wired in onActivityCreated, so onCreate must run before
 * initAttentionView reads the view mode. Group selection flows both ways: tab or page changes call
 * selectGroup, and the selected-group LiveData moves the pager. suppressTabCallback stops that
 * loop while the group list is rebuilt. The sort choice lives in the static BbEnv.sortFlag, and
 * every change is reported to AttentionViewModel.setSortStateChange.
 */
package com.evtedex.newstyle.market.fragment;

import a.bbae.weight.custom.CustomSwipeToRefresh;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BBAELoading;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.ILivenessCheckAlert;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.assets.StockAssets;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.model.ShareContent;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.liberation.utils.PositionUtil;
import com.evtedex.market.R;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.utils.DelayedMarketDataBannerNavigator;
import com.evtedex.market.view.dialog.TradeShareDialog;
import com.evtedex.newstyle.market.cache.WatchlistRepository;
import com.evtedex.newstyle.market.fragment.group.GroupListFragment;
import com.evtedex.newstyle.market.fragment.group.GroupListViewModel;
import com.evtedex.newstyle.market.model.AbsGroupModel;
import com.evtedex.newstyle.market.model.GroupModel;
import com.evtedex.newstyle.market.view.market.AccountSummaryView;
import com.evtedex.newstyle.weight.custom.SegmentedControl;
import com.evtedex.newstyle.weight.custom.SegmentedControlBar;
import com.evtedex.newstyle.widget.Navbar;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh calls onRefresh through the OnRefreshListener interface, and getAlertTextView
 * hands the watchlist tips view to ILivenessCheckAlert.
 */
public class NewStyleAttentionFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ILivenessCheckAlert {

    public static final String TAG = "Attention";

    /**
     * Only read by refreshAssetsIfNotEditing; while true, the day-income request is skipped on
     * resume and on becoming visible.
     */
    protected boolean isEditBack = false;
    protected boolean hasClicked;
    protected Activity mContext;
    public CustomSwipeToRefresh mRefreshLayout;
    protected ViewGroup root;
    protected View mIconEdit;
    protected View mFloatRvTitle;
    protected TextView mTvViewMode;
    private AppBarLayout appBar;
    private AccountSummaryView accountSummary;

    // MVVM ViewModel
    private AttentionViewModel attentionViewModel;
    private GroupListViewModel groupListViewModel;

    /**
     * Set by onUserLoginChanged when the fragment becomes visible while resumed, and cleared in
     * onPause. While true, onResume skips the summary and username refresh that onUserLoginChanged
     * has just done.
     */
    private boolean userInfoChanged = false;
    /**
     * Last account name seen; onResume compares it with AccountManager to detect a switched or
     * newly logged-in account.
     */
    private String username;

    private TextView watchListTips;
    private View delayedDataTips;
    private View nameContainer;
    private ImageView lastPriceImage;
    private ImageView changeImage;
    private ImageView viewModeImage;
    /**
     * The three order icon ids are resolved once in initDrawable and then picked per sort flag by
     * setSortStatusDrawable.
     */
    private int orderUpDrawable;
    private int orderDownDrawable;
    private int orderNormalDrawable;
    private ViewPager2 viewPager;
    private SegmentedControlBar segmentBar;
    private SegmentedControl segmentedControl;
    private FragmentStateAdapter pagerAdapter;
    /**
     * Built in setupViewModeText and posted again whenever the width, the font size or the edit
     * icon changes.
     */
    private Runnable updateViewModeVisibility;

    /**
     * True while onGroupListChanged diff-updates the adapter and restores the selection, so the
     * page and tab callbacks fired by those changes do not push intermediate groups into the
     * ViewModel.
     */
    private boolean suppressTabCallback = false;
    private GroupModel selectedGroup = null;
    private boolean listScrolled;

    private TradeShareDialog tradeShareDialog;
    /**
     * The GroupModel list currently behind the pager and the tabs; the adapter reads it for count,
     * fragments and ids, and onGroupListChanged replaces it only after diffing against it.
     */
    private List groups = new ArrayList();
    /**
     * Last list applied by onGroupListChanged, used to skip identical updates. It is nulled with
     * the view so a new view always gets the list applied.
     */
    private List currentGroupList;
    /**
     * Lets onResume skip refreshCurrentGroup the first time, when observeViewModels has just run
     * loadCacheThenFetch.
     */
    private boolean firstResume = true;

    /**
     * List fragments handed out by the pager adapter. Each one removes itself on its own
     * ON_DESTROY event.
     */
    private final List attachedListFragments = new ArrayList();

    /**
     * Factory for each page; overriding it changes the fragment every group page gets.
     */
    protected AttentionListFragment getListFragment(GroupModel model) {
        return AttentionListFragment.newInstance(model);
    }

    protected int getContentView() {
        return R.layout.layout_attentionfragment_v2_new_style;
    }

    /**
     * ThemeCompat.resources chooses between the white_ and black_ variant of each order icon.
     */
    public void initDrawable() {
        orderUpDrawable = ThemeCompat.resources(R.drawable.white_order_up, R.drawable.black_order_up);
        orderDownDrawable = ThemeCompat.resources(R.drawable.white_order_down,
                R.drawable.black_order_down);
        orderNormalDrawable = ThemeCompat.resources(R.drawable.white_order_normal,
                R.drawable.black_order_normal);
    }

    private void initListener() {

    }

    /**
     * Runs from onActivityCreated, after onCreateView has assigned mRefreshLayout, so the refresh
     * layout passed here is already found.
     */
    protected void initView() {
        setSwipeRefreshLayout(mRefreshLayout);
        initDrawable();
        initListener();
    }

    /**
     * Paired with onPause, which sets the same flag to false; onResume and onRefresh both call
     * this.
     */
    protected void setServiceUpdate() {
        attentionViewModel.setIsResume(true);
    }

    /**
     * Hides the view-mode label when its text would not fit beside the group name and the
     * view-mode icon, and rechecks whenever the available space or the text size may have changed.
     */
    private void setupViewModeText() {
        mTvViewMode = root.findViewById(R.id.tv_view_mode);
        View llLeftContainer = root.findViewById(R.id.ll_left_container);
        View flViewModeIcon = root.findViewById(R.id.fl_view_mode_icon);
        // Reserve equal to two dimens_8dp plus one dimens_1dp, subtracted together with the icon
        // width below.
        int safetyGap = 2 * getResources().getDimensionPixelSize(R.dimen.dimens_8dp) + getResources().getDimensionPixelSize(R.dimen.dimens_1dp);
        int ivWidth = getResources().getDimensionPixelSize(R.dimen.dimens_4dp);
        updateViewModeVisibility = () -> {
            if (isDetached() || mTvViewMode == null) {
                return;
            }
            // Space left for the label. Example: container 400px, name 200px, gap 34px, icon 40px
            // plus ivWidth 8px gives 118px, so a label measuring 120px is hidden and one measuring
            // 100px is shown.
            int usedWidth = llLeftContainer.getWidth() - nameContainer.getWidth() - safetyGap - (flViewModeIcon.getWidth() + ivWidth);
            float viewModeWidth = mTvViewMode.getPaint().measureText(mTvViewMode.getText().toString());
            mTvViewMode.setVisibility(viewModeWidth <= usedWidth ? View.VISIBLE : View.GONE);
        };
        llLeftContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only width changes affect the fit, so height-only relayouts skip the recheck.
            if (right - left != oldRight - oldLeft) {
                // Posted rather than run inline so the measurement happens after the current
                // layout pass has settled all widths.
                mTvViewMode.post(updateViewModeVisibility);
            }
        });
        // Font size changes alter the measured text width even when no container width changes.
        ViewUtil.fontSize.observe(getViewLifecycleOwner(), integer -> {
            if (mTvViewMode != null) {
                mTvViewMode.post(updateViewModeVisibility);
            }
        });
        llLeftContainer.post(updateViewModeVisibility);
    }

    /**
     * Runs inside onCreateView, so every view field used by later observers is assigned here; it
     * already reads attentionViewModel, which onCreate must have set.
     */
    protected void initAttentionView() {
        appBar = root.findViewById(R.id.app_bar);
        watchListTips = root.findViewById(R.id.watch_list_tips);
        delayedDataTips = root.findViewById(R.id.delayed_market_data_tips);
        ((TextView) delayedDataTips.findViewById(R.id.delayed_market_data_text)).setText(R.string.stock_market_data_delayed_banner);
        delayedDataTips.setOnClickListener(v -> {
            DelayedMarketDataBannerNavigator.navigate(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updateDelayedBanner();
        // Pull-to-refresh only works with the app bar fully expanded (offset 0), so the refresh
        // gesture does not fight the collapsing bar. The summary stays clickable while any of it
        // is on screen: height 200 and offset -150 keeps it clickable, -200 does not.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mRefreshLayout.setEnabled(verticalOffset == 0);
                accountSummary.setClickable(Math.abs(verticalOffset) < accountSummary.getHeight());
            }
        });
        mRefreshLayout = root.findViewById(R.id.sl_attention_refreshlayout);
        accountSummary = root.findViewById(R.id.view_account_summary);
        accountSummary.init(mApiWrapper, mCompositeSubscription);
        accountSummary.setOnClickListener(v -> {
            // Only users with an opened account are sent to the position screen; the click is
            // tracked either way.
            if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().isAccountOpened()) {
                PositionUtil.startPositionActivity(mContext);
                TrackMonitorUtil.trackClickAsset();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        accountSummary.getUserInfoUpdateUI();
        // The summary's show/hide-assets toggle is mirrored into the ViewModel so other observers
        // can follow it.
        accountSummary.setOnAssetsVisibilityChangeListener(visible -> {
            attentionViewModel.setAssetsVisible(visible);
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnabled(true);
        Navbar navbar = root.findViewById(R.id.nav_watch_list);
        navbar.addAction(R.string.icon_nb_search, v -> {
            startActivity(new Intent(mContext, SearchStockActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        View llTopBar = root.findViewById(R.id.ll_watch_list_top_bar);
        // Pushes the app bar below the top bar by making its top margin equal to the bar height.
        // The same height becomes bottom padding on the refresh layout, and clipToPadding off lets
        // content scroll through that padding. The equality check returns early because
        // setLayoutParams requests a new layout that fires this listener again.
        llTopBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = bottom - top;
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            if (lp.topMargin == height) {
                return;
            }
            lp.topMargin = height;
            appBar.setLayoutParams(lp);
            mRefreshLayout.setPadding(mRefreshLayout.getPaddingLeft(),
                    mRefreshLayout.getPaddingTop(),
                    mRefreshLayout.getPaddingRight(),
                    height);
            mRefreshLayout.setClipToPadding(false);
        });

        viewPager = root.findViewById(R.id.vp_group);
        segmentBar = root.findViewById(R.id.segmented_control_bar);
        segmentedControl = segmentBar.getTabLayout();
        // Logged-in users get the all-groups dialog; otherwise a scheme is dispatched with the
        // APP_GUIDE target.
        segmentBar.setOnActionClickListener(v -> {
            if (AccountManager.getIns().isLogin()) {
                new GroupListFragment().show(getChildFragmentManager(), "all_group_dialog");
            } else {
                SchemeDispatcher.sendScheme(mContext, 130,
                        SchemeDispatcher.APP_GUIDE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mFloatRvTitle = root.findViewById(R.id.float_rv_title);
        mIconEdit = root.findViewById(R.id.tv_edit_icon);

        nameContainer = root.findViewById(R.id.ll_name_container);
        // The tap only counts as an edit request while the edit icon is shown; observeEditEnable
        // controls that icon.
        nameContainer.setOnClickListener(v -> {
            if (mIconEdit.getVisibility() == View.GONE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            attentionViewModel.setEditClick(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewModeImage = root.findViewById(R.id.iv_view_mode);
        View ivViewModeDot = root.findViewById(R.id.v_view_mode_dot);
        // The hint dot shows until the first view-mode tap, which stores this flag so the dot
        // stays hidden later.
        boolean isViewModeDotClicked = SPUtility.getBoolean2SP(
                "sp_watchlist_view_mode_dot_clicked");
        if (isViewModeDotClicked) {
            ivViewModeDot.setVisibility(View.GONE);
        }

        View llViewMode = root.findViewById(R.id.ll_view_mode);
        // Toggles between modes 1 and 2 behind a 300 ms loading overlay: mode 1 becomes 2, and 2
        // or null becomes 1.
        llViewMode.setOnClickListener(v -> {
            BBAELoading.newBuilder(viewPager)
                    .setLoadingAlpha(0.3f)
                    .setSize(20)
                    .show();
            v.postDelayed(() -> BBAELoading.dismiss(viewPager), 300);
            Integer viewMode = attentionViewModel.getViewMode();
            int finalViewMode = (viewMode != null && viewMode == 1) ? 2 : 1;

            // Mode 1 hides the change-sort header, so an active change sort (flags 1 or 2) is
            // cleared instead of staying invisible.
            if (finalViewMode == 1) {
                if (BbEnv.sortFlag == 1 || BbEnv.sortFlag == 2) {
                    clearSort();
                }
            }

            attentionViewModel.setViewMode(finalViewMode);
            if (ivViewModeDot.getVisibility() == View.VISIBLE) {
                ivViewModeDot.setVisibility(View.GONE);
                SPUtility.add2SP("sp_watchlist_view_mode_dot_clicked", true);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        lastPriceImage = root.findViewById(R.id.attentionheader_last_image);
        changeImage = root.findViewById(R.id.attentionheader_change_image);

        View layerLastPrice = root.findViewById(R.id.layer_last_price);
        View layerLastPriceP = root.findViewById(R.id.layer_last_price_p);

        // The last-price header cycles flags 3, 4 and 0; the change header, shown only in mode 2,
        // cycles 1, 2 and 0.
        layerLastPrice.setOnClickListener(v -> {
            toggleLastPriceSort();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        layerLastPriceP.setOnClickListener(v -> {
            toggleChangeSort();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Sets the initial header and icon state here; later mode changes arrive through
        // observeViewMode.
        Integer viewMode = attentionViewModel.getViewMode();
        layerLastPriceP.setVisibility(
                (viewMode != null && viewMode == 2) ? View.VISIBLE : View.GONE);
        viewModeImage.setImageResource(
                (viewMode != null && viewMode == 2) ? R.drawable.icon_view_price : R.drawable.icon_view_chart);
        setupViewModeText();
    }

    /**
     * Order matters: mContext must be set before any listener uses it, observers start only after
     * the views from onCreateView exist, and the timed refresh starts last.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        // 监听用户信息变化
        AccountManager.getIns().getUserinfoLiveData().observe(getViewLifecycleOwner(),
                userInfo -> updateDelayedBanner());
        initView();
        observeViewModels();
        observeAssetsAndStocks();
        attentionViewModel.startTimedRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用 ViewModelProvider 获取 ViewModel 实例
        attentionViewModel = new ViewModelProvider(requireActivity()).get(AttentionViewModel.class);
        groupListViewModel = new ViewModelProvider(requireActivity()).get(GroupListViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated first because initAttentionView looks every view up from it.
        root = (ViewGroup) inflater.inflate(getContentView(), container, false);
        initAttentionView();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        BLog.d(TAG, "自选主页 onPause");

        // Lets the next onResume refresh the summary and username again.
        userInfoChanged = false;
        attentionViewModel.setIsResume(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view gets a fresh adapter, and the group list is applied to it again.
        pagerAdapter = null;
        currentGroupList = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public TextView getAlertTextView() {
        return watchListTips;
    }

    /**
     * With user info, it reloads day income, the group list (with the true argument), the summary
     * and the user info, and the spinner stops later through observeRefreshing. Without it, only
     * the active group's symbols are refreshed and the spinner stops at once. checkProtoco runs in
     * both cases.
     */
    @Override
    public void onRefresh() {
        if (AccountManager.getIns().getUserInfo() != null) {
            setServiceUpdate();
            attentionViewModel.getDayIncomeData();
            attentionViewModel.getAllGroupList(true);
            accountSummary.getUserInfoUpdateUI();
            UserRequestUtil.getUserInfo();
        } else {
            attentionViewModel.refreshActiveGroupSymbols();
            mRefreshLayout.setRefreshing(false);
        }
        attentionViewModel.checkProtoco();
    }

    /**
     * Returns early before onCreateView has found the banner. Otherwise the banner shows when
     * nobody is logged in or the user lacks real-time data, and hides for real-time users.
     */
    private void updateDelayedBanner() {
        if (delayedDataTips == null) return;
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        boolean showBanner = userInfo == null || !userInfo.isRealTime;
        delayedDataTips.setVisibility(showBanner ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        BLog.d(TAG, "自选主页 onResume");
        updateDelayedBanner();
        dissmissDialog();
        hasClicked = false;

        // Skipped right after onUserLoginChanged has refreshed the same things. Example: username
        // "a" while the manager now reports "b" triggers an update. An empty username with user
        // info present captures the first login. A null username with no user does nothing.
        if (!userInfoChanged) {
            accountSummary.getUserInfoUpdateUI();
            AccountManager accountManagerIns = AccountManager.getIns();
            if ((username != null && !username.equals(accountManagerIns.getUsername())) ||
                    (TextUtils.isEmpty(username) && accountManagerIns.getUserInfo() != null)) {
                updateUsername();
            }
        }

        setServiceUpdate();

        // Assets are only refreshed while the page is actually shown: resumed, not hidden and
        // hinted visible.
        if (isVisibleToUser()) {
            refreshAssetsIfNotEditing();
        }

        if (firstResume) {
            firstResume = false;
        } else {
            attentionViewModel.refreshCurrentGroup();
        }

        attentionViewModel.retryGroupListIfNeeded();
    }

    /**
     * Asks for a trade-share check only when the app switch is on, the language is Chinese, no
     * share dialog is showing and none has popped today. A ParseException from the date check is
     * logged and no check is made.
     */
    public void openAppCheckShare() {
        if (BbEnv.getBbSwitch() == null || !BbEnv.getBbSwitch().isApp()) {
            return;
        }
        if (!LanguageManager.getIns().isSpCodeChinese()) {
            return;
        }
        if (tradeShareDialog != null && tradeShareDialog.isShowing()) {
            return;
        }
        try {
            boolean isTodayPop = DateUtils.isToday(attentionViewModel.lastPopTime);
            if (!isTodayPop) {
                attentionViewModel.checkTradeShare();
            }
        }catch (ParseException e) {
            BLog.e(TAG, "ParseException: " + e.getMessage());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A page that becomes invisible stops its spinner. A visibility change while resumed is
        // forwarded to onUserLoginChanged, which only acts when becoming visible.
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }

        if (isResumed()) {
            onUserLoginChanged(isVisibleToUser);
        }
    }

    /**
     * Starts the first loads, then binds every ViewModel LiveData and the event bus to the view
     * lifecycle so the observers stop with the view.
     */
    private void observeViewModels() {
        attentionViewModel.getDayIncomeData();
        attentionViewModel.loadCacheThenFetch();

        // Bus events: a login-to-main event merges positions, and a group-changed event reloads
        // all groups with the true argument.
        mCompositeSubscription.add(RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber() {
                    @Override
                    protected void onEvent(Object o) {
                        onEvent((ComEventBusModel) o);
                    }

                    protected void onEvent(ComEventBusModel model) {
                        if (model.tag == MessageSatus.STATUS_LOGIN_TO_MAIN) {
                            attentionViewModel.mergePosition();
                        } else if (model.tag == MessageSatus.STATUS_WATCHLIST_GROUP_CHANGED) {
                            attentionViewModel.getAllGroupList(true);
                        }
                    }
                }));

        attentionViewModel.observeDayStockAssets(getViewLifecycleOwner(), new Observer() {
            public void applyAssets(ResponseModel<StockAssets> responseModel) {
                accountSummary.setData(responseModel);
            }

            @Override
            public void onChanged(Object responseModel) {
                applyAssets((ResponseModel<StockAssets>) responseModel);
            }
        });

        attentionViewModel.observeAllGroupList(getViewLifecycleOwner(), list -> {
            onGroupListChanged(list);
        });

        // Only the false value is acted on; the spinner turns on from the user's own pull gesture.
        attentionViewModel.observeRefreshing(getViewLifecycleOwner(), isRefreshing -> {
            if (!isRefreshing && mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        });

        attentionViewModel.observeSortState(getViewLifecycleOwner(), this::setSortStatusDrawable);

        attentionViewModel.observeCloseShareData(getViewLifecycleOwner(), shareInfo -> {
            // Skipped while paused. The profit rate is the plain decimal plus a percent sign, so
            // orderEarnings 12.5 gives "12.5%".
            if (!paused) {
                String message = getString(R.string.main_single_close_dialog);
                String profitRate = BigDecimalUtility.toPlainString(
                        shareInfo.orderEarnings) + "%";
                boolean shouldUpdateDate = showCloseShareDialog(message, profitRate,
                        R.drawable.main_to_show_cat_bg, () -> {
                            Bundle bundle = new Bundle();
                            ShareContent obj = new ShareContent();
                            obj.realTime = shareInfo.tradingDate;
                            obj.imageUrl = shareInfo.imgUrl;
                            obj.currentPrice = shareInfo.filledPrice;
                            obj.positonChange = shareInfo.orderEarnings;
                            obj.holdPrice = shareInfo.cost;
                            // Multi-leg trades use type 2 and a name joined as buy*sell. Type 5
                            // maps to type 1 with no symbol code. Everything else maps to type 0
                            // with the symbol.
                            if (shareInfo.isMulti) {
                                obj.type = 2;
                                obj.symbolName = shareInfo.buyOption + "*" + shareInfo.sellOption;
                                obj.leftLegName = shareInfo.buyOption;
                                obj.rightLegName = shareInfo.sellOption;
                                obj.symbolCode = shareInfo.symbol;
                            } else {
                                if (shareInfo.type == 5) {
                                    obj.type = 1;
                                } else {
                                    obj.type = 0;
                                    obj.symbolCode = shareInfo.symbol;
                                }
                                obj.symbolName = shareInfo.name;
                            }
                            bundle.putBoolean("i1", false);
                            bundle.putInt("INTENT_SHARE_TYPE", 4);
                            bundle.putSerializable("i3", obj);
                            SchemeDispatcher.sendScheme(mContext,
                                    SchemeDispatcher.APP_SHARE_STOCK_PIC, bundle);
                        });
                // lastPopTime only moves when the dialog was really shown, so a blocked dialog can
                // pop again the same day.
                if (shouldUpdateDate)
                    attentionViewModel.updateLastPopTime();
            }
        });

        // Looks the group up by groupId in the current groups and jumps the pager without
        // animation only when the page differs. An id not in groups leaves position -1 and
        // selectedGroup unchanged.
        attentionViewModel.observeSelectGroup(getViewLifecycleOwner(), selectedGroupModel -> {
            if (selectedGroupModel == null) return;
            int position = -1;
            for (int i = 0; i < groups.size(); i++) {
                GroupModel group = (GroupModel) groups.get(i);
                if (group.groupId.equals(selectedGroupModel.groupId)) {
                    selectedGroup = group;
                    position = i;
                    break;
                }
            }
            BLog.d(TAG, "selectGroupModel: " + selectedGroupModel.groupName + " position: " + position);
            if (position >= 0 && position != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(position, false);
            }
        });

        // Group edits made through GroupListViewModel reload the list with the no-argument
        // variant.
        groupListViewModel.observeGroupChanged(getViewLifecycleOwner(), changed -> {
            BLog.d(TAG, "groupChanged: " + changed);
            if (changed) {
                attentionViewModel.getAllGroupList();
            }
        });

        // Showing or hiding the edit icon changes the name container width, so the label fit is
        // rechecked too.
        attentionViewModel.observeEditEnable(getViewLifecycleOwner(), enable -> {
            if (mTvViewMode != null) {
                mTvViewMode.post(updateViewModeVisibility);
            }
            mIconEdit.setVisibility(enable ? View.VISIBLE : View.GONE);
        });

        attentionViewModel.observeViewMode(getViewLifecycleOwner(), viewMode -> {
            View layerLastPriceP = root.findViewById(R.id.layer_last_price_p);
            if (layerLastPriceP != null) {
                layerLastPriceP.setVisibility(
                        (viewMode != null && viewMode == 2) ? View.VISIBLE : View.GONE);
            }
            if (viewModeImage != null) {
                viewModeImage.setImageResource(
                        (viewMode != null && viewMode == 2) ? R.drawable.icon_view_price :
                                R.drawable.icon_view_chart);
            }
        });

        attentionViewModel.observeListScrollState(getViewLifecycleOwner(), inFlag -> {
            doScrollIn(!inFlag);
        });
    }

    /**
     * True only when resumed, not hidden and hinted visible; all three are needed because the
     * fragment may sit in a pager or be hidden by a transaction.
     */
    private boolean isVisibleToUser() {
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    /**
     * Copies the current name only when one is already tracked or a user exists, so the field
     * stays null while no one has logged in.
     */
    private void updateUsername() {
        if (this.username != null || AccountManager.getIns().getUserInfo() != null) {
            this.username = AccountManager.getIns().getUsername();
        }
    }

    /**
     * 根据分组列表刷新 ViewPager 和分组标签
     */
    private void onGroupListChanged(List list) {
        // Lists judged equal by the ViewModel are ignored, which avoids rebuilding tabs and pages
        // on repeated identical emissions.
        if (attentionViewModel.equalsGroupModelList(currentGroupList, list)) {
            return;
        }
        BLog.d(TAG, "setViewPagerAdapter");
        currentGroupList = list;

        // The group menu action is only offered when user info exists.
        if (AccountManager.getIns().getUserInfo() == null) {
            segmentBar.setActionView(null);
        } else {
            segmentBar.setActionIcon(getString(R.string.icon_nb_menu));
        }

        // The first list after view creation builds the adapter. Item ids come from groupId hash
        // codes, so pages follow their group when groups are reordered, and containsItem drops
        // pages whose group has left the list.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentStateAdapter(NewStyleAttentionFragment.this) {
                @Override
                public int getItemCount() {
                    return groups.size();
                }

                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    GroupModel groupModel = (GroupModel) groups.get(position);
                    AttentionListFragment fragment = getListFragment(groupModel);
                    if (!attachedListFragments.contains(fragment)) {
                        attachedListFragments.add(fragment);
                        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                attachedListFragments.remove(fragment);
                            }
                        });
                    }
                    return fragment;
                }

                @Override
                public long getItemId(int position) {
                    return ((GroupModel) groups.get(position)).groupId.hashCode();
                }

                @Override
                public boolean containsItem(long itemId) {
                    for (Object obj : groups) {
                        GroupModel groupModel = (GroupModel) obj;
                        if (groupModel.groupId.hashCode() == itemId) {
                            return true;
                        }
                    }
                    return false;
                }
            };
            viewPager.setAdapter(pagerAdapter);
            // Swipes report the new group to the ViewModel unless a rebuild is in progress.
            viewPager.registerOnPageChangeCallback(
                    new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            if (suppressTabCallback) return;
                            selectedGroup = (GroupModel) groups.get(position);
                            attentionViewModel.selectGroup(null, selectedGroup);
                        }
                    }
            );
        } else {
            // Later lists diff the outgoing groups against the new list and dispatch the changes,
            // so pages that still exist are kept; groups is replaced only after the diff has been
            // computed from the old values.
            suppressTabCallback = true;
            DiffUtil.DiffResult calculateDiff = attentionViewModel.getCalculateDiff(groups, list);
            calculateDiff.dispatchUpdatesTo(pagerAdapter);
        }
        groups = list;

        // Tabs take the group names in order, and the bar is hidden when there is one group or
        // none.
        int size = groups.size();
        String[] tabs = new String[size];
        for (int i = 0; i < groups.size(); i++) {
            GroupModel group = (GroupModel) groups.get(i);
            tabs[i] = group.groupName;
        }

        segmentedControl.setTabs(tabs);
        segmentBar.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        segmentedControl.setupWithViewPager2(viewPager);
        viewPager.setOffscreenPageLimit(computeOffscreenPageLimit(size));
        // lastSwitchTime starts when this listener is built, so the first leave duration is
        // measured from the rebuild.
        segmentedControl.setOnTabSelectedListener(new SegmentedControl.OnTabSelectedListener() {

            private long lastSwitchTime = System.currentTimeMillis();

            void handleSelect(SegmentedControl segmentedControl, int index, int prevIndex,
                              String title, boolean isReselect, boolean fromUser) {
                if (suppressTabCallback) return;
                if (index < 0 || index >= groups.size()) return;
                selectedGroup = (GroupModel) groups.get(index);
                attentionViewModel.selectGroup(null, selectedGroup);
            }

            void trackLeave(SegmentedControl segmentedControl, int index, int prevIndex,
                                   String title, boolean isReselect, boolean fromUser) {
                // Reselects are ignored. A user tap reports the newly chosen group, and the
                // previous group's leave is reported with the time since the last switch.
                if (isReselect || groups == null || groups.isEmpty()) return;

                if (fromUser && index >= 0 && index < groups.size()) {
                    GroupModel groupModel = (GroupModel) groups.get(index);
                    if (null != groupModel) {
                        TrackMonitorUtil.trackClickGroup(groupModel.groupName, groupModel.symbolTotal);
                    }
                }

                long currentTime = System.currentTimeMillis();
                if (prevIndex >= 0 && prevIndex < groups.size()) {
                    GroupModel prevGroupModel = (GroupModel) groups.get(prevIndex);
                    if (null != prevGroupModel) {
                        long duration = currentTime - lastSwitchTime;
                        TrackMonitorUtil.trackGroupLeave(prevGroupModel.groupName, duration);
                    }
                }

                lastSwitchTime = currentTime;
            }

            @Override
            public void onTabSelected(SegmentedControl segmentedControl, int selectedIndex,
                                      int prevIndex, String title, boolean isReselect, boolean fromUser) {
                handleSelect(segmentedControl, selectedIndex, prevIndex, title, isReselect, fromUser);
                trackLeave(segmentedControl, selectedIndex, prevIndex, title, isReselect, fromUser);
            }
        });

        // Restores the selection while callbacks are still suppressed, so moving the tabs and
        // pager here does not report back into the ViewModel; suppression ends only after that.
        int position = selectCurrentGroupIndex();
        if (position >= 0) {
            selectedGroup = (GroupModel) groups.get(position);
            segmentedControl.setSelectedIndex(position);
            viewPager.setCurrentItem(position, false);
        }

        suppressTabCallback = false;
    }

    /**
     * Returns true only if a dialog was shown. It returns false when a share dialog is already
     * showing or when the hosting BaseActivity still has dialogs open. The third argument receives
     * a drawable id from the caller.
     */
    private boolean showCloseShareDialog(String title, String price, int amount,
                                         TradeShareDialog.DialogClickSkipListener listener) {
        if (tradeShareDialog != null && tradeShareDialog.isShowing()) {
            return false;
        }

        FragmentActivity fragmentActivity = this.getActivity();
        boolean allDialogDismissed = true;
        if (fragmentActivity instanceof BaseActivity) {
            allDialogDismissed = ((BaseActivity) fragmentActivity).isAllActivityDialogDismiss();
        }
        if (!allDialogDismissed) {
            return false;
        }

        tradeShareDialog = new TradeShareDialog(mContext);
        tradeShareDialog.updateData(title, price, amount, listener);
        tradeShareDialog.show();
        return true;
    }

    /**
     * In every case listScrolled ends as !state: true clears it, and false sets it or leaves it
     * already true.
     */
    public void doScrollIn(boolean state) {
        if (state || !listScrolled) {
            listScrolled = !state;
        }
    }

    /**
     * Each sort setter writes the static BbEnv.sortFlag, so the value outlives this fragment
     * instance, then notifies the ViewModel.
     */
    private void clearSort() {
        BbEnv.sortFlag = 0;
        attentionViewModel.setSortStateChange();
    }

    private void sortChangeAscending() {
        BbEnv.sortFlag = 1;
        attentionViewModel.setSortStateChange();
    }

    private void sortChangeDescending() {
        BbEnv.sortFlag = 2;
        attentionViewModel.setSortStateChange();
    }

    private void sortLastPriceAscending() {
        BbEnv.sortFlag = 3;
        attentionViewModel.setSortStateChange();
    }

    private void sortLastPriceDescending() {
        BbEnv.sortFlag = 4;
        attentionViewModel.setSortStateChange();
    }

    private void setSortIcons(int changeDrawable, int lastPriceDrawable) {
        lastPriceImage.setImageResource(lastPriceDrawable);
        changeImage.setImageResource(changeDrawable);
    }

    /**
     * Flags 1 and 2 set the change icon to down and up, flags 3 and 4 set the last-price icon to
     * down and up, and 0 resets both. Other values leave the icons as they are.
     */
    public void setSortStatusDrawable(int sortFlag) {
        switch (sortFlag) {
            case 0:
                setSortIcons(orderNormalDrawable, orderNormalDrawable);
                break;
            case 1:
                setSortIcons(orderDownDrawable, orderNormalDrawable);
                break;
            case 2:
                setSortIcons(orderUpDrawable, orderNormalDrawable);
                break;
            case 3:
                setSortIcons(orderNormalDrawable, orderDownDrawable);
                break;
            case 4:
                setSortIcons(orderNormalDrawable, orderUpDrawable);
                break;
            default:
                break;
        }
    }

    /**
     * Cycles 1 to 2 to 0. Any other value, including a last-price sort of 3 or 4, starts at 1, so
     * only one column is ever sorted.
     */
    private void toggleChangeSort() {
        if (BbEnv.sortFlag == 1) {
            sortChangeDescending();
        } else if (BbEnv.sortFlag == 2) {
            clearSort();
        } else {
            sortChangeAscending();
        }
        setSortStatusDrawable(BbEnv.sortFlag);
    }

    /**
     * Cycles 3 to 4 to 0; any other value, including a change sort, starts at 3.
     */
    private void toggleLastPriceSort() {
        if (BbEnv.sortFlag == 3) {
            sortLastPriceDescending();
        } else if (BbEnv.sortFlag == 4) {
            clearSort();
        } else {
            sortLastPriceAscending();
        }
        setSortStatusDrawable(BbEnv.sortFlag);
    }

    private void refreshDayIncome() {
        if (AccountManager.getIns().getUserInfo() != null) {
            attentionViewModel.getDayIncomeData();
        }
    }

    /**
     * 返回要选中的分组下标（优先 pending → 已选 → 第一个）。
     */
    private int selectCurrentGroupIndex() {
        // A pending selection wins over the local one and is consumed only once it matches a
        // group.
        AbsGroupModel pendingGroup = attentionViewModel.getPendingSelectGroup();
        AbsGroupModel preferredGroup = (pendingGroup != null) ? pendingGroup : selectedGroup;
        int matchedIndex = -1;
        if (preferredGroup != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (((GroupModel) groups.get(i)).groupId.equals(preferredGroup.groupId)) {
                    matchedIndex = i;
                    break;
                }
            }
        }
        if (matchedIndex >= 0 && pendingGroup != null) {
            attentionViewModel.resetPendingSelectGroup();
        }
        // With no match, the first group is chosen and reported, and any pending request is
        // dropped; an empty list returns -1 and selects nothing.
        if (matchedIndex == -1 && !groups.isEmpty()) {
            matchedIndex = 0;
            attentionViewModel.selectGroup(null, (GroupModel) groups.get(0));
            attentionViewModel.resetPendingSelectGroup();
        }
        return matchedIndex;
    }

    /**
     * 不是从编辑页返回时刷新当日收益。
     */
    private void refreshAssetsIfNotEditing() {
        if (!isEditBack) {
            refreshDayIncome();
        }
    }

    /**
     * Low-RAM devices or a memory class of 128 MB or less keep 1 page off screen. Up to 8 groups
     * keep count minus one (5 groups keep 4, so all stay loaded; 1 group keeps 1). 9 to 15 keep 3,
     * and more keep 2.
     */
    private int computeOffscreenPageLimit(int groupCount) {
        ActivityManager manager = (ActivityManager) requireContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        int memoryClass = manager.getMemoryClass();
        boolean isLowRamDevice = manager.isLowRamDevice();
        if (isLowRamDevice || memoryClass <= 128) {
            return 1;
        }
        if (groupCount <= 8) {
            return Math.max(groupCount - 1, 1);
        } else if (groupCount <= 15) {
            return 3;
        } else {
            return 2;
        }
    }

    private void observeAssetsAndStocks() {
        // One-shot tracking: the first assets response that has total assets while a group is
        // selected reports the watchlist view. The observer then removes itself, so later
        // responses are ignored.
        attentionViewModel.getDayStockAssetsLiveData().observe(getViewLifecycleOwner(), new Observer() {
            public void applyAssets(ResponseModel<StockAssets> assetsResponse) {
                StockAssets stockAssets = (StockAssets) assetsResponse.Data;
                if (stockAssets == null || stockAssets.totalAssets == null) {
                    return;
                }
                BigDecimal totalAssets = stockAssets.totalAssets;
                AbsGroupModel selected = (AbsGroupModel) attentionViewModel.getSelectGroupModel().getValue();
                if (selected == null) {
                    return;
                }
                attentionViewModel.getDayStockAssetsLiveData().removeObserver(this);
                TrackMonitorUtil.trackViewPagerWatchlist(totalAssets, selected.groupName, selected.symbolTotal);
            }

            @Override
            public void onChanged(Object responseModel) {
                applyAssets((ResponseModel<StockAssets>) responseModel);
            }
        });

        // Every change of selected group reports each cached symbol of that group from
        // WatchlistRepository, skipping null entries.
        attentionViewModel.getSelectGroupModel().observe(getViewLifecycleOwner(), new Observer() {
            public void applyGroup(AbsGroupModel groupModel) {
                if (groupModel == null) {
                    return;
                }


                List<CapitalSymbol> symbols = WatchlistRepository.getInstance().getSymbols(groupModel.groupId);
                for (CapitalSymbol symbol : symbols) {
                    if (symbol == null) {
                        continue;
                    } else {
                        TrackMonitorUtil.trackViewStocklist(
                                groupModel.groupName,
                                TrackMonitorUtil.type2Category(symbol.Type),
                                symbol.Symbol,
                                DataDealUtil.getShowName(symbol));
                    }
                }
            }

            @Override
            public void onChanged(Object groupModel) {
                applyGroup((AbsGroupModel) groupModel);
            }
        });
    }

    /**
     * Acts only when becoming visible. It refreshes assets, the summary and the username, and sets
     * userInfoChanged so the following onResume does not repeat that work.
     */
    private void onUserLoginChanged(boolean visible) {
        if (!visible) {
            return;
        }
        refreshAssetsIfNotEditing();

        userInfoChanged = true;
        accountSummary.getUserInfoUpdateUI();
        updateUsername();
    }

}
