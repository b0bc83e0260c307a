/*
 * Contract for a fragment that reports its SPAC tab as a string.
 */
package com.telbenex.useraccount.spac;

public interface ISpacTradeAndRecordFragment {
    String getSpacTab();
}
