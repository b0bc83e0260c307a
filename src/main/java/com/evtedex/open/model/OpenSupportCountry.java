/*
 * Serializable name and code pair returned by the open country list request.
 */
package com.evtedex.open.model;

import java.io.Serializable;

public class OpenSupportCountry implements Serializable {
    public String name;
    public String code;
}
