/*
 * Serializable holder for a trade time plus buy and sell quantities and prices, each a nullable
 * string defaulting to null.
 */
package com.evtedex.commonlib.model.trade

import java.io.Serializable

data class UserTradeRecord(
        var tradeTime: String?=null,
        var buyQty: String?=null,
        var buyPrice: String?=null,
        var sellQty: String?=null,
        var sellPrice: String?=null
):Serializable
