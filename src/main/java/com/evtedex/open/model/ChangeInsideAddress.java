/*
 * Request body for a mail address change. The constructor takes state, city, postCode and then
 * address, and stores each one unchanged.
 */
package com.evtedex.open.model;

public class ChangeInsideAddress {
    public String state;
    public String city;
    public String postCode;
    public String address;

    public ChangeInsideAddress(String state, String city, String postCode, String address) {
        this.state = state;
        this.city = city;
        this.postCode = postCode;
        this.address = address;
    }
}
