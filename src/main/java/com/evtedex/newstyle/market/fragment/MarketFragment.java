/*
 * Hosts the market screen: a ViewPager2 of up to four tabs (options, stocks, pre-IPO, IPO) with a
 * segmented tab bar, plus analytics about which market group the user views and for how long. The
 * tab list is rebuilt by setupTabs whenever the remote-config bitmask or the account's funded
 * state gives a different list, on resume or when user info changes. Page changes, the view
 * lifecycle's resume and pause, and tab rebuilds all feed the shared tracking state (tracking,
 * currentGroup, viewStartTime, trackedGroups). That state gates two reports: a view event at most
 * once per group per resume, and a leave event carrying the seconds spent on the group.
 */
package com.evtedex.newstyle.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.fragments.ReportFragment;
import com.evtedex.commonlib.interfaces.ILivenessCheckAlert;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.monitor.MarketTrackMonitorUtil;
import com.evtedex.commonlib.monitor.MarketTrackMonitorUtil.Group;
import com.evtedex.market.R;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.newstyle.weight.custom.SegmentedControl;
import com.evtedex.newstyle.widget.Navbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ly.count.android.sdk.Countly;

public class MarketFragment extends BaseFragment implements ILivenessCheckAlert {
    private Navbar navbar;
    private SegmentedControl tabLayout;
    private ViewPager2 viewPager;
    private TextView tipsView;

    private OnPageChangeCallback pageChangeCallback;
    /**
     * Tab type codes (TAB_*) in display order; null until the first setupTabs and again after the
     * view is destroyed, so refreshTabsIfNeeded then always sees a difference.
     */
    private List tabTypes;
    /**
     * True while setupTabs swaps the adapter and moves the current item, so onPageSelected ignores
     * those programmatic page changes; setupTabs then reports the final group itself.
     */
    private boolean adapterUpdating;
    /**
     * Set by enterGroup on ON_RESUME and cleared by stopTracking, so no view event or timer runs
     * while the view is not resumed.
     */
    private boolean tracking;
    /**
     * Elapsed-realtime start of the current group's view, or -1 when no timer is running.
     */
    private long viewStartTime = -1;
    private Group currentGroup;
    /**
     * Groups already reported as viewed since the last ON_RESUME; add() returning false suppresses
     * duplicates.
     */
    private final Set trackedGroups = new HashSet<>();

    @NonNull
    @Override
    public TextView getAlertTextView() {
        return tipsView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_market, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navbar = view.findViewById(R.id.community_navbar);
        navbar.addAction(R.string.icon_nb_search, v -> startActivity(new Intent(mContext, SearchStockActivity.class)));
        tabLayout = view.findViewById(R.id.community_tab_layout);
        viewPager = view.findViewById(R.id.market_view_pager);
        tipsView = view.findViewById(R.id.market_tips);
        pageChangeCallback = new OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Skip while setupTabs is rebuilding; it reports the resulting page once at its
                // end.
                if (adapterUpdating) return;
                Group nextGroup = getCurrentGroup();
                trackGroupView(nextGroup);
                switchGroup(nextGroup);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        setupTabs();
        observeUserInfo();

        // On ON_RESUME the dedupe set is cleared, so each resume reports the visible group again.
        // enterGroup runs before trackGroupView because it sets tracking, without which
        // trackGroupView returns early. Pause and destroy close the open duration.
        getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                trackedGroups.clear();
                enterGroup(getCurrentGroup());
                trackGroupView(getCurrentGroup());
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                stopTracking();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Close the running duration before the pager is nulled, since later getCurrentGroup calls
        // return null without it.
        stopTracking();
        if (viewPager != null && pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = null;
        if (tabLayout != null) tabLayout.detachFromViewPager2();
        tabLayout = null;
        viewPager = null;
        tabTypes = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTabsIfNeeded();
    }

    private void observeUserInfo() {
        AccountManager.getIns().getUserinfoLiveData().observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                refreshTabsIfNeeded();
            }
        });
    }

    private void refreshTabsIfNeeded() {
        // Rebuilds only when the view exists and the freshly computed list differs element by
        // element from the shown one, e.g. [STOCKS] becoming [OPTIONS, STOCKS] after the account
        // turns funded.
        if (viewPager != null && tabLayout != null && !buildTabTypes().equals(tabTypes)) {
            setupTabs();
        }
    }

    private void setupTabs() {
        adapterUpdating = true;
        if (tabLayout != null) tabLayout.detachFromViewPager2();
        List newTabTypes = buildTabTypes();
        List titles = new ArrayList();
        // Titles follow newTabTypes index for index, so setTabs below lines them up with the
        // adapter pages.
        for (Integer type : (List<Integer>) newTabTypes) {
            switch (type) {
                case TAB_OPTIONS:
                    titles.add(getString(R.string.trade_options));
                    break;
                case TAB_STOCKS:
                    titles.add(getString(R.string.My_Deal_Stock));
                    break;
                case TAB_PRE_IPO:
                    titles.add(getString(R.string.Market_Tab_PreIpo));
                    break;
                case TAB_IPO:
                    titles.add(getString(R.string.ipo_title));
                    break;
            }
        }
        // Stores a copy, so a later buildTabTypes result is compared against a list no caller can
        // change.
        tabTypes = new ArrayList(newTabTypes);

        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // newTabTypes is captured by this adapter, so each adapter keeps creating pages
                // for the list it was built with.
                switch ((Integer) newTabTypes.get(position)) {
                    case TAB_OPTIONS:
                        return new HyOptionsFragment();
                    case TAB_STOCKS:
                        return new HyStocksFragment();
                    case TAB_PRE_IPO:
                        return new HyPreIPOFragment();
                    case TAB_IPO:
                        return new HyIPOFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                return ReportFragment.newInstance("Market", bundle);
            }

            @Override
            public int getItemCount() {
                return newTabTypes.size();
            }
        });
        // A limit of 3 keeps the other three pages of a four-tab list alive next to the visible
        // one.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabs((String[]) titles.toArray(new String[0]));
        // With a single tab (or none) the tab bar is hidden, e.g. an unfunded account gets only
        // [STOCKS].
        tabLayout.setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);
        tabLayout.setupWithViewPager2(viewPager);

        // The stocks tab is selected by default when present. indexOf compares the boxed constant
        // with equals, so it finds the entry.
        int targetIndex = newTabTypes.indexOf(TAB_STOCKS);
        if (targetIndex >= 0) {
            viewPager.setCurrentItem(targetIndex, false);
        }
        adapterUpdating = false;

        // Before the first ON_RESUME, tracking is false, so this only records currentGroup without
        // reporting or starting a timer.
        Group targetGroup = getCurrentGroup();
        trackGroupView(targetGroup);
        switchGroup(targetGroup);
    }

    private Group getCurrentGroup() {
        // Null when there is no view, no tab list, a position outside the list, or an unknown type
        // code; callers treat null as "no group".
        if (viewPager == null || tabTypes == null) return null;
        int position = viewPager.getCurrentItem();
        if (position < 0 || position >= tabTypes.size()) return null;
        switch ((Integer) tabTypes.get(position)) {
            case TAB_OPTIONS:
                return Group.OPTIONS;
            case TAB_STOCKS:
                return Group.STOCKS;
            case TAB_PRE_IPO:
                return Group.PRE_IPO;
            case TAB_IPO:
                return Group.IPO;
        }
        return null;
    }

    private void trackGroupView(Group group) {
        // Reports only a non-null group, only while tracking, and only the first time since the
        // last resume.
        if (group == null || !tracking || !trackedGroups.add(group)) return;
        MarketTrackMonitorUtil.trackViewMarket(group);
    }

    private void enterGroup(Group group) {
        tracking = true;
        // If the group is unchanged and no timer is running, as after onViewCreated set
        // currentGroup with tracking off, only the timer starts.
        if (group != currentGroup) {
            switchGroup(group);
        } else if (viewStartTime < 0) {
            startViewTimer();
        }
    }

    private void switchGroup(Group group) {
        // Ends the previous group's duration before switching; a null group closes it and
        // startViewTimer then does nothing.
        if (group == currentGroup) return;
        reportLeaveDuration();
        currentGroup = group;
        if (tracking) startViewTimer();
    }

    private void startViewTimer() {
        // Never restarts a running timer, so a second call keeps the original start time.
        if (!tracking || currentGroup == null || viewStartTime >= 0) return;
        viewStartTime = SystemClock.elapsedRealtime();
    }

    private void stopTracking() {
        if (!tracking) return;
        tracking = false;
        reportLeaveDuration();
    }

    private void reportLeaveDuration() {
        if (viewStartTime < 0) return;
        // Math.max keeps the value non-negative; integer division truncates, e.g. 1999 ms becomes
        // 1 second.
        long durationMs = Math.max(0, SystemClock.elapsedRealtime() - viewStartTime);
        long durationSeconds = durationMs / 1000;
        Group reportGroup = currentGroup;
        // Reset before reporting, so a repeated call cannot report the same interval twice.
        viewStartTime = -1;
        if (reportGroup != null) {
            MarketTrackMonitorUtil.trackGroupLeaveMarket(reportGroup, durationSeconds);
        }
    }

    // Tabs come from the "market" remote-config bitmask; all but stocks also need a funded account.
    private List buildTabTypes() {
        // A missing or non-numeric value leaves config at 0, which yields an empty list: no pages
        // and a hidden tab bar.
        Object value = Countly.sharedInstance().remoteConfigX().getValueForKey("market");
        int config = 0;
        if (value instanceof Number) {
            config = ((Number) value).intValue();
        }
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        List result = new ArrayList();
        // Example: config 0b0011 with a funded user gives [OPTIONS, STOCKS]; order is fixed by
        // these checks, not by bit position.
        if ((config & FLAG_OPTIONS) != 0 && userInfo != null && userInfo.isFunded) {
            result.add(TAB_OPTIONS);
        }
        if ((config & FLAG_STOCKS) != 0) {
            result.add(TAB_STOCKS);
        }
        if ((config & FLAG_PRE_IPO) != 0 && userInfo != null && userInfo.isFunded) {
            result.add(TAB_PRE_IPO);
        }
        if ((config & FLAG_IPO) != 0 && userInfo != null && userInfo.isFunded) {
            result.add(TAB_IPO);
        }
        return result;
    }

    /**
     * TAB_* values are list entries and switch labels; FLAG_* values are bits in the remote-config
     * integer, with stocks on bit 0 and options on bit 1.
     */
    private static final int TAB_OPTIONS = 0;
    private static final int TAB_STOCKS = 1;
    private static final int TAB_PRE_IPO = 2;
    private static final int TAB_IPO = 3;
    private static final int FLAG_OPTIONS = 0b0010;
    private static final int FLAG_STOCKS = 0b0001;
    private static final int FLAG_PRE_IPO = 0b0100;
    private static final int FLAG_IPO = 0b1000;
}
