/*
 * Serializable bank branch with its name and SWIFT code.
 */
package com.evtedex.commonlib.model.transfer;

import java.io.Serializable;

public class WithdrawBranch implements Serializable {

    public String branchName;
    public String swiftCode;

}
