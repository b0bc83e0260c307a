/*
 * Relays WeChat API events to one static callback, which WechatAuth sets while an auth request is
 * open, and keeps the last response in sLatest. onCreate and onNewIntent finish the entry activity
 * that owns the handler.
 */
package com.evtedex.auth;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXAPIEventHandler implements IWXAPIEventHandler {

    /**
     * Static, so the entry activity's instance reaches whichever WechatAuth registered; a later
     * setCallback replaces it.
     */
    private static IWXAPIEventHandler callback;

    public static BaseResp sLatest;

    public static void setCallback(IWXAPIEventHandler listener) {
        callback = listener;
    }

    public void onCreate(Activity a) {
        a.finish();
    }

    public void onNewIntent(Activity a, Intent i) {
        a.setIntent(i);
        a.finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("WXEntryActivity", "onReq: ");
        if (callback != null) {
            callback.onReq(baseReq);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Stored before relaying, so it holds every response type, not only auth replies.
        sLatest = baseResp;
        if (callback != null) {
            callback.onResp(baseResp);
        }
        if (baseResp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) baseResp).code;
            Log.i("WXEntryActivity", "onResp: " + code);
        }
    }
}
