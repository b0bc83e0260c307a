/*
 * Reports how many contracts can be bought to open a single-option position, read from the view
 * model's buy-power LiveData.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.telbenex.ustrade.model.MarginBuyPower;

import java.math.BigDecimal;

public class OptionBuyOpenHelper extends AbsOptionOpenHelper {
    private final OptionBuyOpenViewModel buyOpenViewModel;

    public OptionBuyOpenHelper(OptionBuyOpenViewModel viewModel) {
        super(viewModel);
        this.buyOpenViewModel = viewModel;
    }

    @Override
    public BigDecimal getAvailableQuantity() {
        // Returns zero rather than null before buy power has loaded, unlike the multi-option
        // helpers.
        MarginBuyPower marginBuyPower = (MarginBuyPower) buyOpenViewModel.getTradingDirectionHelper().getBuyPowerLiveData().getValue();
        // 获取开多可买数量
        return marginBuyPower != null ? new BigDecimal(marginBuyPower.contractAmount) : BigDecimal.ZERO;
    }
}
