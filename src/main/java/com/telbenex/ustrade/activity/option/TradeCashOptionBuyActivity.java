/*
 * Cash option buy screen: on top of the base option-number trade screen it sets the centred title
 * to the buy label, hides the margin detail view and reports trade type code 7.
 */
package com.telbenex.ustrade.activity.option;

import android.os.Bundle;
import android.view.View;

import com.telbenex.ustrade.R;

/**
 * 现金期权买入
 */
public class TradeCashOptionBuyActivity extends TradeOptionNumberBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCenterTitle();
		mMarginDetailView.setVisibility(View.GONE);
	}


	private void initCenterTitle() {
		mTitleBar.setCenterTitleView(getString(R.string.buy));
	}

	@Override
	public int getTradeType() {
		return 7;
	}
}
