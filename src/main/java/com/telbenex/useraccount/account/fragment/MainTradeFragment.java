/*
 * Shows the trade-record pages (stock, option, and portfolio when the smart switch is on) in a
 * tabbed ViewPager2. Each InnerTabBean holds a factory and caches the one fragment it creates, so
 * the adapter, getCurrentFragment and onHiddenChanged all get the same instance. onViewCreated
 * builds the tab list before reading the arguments, because the requested tab key is resolved
 * against that list. The page at the resolved start index gets the symbol, date and status filters
 * taken from the arguments.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.CancleCallBack;
import com.telbenex.useraccount.spac.ISpacTradeAndRecordFragment;
import com.telbenex.useraccount.spac.SpacTradeAndRecordFragment;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.BbSwitch;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class MainTradeFragment extends BaseFragment implements CancleCallBack {

    public boolean cancleFlag;

    /**
     * Read from the "i2" argument. When it is set and the smart switch is on, the portfolio tab
     * becomes the start tab, and the tab's setter copies this value into its
     * SmartTradeRecordFragment.
     */
    protected String bizId;                                                                //指定跳转siuper tab Indication

    private String symbol;                                                                //股票或期权的代码

    private String startDate;                                                            //开始日期

    private String endDate;                                                                //结束日期

    private int tradeStatus;                                                            //状态


    private TabLayout tabLayout;
    protected ViewPager2 mViewPager2;

    protected List<InnerTabBean<? extends BaseTradeRecordFragment>> mTabTitles;

    /**
     * Start tab position, and also the only page that getFragment hands the initial filters to.
     */
    protected int index;                                                                //跳转的位置

    protected ISpacTradeAndRecordFragment mSpac;
    public static class InnerTabBean<T extends BaseTradeRecordFragment> {
        public String title; // 展示的文字
        public String intentKey; // 外部跳转时使用的key
        public BI.IResult<T> mFragmentCreator; // 用来创建fragment

        /**
         * Built once by mFragmentCreator and returned on every later call.
         */
        private BaseTradeRecordFragment tabFragment;

        public BI.ICallback<T> mSetter; // 在返回fragment之前执行的setter

        public InnerTabBean(String title, String intentKey, BI.IResult<T> fragmentCreator) {
            this.mFragmentCreator = fragmentCreator;
            this.title = title;
            this.intentKey = intentKey;
        }

        /**
         * The creator runs only on the first call. The setter runs on every call, so values it
         * copies, such as bizId, are refreshed each time the page is fetched. The casts rely on
         * the creator returning a T.
         */
        public T createFragment() {
            if (tabFragment == null) {
                tabFragment = mFragmentCreator.call();
            }
            if (mSetter != null) mSetter.call((T) tabFragment);
            return (T) tabFragment;
        }

        public InnerTabBean<T> setSetter(BI.ICallback<T> setter) {
            this.mSetter = setter;
            return this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (BbSwitch.isSpac(BbEnv.getBbSwitch())) {
            mSpac = new SpacTradeAndRecordFragment(this);
        }
        // initId fills mTabTitles and must come before readIntentArguments, because
        // getPositionByIntentType searches that list. With an empty list every lookup would return
        // 0.
        initId(view);
        readIntentArguments();

        initView();
    }

    private void initId(View view) {
        tabLayout = view.findViewById(R.id.tablayout_title);
        mViewPager2 = view.findViewById(R.id.viewpager);

        mTabTitles = new ArrayList<>();
        initTab(mTabTitles);
    }

    private void initView() {
        mViewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return getFragment(position);
            }
            @Override
            public int getItemCount() {
                return mTabTitles.size();
            }
        });
        mViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        View viewPager2Child = mViewPager2.getChildAt(0);
        if (viewPager2Child instanceof RecyclerView) {
            ((RecyclerView) viewPager2Child).setItemViewCacheSize(mTabTitles.size());
        }

        final MainTradeFragment attachFragment = this;
        // The mediator sets only the tab text. Pages are matched to tabs purely by position.
        new TabLayoutMediator(tabLayout, mViewPager2, true, (tab, position) -> {
            tab.setText(attachFragment.mTabTitles.get(position).title);
        }).attach();

        // 跳转TAB位置
        mViewPager2.post(new Runnable() {
            @Override
            public void run() {
                mViewPager2.setCurrentItem(index, false);
            }
        });

    }

    /**
     * 读取Intent 确定跳转？
     */
    private void readIntentArguments() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // The argument holds a tab intentKey, not a number. A missing value defaults to "",
            // which resolves to position 0, the stock tab.
            index = getPositionByIntentType(arguments.getString("INTENT_OPEN_FRAGMENT_INDEX", ""));// 跳转的时候传过来的参数

            bizId = arguments.getString("i2");
            // bizId overrides the requested tab only with the smart switch on, since the portfolio
            // tab exists only then.
            if (!TextUtils.isEmpty(bizId) && BbEnv.getBbSwitch().hasSmart()) {
                index = getPositionByIntentType("portfolio");
            }

            symbol = arguments.getString("extra_trade_record_symbol");
            startDate = arguments.getString("extra_trade_record_start_date");
            endDate = arguments.getString("extra_trade_record_end_date");
            tradeStatus = arguments.getInt("extra_trade_record_status", 0);

        }
    }

    public BaseTradeRecordFragment getCurrentFragment() {
        return getFragment(mViewPager2.getCurrentItem());
    }

    /**
     * Each fetch of the start-index page reapplies the argument filters, including fetches through
     * getCurrentFragment and onHiddenChanged. For example, with index 1 the option page gets the
     * symbol, dates and status every time it is fetched.
     */
    protected synchronized BaseTradeRecordFragment getFragment(int index) {
        BaseTradeRecordFragment fragment =  mTabTitles.get(index).createFragment();
        if (index == this.index)
            fragment.setInitialFilters(symbol, startDate, endDate, tradeStatus);
        return fragment;
    }

    /**
     * Matches on intentKey. An empty or unmatched type gives 0, and "option" gives 1.
     */
    protected int getPositionByIntentType(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (int i = 0; i < mTabTitles.size(); i++) {
                if (mTabTitles.get(i).intentKey.equals(type)) {
                    return i;
                }
            }
        }
        return 0;
    }

    protected void initTab(List<InnerTabBean<? extends BaseTradeRecordFragment>> tabBeans) {
        tabBeans.add(new InnerTabBean<>(getResources().getString(R.string.record_stock), "stock", StockTradeRecordFragment::new));
        tabBeans.add(new InnerTabBean<>(getResources().getString(R.string.trade_tab_option), "option", OptionTradeRecordFragment::new));
        //SMART 根据标志位
        if(BbEnv.getBbSwitch().hasSmart()) {
            // The setter copies this fragment's current bizId into the portfolio page every time
            // that page is fetched.
            tabBeans.add(new InnerTabBean<>(getResources().getString(R.string.js_positionCategoryListTitle_RIA), "portfolio", SmartTradeRecordFragment::new)
                    .setSetter((SmartTradeRecordFragment f) -> f.bizId = bizId));

            // This uses whatever bizId holds at this point, and points index at the portfolio tab,
            // which is the last one added.
            if (!TextUtils.isEmpty(bizId)) {
                index = tabBeans.size() - 1;
            }


        }

    }

    @Override
    public void isCancle(boolean bo) {
        cancleFlag = bo;

    }

    /**
     * 切换
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The current page is fetched through getFragment, so if it is the start tab the argument
        // filters are applied again here.
        BaseTradeRecordFragment fragment = getFragment(mViewPager2.getCurrentItem());
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

}
