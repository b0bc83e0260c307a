/*
 * Integer ids for bindable variable names; the mapper turns id 0 back into "_all".
 */
package com.evtedex.open;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int viewModel = 2;
}
