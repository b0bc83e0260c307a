/*
 * Prefills the trade form from an existing order being edited and locks most choices to what that
 * order already uses. After building the option lists, it selects order type and time in force
 * from the order's own values. It fixes trading hours and display mode from the order's trading
 * period and display amount, then copies prices and quantity into the inputs. Only a fractional
 * order re-enables fractions and registers the fractions, order-type and timeliness sources.
 */
package com.telbenex.ustrade.viewmodel.trade;

import android.text.TextUtils;

import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.lib.BigDecimals;

import java.math.BigDecimal;
import java.util.List;

public class StockEditTraderInitHelper extends AbsStockTraderInitHelper {

  /**
   * The order under edit; init reads its fields directly, so it must be non-null by then.
   */
  final EntrustModel editOrder;

  protected StockEditTraderInitHelper(AbsStockTradeViewModel tradeViewModel, EntrustModel editOrder) {
    super(tradeViewModel);
    this.editOrder = editOrder;
  }

  @Override
  protected List<SelectOption> createTradingModeOptions() {
    // Edits offer only standard mode, and init also makes it read-only.
    return List.of(SelectOption.MODE_STANDARD);
  }

  @Override
  protected SelectOption getTradingModeDefault(List<SelectOption> options) {
    return SelectOption.MODE_STANDARD;
  }

  @Override
  public void init(TradeArgs args) {
    initAllOptions(args);

    List<SelectOption> orderOptions = orderTypeOptions.getOptions();
    SelectOption editOption = resolveDisplayOption(editOrder);

    // Matches the order type by its EntrustProp value; a null value or no match falls back to the
    // default option. Period 2, which the trading-hours branch below ties to overnight, makes it
    // read-only.
    SelectOption selectedOption = editOrder.EntrustProp != null
            ? CollectionUtils.findFirst(orderOptions, option -> TextUtils.equals(option.value, editOrder.EntrustProp))
            : null;
    if (selectedOption == null) {
      selectedOption = orderTypeOptions.getDefaultOption();
    }
    if (editOrder.orderTradingPeriod == 2) {
      orderTypeOptions.readonly(selectedOption);
    } else {
      orderTypeOptions.select(selectedOption);
    }

    List<SelectOption> timeOptions = timelinessOptions.getOptions();
    selectedOption = editOrder.TimeInForce != null
            ? CollectionUtils.findFirst(timeOptions, option -> TextUtils.equals(option.value, editOrder.TimeInForce))
            : null;
    if (selectedOption == null) {
      selectedOption = timelinessOptions.getDefaultOption();
    }
    // Time in force stays editable only when the period is 0 and the display option is
    // DISPLAY_ALL; every other combination shows it read-only.
    if (editOrder.orderTradingPeriod != 0) {
      timelinessOptions.readonly(selectedOption);
    } else if (editOption == SelectOption.DISPLAY_ALL) {
      timelinessOptions.select(selectedOption);
    } else {
      timelinessOptions.readonly(selectedOption);
    }

    positionDisplayOptions.readonly(editOption);
    // Each period keeps one trading-hours option and hides the other two: 2 keeps overnight, 1
    // keeps extended market, and any other value keeps regular.
    if (editOrder.orderTradingPeriod == 2) {
      tradingHoursOptions.hiddenOption(true, SelectOption.TRADING_REGULAR, SelectOption.TRADING_EXT_MARKET);
      tradingHoursOptions.readonly(SelectOption.TRADING_OVERNIGHT);
    } else if (editOrder.orderTradingPeriod == 1) {
      tradingHoursOptions.hiddenOption(true, SelectOption.TRADING_REGULAR, SelectOption.TRADING_OVERNIGHT);
      tradingHoursOptions.readonly(SelectOption.TRADING_EXT_MARKET);
    } else {
      tradingHoursOptions.hiddenOption(true, SelectOption.TRADING_EXT_MARKET, SelectOption.TRADING_OVERNIGHT);
      tradingHoursOptions.readonly(SelectOption.TRADING_REGULAR);
    }
    tradingModeOptions.readonly(SelectOption.MODE_STANDARD);

    if (StringUtil.isEqualOr(editOrder.EntrustProp, SelectOption.ORDER_LIMIT.value,
            SelectOption.ORDER_STOP_LIMIT.value)) {
      if (editOrder.EntrustPrice != null) {
        // abs() strips any sign stored with the entrust price before it fills the limit field.
        applyLimitPrice(editOrder.EntrustPrice.abs());
      }
    }

    if (StringUtil.isEqualOr(editOrder.EntrustProp, SelectOption.ORDER_STOP.value,
            SelectOption.ORDER_STOP_LIMIT.value)) {
      applyStopPrice(editOrder.StopPrice);
    }

    if (editOrder.EntrustAmount != null) {
      applyQuantity(editOrder.EntrustAmount);
    }

    // Fractions are switched off first. Only a fractional order turns them back on as an amount
    // order, restores its amount and registers the extra sources, so whole-share edits never get
    // these sources.
    fractionsInfo.setTradeSupported(false, false);
    fractionsInfo.setEnabled(false);
    if (editOrder.fractions) {
      fractionsInfo.setTradeSupported(isFractionsTradeSupported(), isFractionsAmountSupported());
      fractionsInfo.setAmountOrder(fractionsInfo.getFractionsType());
      tradeViewModel.setFractionsAmount(editOrder.EntrustAmount);
      addFractionsSources();
      addOrderTypeSources();
      addTimelinessSources();
    }
  }

  private SelectOption resolveDisplayOption(EntrustModel editOrder) {
    // Both display amount and quantity must be present, otherwise the default display option is
    // used. compareTo ignores scale, so 100.00 gives DISPLAY_HUNDRED and 0.0 gives DISPLAY_HIDDEN;
    // anything else, such as 50, gives DISPLAY_ALL.
    if (editOrder != null) {
      BigDecimal displayAmount = editOrder.displayAmount;
      BigDecimal quantity = editOrder.EntrustAmount;
      if (displayAmount != null && quantity != null) {
        if (BigDecimals.ONE_HUNDRED.compareTo(displayAmount) == 0) {
          return SelectOption.DISPLAY_HUNDRED;
        } else if (BigDecimal.ZERO.compareTo(editOrder.displayAmount) == 0) {
          return SelectOption.DISPLAY_HIDDEN;
        } else {
          return SelectOption.DISPLAY_ALL;
        }
      }
    }
    return positionDisplayOptions.getDefaultOption();
  }
}
