/*
 * Pair of callbacks reporting either an untyped success result or an Exception.
 */
package com.evtedex.commonlib.interfaces;

public interface StatusCallBack {
  void onSuccess(Object result);
  void onFail(Exception exception);
}
