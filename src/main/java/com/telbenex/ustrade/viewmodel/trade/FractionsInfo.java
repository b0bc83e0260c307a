/*
 * Holds the fractional-share order state for a trade form and publishes it as one observable
 * value. Every setter writes into a single Info object, which is created by createValue and shared
 * with the base mediator, then calls notifyChanged so observers see the update. Turning off
 * order-type or trade support clears the amount, the computed quantity and the fractional flag
 * together. Amount mode and fractions are linked: switching into amount mode forces a fractional
 * order, and leaving it drops the entered amount.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.evtedex.base.livedata.AbsThrottleMediatorData;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.lib.BigDecimals;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FractionsInfo extends AbsThrottleMediatorData<FractionsInfo.Info> {
    /**
     * Assigned only inside createValue; every getter and setter dereferences it, so none of them
     * may run before the base class has created the value.
     */
    private Info info;

    public BigDecimal getAmount() {
        return info.getAmount();
    }

    public BigDecimal getCalcQuantity() {
        return info.calcQuantity;
    }

    public int getFractionsType() {
        return info.getFractionsType();
    }

    public ChargedService getService() {
        return info.chargedService;
    }

    public boolean hasFractionsPosition() {
        return info.fractionsPosition;
    }

    public boolean isAmountOrder() {
        return info.isAmountOrder();
    }

    public boolean isAmountTradeSupported() {
        return info.isAmountTradeSupported;
    }

    public boolean isEnabled() {
        return info.enabled;
    }

    public boolean isFractionsOrder() {
        return info.isFractionsOrder;
    }

    public boolean isOrderTypeSupported() {
        return info.isOrderTypeSupported;
    }

    public boolean isStockSupported() {
        return info.isStockSupported;
    }

    public boolean isTradeSupported() {
        return info.isTradeSupported;
    }

    /**
     * Notifies only when the amount or its derived quantity actually changed, so repeated input of
     * the same amount does not re-emit.
     */
    public void setAmount(BigDecimal amount, BigDecimal tradeLot) {
        if (info.setAmount(amount, tradeLot)) {
            notifyChanged();
        }
    }

    /**
     * Leaving amount mode also wipes the amount and calcQuantity through updateAmountOrder.
     * Observers are notified even when the mode is unchanged.
     */
    public void setAmountOrder(boolean amountOrder) {
        info.updateAmountOrder(amountOrder);
        notifyChanged();
    }

    public void setCfgMinFractionsOrderTotalPrice(BigDecimal cfgMinFractionsOrderTotalPrice) {
        this.info.cfgMinFractionsOrderTotalPrice = cfgMinFractionsOrderTotalPrice;
        notifyChanged();
    }

    public void setEnabled(boolean enabled) {
        this.info.enabled = enabled;
        notifyChanged();
    }

    public void setFractionalOrder(boolean fractionalOrder) {
        this.info.isFractionsOrder = fractionalOrder;
        notifyChanged();
    }

    public void setFractionsPosition(boolean fractionsPosition) {
        this.info.fractionsPosition = fractionsPosition;
        notifyChanged();
    }

    /**
     * An unsupported order type leaves nothing to fill, so amount mode, the amount, the quantity
     * and the fractional flag are all reset before the single notification.
     */
    public void setOrderTypeSupported(boolean supported) {
        this.info.isOrderTypeSupported = supported;
        if (!supported) {
            this.info.updateAmountOrder(false);
            this.info.amount = null;
            this.info.calcQuantity = null;
            this.info.isFractionsOrder = false;
        }
        notifyChanged();
    }

    public void setService(ChargedService chargedService) {
        this.info.chargedService = chargedService;
        notifyChanged();
    }

    public void setStockSupported(boolean supported) {
        // Unlike the other setters, this one skips the notification when the value is unchanged.
        if (this.info.isStockSupported == supported) return;
        this.info.isStockSupported = supported;
        notifyChanged();
    }

    /**
     * canAmountOrder is stored even when trading is unsupported. The reset branch then mirrors
     * setOrderTypeSupported(false).
     */
    public void setTradeSupported(boolean supported, boolean canAmountOrder) {
        this.info.isTradeSupported = supported;
        this.info.isAmountTradeSupported = canAmountOrder;
        if (!supported) {
            this.info.updateAmountOrder(false);
            this.info.amount = null;
            this.info.calcQuantity = null;
            this.info.isFractionsOrder = false;
        }
        notifyChanged();
    }

    public void toggleAmountOrder() {
        setAmountOrder(!info.isAmountOrder());
    }

    @Override
    protected Info createValue() {
        // Keeps the same instance as the published value, so later field writes followed by
        // notifyChanged are seen through it.
        return info = new Info();
    }

    /**
     * 1 selects an amount order, 0 a share order; other values are ignored.
     */
    public void setAmountOrder(int fractionsType) {
        // Any code other than 1 or 0 leaves the mode unchanged and sends no notification.
        if (fractionsType == 1) {
            setAmountOrder(true);
        } else if (fractionsType == 0) {
            setAmountOrder(false);
        }
    }

    /**
     * Mutable state behind FractionsInfo. The public fields are written directly by the outer
     * setters, while amount and amountOrder change only through the methods below.
     */
    public static class Info {
        public boolean isTradeSupported;
        public boolean isStockSupported = false;

        private BigDecimal amount;

        public BigDecimal calcQuantity;

        public boolean isAmountTradeSupported;

        private boolean amountOrder = false;

        public BigDecimal cfgMinFractionsOrderTotalPrice;

        public ChargedService chargedService;

        public boolean enabled;
        public boolean isFractionsOrder = false;

        public boolean fractionsPosition = false;
        public boolean isOrderTypeSupported;

        /**
         * Entering amount mode implies a fractional order. Leaving it clears the amount and
         * quantity but keeps isFractionsOrder as it was.
         */
        private void updateAmountOrder(boolean isAmountOrder) {
            this.amountOrder = isAmountOrder;
            if (isAmountOrder) {
                this.isFractionsOrder = true;
            } else {
                this.amount = null;
                this.calcQuantity = null;
            }
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public int getFractionsType() {
            return amountOrder ? 1 : 0;
        }

        public boolean isAmountOrder() {
            return amountOrder;
        }

        /**
         * calcQuantity stays null when the amount is null or the lot is null or zero. Otherwise it
         * is amount ÷ lot, truncated to 5 decimals. For example, 10 ÷ 3 gives 3.33333.
         */
        public boolean setAmount(BigDecimal newAmount, BigDecimal tradeLot) {

            BigDecimal newCalcQuantity = null;
            if (newAmount != null) {
                if (tradeLot != null && tradeLot.compareTo(BigDecimal.ZERO) != 0) {
                    newCalcQuantity = newAmount.divide(tradeLot, 5, RoundingMode.DOWN);
                }
            }
            // Returns true only when either value differs from the stored one, which lets the
            // caller decide whether to notify.
            if (!BigDecimals.equals(amount, newAmount) || !BigDecimals.equals(calcQuantity, newCalcQuantity)) {
                this.amount = newAmount;
                calcQuantity = newCalcQuantity;
                return true;
            }
            return false;
        }
    }
}
