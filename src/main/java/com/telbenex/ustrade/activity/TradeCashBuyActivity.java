/*
 * Buy screen for cash accounts: it sets the title and, on submit, runs a buy-limit check through
 * TradeChecker before asking for a trade preview.
 */
package com.telbenex.ustrade.activity;

import android.os.Bundle;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.base.TradeCashBuyBaseActivity;
import com.evtedex.commonlib.flow.TradeChecker;
import com.evtedex.commonlib.model.trade.CheckBuyCard;
import com.evtedex.commonlib.utils.ErrorUtils;

public class TradeCashBuyActivity extends TradeCashBuyBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuyTitle();
	}

	private void initBuyTitle() {
		mTitleBar.setCenterTitleView(getString(R.string.buy));
	}



	@Override
	public void checkInput() {
		// Every callback dismisses the loading indicator, so success, completion and error all
		// clear it. Only the success callback goes on to requestTradePreview; an error is shown to
		// the user instead.
		showLoading();
		TradeChecker.newChecker()
				.buyInLimit(this,symbol, new TradeChecker.AbsCallback<CheckBuyCard>() {
					@Override
					public void call(CheckBuyCard card) {
						dissmissLoading();
						requestTradePreview();
					}

					@Override
					public void onCompleted() {
						dissmissLoading();
					}

					@Override
					public void onError(Throwable e) {
						dissmissLoading();
						showError(ErrorUtils.checkErrorType(e,mContext));
					}
				});
	}



	@Override
	public int getTradeType() {
		return 1;
	}

}
