/*
 * Holder of user and destination bank details, all strings, filled entirely by the constructor.
 */
package com.evtedex.transfer.model;

public class WireSendEmail {

    // US账户
    public String usAccountId;

    // 用户银行名称
    public String userBankName;

    // 用户银行Url
    public String userBankInfoUrl;

    //apex开户行地址
    public String apexAccountAddress;

    //apex账户名称
    public String apexAccountName;

    //apex账户号
    public String apexAccountNumber;

    //apex银行地址
    public String apexBankAddress;

    //apex银行名称
    public String apexBankName;

    //apex SWIFT代码
    public String apexSwiftCode;

    //用户备注
    public String postScript;

    /**
     * Every parameter is a String, so swapping two arguments still compiles. Callers must keep
     * this exact order: userBankName before userBankInfoUrl, then the apex fields as address,
     * name, number, bank address, bank name and SWIFT code.
     */
    public WireSendEmail(String usAccountId,
                         String userBankName,
                         String userBankInfoUrl,
                         String apexAccountAddress,
                         String apexAccountName,
                         String apexAccountNumber,
                         String apexBankAddress,
                         String apexBankName,
                         String apexSwiftCode,
                         String postScript) {
        // The assignments run in a different order from the parameters, but each parameter lands
        // in its same-named field.
        this.usAccountId = usAccountId;
        this.userBankInfoUrl = userBankInfoUrl;
        this.userBankName = userBankName;
        this.apexAccountAddress = apexAccountAddress;
        this.apexAccountName = apexAccountName;
        this.apexAccountNumber = apexAccountNumber;
        this.apexBankAddress = apexBankAddress;
        this.apexBankName = apexBankName;
        this.apexSwiftCode = apexSwiftCode;
        this.postScript = postScript;
    }

}
