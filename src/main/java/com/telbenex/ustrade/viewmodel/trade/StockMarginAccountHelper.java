/*
 * Keeps margin figures for a stock trade screen in two LiveData streams: a one-off margin info
 * load, and a margin change estimate that is re-requested whenever an order input changes. init
 * registers order type, time in force, quantity, prices, fractions and market data as sources.
 * Each change builds a request, and sendMarginChange drops duplicates and cancels a pending call
 * before sending. buildMarginDetails merges both results into a sparse array of formatted rows
 * keyed by MarginDetailType.
 */
package com.telbenex.ustrade.viewmodel.trade;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.model.MarginInfoModel;
import com.telbenex.ustrade.model.MarginResultModel;
import com.telbenex.ustrade.model.StockMarginChangeRequestModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.interfaces.SimpleSubscriber;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.lib.formatter.bigdecimal.AbsBigDecimalFormatter;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;

public class StockMarginAccountHelper extends AbsAccountHelper {

  private final AbsStockTradeViewModel tradeViewModel;

  private final MediatorLiveData<MarginResultModel> marginChangeLiveData;
  private final MutableLiveData<MarginResultModel> marginInfoLiveData;
  /**
   * The pending margin change call and the request it was sent for; together they let
   * sendMarginChange skip an identical request and cancel a stale one.
   */
  Disposable changeDisposable;
  StockMarginChangeRequestModel changeRequest;

  protected StockMarginAccountHelper(AbsStockTradeViewModel tradeViewModel) {
    super(tradeViewModel);
    this.tradeViewModel = tradeViewModel;
    marginChangeLiveData = new SafeMediatorLiveData<>();
    marginInfoLiveData = new MutableLiveData<>();
  }

  public SparseArray<CharSequence> buildMarginDetails(@NonNull Context context) {
    SparseArray<CharSequence> array = new SparseArray<>();
    int orderSide = tradeViewModel.getOrderSide();
    MarginResultModel infoResult = marginInfoLiveData.getValue();
    MarginResultModel changeResult = marginChangeLiveData.getValue();
    // The latest change estimate wins; until one arrives, the info result supplies the same
    // fields.
    changeResult = changeResult != null ? changeResult : infoResult;
    if (changeResult != null) {
      BigDecimal lastCallAmount = changeResult.lastCallAmount;
      // Call rows appear only for a non-negative call amount. High risk relabels the same amount
      // as the distance from maximum risk.
      if (lastCallAmount != null && lastCallAmount.compareTo(BigDecimal.ZERO) >= 0) {
        array.put(changeResult.isHighRisk ? MarginDetailType.AWAY_FROM_MAX_RISK : MarginDetailType.REMAINING_CALL_AMOUNT,
                BBEnvHelper.decimalFormatter(lastCallAmount).currency().split().getResult());
        array.put(MarginDetailType.EXPECT_COVER, BBEnvHelper.decimalFormatter(changeResult.canCoveredAmount).currency().split().getResult());
      }

      // Type 0 shows the maintenance requirement as a percent; any other type shows a currency
      // amount followed by the per-share text.
      if (changeResult.marginRatioType == 0) {
        array.put(MarginDetailType.MAINTENANCE_REQUIREMENT, BBEnvHelper.decimalFormatter(changeResult.marginRatio).percent().getResult());
      } else {
        array.put(MarginDetailType.MAINTENANCE_REQUIREMENT, BBEnvHelper.decimalFormatter(changeResult.marginRatio).currency().getResult() + context.getString(R.string.trade_margin_rules_share));
      }

      // A missing change is shown as zero with two decimals and an explicit sign.
      AbsBigDecimalFormatter marginChangeValue = BBEnvHelper.decimalFormatter(changeResult.marginChange)
              .defaultValue(BigDecimal.ZERO).decimal(2).split().sign();
      array.put(MarginDetailType.MAINTENANCE_CHANGE, marginChangeValue.getResult());
      // position ratio only for opening sides
      if (orderSide == 1 || orderSide == 3) {
        array.put(MarginDetailType.POSITION_RATIO, BBEnvHelper.decimalFormatter(changeResult.positionRatio).defaultValue(BigDecimal.ZERO).decimal(2).percent().getResult());
      }
    }

    // The interest rate comes only from the info result and only for sides 3 and 4.
    if (infoResult != null && (orderSide == 3 || orderSide == 4)) {
      array.put(MarginDetailType.INTEREST_RATE, infoResult.marginInterestRate);
    }
    return array;
  }

  @Override
  public BigDecimal calcTotalAmount(CalcResult calcResult) {
    return tradeViewModel.calcMarginTotalAmount(calcResult);
  }

  /**
   * Returns null whenever the inputs are incomplete: when fillStockRequestModel returns true, when
   * an amount order has no amount, or when a share quantity is null, zero or negative. A null
   * request makes sendMarginChange clear the estimate.
   */
  StockMarginChangeRequestModel buildChangeRequest() {
    StockMarginChangeRequestModel model = new StockMarginChangeRequestModel();

    if (tradeViewModel.fillStockRequestModel(model)) {
      return null;
    }

    FractionsInfo fractionsInfo = tradeViewModel.fractionsInfo;
    if (fractionsInfo.isAmountOrder()) {
      BigDecimal fractionsAmount = fractionsInfo.getAmount();
      if (fractionsAmount == null) {
        return null;
      }
      // Amount orders send the amount as a plain string in fractionsQuantity; share orders send
      // entrustAmount instead.
      model.fractionsQuantity = BBEnvHelper.toPlainString(fractionsAmount, "0");
    } else {
      BigDecimal quantity = tradeViewModel.inputQuantity.getValue();
      model.entrustAmount = quantity;
      if (quantity == null || quantity.compareTo(BigDecimal.ZERO) <= 0) {
        return null;
      }
    }
    return model;
  }

  void requestMarginChange(StockMarginChangeRequestModel model) {
    sendMarginChange(model);
  }

  public LiveData<MarginResultModel> getMarginChangeLiveData() {
    return marginChangeLiveData;
  }

  public LiveData<MarginResultModel> getMarginInfoLiveData() {
    return marginInfoLiveData;
  }

  @Override
  public BigDecimal getOpenAvailableQuantity(@NonNull MarginBuyPower power) {
    return power.marginQuantity;
  }

  void sendMarginChange(StockMarginChangeRequestModel model) {
    // Requests are compared by value, so rebuilding the same inputs on every source change starts
    // no new call.
    if (model != null && model.equals(changeRequest)) {
      L.ti("StockMarginAccountHelper", "marginChange[skip][equal]" + model.signature());
      return;
    }
    // An older call that is still running is cancelled, so its late result cannot overwrite the
    // newer estimate.
    if (changeDisposable != null && !changeDisposable.isDisposed()) {
      L.ti("StockMarginAccountHelper", "marginChange[dispose]" + (model == null ? "null" : model.signature()));
      changeDisposable.dispose();
    }
    changeRequest = model;
    if (model == null) {
      L.ti("StockMarginAccountHelper", "marginChange[skip][null]");
      marginChangeLiveData.setValue(null);
    } else {
      cleanErrorAndLoading(RequestId.MARGIN_CHANGE);
      L.ti("StockMarginAccountHelper", "marginChange[send]" + model.signature());
      collect(changeDisposable = TradeNetManager.getIns().marginChange(model)
              .doFinally(() -> dismissLoading(RequestId.MARGIN_CHANGE))
              .subscribe(result -> {
                L.ti("StockMarginAccountHelper", "marginChange[result]");
                marginChangeLiveData.setValue(result);
              }, throwable -> {
                // Forgetting the failed request means the same inputs are sent again on the next
                // change instead of being skipped as equal.
                changeRequest = null;
                setApiError(RequestId.MARGIN_CHANGE, throwable);
              }));
    }
  }

  void loadMarginInfo(TradeArgs args) {
    MarginInfoModel model = new MarginInfoModel();
    // When an order is being edited, its ClientOrderId goes with the request.
    model.orderSide = getOrderSide();
    model.symbol = args.symbol;
    if (args.editOrder != null) {
      model.orderNumber = args.editOrder.ClientOrderId;
    }
    cleanErrorAndLoading(RequestId.MARGIN_INFO);
    collect(TradeNetManager.getIns().marginInfo(model)
            .doFinally(() -> dismissLoading(RequestId.MARGIN_INFO))
            .subscribeWith(new SimpleSubscriber() {

              public void setMarginInfo(MarginResultModel model) {
                marginInfoLiveData.setValue(model);
              }

              @Override
              public void onError(Throwable throwable) {
                StockMarginAccountHelper.this.setApiError(RequestId.MARGIN_INFO, throwable);
              }


              @Override
              public void onNext(Object object) {
                // Each emission is cast to MarginResultModel and published to marginInfoLiveData.
                setMarginInfo((MarginResultModel) object);
              }
            }));
  }

  @Override
  public void init(TradeArgs args) {
    // Once the mediator is observed, each source fires on registration if it already holds a
    // value, and again on every change. All sources share one callback that rebuilds and sends the
    // request.
    List<LiveData<?>> liveDataList = List.of(tradeViewModel.timelinessOptions.getLiveData(), tradeViewModel.orderTypeOptions.getLiveData(), tradeViewModel.inputQuantity, tradeViewModel.inputLimitPrice, tradeViewModel.inputStopPrice, tradeViewModel.fractionsInfo.getLiveData(), tradeViewModel.marketData);
    for (LiveData<?> source : liveDataList) {
      marginChangeLiveData.addSource(source, value -> {
        L.ti("StockMarginAccountHelper", "marginChangeResult <- " + source.getClass().getSimpleName() + ": " + value);
        requestMarginChange(buildChangeRequest());
      });
    }
    // The info load runs once per init, separately from the change sources.
    loadMarginInfo(args);
  }

}
