/*
 * IntDef listing pledge types 0 equity, 1 option and 2 excess for lint-checked int values.
 */
package com.evtedex.commonlib.model.trade;

import androidx.annotation.IntDef;

@IntDef({PledgeType.EQUITY, PledgeType.OPTION, PledgeType.EXCESS})
public @interface PledgeType {
    int EQUITY = 0;
    int OPTION = 1;
    int EXCESS = 2;
}
