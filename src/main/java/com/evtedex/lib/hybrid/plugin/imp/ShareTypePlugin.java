/*
 * Answers a page's query for the available share channels with a success payload whose "Data"
 * array lists every share type registered in BbEnv. It also holds a helper that encodes a bitmap
 * as Base64 JPEG text.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.share.ShareType;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示分享渠道图标
 *
 */

public class ShareTypePlugin implements HyPlugin {
    @Override
    public void handlerRequest(Object data, HyResponseCallBack back, HyView view) {
        // A view with a WebView is required; without one, failure is returned before any channels
        // are read.
        if (view == null || view.getWebView() == null) {
            back.callback(HyDataUtil.getHyFailData());
            return;
        }
        try {
            // The channel array is attached under "Data" to the standard success object, so the
            // page reads the channels from that key.
            JSONObject jsonObject = HyDataUtil.getHySuccessData();
            JSONArray array = buildShareTypeList(view.getWebView().getContext());
            jsonObject.put("Data", array);
            back.callback(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            back.callback(HyDataUtil.getHyFailData());
        }
    }

    private JSONArray buildShareTypeList(Context context) {

        JSONArray array = new JSONArray();
        List<ShareType> shareTypes = BbEnv.getIns().getDefaultShareType();

        // A null registry gives an empty array rather than a failure, so the page still receives
        // success, with no channels.
        if (shareTypes != null) {
            for (int i = 0; i < shareTypes.size(); i++) {
                JSONObject object = new JSONObject();
                ShareType shareType = shareTypes.get(i);
                try {
                    object.put("channel", shareType.getShareId());
                    // Every entry carries the fixed type 3 next to its share id; if a put throws,
                    // the entry is still appended and may lack one of the keys.
                    object.put("type", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
            }
        }
        return array;
    }

    /**
     * Compresses at JPEG quality 100, which drops any alpha channel, and encodes with
     * Base64.DEFAULT, which inserts line breaks into long output.
     */
    public String bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示最高质量
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    public String getPluginName() {
        return "ShareType";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
