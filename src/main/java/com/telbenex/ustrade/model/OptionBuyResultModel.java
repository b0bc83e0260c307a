/*
 * Serializable purchase result with the count bought and its validity.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class OptionBuyResultModel implements Serializable {
    public BigDecimal count;
    public String validity;
}
