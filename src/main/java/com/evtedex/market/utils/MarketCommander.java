/*
 * Supplies fixed market routing values: getNewsType always returns null, and every search result
 * opens DetailsAttentionActivity, whatever symbol is passed.
 */
package com.evtedex.market.utils;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.market.activity.market.DetailsAttentionActivity;

public class MarketCommander {

    public static String getNewsType() {
        return null;
    }

    public static Class<? extends BaseActivity> getSearchItemDetailActivity(CapitalSymbol stockName) {
        return DetailsAttentionActivity.class;
    }
}
