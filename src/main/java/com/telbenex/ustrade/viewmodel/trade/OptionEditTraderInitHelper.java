/*
 * Prefills the option order form from an existing order being edited. init builds all option
 * lists, then forces and locks standard trading mode. It selects the order type, display mode and
 * time in force that match the order, and applies its limit price, stop price and quantity. The
 * display mode is always locked. When the order has a time in force, that is locked too unless the
 * order is fully displayed.
 */
package com.telbenex.ustrade.viewmodel.trade;

import android.text.TextUtils;

import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class OptionEditTraderInitHelper extends AbsOptionTraderInitHelper {

    private final EntrustModel entrustModel;

    public OptionEditTraderInitHelper(AbsOptionTradeViewModel tradeViewModel, EntrustModel entrustModel) {
        super(tradeViewModel);
        this.entrustModel = entrustModel;
    }

    @Override
    protected List<SelectOption> createTradingModeOptions() {
        return List.of(SelectOption.MODE_STANDARD);
    }

    @Override
    protected SelectOption getTradingModeDefault(List<SelectOption> options) {
        return SelectOption.MODE_STANDARD;
    }

    /**
     * Maps the stored amounts to a display choice. Display 1 of more than 1 ordered (e.g. 1 of 5)
     * is DISPLAY_ONE, display 0 is DISPLAY_HIDDEN, and anything else, including 1 of 1, is
     * DISPLAY_ALL. Without both amounts, the list default applies.
     */
    private SelectOption resolveDisplayOption(EntrustModel model) {
        if (model != null
                && model.displayAmount != null
                && model.EntrustAmount != null) {
            if (BigDecimal.ONE.compareTo(model.displayAmount) == 0
                    && BigDecimal.ONE.compareTo(model.EntrustAmount) < 0) {
                return SelectOption.DISPLAY_ONE;
            }
            if (BigDecimal.ZERO.compareTo(model.displayAmount) == 0) {
                return SelectOption.DISPLAY_HIDDEN;
            }
            return SelectOption.DISPLAY_ALL;
        }
        return positionDisplayOptions.getDefaultOption();
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        initAllOptions(tradeArgs);

        tradingModeOptions.goneAndSelect(SelectOption.MODE_STANDARD);
        tradingModeOptions.readonly(SelectOption.MODE_STANDARD);

        List<SelectOption> orderTypes = orderTypeOptions.getOptions();
        if (entrustModel.EntrustProp != null) {
            // Options are matched on their value string; if none matches, the order type keeps
            // whatever initAllOptions selected.
            SelectOption orderType = CollectionUtils.findFirst(orderTypes, option -> TextUtils.equals(option.value, entrustModel.EntrustProp));
            if (orderType != null) {
                orderTypeOptions.select(orderType);
            }
        }

        // 是否对外公开
        SelectOption selectPositionDisplay = resolveDisplayOption(entrustModel);
        positionDisplayOptions.readonly(selectPositionDisplay);

        List<SelectOption> validityPeriodOptions = timelinessOptions.getOptions();
        if (entrustModel.TimeInForce != null) {
            SelectOption timelinessOption = CollectionUtils.findFirst(validityPeriodOptions, option -> TextUtils.equals(option.value, entrustModel.TimeInForce));
            if (selectPositionDisplay != SelectOption.DISPLAY_ALL) {
                timelinessOptions.readonly(timelinessOption);
            } else {
                // 公开
                timelinessOptions.select(timelinessOption);
            }
        }

        // 委托价
        if (StringUtil.isEqualOr(entrustModel.EntrustProp, SelectOption.ORDER_LIMIT.value, SelectOption.ORDER_STOP_LIMIT.value)
                && entrustModel.EntrustPrice != null) {
            // Only limit and stop-limit orders carry a limit price, and its absolute value is
            // applied.
            applyLimitPrice(entrustModel.EntrustPrice.abs());
        }
        // 触发价
        if (StringUtil.isEqualOr(entrustModel.EntrustProp, SelectOption.ORDER_STOP.value, SelectOption.ORDER_STOP_LIMIT.value)) {
            // Stop and stop-limit orders take the stored stop price as is, without a null check.
            applyStopPrice(entrustModel.StopPrice);
        }

        // 委托数量
        if (entrustModel.EntrustAmount != null) {
            applyQuantity(entrustModel.EntrustAmount);
        }
    }
}
