/*
 * Loads a financial-data web page for one symbol into mHyView. The symbol comes from argument "i1"
 * and the page url from "i2". The load happens once the fragment is prepared, visible and isReady,
 * either from lazyLoad or deferred to onActivityCreated through loadflag, and scrollToTop scrolls
 * the web view back to the origin.
 */
package com.evtedex.market.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.interfaces.ScrollTopInterface;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.market.fragment.hybase.StockHyBaseFragment;

/**
 * 美股财务数据超文本view
 */
public class StockFinanceBaseFragment extends StockHyBaseFragment implements ScrollTopInterface {

	protected String url;
	protected String symbol;

	private void initIntentData() {
		if (getArguments() != null) {
			symbol = getArguments().getString("i1");
			url = getArguments().getString("i2");
		}
	}

	@Override
	protected void lazyLoad() {
		// 初始化的时候去加载资料页面
		if (isPrepared && getUserVisibleHint()) {
			// When prepared and visible but not ready, nothing loads and loadflag is left
			// unchanged.
			if (isReady()) {
				onLoadUrl();
				loadflag = false;
			}
		} else {
			loadflag = true;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initIntentData();
		// Loads here only if lazyLoad had deferred loading and the view is ready.
		if (loadflag && isReady()) {
			onLoadUrl();
		}
		isPrepared = true;
	}

	@Override
	protected void onInvisible() {

	}

	protected void onLoadUrl() {
		hasloadData = true;
		// For example, url ".../finance" and symbol "XYZ" give ".../finance?<default
		// params>&symbol=XYZ"; the symbol is appended unencoded.
		String requestUrl = url + "?" + HyDataUtil.getDefaultParamIncludeSymbolColor() + "&symbol=" + symbol;
		mHyView.loadUrl(requestUrl);
	}

	@Override
	public void scrollToTop() {
		if (mHyView != null && mHyView.getWebView() != null) mHyView.getWebView().scrollTo(0,0);
	}
}
