/*
 * A named rate with a field key, listed in PortfolioRecommend.returnRate.
 */
package com.telbenex.smart.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PortfolioReturnRate implements Serializable{
    public String name;
    public String field;
    public BigDecimal rate;


}
