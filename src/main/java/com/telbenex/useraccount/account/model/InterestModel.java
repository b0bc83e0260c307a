/*
 * Interest for one month, with the month string formatted for display through DateUtils.transYM.
 */
package com.telbenex.useraccount.account.model;

import com.evtedex.commonlib.utils.DateUtils;

import java.math.BigDecimal;

public class InterestModel {
    public String interestMonth;
    public BigDecimal interest;

    public String i18nDate() {
        return DateUtils.transYM(interestMonth);
    }
}
