package com.evtedex.transfer.model;

/**
 * message is meant to be shown only when allowOpenVeloAccount is false.
 */
public class VeloStatusModel {

    //是否支持开通信用卡
    public boolean allowOpenVeloAccount;

    //当 allowOpenVeloAccount = false 的时候，可以文字提示用户
    public String message;

    public int userRefCode;
}
