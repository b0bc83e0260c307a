/*
 * Sets up the pledge type choice for opening an option position by selling. init must run first,
 * because it stores the option type that decides the offered pledge list and the default. create
 * and follow configure the list the same way. A non-margin account gets an equity-only pledge,
 * hidden and selected. A margin account gets the list for its option type, then sets enablement
 * and a default from buy power updates. edit instead locks the choice to the pledge type stored on
 * the edited order.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.telbenex.ustrade.model.MarginBuyPower;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeArgs;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class OptionSellOpenExtraTraderInitHelper extends AbsTraderExtraInitHelper {

    private final OptionSellOpenViewModel viewModel;
    private final SelectOptionData pledgeOptionData;
    private int optionType;

    public OptionSellOpenExtraTraderInitHelper(OptionSellOpenViewModel tradeViewModel) {
        super(tradeViewModel);
        this.viewModel = tradeViewModel;
        pledgeOptionData = viewModel.pledgeTypeOptions;
        pledgeOptionData.setDisableSelectable(true);
    }

    /**
     * Type 1 offers equity and option pledges, and type 2 adds excess first. Any other value,
     * including 0 when init has not run, gives an empty list.
     */
    private List getPledgeOptionsForLevel(int level) {
        if (level == 1) {
            return List.of(SelectOption.PLEDGE_EQUITY, SelectOption.PLEDGE_OPTION);
        } else if (level == 2) {
            return List.of(SelectOption.PLEDGE_EXCESS, SelectOption.PLEDGE_EQUITY, SelectOption.PLEDGE_OPTION);
        } else {
            return Collections.emptyList();
        }
    }

    private SelectOption toPledgeOption(Integer pledgeType) {
        // 0：权益，1：期权，2：超额
        switch (pledgeType) {
            case 0:
                return SelectOption.PLEDGE_EQUITY;
            case 1:
                return SelectOption.PLEDGE_OPTION;
            case 2:
                return SelectOption.PLEDGE_EXCESS;
            default:
                // Unknown codes map to NONE, which edit then shows as the only, locked choice.
                return SelectOption.NONE;
        }
    }

    private void setupPledgeOptions() {
        if (!AccountManager.getIns().isMarginAccount()) {
            SelectOptionData pledgeOptionData = this.pledgeOptionData;
            pledgeOptionData.init(Collections.singletonList(SelectOption.PLEDGE_EQUITY), SelectOption.PLEDGE_EQUITY);
            pledgeOptionData.goneAndSelect(SelectOption.PLEDGE_EQUITY);
        } else {
            pledgeOptionData.init(getPledgeOptionsForLevel(optionType));
            pledgeOptionData.addSource(viewModel.getTradingDirectionHelper().getBuyPowerLiveData(), new Observer<MarginBuyPower>() {

                // Remembers the level last handled so that updates with an unchanged option level
                // are skipped. It starts null, so the first update is always handled.
                private Integer lastActualOptionLevel = null;

                @Override
                public void onChanged(MarginBuyPower marginBuyPower) {
                    L.ti("OptionSellOpenExtraTrad", "pledgeType <- buyPower: " + marginBuyPower);
                    if (lastActualOptionLevel != null && lastActualOptionLevel == marginBuyPower.actualOptionLevel) {
                        return;
                    }
                    // Each amount counts only when positive, and a null option contract amount
                    // counts as absent.
                    boolean hasContractAmount = marginBuyPower.contractAmount > 0;
                    boolean hasOptionContractAmount = marginBuyPower.optionContractAmount != null && marginBuyPower.optionContractAmount.compareTo(BigDecimal.ZERO) > 0;
                    SelectOption targetSelection;
                    if (optionType == 1) {
                        // For type 1 at level 1 or 2, the option pledge is disabled and equity is
                        // the default.
                        if (marginBuyPower.actualOptionLevel <= 2) {
                            // 期权交易等级为1或2级
                            targetSelection = SelectOption.PLEDGE_EQUITY;
                            pledgeOptionData.setDisabled(ReasonId.OPTION_LEVEL_2, SelectOption.PLEDGE_OPTION);
                        } else {
                            // 期权交易等级高于2级
                            pledgeOptionData.setEnabled(SelectOption.PLEDGE_EQUITY, SelectOption.PLEDGE_OPTION);
                            // Above level 2, equity is the default unless only the option contract
                            // amount is positive. For example, contract amount 0 and option amount
                            // 3 pick PLEDGE_OPTION.
                            targetSelection = hasContractAmount || !hasOptionContractAmount ? SelectOption.PLEDGE_EQUITY : SelectOption.PLEDGE_OPTION;
                        }
                    } else if (optionType == 2) {
                        // For type 2, level 1 disables all three pledges and level 2 only the
                        // option pledge, while higher levels enable all three. The default below
                        // is computed the same way at every level.
                        if (marginBuyPower.actualOptionLevel == 1) {
                            // 期权交易等级为1级,不允许卖出开仓
                            pledgeOptionData.setDisabled(ReasonId.OPTION_LEVEL_1, SelectOption.PLEDGE_EQUITY, SelectOption.PLEDGE_OPTION, SelectOption.PLEDGE_EXCESS);
                        } else if (marginBuyPower.actualOptionLevel <= 2) {
                            // 期权交易等级为2级
                            pledgeOptionData.setDisabled(ReasonId.OPTION_LEVEL_2, SelectOption.PLEDGE_OPTION);
                        } else {
                            // 期权交易等级高于2级
                            pledgeOptionData.setEnabled(SelectOption.PLEDGE_EQUITY, SelectOption.PLEDGE_OPTION, SelectOption.PLEDGE_EXCESS);
                        }
                        // Order of precedence: a positive margin amount picks excess, else a
                        // positive contract amount picks equity, else a positive option amount
                        // picks option, else excess. For example, margin 0, contract 0 and option
                        // 5 give PLEDGE_OPTION.
                        targetSelection = marginBuyPower.marginAmount != null && marginBuyPower.marginAmount.compareTo(BigDecimal.ZERO) > 0 //
                                ? SelectOption.PLEDGE_EXCESS //
                                : hasContractAmount //
                                ? SelectOption.PLEDGE_EQUITY //
                                : hasOptionContractAmount //
                                ? SelectOption.PLEDGE_OPTION //
                                : SelectOption.PLEDGE_EXCESS;
                    } else {
                        targetSelection = SelectOption.PLEDGE_EQUITY;
                    }
                    // The default is applied only while nothing is selected, so an existing
                    // selection survives later buy power updates.
                    if (pledgeOptionData.isUnselected()) {
                        pledgeOptionData.setDefaultOption(targetSelection);
                        pledgeOptionData.selectDefault();
                    }
                    // Updated after every handled update, even when the selection was left alone.
                    lastActualOptionLevel = marginBuyPower.actualOptionLevel;
                }
            });
        }
    }

    public void create() {
        setupPledgeOptions();
    }

    public void edit(@NonNull EntrustModel editOrder) {
        SelectOption selectOption = toPledgeOption(editOrder.pledgeType);
        pledgeOptionData.init(Collections.singletonList(selectOption), selectOption);
        pledgeOptionData.readonly(selectOption);
    }

    public void follow(@NonNull FollowOrder followOrder) {
        setupPledgeOptions();
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        // Stores the option type that setupPledgeOptions reads, so this must run before create or
        // follow.
        this.optionType = tradeArgs.stockModel.optionType;
    }
}
