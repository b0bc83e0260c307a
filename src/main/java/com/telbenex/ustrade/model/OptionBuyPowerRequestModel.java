/*
 * Single-option buy-power request with a PledgeType-annotated pledge type.
 */
package com.telbenex.ustrade.model;

import com.evtedex.commonlib.model.trade.PledgeType;

public class OptionBuyPowerRequestModel extends AbsOptionRequestModel {
    @PledgeType
    public Integer pledgeType;
}
