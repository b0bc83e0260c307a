/*
 * View model for buying stock. It sends create and confirm requests through the buy endpoints,
 * reports a buy order side and enables fractional shares, fractional amounts and overnight
 * trading. It supplies the opening helper as its trading direction helper. It also defines how
 * order totals are built for cash and margin accounts; StockCashAccountHelper delegates its total
 * to calcCashTotalAmount.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;

import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.net.TradeNetManager;

import io.reactivex.Observable;

import java.math.BigDecimal;

public class StockBuyViewModel extends AbsStockTradeViewModel {

    private final StockOpenHelper stockOpenHelper = new StockOpenHelper(this);

    @Override
    @NonNull
    protected Observable<TradeResult> getCreateOrderObservable(StockTradeParameter requestParameter) {
        return TradeNetManager.getIns().stockBuy(requestParameter);
    }

    @Override
    protected Observable<Object> getSubmitOrderObservable(StockTradeParameter request) {
        return TradeNetManager.getIns().confirmBuy(request);
    }

    @Override
    public int getOrderSide() {
        return 1;
    }

    @Override
    public boolean isBuyOrder() {
        return true;
    }

    @Override
    protected boolean isFractionsAmountSupported() {
        return true;
    }

    @Override
    protected BigDecimal calcCashTotalAmount(@NonNull CalcResult calcResult) {
        BigDecimal orderAmount = calcResult.orderAmount;
        // Without an order amount there is no total. A missing platform fee is simply left out,
        // for example amount 1000 plus fee 1.5 gives 1001.5.
        if (orderAmount == null) {
            return null;
        }
        BigDecimal platformFeeAmount = calcResult.platformFeeAmount;
        if (platformFeeAmount != null) {
            orderAmount = orderAmount.add(platformFeeAmount);
        }
        return orderAmount;
    }

    @Override
    protected BigDecimal calcMarginTotalAmount(@NonNull CalcResult calcResult) {
        BigDecimal orderAmount = calcResult.orderAmount;
        if (orderAmount == null) {
            return null;
        }
        // Unlike the cash total, the margin total also adds commission, for example 1000 + 2
        // commission + 1.5 platform fee = 1003.5. Missing parts are skipped.
        BigDecimal commissionAmount = calcResult.commissionAmount;
        if (commissionAmount != null) {
            orderAmount = orderAmount.add(commissionAmount);
        }

        BigDecimal platformFeeAmount = calcResult.platformFeeAmount;
        if (platformFeeAmount != null) {
            orderAmount = orderAmount.add(platformFeeAmount);
        }
        return orderAmount;
    }

    @Override
    public boolean isFractionsTradeSupported() {
        return true;
    }

    @Override
    protected boolean isOvernightSupported() {
        return true;
    }

    @NonNull
    @Override
    public AbsStockTradingDirectionHelper getTradingDirectionHelper() {
        return stockOpenHelper;
    }

    public StockOpenHelper getStockOpenHelper() {
        return stockOpenHelper;
    }
}
