package com.evtedex.commonlib.model;

/**
 * An agreement the user may have to sign, as the protocol endpoints return it; it has the fields
 * of UserAgreement.
 */
public class SignAgreement extends UserAgreement {
}
