/*
 * Entry activity for WeChat callbacks. Each incoming intent goes to the WeChat API, which calls
 * back onReq or onResp here, and then to the auth handler. onResp reports a share result to
 * whichever share listener is pending and clears both pending share models after share replies. It
 * then forwards the response to the auth handler and finishes. The handler's onCreate and
 * onNewIntent also finish the activity.
 */
package com.evtedex.anno.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtedex.auth.WXAPIEventHandler;
import com.evtedex.commonlib.share.ShareListener;
import com.evtedex.share.type.WeiXinApi;
import com.evtedex.share.type.WeiXinTimeLineApi;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private final WXAPIEventHandler sdkHandler = new WXAPIEventHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerOrhanobut.d("weixin share activity onCreate:");
        // The intent is dispatched before sdkHandler.onCreate, which finishes the activity.
        WeiXinApi.getInstance().getIWXAPI().handleIntent(getIntent(), this);
        sdkHandler.onCreate(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        LoggerOrhanobut.d("weixin share activity " + "onNewIntent:");
        WeiXinApi.getInstance().getIWXAPI().handleIntent(intent, this);
        // Before finishing, sdkHandler also stores the new intent with setIntent.
        sdkHandler.onNewIntent(this,intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LoggerOrhanobut.d("weixin share activity onReq:" + baseReq.openId);
        sdkHandler.onReq(baseReq);
        // onReq finishes the activity after forwarding the request.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LoggerOrhanobut.d("weixin share activity onResp:" + baseResp.errCode);
        // The response type picks the share listener. A sign-in reply has none; any other type
        // goes to the pending WeiXinApi share, else to the pending timeline share.
        int retCode = baseResp.getType();
        ShareListener shareListener = WeiXinApi.getInstance().getShareListener();
        if (retCode == ConstantsAPI.COMMAND_SENDAUTH) {
            shareListener = null;
        } else if (shareListener == null) {
            shareListener = WeiXinTimeLineApi.getInstance().getShareListener();
        }
        if (shareListener != null) {
            // ERR_OK, auth-denied and user-cancel map to success, failure with the response text,
            // and cancel; any other code is a generic failure.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    shareListener.onSuccess();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    shareListener.onFail(new RuntimeException(baseResp.errStr));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    shareListener.onCancel();
                    break;
                default:
                    shareListener.onFail(new RuntimeException("unknown winxin share return code"));
                    break;
            }
        }
        // The share model is cleared only for share replies, and only after the listener has been
        // told.
        if (retCode == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WeiXinTimeLineApi.getInstance().updateShareModel(null);
            WeiXinApi.getInstance().updateShareModel(null);
        }
        // The auth handler sees every response, share replies included, after the share handling
        // above.
        sdkHandler.onResp(baseResp);
        finish();
    }
}
