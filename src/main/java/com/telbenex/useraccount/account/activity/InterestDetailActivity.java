/*
 * Shows the interest detail for one date in two swipeable tabs: a margin-interest page and a
 * second page titled from interest_title_short. onCreate first reads the "date" and "time" extras
 * and then binds the views. It then sets the title bar, with the "time" text below the title, and
 * builds the pager. getFragment creates the two fragments only when first asked and gives each the
 * date as an argument. Tapping a tab in the indicator moves the pager to that page.
 */
package com.telbenex.useraccount.account.activity;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.InterestDetailMarginFragment;
import com.telbenex.useraccount.account.fragment.InterestDetailShortFragment;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.view.weight.MainViewPagerIndicator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 融资融券利息界面
 */
public class InterestDetailActivity extends BaseActivity {

	private ViewPager pager;
	private MainViewPagerIndicator tabIndicator;
	/**
	 * Value of the "date" extra, forwarded to both fragments under the same key; stays null if the
	 * extra is missing.
	 */
	private String date;
	/**
	 * Value of the "time" extra, shown only as the subtitle under the title.
	 */
	private String dateRange;

	private SwipeRefreshLayout refreshLayout;

	private InterestDetailMarginFragment marginFragment;
	private InterestDetailShortFragment shortFragment;

	/**
	 * Keeps one cached instance per page: position 1 yields the short fragment and every other
	 * position yields the margin fragment. Each call builds a fresh Bundle from the current date
	 * and sets it on the returned instance. A reused fragment therefore has its arguments replaced
	 * rather than merged.
	 */
	private synchronized Fragment getFragment(int position) {
		Fragment fragment;
		Bundle bundle = new Bundle();
		bundle.putString("date", date);
		if (position == 1) {
			if (shortFragment == null) {
				shortFragment = new InterestDetailShortFragment();
			}
			fragment = shortFragment;
			fragment.setArguments(bundle);
		} else {
			if (marginFragment == null) {
				marginFragment = new InterestDetailMarginFragment();
			}
			fragment = marginFragment;
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	private void initData() {
		if (getIntent() != null) {
			date = getIntent().getStringExtra("date");
			dateRange = getIntent().getStringExtra("time");
		}
	}

	private void initId() {
		tabIndicator = findViewById(R.id.main2_indecator);
		pager = findViewById(R.id.record_viewpager);
		refreshLayout = findViewById(R.id.referesh);
	}

	private void initListener() {
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Only this listener drives the pager from the indicator; the pager listener registered
		// above has empty callbacks.
		tabIndicator.setOnPageChangeListener(new MainViewPagerIndicator.PageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				pager.setCurrentItem(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initTitle() {
		mTitleBar.setCenterTitleView(getString(R.string.js_reportInterestDetails));
		mTitleBar.setLeftTextViewOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mTitleBar.setBelowTitleText(dateRange);
	}

	private void initView() {
		List<String> tabTitles = new ArrayList<String>();
		tabTitles.add(getResources().getString(R.string.js_reportMarginInterest));
		tabTitles.add(getResources().getString(R.string.interest_title_short));
		// With two pages, a limit of 2 keeps both fragments alive while the user switches tabs.
		pager.setOffscreenPageLimit(2);
		tabIndicator.setTabNum(2);
		tabIndicator.initView();
		tabIndicator.setViewPager(pager, 0);
		tabIndicator.setTabItemTitles(tabTitles);
		tabIndicator.highLightTextView(0);
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return getFragment(position);
			}

			@Override
			public int getCount() {
				// Must stay equal to the two tab titles and setTabNum(2) above, since getFragment
				// only distinguishes positions 0 and 1.
				return 2;
			}
		});
		pager.setCurrentItem(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interest_detail);
		// initData must run before initView, because the adapter calls getFragment, which reads
		// date. initId must run before initTitle, initView and initListener, which all use the
		// bound views.
		initData();
		initId();
		initTitle();
		initView();
		initListener();
	}
}
