/*
 * Shows a report detail for one symbol over a reporting period. The header holds the earnings
 * value, and the pager has a trading tab, plus a dividend tab for symbolType 2 or 6.
 * readIntentExtras fills the shared fields, which later decide the tab count, the fragment
 * arguments, the title and the share content. The title bar can carry a share action. shareReport
 * sends either a Chinese-language share page or a report-picture scheme, chosen by the current
 * language.
 */
package com.telbenex.useraccount.account.activity;

import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.ReportPortfolioDividendFragment;
import com.telbenex.useraccount.account.fragment.ReportStockDividendFragment;
import com.telbenex.useraccount.account.fragment.ReportStockTradingFragment;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.activity.ShareContainerActivity;
import com.evtedex.commonlib.share.fragment.ShareSymbolPnLCNFragment;
import com.evtedex.commonlib.share.model.ShareReportContent;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.weight.MainViewPagerIndicator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 资产报告标的股票详情页
 */
public class MainReportStockDetailActivity extends BaseActivity {

	private MainViewPagerIndicator tabIndicator;
	private ViewPager pager;
	private TextView valueView;
	protected BigDecimal earnings;
	protected BigDecimal earningsRatio;

	protected String symbol;
	/**
	 * Defaults to 2 when the extra is missing. Types 2 and 6 get a second tab, and types 5 and 6
	 * show only the name in the title and share subtitle.
	 */
	protected int symbolType = 2;
	private ReportStockTradingFragment tradingFragment;
	private ReportStockDividendFragment dividendFragment;
	private ReportPortfolioDividendFragment portfolioFragment;
	protected String name;
	protected String instrumentId;
	protected TimePeriods timePeriods;
	protected String time;
	/**
	 * Taken from timePeriods.type; stays 0 when the intent has no "timePeriods" extra.
	 */
	private int period;

	private void readIntentExtras() {
		if (getIntent() != null) {
			symbol = getIntent().getStringExtra("symbol");
			name = getIntent().getStringExtra("name");
			if (getIntent().hasExtra("timePeriods")) {
				// time and period are set only when a non-null TimePeriods is present. Otherwise
				// time remains null, and shareReport then skips its trimming.
				timePeriods = (TimePeriods) getIntent().getSerializableExtra("timePeriods");
				if (timePeriods != null) {
					time = timePeriods.getCurrentDateRange();
					period = timePeriods.type;
				}
			}
			instrumentId = getIntent().getStringExtra("instrumentId");
			earnings = (BigDecimal) getIntent().getSerializableExtra("earnings");
			earningsRatio = (BigDecimal) getIntent().getSerializableExtra("earningsRatio");
			symbolType = getIntent().getIntExtra("symbolType", 2);
		}
	}

	/**
	 * Returns a cached fragment per position, and every fragment gets the same symbol, instrument,
	 * period, type and range arguments. Position 1 resolves to the portfolio dividend fragment for
	 * type 6 and to the stock dividend fragment for any other type. Any other position gives the
	 * trading fragment.
	 */
	private synchronized Fragment getFragment(int position) {
		Fragment fragment;
		Bundle bundle = new Bundle();
		bundle.putString("symbol", symbol);
		bundle.putString("instrumentId", instrumentId);
		bundle.putInt("period", period);
		bundle.putInt("symbolType", symbolType);
		bundle.putSerializable("timePeriods", timePeriods);
		if (position == 1) {
			if (symbolType == 6) {
				if (portfolioFragment == null) {
					portfolioFragment = new ReportPortfolioDividendFragment();
				}
				fragment = portfolioFragment;
			} else {
				if (dividendFragment == null) {
					dividendFragment = new ReportStockDividendFragment();
				}
				fragment = dividendFragment;
			}
			fragment.setArguments(bundle);
		} else {
			if (tradingFragment == null) {
				tradingFragment = new ReportStockTradingFragment();
			}
			fragment = tradingFragment;
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	private void initId() {
		valueView = findViewById(R.id.tv_value);
		tabIndicator = findViewById(R.id.main2_indecator);
		pager = findViewById(R.id.record_viewpager);
	}

	private void initTheme() {
		//主色调
		if (SPUtility.getBoolean2SP("isWhiteStyle")) {
			helpcolor = getResources().getColor(R.color.SC6);
		} else {
			helpcolor = getResources().getColor(R.color.SC3);
		}
		//红涨绿跌或者绿涨红跌
		if (SPUtility.getBoolean2SP("isRed")) {
			upColor = getResources().getColor(R.color.SC9);
			downColor = getResources().getColor(R.color.SC8);
		} else {
			upColor = getResources().getColor(R.color.SC8);
			downColor = getResources().getColor(R.color.SC9);
		}
	}

	private void initTitle() {
		// Types 5 and 6 show the bare name. Other types show "name(symbol)", or just the symbol
		// when the name is empty.
		if (symbolType == 5 || symbolType == 6) {
			mTitleBar.setCenterTitleView(name);
		} else {
			if (TextUtils.isEmpty(name)) {
				mTitleBar.setCenterTitleView(symbol);
			} else {
				mTitleBar.setCenterTitleView(name + "(" + symbol + ")");
			}
		}
		// Caps the title's width at 7 ems so long names do not crowd the title bar.
		mTitleBar.getCenterTitleView().setMaxEms(7);
		// For period 8 no subtitle is shown, and time is cleared so the share content also carries
		// an empty period.
		if (period == 8) {
			time = "";
		} else {
			mTitleBar.setBelowTitleText(time);
		}
		// The remote switch closeShare hides the whole right area. Otherwise the right text view
		// shows a share glyph from the custom typeface and opens shareReport when tapped.
		if(BbEnv.getBbSwitch().closeShare){
			mTitleBar.getRightLayout().setVisibility(View.GONE);
		}else{
			mTitleBar.getRightLayout().setVisibility(View.VISIBLE);
			mTitleBar.getRight3TextView().setTypeface(TypeFaceManager.getIns().getTypeFace());
			mTitleBar.setRight3TextViewContent(MainReportStockDetailActivity.this.getString(R.string.icon_share));
			mTitleBar.setRight3ViewOnClickListener(v -> {
				shareReport();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});
		}

	}

	private void initView() {
		List<String> tabTitles = new ArrayList<String>();
		tabTitles.add(getResources().getString(R.string.report_stock_trading));
		// The tab count, offscreen limit and indicator visibility must agree with getCount below.
		// A single tab hides the indicator.
		if (symbolType == 2 || symbolType == 6) {
			tabTitles.add(getResources().getString(R.string.report_stock_dividend));
			tabIndicator.setVisibility(View.VISIBLE);
			pager.setOffscreenPageLimit(2);
			tabIndicator.setTabNum(2);
		} else {
			tabIndicator.setVisibility(View.GONE);
			pager.setOffscreenPageLimit(1);
			tabIndicator.setTabNum(1);
		}

		tabIndicator.initView();
		tabIndicator.setViewPager(pager, 0);
		tabIndicator.setTabItemTitles(tabTitles);
		tabIndicator.highLightTextView(0);
		// Colors valueView by earningsRatio and shows the combined text that TradeUtils builds
		// from earnings and earningsRatio.
		TradeUtils.setTextByPnlColor(valueView, earningsRatio, TradeUtils.getCombinedChange(earnings, earningsRatio));
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return getFragment(position);
			}

			@Override
			public int getCount() {
				// Two pages only for types 2 and 6, so getFragment is asked for position 1 only in
				// those cases.
				if (symbolType == 2 || symbolType == 6) {
					return 2;
				}
				return 1;
			}
		});
		pager.setCurrentItem(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_detail);
		// Extras are read first because initView and initTitle branch on symbolType and period,
		// and getFragment bundles the same fields.
		readIntentExtras();
		initId();
		initTheme();
		initView();
		initTitle();
	}


	public static void start(Context context, String symbol, String name, TimePeriods timePeriods,
							 BigDecimal earnings, BigDecimal earningsRatio, int symbolType, String instrumentId) {
		// Builds an intent for ReportStockDetailActivity using the same extra keys that
		// readIntentExtras reads. Period is not passed separately; it is derived from
		// "timePeriods".
		Intent intent = new Intent(context, ReportStockDetailActivity.class);
		intent.putExtra("symbol", symbol);
		intent.putExtra("name", name);
		intent.putExtra("timePeriods", timePeriods);
		intent.putExtra("earnings", earnings);
		intent.putExtra("earningsRatio", earningsRatio);
		intent.putExtra("symbolType", symbolType);
		intent.putExtra("instrumentId", instrumentId);
		context.startActivity(intent);
	}

	protected void shareReport() {
		// Keeps only the first two "-"-separated parts of time, so "A-B-C" becomes "A-B". The
		// result is written back to the field, so later shares reuse the trimmed text.
		if (time != null && time.contains("-")) {
			String[] temp = time.split("-");
			time = temp[0] + "-" + temp[1];
		}
		// The Chinese-language branch opens the share container directly with time, name and
		// earningsRatio. Every other language packs a ShareReportContent into a bundle and
		// dispatches the report-picture scheme.
		if (LanguageManager.getIns().isSpCodeZH()) {
			startActivity(ShareContainerActivity.createEnter(this, ShareSymbolPnLCNFragment.class,
					ShareSymbolPnLCNFragment.createArgs(time, name, null, earningsRatio, null)));
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("i1", true);
			ShareReportContent content = new ShareReportContent();
			// Types 5 and 6 get an empty subtitle, matching the title rule that omits the symbol
			// for them.
			content.subTitle = symbolType == 5 || symbolType == 6 ? "" : symbol;
			content.title = name;

			content.mEarning = earnings;
			content.mEarningsRatio = earningsRatio;
			content.mBottomThree = time;

			// The keys "i1" and "i3" are the names the scheme target reads from this bundle.
			bundle.putSerializable("i3", content);

			SchemeDispatcher.sendScheme(this, SchemeDispatcher.APP_SHARE_REPORT_PIC, bundle);
		}
	}


}
