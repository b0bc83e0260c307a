/*
 * IntDef for order periods: 0 regular, 1 extended market, 2 overnight. Lint flags other ints where
 * it is applied.
 */
package com.evtedex.commonlib.model.trade;

import androidx.annotation.IntDef;

@IntDef({OrderPeriod.REGULAR,OrderPeriod.EXT_MARKET,OrderPeriod.OVERNIGHT})
public @interface OrderPeriod {
    int REGULAR = 0;
    int EXT_MARKET = 1;
    int OVERNIGHT = 2;
}
