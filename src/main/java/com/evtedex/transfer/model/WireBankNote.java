/*
 * Serializable description of one wire destination. It holds bank and account fields, a
 * default-choice flag, a status string and an integer order.
 */
package com.evtedex.transfer.model;

import java.io.Serializable;

public class WireBankNote implements Serializable {

    public String bankAdd;
    public String routingNumber;
    public String postscript;
    public boolean defaultOption;
    public String swiftCode;
    public String path;
    public String id;
    public String apexName;
    public String apexAcct;
    public String apexAdd;
    public String bankName;
    public String status;
    public int order;
    public String name;
}
