/*
 * Int constants 1 for call and 2 for put. IntDef lets lint flag other values where the annotation
 * is used.
 */
package com.evtedex.commonlib.model.trade;

import androidx.annotation.IntDef;

@IntDef({OptionType.CALL,OptionType.PUT})
public @interface OptionType {
    int CALL = 1;
    int PUT = 2;
}
