/*
 * Serializable pair of a name and a third-party type code.
 */
package com.evtedex.commonlib.model.login;

import java.io.Serializable;

public class ThirdPart implements Serializable {
    public String name;
    public int thirdType;
}
