/*
 * Data holder for an integer list and a nullable display flag.
 */
package com.evtedex.commonlib.model.transfer;

import java.util.List;

public class DepositMethodModel {

    public List<Integer> sortedList;

    public Boolean displayPlaid;
}
