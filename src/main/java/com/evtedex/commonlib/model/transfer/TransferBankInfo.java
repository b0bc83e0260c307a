/*
 * Serializable bundle of transfer bank details with loose bank fields plus the card, bank, branch
 * and country objects; each nested type is Serializable, so the whole object can be serialized.
 */
package com.evtedex.commonlib.model.transfer;

import java.io.Serializable;

public class TransferBankInfo implements Serializable {

    public BindBankCard bindBankCard;

    public String bankProvince;

    public String bankCity;

    public String bankName;

    public String bankSwiftCode;

    public String bankCode;
    public WithDrawBank withDrawBank;

    public WithdrawBranch withdrawBranch;
    public WithDrawCountry withDrawCountry;

}
