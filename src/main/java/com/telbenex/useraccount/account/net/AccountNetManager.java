/*
 * Lazily creates one AccountNetManager in getIns using double-checked locking and stores it in the
 * static accountNetManager field; the private constructor blocks other instances.
 */
package com.telbenex.useraccount.account.net;

/**
 * <b>Description:</b> 网络请求管理，单例
 */
public class AccountNetManager extends MainAccountNetManager {
    private AccountNetManager() {
        super();
    }

    public static AccountNetManager getIns() {
        if (accountNetManager == null) {
            synchronized (AccountNetManager.class) {
                if (accountNetManager == null) {
                    accountNetManager = new AccountNetManager();
                }
            }
        }
        return accountNetManager;
    }
}
