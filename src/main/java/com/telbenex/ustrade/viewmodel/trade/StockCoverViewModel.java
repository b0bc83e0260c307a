/*
 * Configures the trade screen for covering a short position. It plugs in a StockCloseHelper as the
 * direction helper and supplies the short-side profit formula that helper calls back into. It adds
 * fees on top of the order amount to get the total, and sends create and confirm requests to the
 * cover endpoints.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;

import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.net.TradeNetManager;

import io.reactivex.Observable;

import java.math.BigDecimal;

public class StockCoverViewModel extends AbsStockTradeViewModel implements StockCloseHelper.EstimatedProfitCalculator {

  private final StockCloseHelper closeHelper;

  public StockCoverViewModel() {
    // The view model is passed twice: once as the trade view model and once as the
    // EstimatedProfitCalculator, so the close helper calls back into calc below.
    this.closeHelper = new StockCloseHelper(this, this);
  }

  @NonNull
  @Override
  public AbsStockTradingDirectionHelper getTradingDirectionHelper() {
    return closeHelper;
  }

  @Override
  public BigDecimal calc(BigDecimal orderPrice, BigDecimal avgCostPrice, BigDecimal quantity) {
    //空头平仓（买入交易-平仓）：盈亏金额=（开仓单价-平仓单价）*数量。
    return avgCostPrice.subtract(orderPrice).multiply(quantity);
  }

  @Override
  protected BigDecimal calcCashTotalAmount(@NonNull CalcResult result) {
    BigDecimal orderAmount = result.orderAmount;
    if (orderAmount == null) {
      return null;
    }
    BigDecimal platformFeeAmount = result.platformFeeAmount;
    if (platformFeeAmount != null) {
      return orderAmount.add(platformFeeAmount);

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
      orderAmount = orderAmount.add(commissionAmount);
    }
    BigDecimal platformFeeAmount = result.platformFeeAmount;
    if (platformFeeAmount != null) {
      return orderAmount.add(platformFeeAmount);
    }
    return orderAmount;
  }

  @Override
  public int getOrderSide() {
    // StockMarginAccountHelper reads this side code: it shows the interest rate for sides 3 and 4
    // and skips the position ratio row for this side.
    return 4;
  }


  @Override
  protected boolean isOvernightSupported() {
    return false;
  }

  @Override
  public boolean isFractionsTradeSupported() {
    return false;
  }

  @NonNull
  @Override
  protected Observable<TradeResult> getCreateOrderObservable(StockTradeParameter model) {
    return TradeNetManager.getIns().validateCover(model);
  }

  @Override
  protected Observable<Object> getSubmitOrderObservable(StockTradeParameter model) {
    return TradeNetManager.getIns().confirmCover(model);
  }

  @Override
  public boolean isBuyOrder() {
    return true;
  }

  public StockCloseHelper getStockCloseHelper() {
    return closeHelper;
  }
}
