/*
 * Province node holding WithdrawCity entries. addCity appends them in call order, and duplicates
 * are allowed.
 */
package com.evtedex.transfer.model;

import java.util.ArrayList;
import java.util.List;

public class WithdrawProvince {

    public String province;
    public List<WithdrawCity> cityList = new ArrayList<>();

    public void addCity(WithdrawCity city) {
        cityList.add(city);
    }
}
