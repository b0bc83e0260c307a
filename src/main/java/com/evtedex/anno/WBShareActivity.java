/*
 * Receives the Weibo SDK's share result and passes it to the ShareListener held by the SinaApi
 * singleton. Both onCreate and onNewIntent hand the incoming intent to handleWeiboResponse with
 * this activity as callback. onResponse then maps the error code to success, cancel or fail,
 * clears the stored share model and closes the activity.
 */
package com.evtedex.anno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtedex.commonlib.share.ShareListener;
import com.evtedex.share.type.SinaApi;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class WBShareActivity extends Activity implements  IWeiboHandler.Response{

    @Override
    public void onResponse(BaseResponse baseResponse) {
        LoggerOrhanobut.d("sina share activity onResponse");
        ShareListener listener = SinaApi.getInstance().getShareListener();
        // With no listener registered the result is dropped, but the share model is still cleared
        // and the activity still finishes.
        if (null != listener) {
            // 0: success, 1: cancelled, 2: failed
            switch (baseResponse.errCode) {
                case 0:
                    listener.onSuccess();
                    break;
                case 1:
                    listener.onCancel();
                    break;
                case 2:

                    listener.onFail(new RuntimeException(baseResponse.errMsg));
                    break;
                default:

                    // Codes other than 0 to 2 are reported as failures, so a registered listener
                    // gets exactly one callback.
                    listener.onFail(new RuntimeException(" unknow sina share return code"));
                    break;
            }
        }
        SinaApi.getInstance().updateShareModel(null);
        WBShareActivity.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerOrhanobut.d("sina share activity onCreate");
        if(null != this.getIntent()) {
            SinaApi.getInstance().getSinaApi().handleWeiboResponse(this.getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LoggerOrhanobut.d("sina share activity onNewIntent");
        SinaApi.getInstance().getSinaApi().handleWeiboResponse(intent, this);
    }
}
