/*
 * Orders option rank items by ascending strike, using the strike values' own compareTo.
 */
package com.evtedex.market.comparator;

import com.evtedex.commonlib.model.option.OptionRankPrice;

import java.util.Comparator;

public class StrikeComparator implements Comparator<OptionRankPrice.Item> {
    @Override
    public int compare(OptionRankPrice.Item optionItem, OptionRankPrice.Item t1) {
        return optionItem.strike.compareTo(t1.strike);
    }
}
