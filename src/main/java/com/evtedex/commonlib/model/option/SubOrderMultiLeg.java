/*
 * One leg of a multi-leg order: symbol, name, side code and a details flag.
 */
package com.evtedex.commonlib.model.option;

import com.evtedex.commonlib.utils.StringUtil;

import java.io.Serializable;

public class SubOrderMultiLeg implements Serializable {
    private static final String[] buyEntrustBS = {"5", "8"};

    //代码
    public String symbol;
    //名称
    public String symbolName;
    //买卖方向
    public String entrustBs;

    public boolean canViewDetails;

    /**
     * Passes entrustBs and the two codes in buyEntrustBS to StringUtil.isEqualOr to decide the buy
     * side.
     */
    public boolean isBuy() {
        return StringUtil.isEqualOr(entrustBs, buyEntrustBS);
    }
}
