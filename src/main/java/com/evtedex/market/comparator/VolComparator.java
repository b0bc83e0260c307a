/*
 * Orders option rank items by vol: ascending with the no-argument constructor, and descending when
 * left2right is true.
 */
package com.evtedex.market.comparator;

import com.evtedex.commonlib.model.option.OptionRankPrice;

import java.util.Comparator;

public class VolComparator implements Comparator<OptionRankPrice.Item> {
    private boolean left2right = false;

    @Override
    public int compare(OptionRankPrice.Item optionItem, OptionRankPrice.Item t1) {
        // Reversal is done by swapping the operands rather than negating the result.
        if (left2right) {
            return t1.vol.compareTo(optionItem.vol);
        } else {
            return optionItem.vol.compareTo(t1.vol);
        }
    }

    public VolComparator(boolean left2right) {
        this.left2right = left2right;
    }

    public VolComparator() {
    }
}
