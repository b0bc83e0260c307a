/*
 * Works out how many option contracts can be sold to open. It picks one figure from the shared
 * buying-power data, chosen by the pledge type selected in the owning sell-open view model.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.Nullable;

import com.telbenex.ustrade.model.MarginBuyPower;

import java.math.BigDecimal;

public class OptionSellOpenHelper extends AbsOptionOpenHelper {
    private final OptionSellOpenViewModel sellOpenViewModel;

    public OptionSellOpenHelper(OptionSellOpenViewModel sellOpenViewModel) {
        super(sellOpenViewModel);
        this.sellOpenViewModel = sellOpenViewModel;
    }

    @Nullable
    @Override
    public BigDecimal getAvailableQuantity() {
        MarginBuyPower buyPower = this.buyPower.getValue();
        // Buying power that has not loaded yet yields zero, not null, so nothing can be sold until
        // it arrives.
        if (buyPower == null) {
            return BigDecimal.ZERO;
        }
        // Equity pledge converts contractAmount with the BigDecimal constructor, option pledge
        // uses optionContractAmount, and excess margin uses marginAmount. No selection or any
        // other option gives zero.
        SelectOption pledgeSelected = this.sellOpenViewModel.pledgeTypeOptions.getSelected();
        if (pledgeSelected == SelectOption.PLEDGE_EQUITY) {
            return new BigDecimal(buyPower.contractAmount);
        } else if (pledgeSelected == SelectOption.PLEDGE_OPTION) {
            return buyPower.optionContractAmount;
        } else if (pledgeSelected == SelectOption.PLEDGE_EXCESS) {
            return buyPower.marginAmount;
        } else {
            return BigDecimal.ZERO;
        }
    }
}
