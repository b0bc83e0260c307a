/*
 * Links the stock trade form's option holders through LiveData sources, so that a change to
 * quantity, market data, order type, timeliness, trading period, trade settings or user info
 * recomputes the options that depend on it. initAllOptions fills the option lists from the
 * TradeArgs. addAllSources registers the listeners. Every field is a reference taken from the view
 * model in the constructor, so changes made here act on the view model's own holders. Each
 * recompute reads the current selections across holders, which lets one change cascade through
 * fractions, order type, trading hours, timeliness and position display.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.ustrade.model.MarketTrading;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.ModifySetting;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.trade.StockMarketData;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.lib.BigDecimals;

import java.math.BigDecimal;
import java.util.List;

public abstract class AbsStockTraderInitHelper extends AbsTraderInitHelper {

    /**
     * Typed view model, used for its config, its trading period and its market-price and fractions
     * queries.
     */
    final AbsStockTradeViewModel tradeViewModel;

    /**
     * These holders are the view model's own objects, copied once, so sources added to them are
     * added to the view model's holders.
     */
    final FractionsInfo fractionsInfo;

    final MutableLiveData<StockMarketData> marketDataLiveData;

    final MutableLiveData tradingPeriodLiveData;

    final SelectOptionData tradingHoursOptions;

    protected AbsStockTraderInitHelper(AbsStockTradeViewModel model) {
        super(model);
        this.tradeViewModel = model;
        fractionsInfo = model.fractionsInfo;
        marketDataLiveData = model.marketData;
        tradingPeriodLiveData = model.tradingPeriod;
        tradingHoursOptions = model.tradingHoursOptions;
    }

    /**
     * Only registers listeners and sets no values, so nothing is recomputed until a source
     * delivers a value.
     */
    protected void addAllSources() {
        addFractionsSources();
        addTradingHoursSources();
        addDisplayOptionSources();
        addOrderTypeSources();
        addTimelinessSources();
    }

    @Override
    protected List<SelectOption> createOrderTypeOptions() {
        return List.of(SelectOption.ORDER_LIMIT, SelectOption.ORDER_MARKET, SelectOption.ORDER_STOP,
                SelectOption.ORDER_STOP_LIMIT, SelectOption.ORDER_MARKET_ON_CLOSE);
    }

    @Override
    protected List<SelectOption> createPositionDisplayOptions() {
        return List.of(SelectOption.DISPLAY_ALL, SelectOption.DISPLAY_HUNDRED, SelectOption.DISPLAY_HIDDEN);
    }

    @Override
    protected List<SelectOption> createTimelinessOptions() {
        return List.of(SelectOption.TIMELINESS_DAY, SelectOption.TIMELINESS_GTC);
    }

    protected List<SelectOption> createTradingHoursOptions() {
        return List.of(SelectOption.TRADING_REGULAR, SelectOption.TRADING_EXT_MARKET, SelectOption.TRADING_OVERNIGHT);
    }

    @Override
    protected void initAllOptions(@NonNull TradeArgs tradeArgs) {
        super.initAllOptions(tradeArgs);
        // Adds the fractions service from the trade args and the three trading-hours choices to
        // the base initialisation.
        fractionsInfo.setService(tradeArgs.chargedService);
        tradingHoursOptions.init(createTradingHoursOptions());
    }

    void addFractionsSources() {
        fractionsInfo.addSource(inputQuantity, value -> {
            L.ti("LiveDataAddSource", "fractionsInfo <- inputQuantity: " + value);
            // Amount orders keep their own fractional flag; only quantity orders take it from the
            // typed quantity, and a null quantity clears it.
            if (!fractionsInfo.isAmountOrder()) {
                fractionsInfo.setFractionalOrder(value != null && BigDecimals.isDecimal(value));
            }
        });
        fractionsInfo.addSource(marketDataLiveData, value -> {
            L.ti("LiveDataAddSource", "fractionsInfo <- marketData: " + value);
            if (value != null) {
                // A null market-data value leaves the stock's previous fractions support
                // unchanged.
                fractionsInfo.setStockSupported(value.fractions);
            }
        });
        fractionsInfo.addSource(orderTypeOptions.getLiveData(), value -> {
            L.ti("LiveDataAddSource", "fractionsInfo <- orderTypeOptions: " + value);
            // Order-type support for fractions is true only while the market order is selected.
            fractionsInfo.setOrderTypeSupported(value.isSelected(SelectOption.ORDER_MARKET));
        });
    }

    void addOrderTypeSources() {
        // Only with isParallelEffect set does a fractional order disable every order type except
        // market; otherwise order types never react to fractions.
        if (tradeViewModel.config.isParallelEffect) {
            orderTypeOptions.addSource(fractionsInfo.getLiveData(), value -> {
                L.ti("LiveDataAddSource", "orderTypeOptions <- fractionsInfo: " + value);
                orderTypeOptions.setDisabled(value.isFractionsOrder, ReasonId.FRACTIONS, SelectOption.ORDER_LIMIT, SelectOption.ORDER_STOP,
                        SelectOption.ORDER_STOP_LIMIT, SelectOption.ORDER_MARKET_ON_CLOSE);
            });
        }
    }

    void addTimelinessSources() {
        timelinessOptions.addSource(tradingModeOptions.getLiveData(), value -> {
            L.ti("LiveDataAddSource", "timelinessOptions <- tradingModeOptions: " + value);
            updateTimelinessOptions();
        });
        timelinessOptions.addSource(fractionsInfo.getLiveData(), value -> {
            L.ti("LiveDataAddSource", "timelinessOptions <- fractionsInfo: " + value);
            updateTimelinessOptions();
        });
    }

    void addDisplayOptionSources() {
        // The same recompute runs for each of the four sources; the log names the source class so
        // the trigger can be told apart.
        for (LiveData source : List.of(inputQuantity, fractionsInfo.getLiveData(),
                tradingHoursOptions.getLiveData(), timelinessOptions.getLiveData())) {
            positionDisplayOptions.addSource(source, value -> {
                L.ti("LiveDataAddSource", "positionDisplayOptions <- " + source.getClass().getSimpleName() + ": " + value);
                updateDisplayOptions();
            });
        }
    }

    void addTradingHoursSources() {
        // The user-info LiveData is also a source, so the options are recomputed once the account
        // loads.
        final AccountManager manager = AccountManager.getIns();
        for (LiveData source : List.of(tradingPeriodLiveData, marketDataLiveData, tradeSettingLiveData,
                fractionsInfo.getLiveData(), orderTypeOptions.getLiveData(), timelinessOptions.getLiveData(),
                manager.getUserinfoLiveData())) {
            tradingHoursOptions.addSource(source, value -> {
                L.ti("LiveDataAddSource", "tradingHoursOptions <- " + value);
                UserInfo userInfo = manager.getUserInfo();
                // Changes that arrive before user info exists are dropped, because the recompute
                // needs the extended-hours permission.
                if (userInfo == null) {
                    return;
                }
                updateTradingHoursOptions(userInfo, fractionsInfo, tradeSettingLiveData, orderTypeOptions, timelinessOptions);
            });
        }
    }

    BigDecimal getMarketPrice() {
        return tradeViewModel.getMarketPrice();
    }

    boolean isFractionsAmountSupported() {
        return tradeViewModel.isFractionsAmountSupported();
    }

    boolean isFractionsTradeSupported() {
        return tradeViewModel.isFractionsTradeSupported();
    }

    /**
     * A missing trading period counts as not overnight, which leaves the overnight option
     * disabled.
     */
    private boolean isOvernightPeriod() {
        MarketTrading tradingPeriod = tradeViewModel.tradingPeriod.getValue();
        if (tradingPeriod == null) {
            return false;
        }
        return tradingPeriod.isOvernight();
    }

    /**
     * Market data's own flag wins; until market data arrives, the stock model config decides.
     */
    private boolean isOvernightSupportedByMarket() {
        StockMarketData marketData = marketDataLiveData.getValue();
        if (marketData != null) {
            return marketData.isOvernightSupported();
        }
        return tradeViewModel.config.stockModel.overnightSupported;
    }

    protected void updateDisplayOptions() {
        BigDecimal inputHeldShares = inputQuantity.getValue();
        // The hundred-share option shows only when the quantity is strictly above 100, so 100
        // hides it and 100.5 shows it; a null quantity hides it.
        if (inputHeldShares != null && BigDecimals.ONE_HUNDRED.compareTo(inputHeldShares) < 0) {
            positionDisplayOptions.showOption(SelectOption.DISPLAY_HUNDRED);
        } else {
            positionDisplayOptions.hideOption(SelectOption.DISPLAY_HUNDRED);
        }
        // Easy mode hides the whole list and forces DISPLAY_ALL, so the disabling rules below
        // apply only in other modes.
        if (tradingModeOptions.isSelected(SelectOption.MODE_EASY)) {
            positionDisplayOptions.goneAndSelect(SelectOption.DISPLAY_ALL);
        } else {
            positionDisplayOptions.show();
            // the second argument is the reason code for disabling
            positionDisplayOptions.setDisabled(fractionsInfo.isFractionsOrder(), ReasonId.FRACTIONS, SelectOption.DISPLAY_HUNDRED, SelectOption.DISPLAY_HIDDEN);
            // GTC timeliness and overnight trading hours each restrict the same two options under
            // their own reason code.
            positionDisplayOptions.setDisabled(timelinessOptions.isSelected(SelectOption.TIMELINESS_GTC),
                    ReasonId.TIMELINESS_GTC, SelectOption.DISPLAY_HUNDRED, SelectOption.DISPLAY_HIDDEN);
            positionDisplayOptions.setDisabled(tradingHoursOptions.isSelected(SelectOption.TRADING_OVERNIGHT),
                    ReasonId.TRADING_HOURS_OVERNIGHT, SelectOption.DISPLAY_HUNDRED, SelectOption.DISPLAY_HIDDEN);
        }
    }

    protected void updateTimelinessOptions() {
        SelectOption mode = tradingModeOptions.getSelected();
        // The fractions rule runs before the mode check, so it also holds when no mode is
        // selected.
        timelinessOptions.setDisabled(fractionsInfo.isFractionsOrder(), ReasonId.FRACTIONS, SelectOption.TIMELINESS_GTC);
        if (mode == null) {
            timelinessOptions.show();
            return;
        }
        // A mode other than easy or standard leaves the list's visibility as it was.
        switch (mode) {
            case MODE_EASY:
                timelinessOptions.goneAndSelect(SelectOption.TIMELINESS_DAY);
                break;
            case MODE_STANDARD:
                timelinessOptions.show();
                break;
        }
    }

    protected void updateTradingHoursOptions(@NonNull UserInfo userInfo, FractionsInfo fractionsInfo,
                                             LiveData<ModifySetting> modifySettingLiveData, SelectOptionData orderTypeOptions,
                                             SelectOptionData timelinessOptions) {
        // A default is chosen only while nothing is selected, and only once both the trading
        // period and the setting have values.
        if (tradingHoursOptions.isUnselected()) {
            MarketTrading tradingPeriod = (MarketTrading) tradingPeriodLiveData.getValue();
            ModifySetting setting = modifySettingLiveData.getValue();
            if (tradingPeriod != null && setting != null) {
                // A period value of 2 always defaults to regular hours; any other value defaults
                // to extended hours only when both the setting and the user allow it.
                if (tradingPeriod.tradingPeriod.intValue() == 2) {
                    tradingHoursOptions.setDefaultOption(SelectOption.TRADING_REGULAR);
                } else {
                    if (setting.defaultAllowExtHourFill && userInfo.isExtHrsTrader) {
                        tradingHoursOptions.setDefaultOption(SelectOption.TRADING_EXT_MARKET);
                    } else {
                        tradingHoursOptions.setDefaultOption(SelectOption.TRADING_REGULAR);
                    }
                }
                tradingHoursOptions.selectDefault();
            }
        } else {
            // Once a choice exists, the period and setting sources are detached; other sources
            // still rerun this method, and isOvernightPeriod still reads the period.
            tradingHoursOptions.removeSource(tradingPeriodLiveData);
            tradingHoursOptions.removeSource(modifySettingLiveData);
        }

        StockMarketData marketData = marketDataLiveData.getValue();
        // The overnight option needs the view model's support, and then either the market's
        // support or market data that has not arrived yet. For example, supported with no market
        // data means shown; market data saying unsupported means hidden.
        if (tradeViewModel.isOvernightSupported()) {
            if (isOvernightSupportedByMarket()) {
                tradingHoursOptions.showOption(SelectOption.TRADING_OVERNIGHT);
            } else {
                if (marketData == null) {
                    tradingHoursOptions.showOption(SelectOption.TRADING_OVERNIGHT);
                } else {
                    tradingHoursOptions.hideOption(SelectOption.TRADING_OVERNIGHT);
                }
            }
        } else {
            tradingHoursOptions.hideOption(SelectOption.TRADING_OVERNIGHT);
        }
        // Extended and overnight hours stay disabled unless a limit order is selected.
        tradingHoursOptions.setDisabled(!orderTypeOptions.isSelected(SelectOption.ORDER_LIMIT),
                ReasonId.ONLY_LIMIT_ORDER, SelectOption.TRADING_OVERNIGHT, SelectOption.TRADING_EXT_MARKET);
        tradingHoursOptions.setDisabled(fractionsInfo.isFractionsOrder(), 1,
                SelectOption.TRADING_OVERNIGHT, SelectOption.TRADING_EXT_MARKET);
        tradingHoursOptions.setDisabled(timelinessOptions.isSelected(SelectOption.TIMELINESS_GTC),
                ReasonId.TIMELINESS_GTC, SelectOption.TRADING_OVERNIGHT, SelectOption.TRADING_EXT_MARKET);
        // Overnight is disabled outside an overnight period, and extended hours need the user's
        // isExtHrsTrader permission.
        tradingHoursOptions.setDisabled(!isOvernightPeriod(), ReasonId.TIME_UNSUPPORTED, SelectOption.TRADING_OVERNIGHT);
        tradingHoursOptions.setDisabled(!userInfo.isExtHrsTrader, ReasonId.EXT_MARKET_PERMISSION, SelectOption.TRADING_EXT_MARKET);
    }

}
