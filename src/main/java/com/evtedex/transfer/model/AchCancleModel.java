/*
 * Value holder naming one ACH binding to cancel by account id, ACH info id and bank number. All
 * three fields are set in the constructor.
 */
package com.evtedex.transfer.model;

/*
 * 取消ACH任务model
 */
public class AchCancleModel {

    public String apexAccountId;

    public int achInfoId;

    public String bankNumber;

    public AchCancleModel(String apexAccountId, int achInfoId, String bankNumber) {
        this.apexAccountId = apexAccountId;
        this.achInfoId = achInfoId;
        this.bankNumber = bankNumber;
    }
}
