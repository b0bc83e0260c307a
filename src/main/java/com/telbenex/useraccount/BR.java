/*
 * Integer ids naming the data binding variables that this module's layouts bind.
 */
package com.telbenex.useraccount;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int viewModel = 2;
}
