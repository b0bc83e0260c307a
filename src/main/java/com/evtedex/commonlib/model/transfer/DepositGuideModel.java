/*
 * Data holder with a nullable support flag and a nullable integer method code.
 */
package com.evtedex.commonlib.model.transfer;

public class DepositGuideModel {
    public Boolean support;
    public Integer depositMethod;
}
