/*
 * Plain request body of identity details: type, area code, user name, birthday and verify type.
 */
package com.evtedex.commonlib.model.login;

public class IdentityReq {
    public String type;
    public String areaCodeId;
    public String userName;
    public String birthDay;
    public String verifyType;
}
