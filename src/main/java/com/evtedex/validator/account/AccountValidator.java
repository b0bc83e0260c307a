package com.evtedex.validator.account;

/**
 * 开户校验器
 */
public interface AccountValidator {

    /** 校验，true 表示通过 */
    boolean validate();
}
