/*
 * Request data for a withdrawal: amount, bank and location details, account ID, an int flag and a
 * signature URL.
 */
package com.evtedex.commonlib.model.transfer;

import java.math.BigDecimal;

public class SecurityWithdrawRequest {

    public BigDecimal amount;
    public String bankName;
    public String bankCode;
    public String city;
    public String province;
    public String countryCode;
    public String swiftCode;
    public String usAccountID;
    public int flag;
    public String signatureUrl;

}
