/*
 * Screen callbacks an authorization flow uses for loading, cancelable loading, errors and string
 * lookup.
 */
package com.evtedex.flow;

public interface IAuthUI {
    void loading();
    void dismissLoading();
    void showCancelableLoading(Runnable onCancel);
    void showErrorMessage(String msg);
    String getString(int res);
}
