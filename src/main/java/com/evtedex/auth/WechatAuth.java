/*
 * WeChat sign-in. auth registers this object as the static WXAPIEventHandler callback and sends a
 * snsapi_userinfo SendAuth request. The reply reaches onResp through WXEntryActivity, which
 * reports the code or the error code and then unregisters. The API object is created in the
 * constructor with the empty app id, and setAppID later registers the real id when WeChat is
 * installed. logout only runs the runnable.
 */
package com.evtedex.auth;

import android.app.Activity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatAuth extends AuthPlatform implements IWXAPIEventHandler {
    public final static int TYPE = AuthKit.ThirdType.WECHAT;
    private String appId = "";
    private IWXAPI wxApi;

    public WechatAuth(Activity activity, AuthCallback callback) {
        super(activity, callback);
        createApi();
    }

    private WechatAuth createApi() {
        if (wxApi == null) {
            // Created once; a later app id change does not rebuild it and is applied only through
            // registerApp in setAppID.
            wxApi = WXAPIFactory.createWXAPI(mActivity, appId, true);
        }
        return this;
    }

    @Override
    public void auth(String... scopes) {
        WXAPIEventHandler.setCallback(this);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    public String getAppID() {
        return appId;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public boolean isWXAppInstalled() {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    @Override
    public void logout(Runnable runnable) {
        runnable.run();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Non-auth responses, such as share replies, are ignored and leave the callback
        // registered.
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp1 = (SendAuth.Resp) baseResp;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK
                    && baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                mCallback.onToken(getType(), resp1.code);
            } else {
                // The error message carries only the numeric errCode.
                mCallback.onError(getType(), new Exception(String.valueOf(resp1.errCode)));
            }
            WXAPIEventHandler.setCallback(null);
        }
    }

    @Override
    public void reAuth(String... scopes) {
        logout(() -> auth(scopes));
    }

    public void setAppID(String appID) {
        this.appId = appID;
        // Registration is skipped when WeChat is not installed.
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            wxApi.registerApp(this.appId);
        }
    }
}
