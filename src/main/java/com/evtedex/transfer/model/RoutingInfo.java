/*
 * Serializable pair of a bank name and a bank address.
 */
package com.evtedex.transfer.model;

import java.io.Serializable;

public class RoutingInfo implements Serializable {

    public String bankName;

    public String bankAddress;
}
