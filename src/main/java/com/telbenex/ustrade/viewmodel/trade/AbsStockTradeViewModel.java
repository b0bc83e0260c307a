/*
 * Drives a stock order ticket: it seeds quote and trading-period state from the TradeArgs passed
 * to init, then keeps them current by polling quotes and the market trading period, and fetches
 * the commission rule, the charged service for fractional trading and the platform-fee waiver tag.
 * Each change to the limit price, stop price, quantity, commission rule, smart config,
 * trading-hours choice or fractional info recomputes a CalcResult with order amount, commission,
 * platform fee, overnight fee and total. A change in the overnight trading-hours selection
 * triggers a can-trade request whose messages are published as LiveData. checkCreateOrderParameter
 * validates the inputs in a fixed order, sending an event and returning null on a failure.
 * Subclasses supply the direction helper and the fractional and overnight support flags.
 */
package com.telbenex.ustrade.viewmodel.trade;

import a.bbae.weight.util.NumberUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.telbenex.ustrade.model.AbsStockRequestModel;
import com.telbenex.ustrade.model.MarketTrading;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.community.CanShareParameter;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.CommissionRule;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.StockMarketData;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.LatestExecutor;
import com.evtedex.lib.BigDecimals;
import com.evtedex.rxjava.operators.observable.ObservableDelayRepeat;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public abstract class AbsStockTradeViewModel extends AbsTradeViewModel {

  /**
   * Sent as the count on each quote request; after every response it becomes that response's
   * requestCount plus one, so the first request sends 1 and a response with requestCount 4 makes
   * the next request send 5.
   */
  private int marketRequestCount = 1;// 下次行情请求携带的请求次数
  /**
   * Set from the No_Platform_Fee tag response; while it stays false the platform fee is computed
   * from smart config, and when true updateCalcResult forces the fee to zero.
   */
  private Boolean noPlatformFee = false; // 平台费减免
  // 只执行最新的 canTrade 请求，新请求开始前取消上一次请求
  private final LatestExecutor canTradeExecutor = new LatestExecutor<>(new Consumer<Boolean>() {

    // Holds the subscription of the last can-trade request so the next call can dispose it before
    // starting a new one; only this consumer touches it.
    private Disposable disposable = null;

    @Override
    public void accept(Boolean isOvernight) {
      // Disposing the previous request stops an older response from overwriting canTradeMessage
      // after a newer trading-hours choice.
      if (disposable != null && !disposable.isDisposed()) {
        disposable.dispose();
      }
      L.td(TAG, "requestCanTradeMessageExecutor", disposable);
      disposable = requestCanTrade(isOvernight);
      // The new request is handed to collect, as every other subscription in this class is.
      collect(disposable);
    }
  });

  int placeholderCount = 0;

  /**
   * Reused object filled by getMarketValue on each call instead of allocating a new MarketValue.
   */
  private final MarketValue marketValueCache = new MarketValue();

  /**
   * Fractional-share state: charged service, amount, calculated quantity and configured minimum
   * order total; its LiveData is one of the inputs to the calculation.
   */
  protected final FractionsInfo fractionsInfo = new FractionsInfo();
  protected final MutableLiveData<StockMarketData> marketData = new MutableLiveData<>();
  /**
   * Set only by requestCanTrade, which runs whenever the overnight selection changes.
   */
  protected final MediatorLiveData<List<String>> canTradeMessage = new SafeMediatorLiveData<>();
  protected final MutableLiveData<MarketTrading> tradingPeriod = new MutableLiveData<>();
  private final MutableLiveData<CommissionRule> commissionRuleData = new MutableLiveData<>();
  protected final SelectOptionData tradingHoursOptions = new SelectOptionData();

  /**
   * Holds the latest CalcResult; it observes seven inputs in the constructor and each change
   * rebuilds the result from scratch.
   */
  private final MediatorLiveData<CalcResult> calcResultData = new SafeMediatorLiveData<>();

  /**
   * Exactly one of these two helpers is non-null, chosen from the account type in the constructor;
   * getAccountHelper relies on that.
   */
  protected final StockMarginAccountHelper stockMarginAccountHelper;
  protected final StockCashAccountHelper stockCashAccountHelper;
  
  public AbsStockTradeViewModel() {
    super();
    // The account type is read only here, so the helper chosen at construction is kept for the
    // life of this view model.
    if (AccountManager.getIns().isMarginAccount()) {
      stockMarginAccountHelper = new StockMarginAccountHelper(this);
      stockCashAccountHelper = null;
    } else {
      stockCashAccountHelper = new StockCashAccountHelper(this);
      stockMarginAccountHelper = null;
    }

    // Any change in these inputs re-runs updateCalcResult; inputs not listed, such as the order
    // type, the polled quote or the platform-fee flag, are picked up only when one of these
    // changes next.
    List<LiveData<?>> dependencies = SevenItemListFactory.toList(inputLimitPrice, inputStopPrice,
        inputQuantity, commissionRuleData,
        smartConfig, tradingHoursOptions.getLiveData(), fractionsInfo.getLiveData());
    for (LiveData<?> dependency : dependencies) {
      calcResultData.addSource(dependency, value -> {
        updateCalcResult();
      });
    }

    // Mirrors the smart config's minimum fractional order total into fractionsInfo, converted with
    // BBEnvHelper.toBigDecimal, and clears it when the config or that field is null.
    fractionsInfo.addSource(smartConfig, config -> {
      if (config != null) {
        BigDecimal fractionsPrice = config.MIN_FRACTIONS_ORDER_TOTAL_PRICE;
        if (fractionsPrice != null) {
          fractionsInfo.setCfgMinFractionsOrderTotalPrice(BBEnvHelper.toBigDecimal(fractionsPrice));
        } else {
          fractionsInfo.setCfgMinFractionsOrderTotalPrice(null);
        }
      } else {
        fractionsInfo.setCfgMinFractionsOrderTotalPrice(null);
      }
    });

    canTradeMessage.addSource(tradingHoursOptions.getLiveData(),
        new Observer<SelectOptionData.State>() {

          // Overnight flag of the last handled state; null until the first state arrives, so the
          // first state always issues a request.
          @Nullable private Boolean lastSelected = null;

          @Override
          public void onChanged(@Nullable SelectOptionData.State state) {
            handleState(state);
          }

          public void handleState(SelectOptionData.State state) {
            boolean isOvernight = state.isSelected(SelectOption.TRADING_OVERNIGHT);
            // Only a change in the overnight selection matters: switching between regular and
            // extended hours leaves isOvernight false in both and sends no new request.
            if (lastSelected != null && lastSelected == isOvernight) {
              // 选中状态没有改变，忽略
              return;
            }
            lastSelected = isOvernight;
            L.td(TAG, "requestCanTradeMessageLatest", isOvernight);
            canTradeExecutor.exec(isOvernight);
          }
        });
  }

  @Nullable
  private MarketTrading parseTradingPeriod(TradeStockModel stockModel) {
    // Text that does not parse falls back to -1; only positive values are kept, so "3" gives a
    // MarketTrading with period 3 while "0" gives null.
    int tradingPeriod = NumberUtils.tryParseInt(stockModel.tradingPeriod, -1);
    if (tradingPeriod > 0) {
      MarketTrading marketTrading = new MarketTrading();
      marketTrading.tradingPeriod = tradingPeriod;
      return marketTrading;
    }
    return null;
  }

  /**
   * Fetches the market trading period through the repeating transformer; the stop predicate
   * returns true for every value, so polling ends with the first period received, and skipWhen
   * consults the TRADING_PERIOD auto-refresh pause flag.
   */
  private void pollTradingPeriod() {
    // Errors are recorded as the TRADING_PERIOD api error in doOnError; the subscriber's own error
    // handler does nothing.
    collect(TradeNetManager.getIns().getMarketTradingPeriod()
        .doOnError(error -> {
          setApiError(RequestId.TRADING_PERIOD, error);
        }).doFinally(() -> {
          dismissLoading(RequestId.TRADING_PERIOD);
        }).compose(new ObservableDelayRepeat.Transformer<MarketTrading>(1000L)
            .doOnSubscribe(() -> {
              cleanErrorAndLoading(RequestId.TRADING_PERIOD);
            })
            .skipWhen(new BooleanSupplier() {
              @Override
              public boolean getAsBoolean() {
                return AbsStockTradeViewModel.this.isAutoRefreshPaused(RequestId.TRADING_PERIOD);
              }
            })
            .onNextStopWhen(new Function<MarketTrading, Boolean>() {
              @Override
              public Boolean apply(MarketTrading marketTrading) {
                // 收到数据后即停止轮询
                return true;
              }
            }))
        .subscribe(trading -> {
          L.ti(TAG, "intervalTradingPeriod", "onNext: " + trading);
          // Replaces the value that init parsed from the stock model.
          tradingPeriod.setValue(trading);
        }, error -> {
          // 错误在此处忽略
        }));
  }

  private void pollMarketData() {
    // The count is read inside create, so each fresh subscription sends the current
    // marketRequestCount rather than the value at setup.
    collect(Observable.<Integer>create(emitter -> {
          emitter.onNext(marketRequestCount);
          emitter.onComplete();
        })
        .doOnNext(integer -> {
          cleanErrorAndLoading(RequestId.MARKET_DATA);
        })
        .concatMap(count -> ApiWrapper.getInstance()
            .createOrderGetStockMarketData(config.symbol, count))
        .map(result -> (StockMarketData) result.Data)
        .doFinally(() -> {
          dismissLoading(RequestId.MARKET_DATA);
        })
        .compose(new ObservableDelayRepeat.Transformer<StockMarketData>(1000L,
            new Function<StockMarketData, Long>() {
              @Override
              public Long apply(StockMarketData stockMarketData) {
                return stockMarketData.refresh * 1000L;
              }
            },
            new BooleanSupplier() {
              @Override
              public boolean getAsBoolean() {
                return AbsStockTradeViewModel.this.isAutoRefreshPaused(RequestId.MARKET_DATA);
              }
            }, null))
        .subscribe(stockMarketData -> {
          L.ti(TAG, "requestMarketData: onNext: " + stockMarketData);
          marketRequestCount = stockMarketData.requestCount + 1;
          // Publishing here feeds getMarketValue and the stock market data LiveData; it does not
          // by itself trigger updateCalcResult.
          marketData.setValue(stockMarketData);
        }, error -> {
          // 错误在此处忽略
        }));
  }

  /**
   * A PATradingPeriod of 2 counts as active; the latest quote is checked first, then the launch
   * config, and with neither the answer is false.
   */
  private boolean isPreAfterPeriodActive() {
    StockMarketData tempMarketData = marketData.getValue();
    if (tempMarketData != null) {
      return tempMarketData.PATradingPeriod == 2;
    }
    TradeArgs tempConfig = config;
    if (tempConfig != null) {
      return tempConfig.PATradingPeriod == 2;
    }
    return false;
  }

  /**
   * Clears error and loading for CAN_TRADE_MESSAGE before the call; success publishes the
   * messages, while failure only records the error and leaves the old messages in place.
   */
  private Disposable requestCanTrade(boolean isOvernight) {
    cleanErrorAndLoading(RequestId.CAN_TRADE_MESSAGE);
    return TradeNetManager.getIns()
        .canTrade(getDataOffset(), config.symbol, isOvernight)
        .doFinally(() -> {
          dismissLoading(RequestId.CAN_TRADE_MESSAGE);
        })
        .subscribe(messages -> {
          canTradeMessage.setValue(messages);
          canTradeMessage.removeSource(tradingPeriod);
        }, error -> {
          setApiError(RequestId.CAN_TRADE_MESSAGE, error);
        });
  }

  /**
   * The rule lands in commissionRuleData, an input of updateCalcResult, so the result carries no
   * fees until it arrives.
   */
  private void requestCommissionRule() {
    int type = RequestId.COMMISSION_RULE;
    showLoading(type);
    cleanApiError(type);
    collect(ApiWrapper.getInstance()
        .getOrderCommissionRule()
        .doFinally(() -> {
          dismissLoading(type);
        })
        .subscribe(commissionRuleData::setValue, error -> {
          setApiError(type, error);
        }));
  }

  /**
   * The charged service goes into fractionsInfo and decides isFractionsAccountSupport.
   */
  private void requestChargedService() {
    cleanErrorAndLoading(RequestId.FRACTIONAL);
    collect(ApiWrapper.getInstance()
        .getChargedService(2)
        .doFinally(() -> {
          dismissLoading(RequestId.FRACTIONAL);
        })
        .subscribe(fractionsInfo::setService, error -> {
          setApiError(RequestId.FRACTIONAL, error);
        }));
  }

  /**
   * Until this response arrives noPlatformFee stays false; the field is not LiveData, so a new
   * value shows up only on the next recalculation.
   */
  private void requestNoPlatformFee() {
    int type = RequestId.PLATFORM_FEE_TAG;
    showLoading(type);
    cleanApiError(type);
    collect(ApiWrapper.getInstance().validTag("No_Platform_Fee")
        .doFinally(() -> {
          dismissLoading(type);
        })
        .subscribe(value -> {
          noPlatformFee = value;
        }, error -> {
          setApiError(RequestId.PLATFORM_FEE_TAG, error);
        }));
  }

  /**
   * Seeds a quote from the launch stock model so symbol and overnight data exist before the first
   * poll; a null model gives an empty StockMarketData.
   */
  private StockMarketData buildStockMarketData(TradeStockModel stockModel) {
    StockMarketData marketData = new StockMarketData();
    if (stockModel != null) {
      marketData.Symbol = stockModel.symbol;
      marketData.needHandleQuote = stockModel.needHandleQuote;
      marketData.overnightPrice = stockModel.overnightPrice;
      marketData.overnight = stockModel.overnightSupported;
    }
    return marketData;
  }

  @Override
  @CallSuper
  protected void appendCanShareParameter(CanShareParameter parameter) {
    super.appendCanShareParameter(parameter);
    parameter.fractions = fractionsInfo.isFractionsOrder();
    // modify is true only when the config carries an order being edited.
    parameter.modify = config.editOrder != null;
  }

  @Override
  protected void appendCreateOrderParameter(@NonNull StockTradeParameter parameter) {
    super.appendCreateOrderParameter(parameter);
    // Stock orders are always flagged as neither single nor combined option orders.
    parameter.isOption = false;
    parameter.isCombinedOption = false;
  }

  @Override
  protected StockTradeParameter checkCreateOrderParameter() {
    // Runs the shared checks first; a null from them stops here without further events.
    StockTradeParameter parameter = super.checkCreateOrderParameter();
    if (parameter == null) {
      return null;
    }

    // Amount orders skip the quantity checks because their share count is taken from fractionsInfo
    // further down.
    if (fractionsInfo.isAmountOrder()) {
      // 按金额下单
    } else {
      // 在此处做 quantity 参数的校验
      BigDecimal inputQuantity = this.inputQuantity.getValue();
      if (inputQuantity == null || inputQuantity.compareTo(BigDecimal.ZERO) == 0) {
        sendEvent(EventId.INPUT_QUANTITY_INVALIDATE);
        return null;
      }
      // A true result from checkQuantity rejects the quantity and returns null without an event
      // from this method.
      if (getTradingDirectionHelper().checkQuantity()) {
        return null;
      }
      parameter.entrustAmount = inputQuantity;
    }

    if (fractionsInfo.isFractionsOrder()) {
      parameter.fractions = true;
      parameter.fractionsType = fractionsInfo.getFractionsType();

      // An amount order with a loaded but disabled service gets the amount-specific event; any
      // other case without an enabled service, including a service not yet loaded, gets the
      // quantity event below.
      if (fractionsInfo.getService() != null
          && !fractionsInfo.getService().isServiceEnable()
          && fractionsInfo.isAmountOrder()) {
        sendEvent(EventId.FRACTIONS_SERVICE_UN_OPEN_AMOUNT);
        return null;
      }
      if (!isFractionsAccountSupport()) {
        sendEvent(EventId.FRACTIONS_SERVICE_UN_OPEN_QUANTITY);
        return null;
      }

      if (fractionsInfo.isAmountOrder()) {
        BigDecimal amount = fractionsInfo.getAmount();
        if (amount == null || amount.compareTo(BigDecimal.ZERO) == 0) {
          sendEvent(EventId.FRACTIONS_AMOUNT_INVALIDATE);
          return null;
        }
        // For amount orders fractionsQuantity carries the money amount and entrustAmount the
        // calculated share count.
        parameter.fractionsQuantity = amount;

        BigDecimal calcQuantity = fractionsInfo.getCalcQuantity();
        if (calcQuantity == null) {
          sendEvent(EventId.FRACTIONS_CALC_QUANTITY_INVALIDATE);
          return null;
        }
        parameter.entrustAmount = calcQuantity;

        SmartConfig config = smartConfig.getValue();
        if (config != null) {
          BigDecimal MIN_FRACTIONS_ORDER_TOTAL_PRICE = config.MIN_FRACTIONS_ORDER_TOTAL_PRICE;
          // The minimum is compared against the money amount, so with a configured minimum of 5 an
          // amount of 4.99 is rejected and 5 passes.
          if (MIN_FRACTIONS_ORDER_TOTAL_PRICE != null &&
              parameter.fractionsQuantity.compareTo(MIN_FRACTIONS_ORDER_TOTAL_PRICE) < 0) {
            // 碎股委托最低金额
            sendEvent(EventId.FRACTIONS_AMOUNT_LESS_THAN_MINIMUM);
            return null;
          }
        }
      } else {
        // 按股数
        parameter.fractionsQuantity = null;
      }
    } else {
      // Non-fractional orders explicitly clear the fractional fields.
      parameter.fractions = false;
      parameter.fractionsType = null;
    }

    // Trading hours map to orderTradingPeriod 0 for regular, 1 for pre/after market and 2 for
    // overnight; no selection or any other option rejects the order.
    SelectOption tradingHours = tradingHoursOptions.getSelected();
    if (tradingHours == null) {
      sendEvent(EventId.OPTION_TRADING_HOURS_INVALIDATE);
      return null;
    } else {
      switch (tradingHours) {
        case TRADING_REGULAR: { // 主盘
          parameter.orderTradingPeriod = 0;
          break;
        }
        case TRADING_EXT_MARKET: { // 盘前盘后
          parameter.orderTradingPeriod = 1;
          break;
        }
        case TRADING_OVERNIGHT: { // 夜盘
          parameter.orderTradingPeriod = 2;
          break;
        }
        default: {
          sendEvent(EventId.OPTION_TRADING_HOURS_INVALIDATE);
          return null;
        }
      }
    }

    // No display selection rejects the order; an option not handled below leaves displayAmount
    // untouched.
    SelectOption positionDisplay = positionDisplayOptions.getSelected();
    if (positionDisplay == null) {
      sendEvent(EventId.OPTION_DISPLAY_INVALIDATE);
      return null;
    } else {
      // 隐藏仓位--displayAmount = 0
      // 展示100股--displayAmount = 100
      // 实时展示--displayAmount = 与委托数量一致
      switch (positionDisplay) {
        case DISPLAY_HIDDEN: // 隐藏仓位
          parameter.displayAmount = BigDecimal.ZERO;
          break;
        case DISPLAY_HUNDRED: // 展示100股
          parameter.displayAmount = BigDecimals.ONE_HUNDRED;
          break;
        case DISPLAY_ALL: { // 实时展示
          // Real-time display mirrors the share count actually sent: the calculated quantity for
          // amount orders, the typed quantity otherwise.
          if (fractionsInfo.isAmountOrder()) {
            parameter.displayAmount = fractionsInfo.getCalcQuantity();
          } else {
            parameter.displayAmount = inputQuantity.getValue();
          }
          break;
        }
        default:
          break;
      }
    }

    return parameter;
  }

  /**
   * Returns true to abort, like fillRequestModel; otherwise copies the symbol and, for fractional
   * orders only, the fractional flags.
   */
  protected boolean fillStockRequestModel(@NonNull AbsStockRequestModel requestModel) {
    if (fillRequestModel(requestModel)) {
      // 无法填充，则终止填充
      return true;
    }
    requestModel.symbol = config.symbol;
    if (fractionsInfo.isFractionsOrder()) {
      requestModel.fractions = true;
      requestModel.fractionsType = fractionsInfo.getFractionsType();
    }
    return false;
  }

  /**
   * 碎股交易支持判断：<br/>
   *
   * 包含：碎股交易券商支持判断、碎股交易个股支持判断、碎股订单类型支持判断 <br/>
   */
  public boolean isFractionsOrderSupport() {
    // 碎股交易券商支持开关
    if (!fractionsInfo.isTradeSupported()) {
      return false;
    }
    // 个股支持判断
    if (!fractionsInfo.isStockSupported()) {
      return false;
    }
    // 碎股交易订单类型支持判断
    return fractionsInfo.isOrderTypeSupported();
  }

  /**
   * 是否支持按金额碎股交易，默认不支持
   */
  protected boolean isFractionsAmountSupported() {
    // With this false, isAmountOrderEnabled is always false unless a subclass overrides it.
    return false;
  }

  /**
   * 是否支持按金额下单<br/>
   *
   * 包含：按金额碎股交易支持判断、碎股交易支持判断
   */
  public boolean isAmountOrderEnabled() {
    return isFractionsAmountSupported() && isFractionsOrderSupport();
  }

  /**
   * 当前账户是否支持碎股交易
   */
  public boolean isFractionsAccountSupport() {
    // A service that has not loaded yet counts as unsupported.
    return fractionsInfo.getService() != null
        && fractionsInfo.getService().isServiceEnable();
  }

  /**
   * 当前交易是否支持碎股
   */
  public abstract boolean isFractionsTradeSupported();

  /**
   * 是否支持夜盘交易
   */
  protected abstract boolean isOvernightSupported();

  @NonNull
  public AbsAccountHelper getAccountHelper() {
    // Not null because the constructor always sets exactly one helper.
    return stockCashAccountHelper != null ? stockCashAccountHelper : stockMarginAccountHelper;
  }

  public LiveData<CalcResult> getCalcResultLiveData() {
    return calcResultData;
  }

  public LiveData<List<String>> getCanTradeMessageLiveData() {
    return canTradeMessage;
  }

  public LiveData<CommissionRule> getCommissionRuleLiveData() {
    return commissionRuleData;
  }

  @Nullable
  protected abstract BigDecimal calcCashTotalAmount(@NonNull CalcResult calcResult);

  @Nullable
  protected abstract BigDecimal calcMarginTotalAmount(@NonNull CalcResult calcResult);

  @NonNull
  @Override
  protected AbsTraderInitHelper getEditInitHelper(EntrustModel entrustModel) {
    return new StockEditTraderInitHelper(this, entrustModel);
  }

  @NonNull
  @Override
  protected AbsTraderInitHelper getFollowInitHelper(FollowOrder followOrder) {
    return new StockFollowInitHelper(this, followOrder);
  }

  public FractionsInfo getFractionsInfo() {
    return fractionsInfo;
  }

  @Override
  public BigDecimal getLastPrice() {
    // Last and market price both come from getMarketValue, so they follow its overnight and
    // pre/after choice.
    return getMarketValue().Last;
  }

  @Nullable
  @Override
  public BigDecimal getMarketPrice() {
    return getMarketValue().Last;
  }

  @NonNull
  public MarketValue getMarketValue() {
    // Picks the quote in priority order: overnight price when overnight hours are selected and the
    // quote has one; otherwise the regular last price, replaced by the pre/after price when
    // PATradingPeriod is not 2, the user has extended-hours permission and that price is above
    // zero.
    StockMarketData tempMarketData = marketData.getValue();
    // 选中夜盘且有夜盘价格时使用夜盘行情
    if (tradingHoursOptions.isSelected(SelectOption.TRADING_OVERNIGHT)
        && tempMarketData != null && tempMarketData.overnightPrice != null) {
      return marketValueCache.set(
          tempMarketData.overnightPrice,
          tempMarketData.overnightChangeFromDayClose,
          tempMarketData.overnightPercentChangeFromDayClose);
    }

    // Without a quote each value comes from the launch config and its stock model instead.
    BigDecimal afterLast =
        tempMarketData != null ? tempMarketData.Last : config.Last;
    BigDecimal afterChangeFromPreviousClose =
        tempMarketData != null ? tempMarketData.ChangeFromPreviousClose :
            config.stockModel.changeFromPreviousClose;
    BigDecimal afterPercentChangeFromPreviousClose =
        tempMarketData != null ? tempMarketData.PercentChangeFromPreviousClose :
            config.stockModel.PercentChangeFromPreviousClose;
    // 默认是当日的字段
    if (!isPreAfterPeriodActive()) {
      BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
      boolean isExtHrsTrader = userInfo != null && userInfo.isExtHrsTrader;
      if (isExtHrsTrader) {
        // 有盘前盘后权限，价格有效时使用盘前盘后行情
        BigDecimal PALast =
            tempMarketData != null ? tempMarketData.PAPrice : config.PAPrice;
        BigDecimal PAChangeFromPreviousClose =
            tempMarketData != null ? tempMarketData.PAChangeFromDayClose :
                config.stockModel.PAChangeFromDayClose;
        BigDecimal PAPercentChangeFromPreviousClose =
            tempMarketData != null ? tempMarketData.PAPercentChangeFromDayClose :
                config.stockModel.PAPercentChangeFromDayClose;
        // For example, Last 10 and PAPrice 10.5 for an extended-hours user gives 10.5; a PAPrice
        // of 0 or null keeps 10 with its regular change fields.
        if (PALast != null && PALast.compareTo(BigDecimal.ZERO) > 0) {
          afterLast = PALast;
          afterChangeFromPreviousClose = PAChangeFromPreviousClose;
          afterPercentChangeFromPreviousClose =
              PAPercentChangeFromPreviousClose;
        }
      }
    }

    return marketValueCache.set(
        afterLast,
        afterChangeFromPreviousClose,
        afterPercentChangeFromPreviousClose);
  }

  @NonNull
  @Override
  protected AbsTraderInitHelper getNewInitHelper() {
    return new StockNewTraderInitHelper(this);
  }

  @Nullable
  public StockCashAccountHelper getStockCashAccountHelper() {
    return stockCashAccountHelper;
  }

  @Nullable
  public StockMarginAccountHelper getStockMarginAccountHelper() {
    return stockMarginAccountHelper;
  }

  public LiveData<StockMarketData> getStockMarketDataLiveData() {
    return marketData;
  }

  @Nullable
  protected BigDecimal getTradePrice() {
    BigDecimal tradePrice;
    // Limit and stop-limit use the limit input, stop uses the stop input, market and
    // market-on-close use getMarketPrice; no type or another type gives null, which leaves
    // CalcResult empty.
    SelectOption type = orderTypeOptions.getSelected();
    if (type == null) {
      return null;
    }
    switch (type) {
      case ORDER_LIMIT:
      case ORDER_STOP_LIMIT: // 限价单
        tradePrice = inputLimitPrice.getValue();
        break;
      case ORDER_STOP: // 止损单
        tradePrice = inputStopPrice.getValue();
        break;
      case ORDER_MARKET: // 市价单
      case ORDER_MARKET_ON_CLOSE: // 收盘价
        tradePrice = getMarketPrice();
        break;
      default:
        return null;
    }
    return tradePrice;
  }

  public SelectOptionData getTradingHoursOptions() {
    return tradingHoursOptions;
  }

  public LiveData<MarketTrading> getTradingPeriod() {
    return tradingPeriod;
  }

  @NonNull
  @Override
  public abstract AbsStockTradingDirectionHelper getTradingDirectionHelper();

  @Override
  public void init(TradeArgs tradeArgs) {
    super.init(tradeArgs);
    // super.init runs first; the polls started below read config.symbol, and seeding here gives
    // the ticket values before the first response.
    marketData.setValue(buildStockMarketData(tradeArgs.stockModel));
    tradingPeriod.setValue(parseTradingPeriod(tradeArgs.stockModel));

    // The account helper is initialised before the network requests start.
    getAccountHelper().init(tradeArgs);

    requestChargedService();
    requestCommissionRule();
    requestNoPlatformFee();
    pollMarketData();
    pollTradingPeriod();
  }

  public void setFractionalService(ChargedService chargedService) {
    fractionsInfo.setService(chargedService);
  }

  public void setFractionsAmount(BigDecimal value) {
    // The current trade price is passed with the amount; with no order type selected that price is
    // null.
    fractionsInfo.setAmount(value, getTradePrice());
  }

  private static final String TAG = "AbsStockTradeViewModel";

  /**
   * Builds a fresh CalcResult each time; without a trade price it publishes an empty result, and
   * without a commission rule it publishes only the order amount.
   */
  protected void updateCalcResult() {
    CalcResult calc = new CalcResult();

    BigDecimal tradePrice = getTradePrice();
    if (tradePrice == null) {
      calcResultData.setValue(calc);
      return;
    }

    BigDecimal orderQuantity;// 订单数量

    BigDecimal inputQuantity = this.inputQuantity.getValue();
    if (fractionsInfo.isAmountOrder()) { // 美股碎股-按金额
      calc.orderAmount = fractionsInfo.getAmount();
      orderQuantity = fractionsInfo.getCalcQuantity();
    } else {
      if (inputQuantity != null) {
        // Quantity orders take amount = quantity × price, e.g. 10 shares at 25.50 gives 255.00;
        // without a quantity the commission is zero and the platform fee stays null.
        calc.orderAmount = inputQuantity.multiply(tradePrice);
        orderQuantity = this.inputQuantity.getValue();
      } else {
        orderQuantity = null;
      }
    }

    CommissionRule commissionRule = commissionRuleData.getValue();
    if (commissionRule == null) {
      calcResultData.setValue(calc);
      return;
    }

    // compareTo below 1 means zero or negative, so such quantities, like a missing one, carry no
    // commission.
    if (orderQuantity == null || orderQuantity.compareTo(BigDecimal.ZERO) < 1) {
      // 手续费为0元
      calc.commissionAmount = BigDecimal.ZERO;
    } else {
      // 手续费按佣金规则计算：0 按比例，1 按股数
      if (commissionRule.ruleType.intValue() == 0) {
        // 手续费 = 交易总金额 * rate
        calc.commissionAmount = BigDecimalUtility.multiply(commissionRule.commissionRate,
            calc.orderAmount);
      } else if (commissionRule.ruleType.intValue() == 1) {
        // Per-share rule, e.g. 100 shares at 0.005 gives 0.5, raised to a minCommission of 1, so
        // 1.00.
        BigDecimal minCommission = commissionRule.minCommission;
        // 手续费 = 数量 * perCommission
        BigDecimal commission = BigDecimalUtility.multiply(commissionRule.perCommission,
            orderQuantity);
        // 最小手续费
        calc.commissionAmount = BigDecimalUtility.max(commission, minCommission);
      }
    }
    // Commission is rounded half-even to cents, e.g. 0.125 becomes 0.12 and 0.135 becomes 0.14.
    calc.commissionAmount = calc.commissionAmount.setScale(2, RoundingMode.HALF_EVEN);

    SmartConfig smartCfg = smartConfig.getValue();
    BigDecimal platformFee = null;
    if (noPlatformFee) {
      platformFee = BigDecimal.ZERO;
    } else {
      if (smartCfg != null) {
        if (orderQuantity != null && orderQuantity.compareTo(BigDecimal.ZERO) > 0) {
          BigDecimal one = BigDecimal.ONE;
          // Whole-share fee is quantity × per-share rate, at least the minimum, capped at
          // orderAmount × max rate; e.g. 200 shares at 0.005 gives 1.00, a minimum of 1 keeps
          // 1.00, and a 2000 × 0.01 = 20 cap does not apply. Quantities below one use a rate on
          // the amount with a floor instead.
          if (orderQuantity.compareTo(one) >= 0 && smartCfg.platformFeeRatePerShare != null
              && smartCfg.platformFeeMin != null && smartCfg.platformFeeMaxRate != null) {
            // 平台费（整股）
            platformFee = orderQuantity.multiply(smartCfg.platformFeeRatePerShare)
                .max(smartCfg.platformFeeMin)
                .min(calc.orderAmount.multiply(smartCfg.platformFeeMaxRate));
          } else if (orderQuantity.compareTo(one) < 0
              && smartCfg.fractionPlatformFeeRate != null
              && smartCfg.fractionPlatformFeeMin != null) {
            // 碎股平台费
            platformFee =
                calc.orderAmount.multiply(smartCfg.fractionPlatformFeeRate);
            // For example, an amount of 20 at rate 0.01 gives 0.20, raised to a floor of 0.30.
            if (platformFee.compareTo(smartCfg.fractionPlatformFeeMin) < 0) {
              platformFee = smartCfg.fractionPlatformFeeMin;
            }
          }
          // Rounding up turns 0.121 into 0.13, so a fraction of a cent always raises the fee.
          if (platformFee != null) {
            // 向上保留两位小数
            platformFee = platformFee.setScale(2, RoundingMode.UP);
          }
        }
        // Rate and minimum are copied even when the quantity is empty or no fee was computed.
        calc.platformFeeRatePerShare = smartCfg.platformFeeRatePerShare;
        calc.platformFeeMin = smartCfg.platformFeeMin;
      }
    }
    calc.platformFeeAmount = platformFee;

    // The account helper combines the parts before any overnight fee, so the overnight step below
    // adjusts this subtotal.
    calc.totalAmount = getAccountHelper().calcTotalAmount(calc);

    // 夜盘交易费
    if (smartCfg != null) {
      if (tradingHoursOptions.isSelected(SelectOption.TRADING_OVERNIGHT)) {
        calc.overnightTransactionFee = smartCfg.overnightTransactionFee;
        // Overnight fee is the configured per-unit fee times the order quantity; the direction
        // helper then decides how it changes the total.
        calc.overnightTransactionFeeAmount = BigDecimalUtility.multiply(calc.overnightTransactionFee, orderQuantity);

        AbsStockTradingDirectionHelper directionHelper = getTradingDirectionHelper();
        calc.totalAmount =
            directionHelper.calcOvernightTotalAmount(calc.totalAmount, calc.overnightTransactionFeeAmount);
      }
    }

    // A negative total is clamped to zero before publishing.
    if (calc.totalAmount != null && calc.totalAmount.compareTo(BigDecimal.ZERO)
        < 0) {
      calc.totalAmount = BigDecimal.ZERO; // 不应该出现负值数字
    }
    calcResultData.setValue(calc);
  }
}
