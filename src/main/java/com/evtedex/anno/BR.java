/*
 * Integer ids for data binding variable names, matching the name table in DataBinderMapperImpl.
 */
package com.evtedex.anno;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int viewModel = 2;
}
