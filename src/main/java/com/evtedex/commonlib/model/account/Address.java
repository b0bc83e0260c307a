/*
 * Plain data holder for an address; it has no logic and its fields start null.
 */
package com.evtedex.commonlib.model.account;

public class Address {
    public String pinYinAddress;//英文格式的地址
    public String address; //地址
    public String city;  //所在城市
    public String state; //所在州
    public String postCode; //邮编
    public String country;
    public String updateTime;
}
