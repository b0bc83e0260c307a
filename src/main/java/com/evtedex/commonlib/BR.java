/*
 * Integer ids for data-binding variables; _all, with value 0, stands for every variable.
 */
package com.evtedex.commonlib;

public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int viewModel = 2;
}
