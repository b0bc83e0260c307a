/*
 * Standard style: '.' marks decimals, ',' groups thousands, and money input accepts digits and
 * '.'.
 */
package com.evtedex.lib.formatter.bigdecimal;

import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.lib.config.IDecimalFormatStyleConfigurator;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DefaultDecimalFormatStyle implements IDecimalFormatStyleConfigurator {

    @Override
    public DecimalFormat getDecimalFormat() {
        // As a DecimalFormat pattern this groups by three and shows two to five decimals, so
        // 1234.5 gives "1,234.50".
        DecimalFormat df = new BigDecimalUtility.BBAEDecimalFormat(",###,##0.00###");
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        return df;
    }

    @Override
    public char getDecimalSeparator() {
        return '.';
    }

    @Override
    public char getGroupingSeparator() {
        return ',';
    }

    @Override
    public String getMoneyAcceptedChars() {
        return "1234567890.";
    }

    @Override
    public String getMoneyPattern() {
        // The two %s slots must be filled with digit limits before use. The lookaheads reject a
        // leading '.' or a 0 followed by a digit, so "05" fails and "0.5" passes.
        return "^(?!\\.)(?!0\\d)\\d{0,%s}(\\.\\d{0,%s})?$";
    }
}
