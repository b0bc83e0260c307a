/*
 * Swaps the usual separators: ',' marks decimals and '.' groups thousands, and money input accepts
 * digits and ','. Its DecimalFormat keeps the standard pattern but formats 1234.5 as "1.234,50".
 */
package com.evtedex.lib.formatter.bigdecimal;

import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.lib.config.IDecimalFormatStyleConfigurator;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class ReverseSeparatorConfigurator implements IDecimalFormatStyleConfigurator {

    @Override
    public DecimalFormat getDecimalFormat() {
        DecimalFormat df = new BigDecimalUtility.BBAEDecimalFormat(",###,##0.00###");
        // The pattern is read with the US symbols; the swapped ones apply to the output.
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        symbols.setDecimalSeparator(getDecimalSeparator());
        symbols.setGroupingSeparator(getGroupingSeparator());
        df.setDecimalFormatSymbols(symbols);
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        return df;
    }

    @Override
    public char getDecimalSeparator() {
        return ',';
    }

    @Override
    public char getGroupingSeparator() {
        return '.';
    }

    @Override
    public String getMoneyAcceptedChars() {
        return "1234567890,";
    }

    @Override
    public String getMoneyPattern() {
        // Same rules as the standard money pattern but with ',' as the decimal mark, so "12,5"
        // passes and "12.5" fails.
        return "^(?!\\,)(?!0\\d)\\d{0,%s}(\\,\\d{0,%s})?$";
    }
}
