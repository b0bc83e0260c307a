/*
 * Margin sell screen that shares its base with the cover screen. It builds its quantity tip from a
 * string and rejects quantities above entrustAmount, while allowing fractional quantities.
 */
package com.telbenex.ustrade.activity;

import android.os.Bundle;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.base.TradeMarginSellCoverBaseActivity;

import java.math.BigDecimal;

/**
 * 卖出
 */
public class TradeMarginSellActivity extends TradeMarginSellCoverBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSellTitle();
    }

    private void initSellTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.sell));
    }

    @Override
    public String getBuyPowerStr(String buyPower) {
        if (buyPower != null) {
            // The "*" in the sell tip receives buyPower; a null value falls back to the base
            // implementation.
            return getString(R.string.trade_margin_sell_num_tip).replace("*", buyPower);
        }
        return super.getBuyPowerStr(buyPower);
    }

    @Override
    public void checkInput() {
        // 检查输入是否合法
        BigDecimal currentNumber = new BigDecimal(mCurrentNum);
        BigDecimal cavaNumber = new BigDecimal(entrustAmount);
        // BigDecimal comparison ignores scale, so "2.50" against "2.5" counts as equal and passes
        // to requestTradePreview.
        if (currentNumber.compareTo(cavaNumber) > 0) {
            mNumEdit.setErrorMessage(getString(R.string.trade_option_closenum_check_error));
        } else {
            requestTradePreview();
        }
    }

    @Override
    public int getTradeType() {
        return 4;
    }

    @Override
    public boolean isFractionalSupport() {
        return true;
    }
}
