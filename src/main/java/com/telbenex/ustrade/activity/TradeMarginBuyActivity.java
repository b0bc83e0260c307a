/*
 * Margin buy screen. It builds the buying-power tips from a MarginBuyPower, records the non-margin
 * quantity as entrustAmount and entrustPriceAmount, and on submit runs TradeChecker's buy-limit
 * check before requesting a preview. Fractional quantity and fractional price are both enabled.
 */
package com.telbenex.ustrade.activity;

import android.os.Bundle;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.base.TradeMarginBuyShortBaseActivity;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.evtedex.commonlib.flow.TradeChecker;
import com.evtedex.commonlib.model.trade.CheckBuyCard;
import com.evtedex.commonlib.utils.ErrorUtils;

public class TradeMarginBuyActivity extends TradeMarginBuyShortBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBuyTitle();
    }

    private void initBuyTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.buy));
    }

    @Override
    public String getBuyPowerStr(MarginBuyPower marginBuyPower) {
        if (marginBuyPower != null) {
            // entrustAmount takes nonMarginQuantity with null as its fallback, while the displayed
            // tip falls back to "0". The "*" placeholder receives the non-margin quantity and "#"
            // the margin quantity.
            entrustAmount = getStringWithDefault(marginBuyPower.nonMarginQuantity, null);
            return  getString(R.string.trade_margin_buy_buy_power_tip).replace("*", getStringWithDefault(marginBuyPower.nonMarginQuantity, "0")).replace("#", getStringWithDefault(marginBuyPower.marginQuantity, "0"));

        }
        // With no buying-power data, the base class builds the text and entrustAmount is not
        // touched here.
        return super.getBuyPowerStr(marginBuyPower);
    }

    @Override
    public String getBuyPowerAmountStr(MarginBuyPower marginBuyPower) {
        if (marginBuyPower != null) {
            // The amount tip splits the same way, but entrustPriceAmount falls back to "0" and is
            // reused for the "*" placeholder.
            entrustPriceAmount = getStringWithDefault(marginBuyPower.nonMarginQuantity,"0");
            return getString(R.string.trade_fraction_price_buy_power_tip).replace("*", entrustPriceAmount).replace("#", getStringWithDefault(marginBuyPower.marginQuantity, "0"));

        }
        return super.getBuyPowerAmountStr(marginBuyPower);
    }

    @Override
    public void checkInput() {
        // 检查输入是否合法
        showLoading();
        // Each callback dismisses the loading indicator shown above. Only a passing check proceeds
        // to requestTradePreview; an error is reported through ErrorUtils.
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
        return 3;
    }

    @Override
    public boolean isFractionalSupport() {
        return true;
    }

    @Override
	public boolean isFractionalPriceSupport() {
        return true;
    }
}
