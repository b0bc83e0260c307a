/*
 * Pre-fills a multi-option trade form from an existing order being edited. After the base init, it
 * selects the order's type when it matches an available option, then applies its limit price and
 * quantity.
 */
package com.telbenex.ustrade.viewmodel.trade;

import android.text.TextUtils;

import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.StringUtil;

import java.util.List;

public class MultiOptionEditTraderInitHelper extends AbsMultiOptionTraderInitHelper {
    private final EntrustModel entrustModel;

    public MultiOptionEditTraderInitHelper(AbsMultiOptionTradeViewModel tradeViewModel, EntrustModel entrustModel) {
        super(tradeViewModel);
        this.entrustModel = entrustModel;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        super.init(tradeArgs);
        List<SelectOption> tradeOrderTypeOptions = orderTypeOptions.getOptions();

        // A null order type or one missing from the options leaves the default selection
        // untouched.
        if (entrustModel.EntrustProp != null) {
            SelectOption entrustOrderTypeOption = CollectionUtils.findFirst(tradeOrderTypeOptions, option ->
                    TextUtils.equals(option.value, entrustModel.EntrustProp));
            if (entrustOrderTypeOption != null) {
                orderTypeOptions.select(entrustOrderTypeOption);
            }
        }

        // Only limit and stop-limit orders carry a price worth restoring.
        if (StringUtil.isEqualOr(entrustModel.EntrustProp, SelectOption.ORDER_LIMIT.value, SelectOption.ORDER_STOP_LIMIT.value)) {
            if (entrustModel.EntrustPrice != null) {
                // The stored price may be signed, so its absolute value is applied.
                applyLimitPrice(entrustModel.EntrustPrice.abs());
            }
        }

        if (entrustModel.EntrustAmount != null) {
            applyQuantity(entrustModel.EntrustAmount);
        }
    }
}
