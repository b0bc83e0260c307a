/*
 * Shares to the WeChat timeline by reusing WeiXinApi.send with the timeline scene. It keeps its
 * own singleton and so its own pending share, but borrows the chat singleton's IWXAPI so the app
 * id is registered only once.
 */
package com.evtedex.share.type;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.commonlib.share.CodeException;
import com.evtedex.commonlib.share.ShareContent;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信朋友圈分享, through the same WeChat API as WeiXinApi.
 */
public class WeiXinTimeLineApi extends WeiXinApi {

    private static WeiXinTimeLineApi instance;

    private WeiXinTimeLineApi() {
    }

    public static synchronized WeiXinTimeLineApi getInstance() {
        if (instance == null) {
            instance = new WeiXinTimeLineApi();
        }
        return instance;
    }

    @Override
    public synchronized IWXAPI getIWXAPI() {
        // Delegates to the WeiXinApi singleton, so isInstalled and sendReq in the inherited code
        // use that shared API.
        return WeiXinApi.getInstance().getIWXAPI();
    }

    @Override
    public String getShareId() {
        return Constants.SHARE_WEIXIIN_FRIENDS;
    }

    @Override
    public String getTrackShareChannel() {
        return "微信朋友圈";
    }

    @Override
    public String getShareName(Context context) {
        return context.getString(R.string.share_wechat_moments);
    }

    @Override
    public Drawable getShareDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.share_wechat_moments);
    }

    /**
     * A WeChat too old for the timeline fails with WINXIN_TIMELINE_NOT_SUPPORT.
     */
    @Override
    public void onShare(ShareContent content) {
        // Only an installed app is version-checked; when it isn't installed, send reports
        // WINXIN_NOT_INSTALLED instead.
        if (isInstalled() && getIWXAPI().getWXAppSupportAPI() < Build.TIMELINE_SUPPORTED_SDK_INT) {
            fail(content, CodeException.ErrorCode.WINXIN_TIMELINE_NOT_SUPPORT);
            return;
        }
        send(content, SendMessageToWX.Req.WXSceneTimeline);
    }
}
