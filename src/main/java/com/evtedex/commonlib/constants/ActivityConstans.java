/*
 * Declares one shared string constant whose value is "registration_agreement".
 */
package com.evtedex.commonlib.constants;

public class ActivityConstans {
    public static final String USERSET_REGISTER_AGREEMENT = "registration_agreement";
}
