/*
 * Source-retained IntDef, so lint flags any int other than CHECKING (1) or SAVINGS (2) where this
 * annotation is used.
 */
package com.evtedex.transfer.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({AccountType.CHECKING, AccountType.SAVINGS})
@Retention(RetentionPolicy.SOURCE)
public @interface AccountType {
    int CHECKING = 1;
    int SAVINGS = 2;
}
