/*
 * Sends a share request to the per-platform singleton chosen by the model's share type, and
 * forwards QQ activity results to the QQ implementation.
 */
package com.evtedex.share;

import android.content.Intent;

import com.evtedex.commonlib.share.ShareApi;
import com.evtedex.commonlib.share.ShareModel;
import com.evtedex.share.type.QQApi;
import com.evtedex.share.type.SinaApi;
import com.evtedex.share.type.WeiXinApi;

public class ShareApiIml extends ShareApi {

    @Override
    public void share(ShareModel model) {
        // A null model leaves shareApi null, so nothing is shared and nothing is thrown. A
        // non-null model with an unlisted type throws. Both WeiXin types go to the same
        // implementation, which gets the whole model.
        ShareApi shareApi = null;
        if (model != null) {
            switch (model.mShareType) {
                case SINA:
                    shareApi = SinaApi.getInstance();
                    break;
                case WEIXIN_FRIENDS:
                case WEIXIN_TIMELINE:
                    shareApi = WeiXinApi.getInstance();
                    break;
                case QQ:
                    shareApi = QQApi.getInstance();
                    break;
                default:
                    throw new RuntimeException("ShareType " + model.mShareType + " is not allowed");
            }
        }
        if (shareApi != null) {
            shareApi.share(model);
        }
    }

    @Override
    public void shareQQResult(int requestCode, int resultCode, Intent data) {
        QQApi.getInstance().shareResult(requestCode, resultCode, data);
    }
}
