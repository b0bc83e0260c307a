/*
 * Serializable withdrawal fee, kept both as a BigDecimal and as display text.
 */
package com.evtedex.commonlib.model.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

public class WithdrawalCharge implements Serializable {

    public BigDecimal fee;
    public String displayFee;

}
