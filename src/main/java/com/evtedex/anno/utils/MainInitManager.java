/*
 * Runs start-up setup in a fixed order: share setup, push keys, then a hook that reports the Play
 * Store version. init is the entry point, and initShare can be overridden, as InitManager does.
 * Each method first asks PatchProxy whether a patch replaces it and returns early if so.
 */
package com.evtedex.anno.utils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.GooglePlayVersionInterface;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.lib.push.PushManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutionException;

public class MainInitManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Slot for the single instance that InitManager.getIns creates and returns.
     */
    protected static InitManager mDataManager;
    public void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4482, new Class[0], void.class).isSupported) {
            return;
        }
        /**
         *  初始化 组件
         */
        initShare();
        // initShare runs first through virtual dispatch, so a subclass override registers its
        // share types before push setup starts.
        initPush();
        initGooglePlayVersion();
        BLog.d("wt:InitManager", "had inited");
    }

    public void initShare(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4483, new Class[0], void.class).isSupported) {
            return;
        }
        BbEnv.getIns().setBarcodeResult(new BarcodeResultImp());
    }

    private void initGooglePlayVersion(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4484, new Class[0], void.class).isSupported) {
            return;
        }
        // A GooglePlayCheckVersion is built only when getGooglePlayVersion is called, so
        // registering the interface does no network work.
        BbEnv.getIns().setGooglePlayVersionInterface(new GooglePlayVersionInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getGooglePlayVersion() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4486,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                GooglePlayCheckVersion checkVersion = new GooglePlayCheckVersion();
                try {
                    // get() blocks the caller until the background download ends; an
                    // ExecutionException or interruption is printed and null is returned, as it
                    // also is when the page yields no version.
                    return checkVersion.execute().get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    private void initPush(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4485, new Class[0], void.class).isSupported) {
            return;
        }
        // Debug builds use the debug push key and id from DeURLConstant; other builds use APP_KEY
        // and APP_ID.
        if (BbEnv.getIns().isDebug()) {
            PushManager.getIns().initPushKey(DeURLConstant.APP_DEBUG_MI_PUSH_KEY,
                    DeURLConstant.APP_DEBUG_MI_PUSH_ID);
        } else {
            PushManager.getIns().initPushKey(DeURLConstant.APP_KEY,
                    DeURLConstant.APP_ID);
        }
    }
}
