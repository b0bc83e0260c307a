/*
 * Hosts a two-tab pager of asset report pages and moves one shared date picker view between them,
 * so only the page in view shows it. onCreate builds the tab names and the picker, and onViewReady
 * starts the report-period request before it wires the pager, the tabs and the page callbacks.
 * When a page is selected, or the pager settles idle, the child fragment at that position is
 * looked up; if it implements IReportPage, it becomes the picker host and also receives share
 * clicks from the title bar. The loaded periods are pushed into the picker, and the pager adapter
 * reads the picker's current period when it creates pages.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.report.v2.account.AccountOverviewReportFragment;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.extensions.FragmentStateAdapterExt;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AssetReportFragment extends BaseRefreshFragment {
    /**
     * Package-private so AssetReportPagerAdapter can turn swiping on and off, and pagerController
     * can change the page.
     */
    ViewPager2 viewPager;
    FragmentStateAdapter pagerAdapter;
    /**
     * Created once in onCreate and moved between pages rather than recreated; the adapter reads
     * its current period when it builds each page.
     */
    SharedDatePickerView datePickerView;

    private TabLayout tabLayout;
    /**
     * Tab titles; its length also sets the adapter's page count, so onCreate must fill it before
     * the pager asks for items.
     */
    String[] tabNames;
    /**
     * Page that holds datePickerView and receives share clicks; null until a switch succeeds.
     */
    private IReportPage currentReportPage;

    /**
     * Handed to the account page so it can move the pager to another tab by index.
     */
    final AccountOverviewReportFragment.PagerController pagerController = new AccountOverviewReportFragment.PagerController() {
        @Override
        public void switchTo(int index) {
            viewPager.setCurrentItem(index);
        }
    };

    private void setupViewPager() {
        tabLayout = findViewById(R.id.tab_layout_asset_report);
        viewPager = findViewById(R.id.viewpager_asset_report);
        // 控制滑动边缘阴影效果
        viewPager.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Last selected position; it starts at 0, so an idle event before any selection
            // resolves the first page.
            private int position;

            void updateCurrentPage() {
                // viewPager focus changed
                Fragment child = FragmentStateAdapterExt
                        .findFragmentByPosition(pagerAdapter, getChildFragmentManager(), position);
                if (child instanceof IReportPage) {
                    switchDatePickerViewHost((IReportPage) child);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Looking up again once scrolling settles gives another chance if the lookup
                    // in onPageSelected found no IReportPage; a repeat with the same host is
                    // ignored.
                    case ViewPager2.SCROLL_STATE_IDLE:
                        updateCurrentPage();
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                this.position = position;
                updateCurrentPage();
            }
        });
        // The adapter is stored in pagerAdapter here because updateCurrentPage needs it for the
        // position lookup.
        viewPager.setAdapter(pagerAdapter = new AssetReportPagerAdapter(this, this));
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabNames[position])).attach();
    }

    /**
     * The old host tears the picker down first. The new host gets it, and is recorded as current,
     * only if the picker is detached afterwards; if teardown leaves it attached, currentReportPage
     * keeps the old page and a later call tries again.
     */
    private void switchDatePickerViewHost(IReportPage host) {
        if (host == currentReportPage) {
            L.td("AssetReportFragment", "[IGNORED]switchDatePickerViewHost", "currentReportPage: ", currentReportPage);
            return;
        }
        L.td("AssetReportFragment", "switchDatePickerViewHost", "teardownSharedDatePicker", currentReportPage);
        if (currentReportPage != null) {
            currentReportPage.teardownSharedDatePicker(datePickerView);
        }
        L.td("AssetReportFragment", "switchDatePickerViewHost", "setupSharedDatePicker", host);
        // Guards against adding a view that still has a parent.
        if (datePickerView.getParent() == null) {
            host.setupSharedDatePicker(datePickerView);
            currentReportPage = host;
        }
    }

    @Override
    protected int layout() {
        return R.layout.fragment_asset_report;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two tabs: account at position 0 and detail at position 1, matching the cases in the
        // adapter.
        tabNames = new String[]{getString(R.string.trade_report_account), getString(R.string.trade_report_detail)};
        if (datePickerView == null) {
            datePickerView = new SharedDatePickerView(requireContext());
        }
    }

    @Override
    protected void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {
        setTitle(R.string.account_page_pnl_analysis);

        // A global switch hides the whole right side of the title bar, and with it the share
        // entry.
        if (BbEnv.getBbSwitch().closeShare) {
            titleBar.getRightLayout().setVisibility(View.GONE);
        } else {
            // 右侧分享打开
            titleBar.getRightLayout().setVisibility(View.VISIBLE);
            // The share label is an icon glyph drawn with the app typeface.
            titleBar.getRight3TextView().setTypeface(TypeFaceManager.getIns().getTypeFace());
            titleBar.setRight3TextViewContent(getString(R.string.icon_share));
            titleBar.setRight3ViewOnClickListener(v -> {
                // Share is forwarded only once a page holds the picker; before that the click is
                // only tracked.
                if (currentReportPage != null) {
                    currentReportPage.onShare(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    protected void onViewReady(View rootView) {
        super.onViewReady(rootView);

        // The pages built by setupViewPager read the picker's current period, which stays null
        // until this response fills the picker.
        requestReportTime();
        setupViewPager();
    }

    public void requestReportTime() {
        // On success the periods fill the picker, which selects the first one and notifies its
        // listeners; on failure a notice is shown and the picker stays as it was.
        easyRequest(AccountNetManager.getIns().getReportTime(), (timePeriods, err) -> {
            if (err != null) {
                ErrorUtils.showNotice(requireActivity(), err);
            } else {
                datePickerView.setData(timePeriods);
            }
        });
    }

    /**
     * Contract for pages that can host the shared picker and handle share.
     */
    public interface IReportPage {
        void setupSharedDatePicker(SharedDatePickerView datePickerView);

        void teardownSharedDatePicker(SharedDatePickerView datePickerView);

        void onShare(View v);
    }
}
