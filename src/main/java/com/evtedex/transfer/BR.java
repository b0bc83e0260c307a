/*
 * Gives the binding variables _all, item and viewModel the ids 0, 1 and 2.
 */
package com.evtedex.transfer;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int viewModel = 2;
}
