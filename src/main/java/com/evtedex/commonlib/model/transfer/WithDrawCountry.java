/*
 * Serializable country option with a name and a string code.
 */
package com.evtedex.commonlib.model.transfer;

import java.io.Serializable;

public class WithDrawCountry implements Serializable {
    public String name;
    public String code;
}
