/*
 * Receives the low, middle and high percentages that CombRangeBar sends.
 */
package com.telbenex.smart.view.rangebar;

import java.io.Serializable;

public interface InterfacePercent extends Serializable {
    public void setvalue(int slowRate, int middleRate, int highRate);


    public void submit();

}
