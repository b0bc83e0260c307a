/*
 * Option ranking snapshot: an update time and a list of ranked contracts.
 */
package com.evtedex.commonlib.model.option;

import java.math.BigDecimal;
import java.util.List;

public class OptionRankPrice {
    public String updateTime;//更新时间
    public List<Item> optionRankList;
    /**
     * Non-static inner class; each Item references its enclosing OptionRankPrice.
     */
    public class Item {
        public int optionType;//期权类型
        public String optionSymbol;
        public String expiryDate;
        public String underlying;
        public BigDecimal strike;
        public BigDecimal vol;
        public BigDecimal price;
        public BigDecimal changePercent;
        public int ask;
        public int bid;
        public String displayExpireDate;
    }
}
