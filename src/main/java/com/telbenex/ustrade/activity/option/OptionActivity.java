/*
 * Shows a two-tab pager: an option balance page and an option history page. Each tab maps to one
 * of the two fragments held in fields. The starting tab comes from the "i1" intent extra.
 */
package com.telbenex.ustrade.activity.option;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.fragment.OptionBalanceFragment;
import com.telbenex.ustrade.fragment.OptionHistoryFragment;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class OptionActivity extends BaseActivity {

    private ViewPager viewPager;
    private BbaestockViewPagerIndicator tabIndicator;
    private OptionBalanceFragment balanceFragment;
    private OptionHistoryFragment historyFragment;
    private int initialTab;

    /**
     * Uses 0, the balance tab, when the extra is absent. The value is read only if the intent has
     * extras.
     */
    private void loadIntentArguments() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                initialTab = getIntent().getIntExtra("i1", 0);
            }
        }
    }

    /**
     * Any position other than 1 gives the balance fragment.
     */
    private Fragment getFragment(int position) {
        switch (position) {
            case 0:
                return balanceFragment;
            case 1:
                return historyFragment;
            default:
                return balanceFragment;
        }
    }

    private void initData() {
        List<String> tabs = Arrays.asList(getString(R.string.option_balance), getString(R.string.option_history));
        tabIndicator.setTabNum(2);
        tabIndicator.initView();
        tabIndicator.setTabItemTitles(tabs);
        // The limit equals the tab count, so both pages stay alive while the user swipes.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the fields as they are when the pager asks for the page.
                return OptionActivity.this.getFragment(position);
            }
        });
        // Selects the starting tab read from the intent.
        tabIndicator.setViewPager(viewPager, initialTab);
        balanceFragment = new OptionBalanceFragment();
        historyFragment = new OptionHistoryFragment();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.option_cost));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        viewPager = findViewById(R.id.option_vp);
        tabIndicator = findViewById(R.id.option_indicator);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        // The intent is read before initData so that initialTab is ready, and views are bound
        // before initData uses them.
        loadIntentArguments();
        initView();
        initData();
        initTitle();
    }
}
