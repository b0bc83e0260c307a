/*
 * Drives the opening direction of a stock trade, mainly by fetching buying power. Changes to time
 * in force, order type, prices, fractions or market data build a request and push it through a
 * subject. The subject drops leading requests made while a load runs, and consecutive duplicates,
 * before calling the server. A separate refresh trigger requests directly, and the result feeds
 * getAvailableQuantity through the account helper.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.telbenex.ustrade.model.BuyPowerRequestModel;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.utils.BigDecimalUtility;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.math.BigDecimal;
import java.util.List;

public class StockOpenHelper extends AbsStockTradingDirectionHelper {

  private final AbsStockTradeViewModel tradeViewModel;
  private final MediatorLiveData<MarginBuyPower> buyPowerLiveData;
  private final Subject<BuyPowerRequestModel> buyPowerSubject;

  public StockOpenHelper(AbsStockTradeViewModel tradeViewModel) {
    super(tradeViewModel);
    this.tradeViewModel = tradeViewModel;
    buyPowerLiveData = new SafeMediatorLiveData<>();
    buyPowerSubject = PublishSubject.create();
  }

  @Override
  public boolean checkQuantity() {
    // Opening orders skip the quantity check.
    return false;
  }

  @Override
  @Nullable
  public BigDecimal getAvailableQuantity() {
    MarginBuyPower buyPower = buyPowerLiveData.getValue();
    if (buyPower == null) {
      return null;
    }
    // The account helper decides which buying-power field counts as available quantity; the margin
    // helper, for example, returns marginQuantity.
    return tradeViewModel.getAccountHelper().getOpenAvailableQuantity(buyPower);
  }

  @Override
  public BigDecimal calcOvernightTotalAmount(
      BigDecimal fractionsTotalAmount,
      BigDecimal fractionsOvernightTotalAmount) {
    // Opening totals add the overnight amount to the fractions total.
    return BigDecimalUtility.add(fractionsTotalAmount, fractionsOvernightTotalAmount);
  }


  public LiveData<MarginBuyPower> getBuyPowerLiveData() {
    return buyPowerLiveData;
  }

  private BuyPowerRequestModel buildBuyPowerRequest() {
    BuyPowerRequestModel model = new BuyPowerRequestModel();
    // A true result from fillStockRequestModel means no request can be built.
    if (tradeViewModel.fillStockRequestModel(model)) {
      return null;
    } else {
      return model;
    }
  }

  private void requestBuyPower(BuyPowerRequestModel requestModel) {
    cleanErrorAndLoading(RequestId.BUY_POWER);
    collect(TradeNetManager.getIns().buyPowerNew(requestModel)
            .doFinally(() -> dismissLoading(RequestId.BUY_POWER))
            .subscribe(buyPowerLiveData::setValue, throwable -> setApiError(RequestId.BUY_POWER, throwable)));
  }

  @Override
  public void init(TradeArgs args) {
    // Market-on-close is hidden before any source fires.
    orderTypeOptions.hideOption(SelectOption.ORDER_MARKET_ON_CLOSE);
    // Quantity is not a source, so typing a quantity never re-requests buying power.
    List<LiveData<?>> liveDataList = List.of(tradeViewModel.timelinessOptions.getLiveData(),
            tradeViewModel.orderTypeOptions.getLiveData(), tradeViewModel.inputLimitPrice, tradeViewModel.inputStopPrice,
            tradeViewModel.fractionsInfo.getLiveData(), tradeViewModel.marketData);
    for (LiveData<?> source : liveDataList) {
      buyPowerLiveData.addSource(source, value -> {
        BuyPowerRequestModel model = buildBuyPowerRequest();
        if (model == null) {
          return;
        }
        L.ti("LiveDataAddSource", "buyPower <- " + source.getClass().getSimpleName() + ": " + value);
        buyPowerSubject.onNext(model);
      });
    }
    // skipWhile drops requests only until the first one arrives while no buying-power load is
    // running. distinctUntilChanged then drops any request equal to the one before it.
    collect(buyPowerSubject
            .skipWhile(buyPowerModel -> isLoading(RequestId.BUY_POWER))
            .distinctUntilChanged((previous, requestModel) -> requestModel.equals(previous))
            .subscribe(this::requestBuyPower));

    // The refresh trigger bypasses the subject, so it re-requests even with unchanged inputs; a
    // null or 0 trigger is ignored.
    buyPowerLiveData.addSource(tradeViewModel.buyPowerRefreshTrigger, (Observer<Integer>) trigger -> {
      if (trigger == null || trigger == 0) {
        return;
      }
      BuyPowerRequestModel model = buildBuyPowerRequest();
      if (model != null) {
        requestBuyPower(model);
      }
    });
  }

}
