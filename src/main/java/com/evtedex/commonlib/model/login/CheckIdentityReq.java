/*
 * Plain request body naming a check type, an area code and the email or mobile.
 */
package com.evtedex.commonlib.model.login;

public class CheckIdentityReq {
    public String type;
    public String areaCodeId;
    public String email;
    public String mobile;

}
