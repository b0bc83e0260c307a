/*
 * Serializable holder for a position's open price, kept as a nullable string.
 */
package com.evtedex.commonlib.model.trade

import java.io.Serializable

data class PositionInfo(
        var openPrice: String?=null
):Serializable
