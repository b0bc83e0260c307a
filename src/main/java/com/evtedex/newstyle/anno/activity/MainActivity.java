/*
 * Hosts five tab pages in a ViewPager2 whose swiping is turned off, so the bottom bar and code
 * alone change pages. The class also ties account state to the account tab label and to barrage
 * visibility. A liveness-check alert is fetched and passed to every page that implements
 * ILivenessCheckAlert. Time spent on each tracked tab is timed through currentTabIndex,
 * tabStartTime and trackingPending, which are shared by onResume, the page-change callback and the
 * lifecycle observer. initData relies on initView having already looked up the pager and the bar,
 * and it builds the pager before wiring the tabs to it.
 */
package com.evtedex.newstyle.anno.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.account.fragment.BBAEAccountMainFragment;
import com.evtedex.commonlib.activitys.BaseMainActivity;
import com.evtedex.commonlib.barrage.BaseBarrageActivity;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.ILivenessCheckAlert;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.monitor.AccountTrackMonitorUtil;
import com.evtedex.commonlib.monitor.AdvisorTrackMonitorUtil;
import com.evtedex.commonlib.monitor.CommunityTrackMonitorUtil;
import com.evtedex.commonlib.monitor.MarketTrackMonitorUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.newstyle.anno.fragment.CommunityFragment;
import com.evtedex.newstyle.market.fragment.MarketFragment;
import com.evtedex.newstyle.market.fragment.NewStyleAttentionFragment;
import com.evtedex.newstyle.smart.fragment.BBAEPortfolioFragment;
import com.evtedex.newstyle.widget.ToolbarBottom;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseMainActivity {

    /**
     * Stops alert requests from overlapping: it is set before a request starts and cleared in
     * doFinally on both success and error.
     */
    private boolean livenessChecking;
    /**
     * Pages that implement ILivenessCheckAlert, added by addFragment in tab order and cleared
     * together with fragments so replaced instances stop getting alerts.
     */
    private final List<ILivenessCheckAlert> livenessAlertListeners;

    /**
     * Pages in tab order: 0 market, 1 community, 2 attention, 3 portfolio, 4 account; these
     * indices are hard-coded across the class.
     */
    private final List<Fragment> fragments = new ArrayList<>(5);
    private ViewPager2 viewPager;
    private ToolbarBottom bottomBar;

    /**
     * Makes initResumeData run the superclass work once per activity instance.
     */
    private boolean resumeDataInitialized;

    /**
     * Starts at -1 so that the first resumeTracking always takes the tab-change path.
     */
    private int currentTabIndex = -1;
    // elapsedRealtime（毫秒），tab 未开始计时为 -1
    private long tabStartTime = -1L;
    /**
     * True from resume until pause or destroy; while false, a tab change records the index but
     * starts no timer, so background time is not counted.
     */
    private boolean trackingPending;

    /**
     * On pause the current timing is reported only if one is pending; on destroy it is reported
     * regardless (reportPageLeave ignores a stopped timer), and the observer then removes itself.
     */
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_PAUSE) {
            onPauseTracking();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Cleared first so that nothing after destroy can start a new timer.
            trackingPending = false;
            reportPageLeave();
            source.getLifecycle().removeObserver(this.lifecycleObserver);
        }
    };

    {
        livenessAlertListeners = new ArrayList<>();
        livenessChecking = false;
    }

    @Override
    protected int getContentView() {
        return com.evtedex.anno.R.layout.activity_new_style_main;
    }

    @Override
    protected void initView() {
        super.initView();
        mainRootView = findViewById(com.evtedex.anno.R.id.main_new_style_root);
        viewPager = findViewById(com.evtedex.anno.R.id.main_new_style_viewpager);
        getLifecycle().addObserver(lifecycleObserver);
        viewPager.setUserInputEnabled(false);
        bottomBar = findViewById(com.evtedex.anno.R.id.main_new_style_bottom_bar);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, com.evtedex.cs.R.color.bbae_new_theme_bg_misc_1));
    }

    @Override
    protected void initData() {
        super.initData();
        setupPager();
        setupTabs();
        // Each user-info change hides the barrage for a logged-out user and rebuilds the account
        // tab label.
        AccountManager.getIns().getUserinfoLiveData().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                //未登录关闭弹幕
                if (userInfo == null || TextUtils.isEmpty(userInfo.cUserId)) {
                    BaseBarrageActivity.hideBarrage(MainActivity.this);
                }
                refreshAccountTab();
            }
        });
    }

    @Override
    public void initResumeData() {
        if (resumeDataInitialized) return;
        resumeDataInitialized = true;
        super.initResumeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the pager shows a different page than the last tracked one, this goes through
        // onTabChanged; otherwise the timer that pause stopped is restarted.
        resumeTracking(viewPager == null ? -1 : viewPager.getCurrentItem());
        // The barrage shows only on the community tab (index 1) for community users;
        // onPageSelected applies the same rule.
        if (viewPager.getCurrentItem() == 1 && AccountManager.getIns().isCommunityUser()) {
            BaseBarrageActivity.showBarrage(this);
        } else {
            BaseBarrageActivity.hideBarrage(this);
        }
        if (AccountManager.getIns().isLogin()) {
            checkLivenessAlert();
        }
    }

    private void setupPager() {
        // Clearing both lists keeps pages and alert listeners aligned if the pager is built again.
        fragments.clear();
        livenessAlertListeners.clear();
        addFragment(new MarketFragment());
        addFragment(createCommunityFragment());
        addFragment(createAttentionFragment());
        addFragment(new BBAEPortfolioFragment());
        addFragment(createAccountFragment());

        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        });
        // The limit equals the page count, so the pager keeps all five pages alive and keeps using
        // the stored instances that createFragment hands back.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Tracking runs first so the leaving tab is reported before the alert check and
                // the barrage update.
                onTabChanged(position);
                if (AccountManager.getIns().isLogin()) {
                    checkLivenessAlert();
                }
                if (position == 1 && AccountManager.getIns().isCommunityUser()) {
                    BaseBarrageActivity.showBarrage(MainActivity.this);
                } else {
                    BaseBarrageActivity.hideBarrage(MainActivity.this);
                }
            }
        });
    }

    private void addFragment(Fragment fragment) {
        fragments.add(fragment);
        if (fragment instanceof ILivenessCheckAlert) {
            livenessAlertListeners.add((ILivenessCheckAlert) fragment);
        }
    }

    private Fragment createAccountFragment() {
        Fragment fragment = new BBAEAccountMainFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNoScrollBar", true);
        fragment.setArguments(args);
        return fragment;
    }

    private NewStyleAttentionFragment createAttentionFragment() {
        attentionFragment = new NewStyleAttentionFragment();
        return attentionFragment;
    }

    private CommunityFragment createCommunityFragment() {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        //新样式新闻列表
        args.putString("tab_key", "headlines");
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTabs() {
        // The same opened/not-opened label choice is repeated in refreshAccountTab when the user
        // info changes.
        int accountLabelRes = AccountManager.getIns().isAccountOpened() ? com.evtedex.anno.R.string.nav_account : com.evtedex.anno.R.string.tab_account_status_notopen;
        ToolbarBottom.Tab[] tabs = new ToolbarBottom.Tab[]{
                ToolbarBottom.Tab.iconFont(getString(com.evtedex.anno.R.string.nav_market), com.evtedex.cs.R.string.icon_nb_wacthlist),
                ToolbarBottom.Tab.iconFont(getString(com.evtedex.anno.R.string.nav_feed), com.evtedex.cs.R.string.icon_nb_feed),
                ToolbarBottom.Tab.iconFont(getString(com.evtedex.anno.R.string.nav_watchlist), com.evtedex.cs.R.string.icon_watchlist),
                ToolbarBottom.Tab.iconFont(getString(com.telbenex.smart.R.string.nav_advisor), com.evtedex.cs.R.string.icon_nb_advisor),
                ToolbarBottom.Tab.iconFont(getString(accountLabelRes), com.evtedex.cs.R.string.icon_nb_account)
        };
        bottomBar.setTabs(Arrays.asList(tabs));
        // 已入金则默认选中自选（索引 2），否则选中账户（索引 4）
        int defaultIndex = AccountManager.getIns().isFunded() ? 2 : 4;
        bottomBar.setSelectedIndex(defaultIndex);
        // Wired after the default index is set, so the pager starts on the tab chosen above.
        bottomBar.setupWithViewPager2(viewPager);
    }

    // 自选页
    private NewStyleAttentionFragment attentionFragment;

    @Override
    protected void checkGuide() {
        super.checkGuide();
        // The share check runs only when no banner dialog is showing and the attention page is
        // attached.
        if ((bannerDialog == null || !bannerDialog.isShowing()) && attentionFragment != null && attentionFragment.isAdded()) {
            attentionFragment.openAppCheckShare();
        }
    }

    private void checkLivenessAlert() {
        if (livenessChecking) {
            return;
        }
        livenessChecking = true;
        // On success, each listener gets the alert and a click handler that opens alert.link; on
        // error, each gets nulls so it can clear its tag.
        collectDisposable(ApiWrapper.getInstance().livenessCheckAlert()
                .doFinally(() -> livenessChecking = false)
                .subscribe(alert -> {
                    View.OnClickListener alertClick = v -> {
                        IntentUtils.openLink(v.getContext(), alert.link);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    };
                    for (ILivenessCheckAlert listener : livenessAlertListeners) {
                        listener.applyLivenessCheckTag(alert, alertClick);
                    }
                }, throwable -> {
                    for (ILivenessCheckAlert listener : livenessAlertListeners) {
                        listener.applyLivenessCheckTag(null, null);
                    }
                }));
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Intentionally does not save any state.
    }

    private void onPauseTracking() {
        // Reports at most once for each resume, because the flag is cleared before reporting.
        if (!trackingPending) return;
        trackingPending = false;
        reportPageLeave();
    }

    private void resumeTracking(int pagerPosition) {
        trackingPending = true;
        // Example: the last tracked tab is 4 and the pager now shows 0, so onTabChanged reports
        // tab 4 if it is still timed and starts timing tab 0.
        if (pagerPosition != currentTabIndex) {
            onTabChanged(pagerPosition);
            return;
        }
        // On the same tab after a pause, reportPageLeave has already set tabStartTime to -1, so
        // timing starts again here.
        if (tabStartTime < 0L) {
            startTabTiming();
        }
    }

    private void onTabChanged(int newIndex) {
        // Ignores a repeated selection of a tab that is already being timed; a same-tab call with
        // no timer falls through and restarts timing if pending.
        if (newIndex == currentTabIndex && tabStartTime >= 0L) {
            return;
        }
        reportPageLeave();
        currentTabIndex = newIndex;
        if (trackingPending) {
            startTabTiming();
        }
    }

    private static boolean isTrackedTab(int index) {
        // Index 2 (attention) is left out, so startTabTiming stores -1 for it and reportPageLeave
        // sends nothing.
        return index == 0 || index == 1 || index == 3 || index == 4;
    }

    private void startTabTiming() {
        tabStartTime = isTrackedTab(currentTabIndex) ? SystemClock.elapsedRealtime() : -1L;
    }

    private void reportPageLeave() {
        if (tabStartTime < 0L) return;
        // Whole seconds, clamped at zero; for example, a start of 10000 ms and a current time of
        // 73500 ms give 63500 / 1000 = 63.
        long duration = Math.max(0L, SystemClock.elapsedRealtime() - tabStartTime) / 1000L;
        // Reset before dispatch so that a second call reports nothing.
        tabStartTime = -1L;
        if (currentTabIndex == 0) {
            MarketTrackMonitorUtil.trackPageLeaveMarket(duration);
        } else if (currentTabIndex == 1) {
            CommunityTrackMonitorUtil.trackPageLeaveFeed(duration);
        } else if (currentTabIndex == 3) {
            AdvisorTrackMonitorUtil.trackPageLeaveAdvisor(duration);
        } else if (currentTabIndex == 4) {
            AccountTrackMonitorUtil.trackPageLeaveAccount(duration);
        }
    }

    @Override
    protected boolean shouldWrapContentView() {
        return false;
    }

    @Override
    @Nullable
    public String trackPageSourceName() {
        // Only the attention tab (index 2) supplies its own source name; every other tab uses the
        // superclass name.
        if (viewPager != null && viewPager.getCurrentItem() == 2) {
            return "自选页";
        }
        return super.trackPageSourceName();
    }

    private void selectTab(int index) {
        // Indices outside 0 to 4 are ignored.
        if (bottomBar != null && index >= 0 && index <= 4) {
            bottomBar.setSelectedIndex(index);
        }
    }

    private void refreshAccountTab() {
        if (bottomBar == null) return;
        int accountLabelRes = AccountManager.getIns().isAccountOpened() ? com.evtedex.anno.R.string.nav_account : com.evtedex.anno.R.string.tab_account_status_notopen;
        // Works on a copy of the tab list and hands the whole list back through setTabs.
        List<ToolbarBottom.Tab> tabs = new ArrayList<>(bottomBar.getTabs());
        // Needs at least five tabs; with fewer, the bar is left unchanged.
        if (tabs.size() <= 4) return;
        tabs.set(4, ToolbarBottom.Tab.iconFont(getString(accountLabelRes), com.evtedex.cs.R.string.icon_nb_account));
        bottomBar.setTabs(tabs);
    }

    @Override
    protected void switchNewIntent(@NonNull Intent intent) {
        // Maps the extra to a tab: TWO to 1, THREE to 2, LEFT to 4, ONE to 0; a missing or unknown
        // value changes nothing.
        String open = intent.getStringExtra("OPEN_MAIN");
        if (open == null) return;
        switch (open) {
            case "OPEN_MAIN_TWO":
                selectTab(1);
                break;
            case "OPEN_MAIN_THREE":
                selectTab(2);
                break;
            case "OPEN_MAIN_LEFT":
                bottomBar.setSelectedIndex(4);
                break;
            case "OPEN_MAIN_ONE":
                selectTab(0);
            default:
                break;
        }
    }
}
