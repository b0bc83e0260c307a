/*
 * Serializable holder of a total amount and the list of per-portfolio income entries behind it.
 */
package com.telbenex.smart.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AdIncome implements Serializable{
    public BigDecimal totalAmount;
    public List<PortfolioIncome> incomeDetails;


}
