/*
 * Answers the "ShareType" request by placing the environment's default share types in a success
 * reply under "Data", one JSON object per entry carrying its share id as "channel" and a fixed
 * "type" of 3. A missing view or context, or any exception while building the reply, produces the
 * fail reply instead. A separate helper turns a bitmap into Base64 JPEG text.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.share.ShareType;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * hy 获取分享类型数据接口
 */
public class ShareTypePlugin implements HyPlugin {

    @Override
    public String getPluginName() {
        return "ShareType";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public void handlerRequest(Object object, HyResponseCallBack responseCallBack, final HyView view) {

        // The request payload is never read; only a view with a context is needed to answer.
        if (view == null || view.getContext() == null) {
            responseCallBack.callback(HyDataUtil.getHyFailData());
            return;
        }

        try {
            JSONObject obj = HyDataUtil.getHySuccessData();
            obj.put("Data", getDefaultShareTypeArray(view.getContext()));
            responseCallBack.callback(obj);
        } catch (Exception e) {
            e.printStackTrace();
            responseCallBack.callback(HyDataUtil.getHyFailData());
        }
    }

    private JSONArray getDefaultShareTypeArray(Context context) {
        JSONArray jsonArray = new JSONArray();
        // A null list leaves the array empty, so the reply still succeeds with an empty Data
        // array.
        List<ShareType> shareTypes = BbEnv.getIns().getDefaultShareType();
        if (null != shareTypes) {
            for (int index = 0; index < shareTypes.size(); index++) {
                JSONObject jsonObject = new JSONObject();
                ShareType ShareTypePlugin = shareTypes.get(index);
                // A failed put is only logged and the possibly incomplete object is still added,
                // so the array length always equals the list size.
                try {
                    jsonObject.put("channel", ShareTypePlugin.getShareId());
                    jsonObject.put("type", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * A null bitmap throws here; the whole JPEG is buffered in memory before encoding.
     */
    public String bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示最高质量
        byte[] bytes = bos.toByteArray();
        // DEFAULT flags make the Base64 output contain line breaks.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
