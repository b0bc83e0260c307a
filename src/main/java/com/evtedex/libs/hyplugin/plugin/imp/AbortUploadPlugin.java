/*
 * Cancels an in-progress upload by file id. It reads "fileid" from a JSON request and looks up the
 * cancelable upload stored on the view under "UploadPlugin$CancelableUpload". It replies with
 * success carrying the id, or with a failure message.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.text.TextUtils;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.evtedex.libs.hyplugin.plugin.imp.upload.UploadAssistant;

import org.json.JSONObject;

/**
 * schema://hybrid/AbortUpload?params
 * action：AbortUpload
 * params：
 * fileid：上传文件id
 */
public class AbortUploadPlugin implements HyPlugin<HyView> {
    @Override
    public String getPluginName() {
        return "AbortUpload";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object dataObject, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        // Anything other than a JSONObject, including null, is rejected with code -3.
        if (dataObject instanceof JSONObject) {
            abortUpload((JSONObject) dataObject, hyResponseCallBack, hyView);
        } else {
            hyResponseCallBack.callback(HyDataUtil.buildHyFailData(-3, "illegal data"));
        }
    }

    private void abortUpload(JSONObject object, HyResponseCallBack hyResponseCallBack, HyView hyView) {
        String fileId = object.optString("fileid");
        // optString returns an empty string when "fileid" is absent, so a missing key and an empty
        // value both end here.
        if (TextUtils.isEmpty(fileId)) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData("no fileid"));
            return;
        }

        // The key must match the one used when the upload object was saved; an object of another
        // type under this key would throw ClassCastException.
        UploadAssistant.CancelableUpload cancelableUpload =
                (UploadAssistant.CancelableUpload) hyView.getObject("UploadPlugin$CancelableUpload");

        if (cancelableUpload == null) {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData("no uploading file"));
            return;
        }

        // cancelUpload returns false for an id it does not know, which is reported as "fileid not
        // exist".
        if (cancelableUpload.cancelUpload(fileId)) {
            hyResponseCallBack.callback(HyDataUtil.buildSuccess(fileId));
        } else {
            hyResponseCallBack.callback(HyDataUtil.getHyFailData("fileid not exist"));
        }
    }
}
