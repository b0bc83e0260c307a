/*
 * Market home screen: a title bar with back and search buttons above a ViewPager whose pages come
 * from the fragments list. setupPager adds one USDMarketFragment, so the pager has one page. The
 * search icon variant is picked from the "isWhiteStyle" preference, and the search button opens
 * SearchStockActivity.
 */
package com.evtedex.market.activity.ranking;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.fragment.ranking.USDMarketFragment;

import java.util.ArrayList;
import java.util.List;

public class MarketMainActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * Untyped list, so getItem casts each entry back to Fragment.
     */
    private List fragments = new ArrayList();

    private void initView() {
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * viewPager is null until onCreate has run initView, so calling this earlier throws a
     * NullPointerException. With the single page added in setupPager it returns 0.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_indicator);
        // Must come before setupPager, which uses viewPager.
        initView();
        setupTitleBar();
        setupPager();
    }

    private void setupTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.market));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            mTitleBar.setRightImageView(R.drawable.search_whitestyle);
        }else{
            mTitleBar.setRightImageView(R.drawable.search_icon);
        }

        mTitleBar.setRightImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchStockActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setupPager() {
        fragments.add(new USDMarketFragment());  //将所有的fragment存储起来
        // The adapter reads the count and items from fragments each time it is asked, so the list
        // only needs to be filled before setAdapter.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment)fragments.get(position);
            }

        };
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);
    }
}
