/*
 * Serializable holder for one address: state, city, street line and postal code.
 */
package com.evtedex.open.model;

import java.io.Serializable;

public class AddressModel implements Serializable{
    public String state;
    public String city;
    public String address;
    public String postCode;

}
