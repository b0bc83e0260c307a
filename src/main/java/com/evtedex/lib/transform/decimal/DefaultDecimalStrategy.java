/*
 * Default formatting strategy: each display method builds a BBEnvHelper formatter with its own
 * decimals and rounding, and the stock price output picks its decimal count from a price
 * threshold. The step objects are created lazily and reused per instance.
 */
package com.evtedex.lib.transform.decimal;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.lib.formatter.bigdecimal.AbsBigDecimalFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 默认的价格策略
 */
public class DefaultDecimalStrategy extends AbsDecimalStrategy{
    /**
     * Shared tick sizes: the normal step 0.01 is used by both option and stock steps, and the
     * small step 0.0001 only by stocks.
     */
    private static final BigDecimal NORMAL_STEP = new BigDecimal("0.01");
    private static final BigDecimal SMALL_STEP = new BigDecimal("0.0001");

    public static class OptionPriceStep implements IOptionPriceStep {

        @Override
        public BigDecimal normalValue() {
            return NORMAL_STEP;
        }

        @Override
        public int normalSize() {
            return 2;
        }
    }

    public static class StockPriceStep implements IStockPriceStep {
        @Override
        public BigDecimal normalValue() {
            return NORMAL_STEP;
        }

        @Override
        public int normalSize() {
            return 2;
        }

        @Override
        public BigDecimal smallValue() {
            return SMALL_STEP;
        }

        @Override
        public int smallSize() {
            return 4;
        }

        @Override
        public BigDecimal limitValue() {
            return BigDecimal.ONE;
        }
    }

    @Override
    public AbsBigDecimalFormatter displayAmount(Object decimal) {
        return BBEnvHelper.decimalFormatter(decimal).split().stripAllZerosDecimal();
    }

    @Override
    public AbsBigDecimalFormatter displayAssets(Object decimal) {
        // DOWN truncates toward zero, so 12.349 becomes 12.34 and assets are never shown rounded
        // up.
        return BBEnvHelper.decimalFormatter(decimal).decimal(2).roundingMode(RoundingMode.DOWN);
    }

    @Override
    public AbsBigDecimalFormatter displayOther(Object decimal) {
        // HALF_EVEN rounds ties to the even digit, so 12.345 becomes 12.34 while 12.355 becomes
        // 12.36.
        return BBEnvHelper.decimalFormatter(decimal).decimal(2).roundingMode(RoundingMode.HALF_EVEN);
    }

    @Override
    public AbsBigDecimalFormatter displayStockAmount(Object decimal) {
        return BBEnvHelper.decimalFormatter(decimal).stripAllZerosDecimal();
    }

    @Override
    public AbsBigDecimalFormatter displayStockPrice(BigDecimal decimal) {
        // Prices at or above limitValue (1) use normalPriceSize, the interface default of 3 and
        // not normalSize 2; lower prices use smallSize 4. So 1 gets 3 decimals and 0.5 gets 4. A
        // null price throws NullPointerException from compareTo.
        if(stockPriceStep().limitValue().compareTo(decimal) <= 0){
            return BBEnvHelper.decimalFormatter(decimal).decimal(stockPriceStep().normalPriceSize());
        }
        return BBEnvHelper.decimalFormatter(decimal).decimal(stockPriceStep().smallSize());
    }

    /**
     * Set on first use by stockPriceStep and optionPriceStep, then the same instance is returned.
     */
    private IStockPriceStep stockStep;
    private IOptionPriceStep optionStep;

    @Override
    public IOptionPriceStep optionPriceStep() {
        if (optionStep == null) {
            optionStep = new OptionPriceStep();
        }
        return optionStep;
    }

    @Override
    public IStockPriceStep stockPriceStep() {
        if (stockStep == null) {
            stockStep = new StockPriceStep();
        }
        return stockStep;
    }
}
