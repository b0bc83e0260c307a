/*
 * Source-retained StringDef, so lint accepts only the three listed status strings where this
 * annotation marks a String.
 */
package com.evtedex.transfer.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({PlaidStatus.SUCCESS, PlaidStatus.PENDING, PlaidStatus.ACCOUNT_PENDING})
@Retention(RetentionPolicy.SOURCE)
public @interface PlaidStatus {
    String SUCCESS = "success";
    String PENDING = "pending";
    String ACCOUNT_PENDING = "account-pending";
}
