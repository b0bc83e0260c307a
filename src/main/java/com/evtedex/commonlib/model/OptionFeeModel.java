package com.evtedex.commonlib.model;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Fees for opening option trading and the option trade packages on offer.
 */
public class OptionFeeModel {
    public BigDecimal applyFee;
    public BigDecimal applyContracts;
    public BigDecimal contractPrice;
    public BigDecimal professionalMarketFee;
    public BigDecimal enableBalance;
    public ArrayList<PackageListBean> packageList;

    /**
     * A package of option contracts: its id, the number of contracts, the price of one, the total,
     * a promotion text, and whether it can be bought.
     */
    public static class PackageListBean {
        public int id;
        public BigDecimal count;
        public BigDecimal price;
        public BigDecimal total;
        public String activity;
        public boolean enable;
    }
}
