/*
 * Shares to a WeChat chat through the WeChat open SDK instead of an intent. onShare delegates to
 * send with the chat scene; send checks installation, builds a media message from the content,
 * stores the content as the pending share and sends the request, after which the entry activity
 * reads the listener through getShareListener. Subclasses reuse send with another scene. The
 * IWXAPI is created once per instance and registered with the app id.
 */
package com.evtedex.share.type;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.commonlib.share.CodeException;
import com.evtedex.commonlib.share.ShareContent;
import com.evtedex.commonlib.share.ShareContentType;
import com.evtedex.commonlib.share.ShareListener;
import com.evtedex.commonlib.share.ShareType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信好友分享. The pending share is kept until WXEntryActivity reports WeChat's answer.
 */
public class WeiXinApi extends ShareType {

    private static final int THUMB_SIZE = 150;

    private static WeiXinApi instance;

    private IWXAPI iwxapi;
    /**
     * The pending share; only the next send or updateShareModel replaces it.
     */
    protected ShareContent shareModel;

    /**
     * Protected, unlike the other channels' constructors, so WeiXinTimeLineApi can extend it.
     */
    protected WeiXinApi() {
    }

    public static synchronized WeiXinApi getInstance() {
        if (instance == null) {
            instance = new WeiXinApi();
        }
        return instance;
    }

    /**
     * Built on first use with the WeChat app id from BbEnv and registered with WeChat.
     */
    public synchronized IWXAPI getIWXAPI() {
        if (iwxapi == null) {
            String appId = BbEnv.getIns().getWechatAppId();
            // The third argument asks the SDK to check the app's signature.
            iwxapi = WXAPIFactory.createWXAPI(BbEnv.getApplication(), appId, true);
            iwxapi.registerApp(appId);
        }
        return iwxapi;
    }

    public boolean isInstalled() {
        // Building and registering the API happens here on first use.
        return getIWXAPI().isWXAppInstalled();
    }

    /**
     * Listener of the share waiting for WeChat's answer, or null.
     */
    public ShareListener getShareListener() {
        return shareModel == null ? null : shareModel.mShareListener;
    }

    public void updateShareModel(ShareContent shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    public String getShareId() {
        return Constants.SHARE_WEIXIN;
    }

    @Override
    public String getTrackShareChannel() {
        return "微信好友";
    }

    @Override
    public String getShareName(Context context) {
        return context.getString(R.string.share_wechat);
    }

    @Override
    public Drawable getShareDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.share_wechat);
    }

    @Override
    public void onShare(ShareContent content) {
        send(content, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Not installed fails at once; otherwise the message goes to WeChat and the content waits for
     * the answer.
     */
    protected void send(ShareContent content, int scene) {
        if (!isInstalled()) {
            fail(content, CodeException.ErrorCode.WINXIN_NOT_INSTALLED);
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is the transaction id that comes back with the answer.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = buildMessage(content);
        req.scene = scene;
        // Stored only after the installation check, so a failed share never becomes pending.
        updateShareModel(content);
        getIWXAPI().sendReq(req);
    }

    protected void fail(ShareContent content, CodeException.ErrorCode code) {
        if (content != null && content.mShareListener != null) {
            content.mShareListener.onFail(new CodeException(code));
        }
    }

    /**
     * An image share sends the bitmap; a link (or any content with a url) sends a web page with
     * the bitmap as thumbnail; anything else sends the text.
     */
    private WXMediaMessage buildMessage(ShareContent content) {
        WXMediaMessage message;
        // An IMAGE share without a bitmap falls through to the link or text branches.
        if (content.contentType == ShareContentType.IMAGE && content.mBitmap != null) {
            message = new WXMediaMessage(new WXImageObject(content.mBitmap));
        } else if (content.contentType == ShareContentType.WEB || !TextUtils.isEmpty(content.mURL)) {
            message = new WXMediaMessage(new WXWebpageObject(content.mURL));
            message.title = content.mTitle;
            message.description = content.mContent;
        } else {
            // Text falls back to the title when the content is empty.
            String text = TextUtils.isEmpty(content.mContent) ? content.mTitle : content.mContent;
            message = new WXMediaMessage(new WXTextObject(text));
            message.description = text;
        }
        if (content.mBitmap != null) {
            // Every message with a bitmap gets a 150×150 thumbnail, image messages included,
            // stretched to a square whatever the source's aspect ratio.
            message.setThumbImage(Bitmap.createScaledBitmap(content.mBitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        return message;
    }
}
