/*
 * Shows the margin option buy screen as trade type 9, titled "buy", with fractional quantities
 * turned off.
 */
package com.telbenex.ustrade.activity.option;

import android.os.Bundle;

import com.telbenex.ustrade.R;

public class TradeMarginOptionBuyActivity extends TradeOptionNumberBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBuyTitle();
    }



    private void setBuyTitle() {
        this.mTitleBar.setCenterTitleView(getString(R.string.buy));
    }

    @Override
    public int getTradeType() {
        return 9;
    }


    @Override
    public boolean isFractionalSupport() {
        // Returning false tells the number base screen to accept only whole-contract quantities
        // for this order.
        return false;
    }

}
