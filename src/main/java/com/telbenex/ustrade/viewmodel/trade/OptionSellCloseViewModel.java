/*
 * Configures the shared option trade model for closing by selling: a fixed side code, sell
 * direction, and a close helper whose calculator values profit as (trade price − cost price) ×
 * quantity × contract multiplier.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;

import com.telbenex.ustrade.model.StockTradeParameter;

import java.math.BigDecimal;

public class OptionSellCloseViewModel extends AbsOptionTradeViewModel {

    private final OptionCloseHelper closeHelper = new OptionCloseHelper(this, new OptionCloseHelperDelegate.Calculator() {
        @Override
        public BigDecimal calcEstimatedProfit(BigDecimal tradePrice, BigDecimal costPrice, BigDecimal quantity, BigDecimal amountPerContract) {
            return tradePrice.subtract(costPrice).multiply(quantity).multiply(amountPerContract);
        }
    });

    @Override
    protected int getOrderSide() {
        return 6;
    }

    @Override
    protected void calcResultTotal(@NonNull OptionCalcResult result) {
        // Passing false subtracts offset value and fee from the order amount, floored at zero.
        result.calcTotalAmount(false);
    }

    @Override
    protected StockTradeParameter checkCreateOrderParameter() {
        StockTradeParameter parameter = super.checkCreateOrderParameter();
        if (parameter == null) {
            return null;
        }

        // Even after the base checks pass, a quantity above the closable amount blocks order
        // creation by returning null.
        if (closeHelper.checkQuantity()) {
            return null;
        }
        return parameter;
    }

    @Override
    public boolean isBuyOrder() {
        return false;
    }

    @NonNull
    @Override
    public OptionCloseHelper getTradingDirectionHelper() {
        return closeHelper;
    }
}
