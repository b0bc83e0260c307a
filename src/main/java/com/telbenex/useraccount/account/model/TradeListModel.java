/*
 * A trade list row built on an entrust record. Its order id is EntrustNo when entrustOrderType is
 * 1, and oriClientOrderId otherwise.
 */
package com.telbenex.useraccount.account.model;

import com.telbenex.useraccount.account.interfaces.TradeRecycleViewItemData;
import com.evtedex.commonlib.model.account.EntrustModel;

public class TradeListModel extends EntrustModel implements TradeRecycleViewItemData{

    @Override
    public String getOrderId() {
        if (entrustOrderType == 1){
            return EntrustNo;
        }

        return oriClientOrderId;
    }
}
