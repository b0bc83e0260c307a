/*
 * Pulls the first detail entry from a stock info, giving null when the info is not correct, yields
 * no entries, or the entry has another type.
 */
package com.evtedex.market.activity.market

import com.evtedex.commonlib.model.StockSimpleDetaiInfo
import com.evtedex.market.model.market.StockSimpleInfo
import com.google.gson.reflect.TypeToken

internal class UpdateSimpleInfoDetailCoroutine(
    private val info: StockSimpleInfo<*>
) {
    operator fun invoke(): StockSimpleDetaiInfo? = info
        .takeIf { it.isCorrect }
        ?.getStockSimpleDetaiInfos(object : TypeToken<StockSimpleDetaiInfo>() {})
        ?.firstOrNull() as? StockSimpleDetaiInfo
}
