/*
 * Unbinding check response: a boolean outcome plus text describing the state.
 */
package com.evtedex.commonlib.model.login;

import java.io.Serializable;

public class CheckUnBunding implements Serializable {

    /**
     * 检验 token是否可以解绑的结果
     */
    public boolean result;
    public String content; //当前解绑情况说明
}
