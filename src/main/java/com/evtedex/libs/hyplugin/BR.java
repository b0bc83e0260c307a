/*
 * Integer ids for the data-binding variables _all, item and viewModel.
 */
package com.evtedex.libs.hyplugin;

public class BR {
    public static final int _all = 0;

    public static final int item = 1;

    public static final int viewModel = 2;
}
