/*
 * Serializable holder for a bound card's bank, branch, country code, SWIFT code and card number.
 */
package com.evtedex.commonlib.model.transfer;

import java.io.Serializable;

public class BindBankCard implements Serializable {
    public String bankValue;
    public String countryCode;
    public String bankName;
    public String bankBranchName;
    public String swiftCode;
    public String bankCard;
}
