/*
 * Serializable bank option with a display name and an int code.
 */
package com.evtedex.commonlib.model.transfer;

import java.io.Serializable;

public class WithDrawBank implements Serializable {
    public String name;
    public int code;
}
