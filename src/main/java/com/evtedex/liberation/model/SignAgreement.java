/*
 * Serializable holder of a need-to-sign flag and two strings for the protocol URL and version.
 */
package com.evtedex.liberation.model;

import java.io.Serializable;

/**
 * Function: 签名协议
 */
public class SignAgreement implements Serializable {
    public boolean needSign;
    public String protocolUrl;
    public String signVersion;
}
