/*
 * Short-sell screen on margin. Both tips are built from marginQuantity alone, which also becomes
 * entrustAmount and entrustPriceAmount. Submitting goes straight to requestTradePreview with no
 * local quantity check, and fractional quantities and the fraction UI are off.
 */
package com.telbenex.ustrade.activity;

import android.os.Bundle;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.base.TradeMarginBuyShortBaseActivity;
import com.telbenex.ustrade.model.MarginBuyPower;

public class TradeMarginShortActivity extends TradeMarginBuyShortBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initShortTitle();
    }

    private void initShortTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.trade_short));
    }

    @Override
    public String getBuyPowerStr(MarginBuyPower marginBuyPower) {
        if (marginBuyPower != null) {
            // Only "#" is substituted, with marginQuantity or "0"; entrustAmount itself gets null
            // as its fallback.
            entrustAmount = getStringWithDefault(marginBuyPower.marginQuantity, null);
            return getString(R.string.trade_margin_buy_power_short).replace("#", getStringWithDefault(marginBuyPower.marginQuantity, "0"));

        }
        return super.getBuyPowerStr(marginBuyPower);
    }

    @Override
    public String getBuyPowerAmountStr(MarginBuyPower marginBuyPower) {
        if (marginBuyPower != null) {
            entrustPriceAmount = getStringWithDefault(marginBuyPower.marginQuantity, "0");
            // The amount tip also fills only "#", using the value just stored in
            // entrustPriceAmount.
            return getString(R.string.trade_fraction_price_buy_power_tip).replace("#", entrustPriceAmount);

        }
        return super.getBuyPowerAmountStr(marginBuyPower);
    }

    /**
     * Unlike margin buy, no TradeChecker limit check or loading indicator comes before the
     * preview.
     */
    @Override
    public void checkInput() {
        // 检查输入是否合法
        requestTradePreview();
    }


    @Override
    public boolean isFractionalSupport() {
        return false;
    }

    @Override
    public boolean isShowFractionUI() {
        return false;
    }

    @Override
    public int getTradeType() {
        return 5;
    }


}
