/*
 * Declares host and publicHost, the same two getters IUrlConfig declares.
 */
package com.evtedex.commonlib.constant;

public interface IWithHost {
    String host();

    String publicHost();

}
