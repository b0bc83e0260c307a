/*
 * Hosts a two-tab trade report, pairing an indicator with a ViewPager whose pages are an account
 * fragment and a stock fragment. initData builds both child fragments and hands each the same
 * OnFilterSync object, so a period set through one is read back by the other via the shared period
 * field. Once the activity exists, a delayed task registers a touch callback on the account
 * fragment, and that callback toggles whether the pager's ancestors may intercept touches.
 * getCurrentFragment maps the pager's selected index back to the held instances.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * 交易报表的Fragment
 *
 */
public class TradeReportFragment extends BaseFragment {

    /**
     * Looked up in initView and used by the adapter, by getCurrentFragment and by the touch
     * callback.
     */
    private ViewPager viewPager;
    private BbaestockViewPagerIndicator viewPagerIndicator;
    /**
     * Created in initData and returned for page 0; addTouchListener does nothing while it is still
     * null.
     */
    private TradeReportAccountFragment accountFragment;
    private ReportStockFragment stockFragment;
    /**
     * Last period passed to filterSync.onChanged, 0 until one arrives, and read back by
     * getSyncPeriod from either child.
     */
    private int period;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.trade_report_fragment_layout, container, false);
        initView();
        initData();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The 300 ms delay runs addTouchListener on the main thread after initData has created
        // accountFragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addTouchListener();
            }
        }, 300);
    }

    private void initView() {
        viewPager = contentView.findViewById(R.id.trade_report_vp);
        viewPagerIndicator = contentView.findViewById(R.id.trade_report_indicator);
    }

    public void addTouchListener() {
        if (accountFragment != null) {
            // The lambda keeps this fragment reachable from the child for as long as the child
            // holds the listener.
            accountFragment.addTouchListener(isTouching -> updateTouchIntercept(isTouching));
        }
    }

    private void updateTouchIntercept(boolean isIntercept) {
        if (viewPager != null) {
            // The call goes up to the pager's parents, so passing the negation means true lets
            // them intercept again and false asks them not to.
            viewPager.requestDisallowInterceptTouchEvent(!isIntercept);
        }
    }

    private void initData() {
        List<String> titles = Arrays.asList(getString(R.string.trade_report_account), getString(R.string.trade_report_detail));
        viewPagerIndicator.setTabNum(2);
        viewPagerIndicator.initView();
        viewPagerIndicator.setTabItemTitles(titles);
        // A limit equal to the tab count (2) keeps both pages alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem returns whatever the fields hold when the pager asks, so both fragments
                // must be assigned before the pages are built.
                return getFragment(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }
        });
        // Binds the indicator to the pager with tab 0 (the account page) selected.
        viewPagerIndicator.setViewPager(viewPager, 0);
        accountFragment = new TradeReportAccountFragment();
        accountFragment.setFilterSync(filterSync);
        stockFragment = new ReportStockFragment();
        stockFragment.setFilterSync(filterSync);
    }

    public Fragment getCurrentFragment() {
        // Index 0 gives the account fragment and any other index gives the stock fragment,
        // matching getFragment.
        if (viewPager.getCurrentItem() == 0) {
            return accountFragment;
        } else {
            return stockFragment;
        }
    }

    private Fragment getFragment(int position) {
        switch (position) {
            case 0:
            // Falling through with case 0 means an out-of-range position also yields the account
            // fragment.
            default:
                return accountFragment;
            case 1:
                return stockFragment;
        }
    }

    /**
     * One instance serves both children, so the period is held once here rather than in each
     * child.
     */
    private final OnFilterSync filterSync = new OnFilterSync() {
        @Override
        public void onChanged(int period) {
            TradeReportFragment.this.period = period;
        }

        @Override
        public int getSyncPeriod() {
            return period;
        }
    };

    public interface OnFilterSync {
        void onChanged(int period);

        int getSyncPeriod();
    }

}
