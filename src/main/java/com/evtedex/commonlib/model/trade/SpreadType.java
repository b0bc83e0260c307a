package com.evtedex.commonlib.model.trade;

import androidx.annotation.StringDef;

/**
 * Spread type is the single letter "D" for debit or "C" for credit.
 */
@StringDef({SpreadType.DEBIT,SpreadType.CREDIT})
public @interface SpreadType {
    String DEBIT = "D";
    String CREDIT = "C";
}
