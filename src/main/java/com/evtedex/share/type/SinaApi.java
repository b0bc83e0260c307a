/*
 * A singleton AppShareType for the package below, failing with WEIBO_NOT_INSTALLED when the app is
 * missing; sharing itself goes through the inherited ACTION_SEND path. It also hands out one
 * lazily built IWeiboShareAPI bound to the application context.
 */
package com.evtedex.share.type;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.commonlib.share.CodeException;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 新浪微博分享. WBShareActivity hands Weibo's answer to the pending share's listener.
 */
public class SinaApi extends AppShareType {

    /**
     * No Weibo app key is configured.
     */
    private static final String APP_KEY = "";

    private static SinaApi instance;

    private IWeiboShareAPI sinaApi;

    private SinaApi() {
    }

    /**
     * Synchronized so concurrent first calls still create just one instance.
     */
    public static synchronized SinaApi getInstance() {
        if (instance == null) {
            instance = new SinaApi();
        }
        return instance;
    }

    public synchronized IWeiboShareAPI getSinaApi() {
        // Built once on the first call and reused afterwards; it takes the application context, so
        // no activity is held.
        if (sinaApi == null) {
            sinaApi = WeiboShareSDK.createWeiboAPI(BbEnv.getApplication(), APP_KEY);
        }
        return sinaApi;
    }

    @Override
    protected String getAppPackage() {
        return "com.sina.weibo";
    }

    @Override
    protected CodeException.ErrorCode notInstalledCode() {
        return CodeException.ErrorCode.WEIBO_NOT_INSTALLED;
    }

    @Override
    public String getShareId() {
        return Constants.SHARE_SINA;
    }

    @Override
    public String getTrackShareChannel() {
        return "新浪微博";
    }

    @Override
    public String getShareName(Context context) {
        return context.getString(R.string.share_weibo);
    }

    @Override
    public Drawable getShareDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.share_weibo);
    }
}
