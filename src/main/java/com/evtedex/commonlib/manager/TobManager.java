/*
 * Holds process-wide settings for the parts a build can customise: a loading-view class name, the
 * key provider used by BaseUpdateInfo, a session-refresh callback, footer values and help-page
 * URLs. Its getters and setters only store and return values, and nothing here checks them. The
 * instance is created lazily on the first getIns call and then shared.
 */
package com.evtedex.commonlib.manager;

import com.evtedex.commonlib.interfaces.SessionRefreshCallBack;
import com.evtedex.commonlib.model.BaseUpdateInfo;

public class TobManager {
    private String loadingViewClass;
    /**
     * BaseUpdateInfo's map constructor reads this first and falls back to the subclass's own
     * provider only while it is null. It must therefore be set before those objects are built for
     * custom keys to take effect.
     */
    private BaseUpdateInfo.KeyProvider updateInfoKeyProvider;
    private SessionRefreshCallBack sessionRefreshCallBack;
    public String footerViewClass;
    public String footerViewStatement;
    /**
     * Help pages a white-label build may set: order-type explanation, transfer-in guide
     * (default and English) and withdrawal guide. Null/empty means the page has no link.
     */
    public String orderUrl;
    public String transferInUrl;
    public String transferInUrlEN;
    public String withDrawUrl;

    private static TobManager INS;

    /**
     * Private, so getIns is the only way to obtain the shared instance.
     */
    private TobManager() {
    }

    public static TobManager getIns() {
        if (INS == null) {
            synchronized (TobManager.class) {
                if (INS == null) {
                    INS = new TobManager();
                }
            }
        }
        return INS;
    }

    public String getLoadingViewClass() {
        return loadingViewClass;
    }

    public SessionRefreshCallBack getSessionRefreshCallBack() {
        return sessionRefreshCallBack;
    }

    public BaseUpdateInfo.KeyProvider getUpdateInfoKeyProvider() {
        return updateInfoKeyProvider;
    }

    public void setLoadingViewClass(String loadingViewClass) {
        this.loadingViewClass = loadingViewClass;
    }

    public void setSessionRefreshCallBack(SessionRefreshCallBack sessionRefreshCallBack) {
        this.sessionRefreshCallBack = sessionRefreshCallBack;
    }

    public void setUpdateInfoKeyProvider(BaseUpdateInfo.KeyProvider updateInfoKeyProvider) {
        this.updateInfoKeyProvider = updateInfoKeyProvider;
    }
}
