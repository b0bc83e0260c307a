/*
 * Orders option rank items by ascending bid, using the difference of the two bid values as the
 * result.
 */
package com.evtedex.market.comparator;

import com.evtedex.commonlib.model.option.OptionRankPrice;

import java.util.Comparator;

public class BidComparator implements Comparator<OptionRankPrice.Item> {
    @Override
    public int compare(OptionRankPrice.Item optionItem, OptionRankPrice.Item t1) {
        return optionItem.bid - t1.bid;
    }
}
