/*
 * Serializable contract pricing: price, minimum price and available count.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class OptionContractFee implements Serializable {
    //期货价格
    public BigDecimal contractPrice;

    //最低合约费
    public BigDecimal minContractPrice;

    public BigDecimal availableCount;
}
