/*
 * Reply of the sign check: whether signing is needed, and the protocol name.
 */
package com.telbenex.smart.model;

public class PortfolioSign {
    public boolean needSign;
    public String protocolName;


}
