/*
 * One point of an asset curve: a date string and a BigDecimal value.
 */
package com.telbenex.useraccount.account.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class AssetCurveEntry implements Serializable {
    // date
    public String date;
    // value
    public BigDecimal value;

}
