/*
 * Saves base64 data-URI images sent by a web page into the device's picture storage.
 * handlerRequest checks the params and context. On Android 10 and above it calls saveImages
 * directly; below that, saveImages runs from the host activity's permission check for writing
 * external storage. saveImages decodes each entry into a Bitmap, writes it under a random UUID
 * file name, and may show a toast. Nothing is ever sent through the response callback.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.evtedex.commonlib.BasePermissionActivity;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.libs.hyplugin.R;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveImagePlugin implements HyPlugin<HyView> {

    @Override
    public String getPluginName() {
        return "SaveImage";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object params, HyResponseCallBack responseCallBack, HyView hyView) {
        // Non-JSON params or a non-Activity context end the request with no effect.
        if (params instanceof JSONObject && hyView.getContext() instanceof Activity) {
            final JSONArray imageArr = ((JSONObject) params).optJSONArray("imageFiles");
            if (imageArr == null || imageArr.length() < 0) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //android10以上无需权限可以直接保存保存
                saveImages(hyView, imageArr);
                return;
            }
            ((BasePermissionActivity)hyView.getContext())
                    .checkPermissionCallBack(221, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
                        // This callback is handed to the activity's permission check; the cast
                        // above needs the context to be a BasePermissionActivity.
                        saveImages(hyView, imageArr);
                    });
        }
    }

    private void saveImages(HyView hyView, JSONArray imageArr) {
        for (int i=0;i<imageArr.length();i++) {
            String imageData;
            try {
                imageData = imageArr.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            // Only non-empty strings starting with "data" are treated as data URIs; every other
            // entry is skipped.
            if (!StringUtil.isNotEmpty(imageData) || !imageData.startsWith("data")) {
                continue;
            }
            String datas = imageData;
            // The payload is the text after the first comma, so "data:image/png;base64,AAAA" hands
            // "AAAA" to the decoder.
            byte[] imageBytes = Base64.decode(datas.split(",")[1], Base64.DEFAULT);
            Bitmap bp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            // Bytes that do not form a valid image give a null Bitmap, and that entry is skipped.
            if (bp == null) {
                continue;
            }
            boolean isSaveSuccess = FileUtility.savePicToPictures(bp, UUID.randomUUID() + ".jpg");
            // The toast is tied to the last index: with three entries it appears only if the third
            // is saved, whatever happened to the first two.
            if (isSaveSuccess && i == imageArr.length() - 1) {
                String msg = hyView.getContext().getString(R.string.fund_ybcdbdxc);
                ToastUtils.shortToast(msg, hyView.getContext());
            }
        }
    }
}
