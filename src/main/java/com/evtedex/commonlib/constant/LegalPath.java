/*
 * Relative document paths under legal/, held as non-final statics that any code can reassign.
 */
package com.evtedex.commonlib.constant;

public class LegalPath {
    public static String CHARACTERISTIC_RISKS_STANDARDIZED_OPTIONS = "legal/characteristic-risks-standardized-options";
    public static String RB_RISK_DISCLOSURE_FOR_UNCOVERED_OPTION_WRITERS = "legal/rb_risk_disclosure_for_uncovered_option_writers";
}
