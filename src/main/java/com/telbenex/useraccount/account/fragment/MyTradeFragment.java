/*
 * Hosts the trade-record screen: a tabbed ViewPager whose pages are the stock, option and
 * smart-portfolio record fragments, with a MainViewPagerIndicator as the tab strip. onViewCreated
 * runs bindViews, readArguments, initView and initListener in that order, because tab set-up needs
 * both the bound views and the flags read from the arguments. The pager adapter maps page
 * positions to cached fragments through getFragment. The start page comes from the arguments. The
 * fragment also receives cancel notifications through isCancle, and MyTradeAdapter hands it to
 * portfolio rows.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.interfaces.CancleCallBack;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.view.weight.MainViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyTradeFragment extends BaseFragment implements CancleCallBack{

    private MainViewPagerIndicator indicator;
    private ViewPager viewPager;

    private RelativeLayout tabLayout;

    /**
     * Created lazily by getFragment and reused afterwards; each stays null until the pager first
     * asks for that page.
     */
    public SmartTradeRecordFragment smartradeRecordFragment;
    public StockTradeRecordFragment stockTradeRecordFragment;
    public OptionTradeRecordFragment optionTradeRecordFragment;
    /**
     * 是否有智能组合tab  true-有  false-无
     */
    private boolean hasPortfolio = true;
    /**
     * 是否有股票tab  true-有  false-无
     */
    private boolean hasStock = true;
    private boolean hasSmart = true;
    /**
     * Start page, read from argument "i1"; getCount may overwrite it.
     */
    private int index;
    /**
     * Argument "i2". When it is non-empty and both tabs exist, it forces the smart page; it is
     * also copied into the smart record fragment.
     */
    private String bizId;
    /**
     * Last value received through isCancle.
     */
    public boolean cancleFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        readArguments();
        initView();
        initListener();
    }

    private void bindViews(View view) {
        indicator = view.findViewById(R.id.main2_indecator);
        viewPager = view.findViewById(R.id.record_viewpager);
        tabLayout = view.findViewById(R.id.rel_tab);
    }

    /**
     * Without a bundle the defaults stay: both tab flags true and index 0. With a bundle,
     * Bundle.getBoolean returns false for a missing key, so an absent flag hides that tab.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            index = bundle.getInt("i1");
            bizId = bundle.getString("i2");
            hasPortfolio = bundle.getBoolean("HAS_POSITION_PORTFOLIO");
            hasStock = bundle.getBoolean("HAS_POSITION_SYMBOL");
        }
    }

    /**
     * Titles follow the fixed page order stock, option, smart, so a title's index matches its page
     * position in getItem. Example: stock only gives two titles and pages 0 and 1; portfolio only
     * gives one title, and page 0 shows the smart fragment.
     */
    private void initView() {
        List<String> tabItemTitles = new ArrayList<>();
        if(hasStock){
            tabItemTitles.add(getResources().getString(R.string.record_stock));
            tabItemTitles.add(getResources().getString(R.string.option_name));
        }
        if (hasPortfolio) {
            tabItemTitles.add(getResources().getString(R.string.record_trade_smart));
        }

        // The off-screen limit equals the tab count, so every page's fragment stays alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(tabItemTitles.size());
        indicator.setTabNum(tabItemTitles.size());
        indicator.initView();
        indicator.setViewPager(viewPager, 0);
        indicator.setTabItemTitles(tabItemTitles);
        indicator.highLightTextView(0);

        // 加载ViewPager适配器
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With both tabs or stock only, position 0 is stock, 1 is option and 2 is smart.
                // Otherwise the single page is always the smart fragment.
                if (hasStock && hasPortfolio) {
                    return getFragment(position);
                } else if (hasStock) {
                    return getFragment(position);
                } else {
                    return getFragment(2);
                }
            }

            // Besides the count, this rewrites index: with both tabs and a non-empty bizId it
            // becomes 2 (smart), and without a stock tab it becomes 0, the only page.
            @Override
            public int getCount() {
                if (hasPortfolio && hasStock) {
                    if (!TextUtils.isEmpty(bizId))
                        index = 2;
                    return 3;
                } else if (hasStock)
                    return 2;
                else {
                    index = 0;
                    return 1;
                }
            }
        });
        // index may have been rewritten by getCount by now. ViewPager clamps a value beyond the
        // page count to the last page.
        viewPager.setCurrentItem(index);
    }

    /**
     * Position 1 gives the option fragment, 2 the smart fragment, and any other value the stock
     * fragment. bizId is copied to the smart fragment on every request, not only when it is
     * created.
     */
    private synchronized Fragment getFragment(int index){
        Fragment fragment=null;
        switch (index) {
            case 1:
                if(optionTradeRecordFragment==null){
                    optionTradeRecordFragment=new OptionTradeRecordFragment();
                }
                fragment = optionTradeRecordFragment;
                break;
            case 2:
                if(smartradeRecordFragment==null){
                    smartradeRecordFragment=new SmartTradeRecordFragment();
                }
                smartradeRecordFragment.bizId = bizId;
                fragment = smartradeRecordFragment;
                break;
            default:
                if(stockTradeRecordFragment==null){
                    stockTradeRecordFragment=new StockTradeRecordFragment();
                }
                fragment = stockTradeRecordFragment;
                break;
        }
        return fragment;
    }

    /**
     * Returns null until onViewCreated has bound the pager.
     */
    public MyPagerAdapter getMyAdapter() {
        if (viewPager == null) {
            return null;
        }
        return (MyPagerAdapter) viewPager.getAdapter();
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Selecting a tab in the indicator moves the pager to that page.
        indicator.setOnPageChangeListener(new MainViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int pixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Only stores the flag; nothing in the UI changes here.
     */
    @Override
    public void isCancle(boolean cancle) {
        cancleFlag = cancle;
    }
}
