/*
 * Sell side of a multi-leg option trade. It closes positions through MultiOptionCloseHelper and
 * estimates profit from the selected spread type.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

public class MultiOptionSellViewModel extends AbsMultiOptionTradeViewModel {

    private final MultiOptionCloseHelper closeHelper = new MultiOptionCloseHelper(this, new OptionCloseHelperDelegate.Calculator() {
        @Override
        public BigDecimal calcEstimatedProfit(BigDecimal price, BigDecimal premium, BigDecimal quantity, BigDecimal tradeMultiplier) {
            // With no spread type selected, the profit is zero.
            SelectOption selected = spreadTypeOptions.getSelected();
            if (selected == null) return BigDecimal.ZERO;
            switch (selected) {
                // (|price| − premium) × quantity × multiplier. For example, price 1.20, premium
                // 0.80, quantity 2 and multiplier 100 give 0.40 × 2 × 100 = 80.
                case SPREAD_CREDIT:
                    return price.abs().subtract(premium)
                            .multiply(quantity).multiply(tradeMultiplier);//乘数
                // (−|price| − premium) × quantity × multiplier. For example, price 1.20, premium
                // 0.50, quantity 2 and multiplier 100 give −1.70 × 2 × 100 = −340. Other spread
                // types fall through to zero.
                case SPREAD_DEBIT:
                    return price.abs().negate().subtract(premium)
                            .multiply(quantity).multiply(tradeMultiplier);//乘数
            }
            return BigDecimal.ZERO;
        }
    });

    @Override
    protected int getOrderSide() {
        return 10;
    }

    @Override
    public @NonNull
    MultiOptionCloseHelper getTradingDirectionHelper() {
        return closeHelper;
    }

    @Override
    public boolean isBuyOrder() {
        return false;
    }
}
