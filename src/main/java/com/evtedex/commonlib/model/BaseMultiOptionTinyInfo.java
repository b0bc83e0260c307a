/*
 * Serializable pair of option details, one for the buy side and one for the sell side.
 */
package com.evtedex.commonlib.model;

import com.evtedex.commonlib.model.option.TinyOptionInfo;

import java.io.Serializable;

public class BaseMultiOptionTinyInfo implements Serializable {
    public TinyOptionInfo buyOptionInfo;
    public TinyOptionInfo sellOptionInfo;
}
