/*
 * Response telling whether the current password was set by the system, along with raw and masked
 * contact details.
 */
package com.evtedex.commonlib.model.login;

import java.io.Serializable;

public class CheckSystemPwd implements Serializable {
    /**
     * 是否是系统设置的密码
     */
    public static final int NO = 0;

    public static final int YES = 1;


    /**
     * isSystemPwd is true only for 1; 0 and any other value count as user-set.
     */
    public int isSystemInit; //是否是系统设置的密码 0-否 1-是

    public String mobile;
    public String email;
    public String areaCodeId;
    public String mobileMask; //脱敏后
    public boolean isSystemPwd() {
        return isSystemInit == YES;
    }
}
