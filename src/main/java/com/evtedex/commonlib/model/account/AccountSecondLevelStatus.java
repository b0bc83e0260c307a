/*
 * Annotation whose string constant gives a second-level verification status value.
 */
package com.evtedex.commonlib.model.account;

public @interface AccountSecondLevelStatus {
    String ACH_VERIFY      = "ACH_VERIFY";         //出金绑定卡需客户验证
}
