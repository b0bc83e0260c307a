/*
 * Buy-to-close view model for a single option. It computes estimated profit as premium minus
 * price, scaled by quantity and multiplier, and adds a closing-quantity check before an order is
 * created.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;

import com.telbenex.ustrade.model.StockTradeParameter;

import java.math.BigDecimal;

public class OptionBuyCloseViewModel extends AbsOptionTradeViewModel {

    private final OptionCloseHelper closeHelper = new OptionCloseHelper(this, new OptionCloseHelperDelegate.Calculator() {
        @Override
        public BigDecimal calcEstimatedProfit(BigDecimal price, BigDecimal premium, BigDecimal quantity, BigDecimal tradeMultiplier) {
            // For example, premium 3.00, price 2.50, quantity 2 and multiplier 100 give 0.50 × 2 ×
            // 100 = 100.
            return premium.subtract(price)
                    .multiply(quantity).multiply(tradeMultiplier);//乘数
        }
    });

    @Override
    protected void calcResultTotal(@NonNull OptionCalcResult result) {
        result.calcTotalAmount(true);
    }

    @Override
    protected int getOrderSide() {
        return 8;
    }

    @Override
    public @NonNull
    OptionCloseHelper getTradingDirectionHelper() {
        return closeHelper;
    }

    @Override
    public boolean isBuyOrder() {
        return true;
    }

    @Override
    protected StockTradeParameter checkCreateOrderParameter() {
        // The base checks run first, and a null result from them stops the order.
        StockTradeParameter stockTradeParameter = super.checkCreateOrderParameter();
        if (stockTradeParameter == null) return null;
        // A true return from checkQuantity means the quantity is rejected, so no order parameter
        // is returned.
        if (closeHelper.checkQuantity()) return null;

        return stockTradeParameter;
    }
}
