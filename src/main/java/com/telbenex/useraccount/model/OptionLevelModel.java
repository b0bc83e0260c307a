/*
 * Request body for the option level change call: a destination level and a check-only flag.
 */
package com.telbenex.useraccount.model;

public class OptionLevelModel {

    public int destLevel;
    public boolean checkOnly;
}
