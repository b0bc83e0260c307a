/*
 * Shows the buy screen for a combined option order by reusing the parent combined-option screen
 * with trade type 11, then retitling it with the position's strategy name, or a generic spread
 * label when there is none.
 */
package com.telbenex.ustrade.activity.option;

import android.os.Bundle;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.utils.StringUtil;

/**
 * 期权买入，标题变为 策略名称
 */
public class TradeCombinedOptionBuyActivity extends TradeCombinedOptionActivity {


    @Override
    public int getTradeType() {
        return 11;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that stockModel and mTitleBar are already set up when the
        // title is chosen.
        updateSpreadTitle();
    }

    private void updateSpreadTitle() {
        if (stockModel != null && !StringUtil.isBlank(stockModel.spreadName)) {
            mTitleBar.setCenterTitleView(stockModel.spreadName);
        } else {
            mTitleBar.setCenterTitleView(getString(R.string.record_spread));
        }

    }

}
