/*
 * City node between province and branch. The branch list starts empty, and addWithdrawBranch
 * appends in call order, keeping duplicates.
 */
package com.evtedex.transfer.model;

import com.evtedex.commonlib.model.transfer.WithdrawBranch;

import java.util.ArrayList;
import java.util.List;

public class WithdrawCity {

    public String city;
    public List<WithdrawBranch> withdrawBranches = new ArrayList<>();

    public void addWithdrawBranch(WithdrawBranch withdrawBranch) {
        withdrawBranches.add(withdrawBranch);
    }
}
