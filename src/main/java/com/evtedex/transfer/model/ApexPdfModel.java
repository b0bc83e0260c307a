/*
 * Describes one document by title, date, account and url. type holds a string that the four TYPE_
 * constants spell out.
 */
package com.evtedex.transfer.model;

public class ApexPdfModel {
    public static final String TYPE_STATEMENT = "STATEMENT";
    public static final String TYPE_CONFIRM = "CONFIRM";
    public static final String TYPE_FPSL = "FPSL";
    public static final String TYPE_TAX = "TAX";

    public String title;
    public String date;
    public String apexAccountId;
    public String url;
    public String type;
}
