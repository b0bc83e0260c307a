/*
 * Serializable set of beneficiary and bank fields for a wire, including ABA and SWIFT codes, so it
 * can be written into a Bundle as one object.
 */
package com.evtedex.transfer.model;

import java.io.Serializable;

public class ApexBankInfo implements Serializable {

    public String postScript;
    public String transferBeneficiaryName;
    public String transferBeneficiaryAccount;
    public String transferBankName;
    public String transferBeneficiaryAddress;
    public String transferAbaCode;
    public String transferSwiftCode;
    public String transferBankAddress;
}
