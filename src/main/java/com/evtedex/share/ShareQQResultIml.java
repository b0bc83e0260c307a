/*
 * Lets common-library code hand QQ activity results to the share module through an interface. All
 * three values pass through unchanged, so QQApi filters request codes.
 */
package com.evtedex.share;

import android.content.Intent;

import com.evtedex.commonlib.share.ShareQQResultInterface;
import com.evtedex.share.type.QQApi;

///
/// 将 QQ 分享的 Activity 结果转交给 QQApi 处理
///
public class ShareQQResultIml implements ShareQQResultInterface {


    @Override
    public void shareQQResult(int requestCode, int resultCode, Intent data) {
        QQApi.getInstance().shareResult(requestCode, resultCode, data);
    }
}
