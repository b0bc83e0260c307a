/*
 * Configures the shared stock trade view model for short-sell orders. Order validation and
 * confirmation go to the short endpoints of TradeNetManager, and the order is reported as not a
 * buy, with fractional and overnight trading turned off. One StockOpenHelper serves as both the
 * open helper and the trading direction helper. The two total-amount hooks take fees off the order
 * amount instead of adding them.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;

import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.net.TradeNetManager;

import io.reactivex.Observable;

import java.math.BigDecimal;

public class StockShortViewModel extends AbsStockTradeViewModel {

    /**
     * Built once with this view model, so both getters below hand out the same instance.
     */
    private final StockOpenHelper openHelper = new StockOpenHelper(this);

    @NonNull
    @Override
    protected Observable<TradeResult> getCreateOrderObservable(StockTradeParameter param) {
        return TradeNetManager.getIns().validateShort(param);
    }

    @Override
    protected Observable<Object> getSubmitOrderObservable(StockTradeParameter param) {
        return TradeNetManager.getIns().confirmShort(param);
    }

    @Override
    public boolean isBuyOrder() {
        return false;
    }

    @Override
    public boolean isFractionsTradeSupported() {
        return false;
    }

    @Override
    protected boolean isOvernightSupported() {
        return false;
    }

    @Override
    public int getOrderSide() {
        return 3;
    }

    public StockOpenHelper getStockOpenHelper() {
        return openHelper;
    }

    @Override
    @NonNull
    public AbsStockTradingDirectionHelper getTradingDirectionHelper() {
        return openHelper;
    }

    /**
     * Cash total is the order amount less the platform fee, for example 1000 - 2.5 = 997.5. A null
     * fee is skipped, and a null order amount gives null.
     */
    @Override
    protected BigDecimal calcCashTotalAmount(@NonNull CalcResult calcResult) {
        BigDecimal orderPrice = calcResult.orderAmount;
        if (orderPrice == null)
            return null;

        BigDecimal fee1 = calcResult.platformFeeAmount;
        BigDecimal totalAmount = orderPrice;
        if (fee1 != null) {
            totalAmount = totalAmount.subtract(fee1);
        }

        return totalAmount;
    }

    /**
     * Margin total also takes off commission, for example 1000 - 4 - 2.5 = 993.5. Either fee may
     * be null and is then skipped, but a null order amount returns null.
     */
    @Override
    protected BigDecimal calcMarginTotalAmount(@NonNull CalcResult calcResult) {
        BigDecimal orderPrice = calcResult.orderAmount;
        if (orderPrice == null)
            return null;

        BigDecimal comm = calcResult.commissionAmount;
        BigDecimal fee1 = calcResult.platformFeeAmount;
        BigDecimal totalAmount = orderPrice;

        if (comm != null) {
            totalAmount = totalAmount.subtract(comm);
        }
        if (fee1 != null) {
            return totalAmount.subtract(fee1);
        }
        return totalAmount;
    }
}
