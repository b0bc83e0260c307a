/*
 * Configures the trade screen for selling a long position. A StockCloseHelper drives the close
 * flow and calls back into the long-side profit formula here. Fees are taken off the order amount
 * to give the total, and create and confirm requests go to the sell endpoints. Unlike covering,
 * selling allows overnight and fractional trading.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;

import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.net.TradeNetManager;

import io.reactivex.Observable;

import java.math.BigDecimal;

public class StockSellViewModel extends AbsStockTradeViewModel implements StockCloseHelper.EstimatedProfitCalculator {

  private final StockCloseHelper closeHelper;

  public StockSellViewModel() {
    this.closeHelper = new StockCloseHelper(this, this);
  }

  @NonNull
  @Override
  public StockCloseHelper getTradingDirectionHelper() {
    return closeHelper;
  }

  @Override
  public BigDecimal calc(BigDecimal orderPrice, BigDecimal avgCostPrice, BigDecimal quantity) {
    //多头平仓（卖出交易-平仓）：盈亏金额=（平仓单价-开仓单价）*数量。
    return orderPrice.subtract(avgCostPrice).multiply(quantity);
  }

  @Override
  protected BigDecimal calcCashTotalAmount(@NonNull CalcResult result) {
    BigDecimal orderAmount = result.orderAmount;
    if (orderAmount == null) {
      return null;
    }
    BigDecimal platformFeeAmount = result.platformFeeAmount;
    if (platformFeeAmount != null) {
      return orderAmount.subtract(platformFeeAmount);

    } else {
      return orderAmount;
    }
  }

  @Override
  protected BigDecimal calcMarginTotalAmount(@NonNull CalcResult result) {
    BigDecimal orderAmount = result.orderAmount;
    if (orderAmount == null) {
      return null;
    }
    BigDecimal commissionAmount = result.commissionAmount;
    if (commissionAmount != null) {
      orderAmount = orderAmount.subtract(commissionAmount);
    }
    BigDecimal platformFeeAmount = result.platformFeeAmount;
    if (platformFeeAmount != null) {
      return orderAmount.subtract(platformFeeAmount);
    }
    return orderAmount;
  }

  @Override
  public int getOrderSide() {
    return 2;
  }

  @Override
  protected boolean isOvernightSupported() {
    return true;
  }

  @Override
  public boolean isFractionsTradeSupported() {
    return true;
  }

  @Override
  public boolean isFractionsAccountSupport() {
    // An existing fractional position is enough to allow fractions; otherwise the base rule
    // decides.
    if (fractionsInfo.hasFractionsPosition()) {
      return true;
    }
    return super.isFractionsAccountSupport();
  }

  @Override
  public boolean isFractionsOrderSupport() {
    // Order support is forced on only when the order type is supported and a fractional position
    // exists; if either is missing, the base rule decides.
    if (fractionsInfo.isOrderTypeSupported() && fractionsInfo.hasFractionsPosition()) {
      return true;
    }
    return super.isFractionsOrderSupport();
  }

  @NonNull
  @Override
  protected Observable<TradeResult> getCreateOrderObservable(StockTradeParameter model) {
    return TradeNetManager.getIns().stockSell(model);
  }

  @Override
  protected Observable<Object> getSubmitOrderObservable(StockTradeParameter model) {
    return TradeNetManager.getIns().confirmSell(model);
  }

  @Override
  public boolean isBuyOrder() {
    return false;
  }

  public StockCloseHelper getStockCloseHelper() {
    return closeHelper;
  }
}
