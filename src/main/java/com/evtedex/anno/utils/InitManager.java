/*
 * Supplies the app-wide init manager and registers its share targets. getIns lazily creates one
 * InitManager and keeps it in MainInitManager's static mDataManager, using double-checked locking
 * on the class. initShare is reached through the inherited init; it builds the share list and then
 * calls the parent so the parent's setup still runs.
 */
package com.evtedex.anno.utils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.share.ShareType;
import com.evtedex.share.type.SinaApi;
import com.evtedex.share.type.WeiXinApi;
import com.evtedex.share.type.WeiXinTimeLineApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class InitManager extends MainInitManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static InitManager getIns(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4480, new Class[0],
                InitManager.class);
        if (result.isSupported) {
            return (InitManager) result.result;
        }
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if(mDataManager == null){
            synchronized (InitManager.class){
                if(mDataManager == null){
                    mDataManager = new InitManager();
                }
            }
        }
        return mDataManager;
    }

    @Override
    public void initShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4481, new Class[0], void.class).isSupported) {
            return;
        }
        List<ShareType> shareTypes = new ArrayList<>();
        // WeiXinApi and WeiXinTimeLineApi are offered only when WeiXinApi reports itself
        // installed; SinaApi is always added last, so the list is never empty.
        if (WeiXinApi.getInstance().isInstalled()) {
            shareTypes.add(WeiXinApi.getInstance());
            shareTypes.add(WeiXinTimeLineApi.getInstance());
        }
        shareTypes.add(SinaApi.getInstance());
        BbEnv.getIns().setDefaultShareType(shareTypes);
        super.initShare();
    }
}
