/*
 * View model for a sell-to-open option order that adds a pledge-type choice to the shared option
 * trade flow. The pledge selection feeds the margin-change request and is checked before the order
 * parameter is built. It also decides the available quantity that the helper reports. init wires
 * the pledge LiveData into margin changes, then lets an init helper fill the form for editing,
 * following or creating an order. Submission first goes through a sell-to-open tips event unless
 * the app reports those tips as closed.
 */
package com.telbenex.ustrade.viewmodel.trade;

import a.bbae.weight.util.NumberUtils;

import androidx.annotation.NonNull;

import com.telbenex.ustrade.TradingApplication;
import com.telbenex.ustrade.model.OptionMarginChangeRequestModel;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeArgs;

public class OptionSellOpenViewModel extends AbsOptionTradeViewModel {

    protected final SelectOptionData pledgeTypeOptions = new SelectOptionData();
    private final OptionSellOpenHelper sellOpenHelper = new OptionSellOpenHelper(this);

    // 计算结果
    @Override
    protected void calcResultTotal(@NonNull OptionCalcResult calcResult) {
        calcResult.calcTotalAmount(false);
    }

    @Override
    protected boolean fillOptionMarginRequestModel(@NonNull OptionMarginChangeRequestModel requestModel) {
        // A true return means the request could not be filled. The parent's fields are filled
        // first, and its failure stops here before the pledge is read.
        if (super.fillOptionMarginRequestModel(requestModel)) {
            return true;
        }
        SelectOption pledgeType = this.pledgeTypeOptions.getSelected();
        if (pledgeType == null) {
            return true;
        }
        // Pledge codes are option 1, equity 0 and excess 2, the same numbers as the value strings
        // of those SelectOption constants. Any other selection returns true.
        switch (pledgeType) {
            case PLEDGE_OPTION:
                requestModel.pledgeType = 1;
                break;
            case PLEDGE_EQUITY:
                requestModel.pledgeType = 0;
                break;
            case PLEDGE_EXCESS:
                requestModel.pledgeType = 2;
                break;
            default:
                return true;
        }
        return false;
    }

    @Override
    protected StockTradeParameter checkCreateOrderParameter() {
        StockTradeParameter parameter = super.checkCreateOrderParameter();
        if (parameter == null) {
            return null;
        }
        SelectOption selectedPledge = pledgeTypeOptions.getSelected();
        // This rejects a missing, unlisted or hidden pledge, and also a disabled one unless
        // disabled options are selectable. A disabled pledge that is still selectable reaches the
        // separate disabled event below.
        if (selectedPledge == null || !pledgeTypeOptions.isSelectable(selectedPledge)) {
            sendEvent(EventId.OPTION_PLEDGE_TYPE_INVALIDATE);
            return null;
        }
        if (!pledgeTypeOptions.isEnabled(selectedPledge)) {
            sendEvent(EventId.OPTION_PLEDGE_TYPE_DISABLED);
            return null;
        }
        // The enum's value string becomes the pledge code, for example PLEDGE_EXCESS "2" gives 2.
        // 0 is passed as the fallback.
        parameter.pledgeType = NumberUtils.tryParseInt(selectedPledge.value, 0);
        return parameter;
    }

    public SelectOptionData getPledgeTypeOptions() {
        return pledgeTypeOptions;
    }

    @Override
    protected int getOrderSide() {
        return 7;
    }

    @NonNull
    @Override
    public OptionSellOpenHelper getTradingDirectionHelper() {
        return sellOpenHelper;
    }

    @Override
    public boolean isBuyOrder() {
        return false;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        super.init(tradeArgs);
        // The pledge type is part of the margin request filled above, so pledge changes are
        // registered as a margin change source.
        marginHelper.addMarginChangeSource(this.pledgeTypeOptions.getLiveData());

        OptionSellOpenExtraTraderInitHelper initHelper = new OptionSellOpenExtraTraderInitHelper(this);
        initHelper.init(tradeArgs);

        EntrustModel editOrder = tradeArgs.editOrder;
        FollowOrder followOrder = tradeArgs.followOrder;
        // An edited order takes priority over a followed one. With neither, the form is set up for
        // a new order.
        if (editOrder != null) {
            initHelper.edit(editOrder);
        } else if (followOrder != null) {
            initHelper.follow(followOrder);
        } else {
            initHelper.create();
        }
    }

    @Override
    public void continueSubmitOrder() {
        // continueSubmitOrderIgnoredTips is the path that skips this check and submits directly.
        if (TradingApplication.getInstance().isOptionSellToOpenTipsClosed()) {
            super.continueSubmitOrder();
        } else {
            sendEvent(EventId.OPTION_SHOW_STO_TIPS);
        }
    }

    public void continueSubmitOrderIgnoredTips() {
        super.continueSubmitOrder();
    }
}
