/*
 * Shows the account's positions as swipeable pages, one per tab, with a sort pop-up whose choice
 * is applied to every page already built. onCreateView runs in a fixed order: it creates the SPAC
 * helper when the SPAC switch is on, reads the requested tab tag, finds the views, then builds the
 * tab list, the pager adapter, the tab mediator and the listeners. Pages are built lazily by
 * getTabFragment and cached in contentFragments, keyed by the hash code of their tab tag. Sorting,
 * the selected-tab listener and hidden-state forwarding all reach pages through that cache, so
 * each tab keeps one page instance.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.view.PositionSortPop;
import com.telbenex.useraccount.position.PositionContentFragment;
import com.telbenex.useraccount.spac.ISpacTabPositionFragment;
import com.telbenex.useraccount.spac.SpacTabPositionFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MainTabPositionFragment extends BaseRefreshFragment {

    private View rootView;
    private ImageView sortButton;
    private TabLayout tabLayout;
    private PositionSortPop sortPop;
    private int sortPopXOffset;

    private ViewPager2 viewPager;
    /**
     * Keyed by tag.hashCode() and filled only when a page is first requested, so
     * setAllFragmentSort reaches only pages built so far. A capacity of 6 matches the most tabs
     * initTab can add: all, SPAC, stock, option, strategy and portfolio.
     */
    private final SparseArray contentFragments = new SparseArray<>(6); //缓存

    protected List<InnerTabBean> mTabBeans = new ArrayList<>();
    protected ISpacTabPositionFragment mSpac;

    /**
     * Last sort chosen in the pop-up, 0 until then. New pages read it from their "i1" argument, so
     * a page built after a sort change still starts with that sort.
     */
    private int sortType = 0;

    /**
     * Despite its name this holds a tab tag such as "stock", which findTabIndex turns into a
     * position.
     */
    private String openTabIndex = null;

    public static class InnerTabBean {
        public String title; // 展示的文字
        public String tag; // 全局唯一标识
        public InnerTabBean(String title, String tag) {
            this.title = title;
            this.tag = tag;
        }
    }

    /**
     * @param tag 全局唯一标识，仅仅用来确定TAB位置
     */
    private int findTabIndex(String tag) {
        // An empty or unknown tag falls back to position 0, the "all" tab. For example, "option"
        // gives 2 without a SPAC tab and 3 with one, because the SPAC tab sits second.
        if (TextUtils.isEmpty(tag)) return 0;

        for (int i = 0; i < mTabBeans.size(); i++) {
            String t = mTabBeans.get(i).tag;
            if (tag.equals(t)) return i;
        }
        return 0;
    }

    /**
     * Starts as "all" to match the first tab before any selection event, and is passed to the sort
     * pop-up each time it opens.
     */
    private String currentTabTag = "all";

    /**
     * The order of these adds sets each tab's position, and findTabIndex and the mediator both
     * depend on it. The SPAC tab goes second only when mSpac exists, and the portfolio tab goes
     * last only when the smart switch is on.
     */
    protected void initTab() {
        mTabBeans.add(new InnerTabBean(getString(R.string.useraccount_all_position), "all"));
        if (mSpac != null) mTabBeans.add(mSpac.getSpacTab());
        mTabBeans.add(new InnerTabBean(getString(R.string.funddetail_type_stock), "stock"));
        mTabBeans.add(new InnerTabBean(getString(R.string.option_name), "option"));
        mTabBeans.add(new InnerTabBean(getString(R.string.js_positionCategoryListTitle_strategies), "strategy"));
        if (BbEnv.getBbSwitch().hasSmart())
            mTabBeans.add(new InnerTabBean(getString(R.string.js_positionCategoryListTitle_RIA), "portfolio"));

    }

    /**
     * 根据 tag 信息，保持 fragment 复用效果
     */
    private PositionContentFragment getTabFragment(int index) {
        // The tag comes from the tab itself, which the mediator sets, so this lookup only works
        // once the mediator has attached. A position with no tab yields null.
        if (tabLayout.getTabAt(index) == null) return null;
        String tag = (String) tabLayout.getTabAt(index).getTag();

        PositionContentFragment fragmentTmp = (PositionContentFragment) contentFragments.get(tag.hashCode());
        if (fragmentTmp == null) {
            // When the SPAC helper exists, its fragment is used first, and a plain
            // PositionContentFragment is the fallback. Arguments are set only on a newly cached
            // page, so a cached page keeps the sort it was built with until clickSort changes it.
            fragmentTmp = mSpac == null ? null : (PositionContentFragment) mSpac.getContentFragment();
            if (fragmentTmp == null) fragmentTmp = new PositionContentFragment();
            Bundle b = new Bundle();
            b.putString("INTENT_MAIN_POSITION_FRAGMENT_TYPE", tag);
            b.putInt("i1", sortType);
            fragmentTmp.setArguments(b);
            contentFragments.put(tag.hashCode(), fragmentTmp);
        }
        return fragmentTmp;
    }

    /**
     * 从 Intent 读入 下面tablayout 设置 targetIndex
     */
    private void readIntentArguments() {
        if (getArguments() != null) {
            openTabIndex = getArguments().getString("INTENT_OPEN_FRAGMENT_INDEX");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_positions_outer, container, false);
        // 10dp converted to pixels. It is passed negated as the second offset when the sort pop-up
        // is shown.
        sortPopXOffset = DeviceUtil.dip2px(10f, mContext);

        // mSpac must exist before initView, because initTab and getTabFragment check it.
        if (BbSwitch.isSpac(BbEnv.getBbSwitch())) {
            mSpac = new SpacTabPositionFragment(this);
        }


        // Must run before initView, whose posted jump reads openTabIndex.
        readIntentArguments();

        initId();
        initView();
        initListener();

        return rootView;
    }

    private void initId() {
        tabLayout = rootView.findViewById(R.id.tablayout_title);//标题
        sortButton = rootView.findViewById(R.id.tv_sort);//排序
        viewPager = rootView.findViewById(R.id.viewpager);
    }

    private void initListener() {
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The pop-up is built on the first click and then reused. Its onSelectSort
                // override forwards each choice to every cached page through setAllFragmentSort.
                if (sortPop == null) {
                    sortPop = new PositionSortPop(mContext) {
                        @Override
                        public void onSelectSort(int sortType) {
                            super.onSelectSort(sortType);
                            setAllFragmentSort(sortType);
                        }
                    };
                }
                sortPop.showAsDropDown(sortButton, 0, -sortPopXOffset, currentTabTag);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        initTab();

        viewPager.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int index) {
                return getTabFragment(index);
            }
            @Override
            public int getItemCount() {
                return mTabBeans.size();
            }
        });
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The pager's first child is its internal RecyclerView. Sizing its view cache to the tab
        // count keeps every visited page's view cached instead of recycled.
        View viewPager2Child = viewPager.getChildAt(0);
        if (viewPager2Child instanceof RecyclerView)
            ((RecyclerView) viewPager2Child).setItemViewCacheSize(mTabBeans.size());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabTag = (String) tab.getTag();
                // Outside the option and strategy tabs, sort type 3 resets the pop-up selection to
                // item 0. sortType only becomes non-zero through the pop-up, so sortPop is already
                // built whenever this branch runs.
                if (!"option".equals(currentTabTag) && !"strategy".equals(currentTabTag)) {
                    if (sortType == 3) {
                        sortPop.setSelectItem(0);
                    }
                }
                if (currentTabTag != null) {
                    // Tags with no mapping, such as the SPAC tab's own tag, return null and are
                    // not tracked.
                    final String tabName = positionTab2TabName(currentTabTag);
                    if (tabName != null) {
                        TrackMonitorUtil.trackClickAssetTab(tabName, "");
                    }
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        MainTabPositionFragment attachFragment = this;

        // The mediator gives each tab its text and tag from mTabBeans at the same position. Those
        // tags are what getTabFragment and the selection listener read.
        new TabLayoutMediator(tabLayout, viewPager, true, (tab, position) -> {
            InnerTabBean innerTabBean = attachFragment.mTabBeans.get(position);
            tab.setText(innerTabBean.title);
            tab.setTag(innerTabBean.tag);
        }).attach();


        // 跳转TAB位置
        if (!TextUtils.isEmpty(openTabIndex)) {
            // The jump is posted so it runs after the adapter and tabs are in place. Passing false
            // moves to the page without a scroll animation.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(MainTabPositionFragment.this.findTabIndex(openTabIndex), false);
                }
            });

        }
    }

    /**
     * tabTag must not be null, because a switch on a null String throws NullPointerException. Tags
     * not listed here return null.
     */
    public static String positionTab2TabName(String tabTag) {
        switch (tabTag) {
            case "all":
                return "全部";
            case "stock":
                return "股票";
            case "option":
                return "期权";
            case "strategy":
                return "期权组合";
            case "portfolio":
                return "投顾";
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackMonitorUtil.trackViewAssetDetail();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the current page gets the hidden state. If that page is not cached yet,
        // getTabFragment builds and caches it here.
        PositionContentFragment fragmentTmp = getTabFragment(viewPager.getCurrentItem());
        if (fragmentTmp != null) {
            fragmentTmp.onHiddenChanged(hidden);
        }
    }

    /**
     * Storing the type first means pages built later pick it up through their arguments, while the
     * loop updates pages that are already cached.
     */
    protected void setAllFragmentSort(int sortType) {
        this.sortType = sortType;
        for (int i = 0; i < contentFragments.size(); i++) {
            PositionContentFragment f = (PositionContentFragment) contentFragments.valueAt(i);
            f.clickSort(sortType);
        }
    }

}
