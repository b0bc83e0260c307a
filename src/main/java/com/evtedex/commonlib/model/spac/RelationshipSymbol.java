/*
 * Describes one related symbol with a title, description and default-selection flag. The four
 * TYPE_ constants supply the values 1 to 4 for the plain int type field.
 */
package com.evtedex.commonlib.model.spac;

import java.io.Serializable;

public class RelationshipSymbol implements Serializable {

    public static final int TYPE_COMMON_SHARES = 1;
    public static final int TYPE_UNITS = 2;
    public static final int TYPE_WARRANTS = 3;
    public static final int TYPE_RIGHTS = 4;

    public int type;

    public String title;

    public String symbol;

    public String desc;

    public boolean defaultSelected;
}
