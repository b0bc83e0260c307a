/*
 * Purchase request naming a package and, optionally, a voucher; a null voucherId is left unset.
 */
package com.telbenex.ustrade.model;

public class OptionBuyReqModel {
    public int packageId;

    //用户可根据自身情况自行决定是否使用礼金卡
    public Integer voucherId;
}
