/*
 * Orders option rank items by ascending ask, using the difference of the two ask values as the
 * result.
 */
package com.evtedex.market.comparator;

import com.evtedex.commonlib.model.option.OptionRankPrice;

import java.util.Comparator;

public class AskComparator implements Comparator<OptionRankPrice.Item> {
    @Override
    public int compare(OptionRankPrice.Item optionItem, OptionRankPrice.Item t1) {
        return optionItem.ask - t1.ask;
    }
}
