/*
 * Serializable holder of three Rate quotes and an update-time string.
 */
package com.evtedex.market.model.find;

import java.io.Serializable;
import java.math.BigDecimal;

public class FindExchangeRate implements Serializable {

    public Rate cny;
    public Rate eur;
    public Rate xau;
    public String updateTime;


    /**
     * Non-static inner class, so each Rate instance needs an enclosing FindExchangeRate.
     */
    public class Rate implements Serializable {


        public BigDecimal rate;
        public BigDecimal change;
        public BigDecimal changeRate;

    }
}
