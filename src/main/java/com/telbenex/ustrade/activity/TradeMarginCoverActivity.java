/*
 * Cover screen for margin positions. It takes its title from R.string.trade_cover, caps the
 * quantity at entrustAmount, and turns off both fractional quantities and the fraction UI.
 */
package com.telbenex.ustrade.activity;

import android.os.Bundle;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.base.TradeMarginSellCoverBaseActivity;

import java.math.BigDecimal;

/**
 * 买入平仓
 */
public class TradeMarginCoverActivity extends TradeMarginSellCoverBaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initCoverTitle();
	}

	private void initCoverTitle() {
		mTitleBar.setCenterTitleView(getString(R.string.trade_cover));
	}

	@Override
	public String getBuyPowerStr(String buyPower) {
		if (buyPower != null) {
			// The "*" in the cover tip receives buyPower; a null value falls back to the base
			// text.
			return getString(R.string.trade_margin_cover_num_tip).replace("*", buyPower);
		}
		return super.getBuyPowerStr(buyPower);
	}

	@Override
	public void checkInput() {
		// 检查输入是否合法
		final BigDecimal currentNumber = new BigDecimal(mCurrentNum);
		final BigDecimal cavaNumber = new BigDecimal(entrustAmount);
		// A quantity equal to the cap passes. A larger one, such as 101 against 100, sets an error
		// instead of requesting a preview.
		if (currentNumber.compareTo(cavaNumber) > 0) {
			mNumEdit.setErrorMessage(getString(R.string.trade_option_closenum_check_error));
		} else {
			requestTradePreview();
		}
	}

	@Override
	public int getTradeType() {
		return 6;
	}

    @Override
    public boolean isFractionalSupport() {
		return false;
    }

	@Override
	public boolean isShowFractionUI() {
		return false;
	}
}
