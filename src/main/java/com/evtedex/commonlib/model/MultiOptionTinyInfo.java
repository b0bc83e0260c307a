/*
 * Extends BaseMultiOptionTinyInfo with a BigDecimal limit price and a suggested price interval
 * string.
 */
package com.evtedex.commonlib.model;

import java.math.BigDecimal;

public class MultiOptionTinyInfo extends BaseMultiOptionTinyInfo{
    public BigDecimal limitPrice;
    public String suggestPriceInterval;

    public void updateByMarketInfo(FastMultiOptionTinyInfo info) {
    }
}
