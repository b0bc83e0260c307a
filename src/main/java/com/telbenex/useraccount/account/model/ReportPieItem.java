/*
 * One pie chart slice: a name and a BigDecimal value, set at construction or afterwards.
 */
package com.telbenex.useraccount.account.model;

import java.math.BigDecimal;

public class ReportPieItem {
    public ReportPieItem() {
    }

    public ReportPieItem(String name, BigDecimal value) {
        this.name = name;
        this.value = value;
    }

    public String name;
    public BigDecimal value;

}
