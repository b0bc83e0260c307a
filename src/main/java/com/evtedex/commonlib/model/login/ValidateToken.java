/*
 * Token check response: the check result and an isBound flag.
 */
package com.evtedex.commonlib.model.login;

import java.io.Serializable;

public class ValidateToken implements Serializable {
    /**
     * 检验 token结果
     */
    public boolean result;
    public boolean isBound;


}
