/*
 * Quote for buying option contracts: amount, total cost, fees and the discount vouchers that
 * apply.
 */
package com.telbenex.ustrade.model;

import java.math.BigDecimal;
import java.util.List;

public class OptionBuyPreModel {
    public BigDecimal contractAmount;

    //期货总费用
    public BigDecimal contractMoney;

    public String realContractAmount;
    public String applyContracts;

    public String applyFee;

    public String professionalMarketFee;

    public List<OptionDiscountModel> discountVoList;
}
