/*
 * Sends an HTTP request for the web page and passes the JSON reply back. The request gives
 * "method", "url" and "headers", and the url is a path appended to DeURLConstant.JMSHost. For
 * "POST", the "body" object becomes a multipart body in which values starting with "@" are file
 * paths to upload. The call is queued on OkHttp, so handlerRequest returns before the answer
 * arrives. Invalid input, a missing file, a transport error or a non-JSON reply each produce a
 * fail envelope, and the reply's JSON object otherwise goes under "Data" in a success envelope.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;
import com.orhanobut.logger.LoggerOrhanobut;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPlugin implements HyPlugin {
    @Override
    public void handlerRequest(Object data, final HyResponseCallBack callBack, final HyView hyView) {
        // A null hyView still reaches buildErrorResponse, which handles it by returning the bare
        // fail envelope.
        if (data == null || !(data instanceof JSONObject) || hyView == null) {
            callBack.callback(buildErrorResponse(hyView));
            return;
        }

        try {
            // getString and getJSONObject throw when a key is absent, so method, url and headers
            // are all required, though headers may be an empty object; the outer catch turns any
            // such error into an error response.
            String method = ((JSONObject) data).getString("method");
            String url = ((JSONObject) data).getString("url");

            JSONObject headersJson = ((JSONObject) data).getJSONObject("headers");
            Iterator<String> iterator = headersJson.keys();
            Headers.Builder headerBuild = new Headers.Builder();
            String standardKey;
            while (iterator.hasNext()) {
                standardKey = iterator.next();
                // Headers.Builder.add rejects invalid header names or values with
                // IllegalArgumentException, which the outer catch also handles.
                headerBuild.add(standardKey, headersJson.getString(standardKey));
            }
            LoggerOrhanobut.d("hybrid,Upload,js date:" + data.toString());

            OkHttpClient okHttpClient = ApiWrapper.getInstance().getOkHttpClient(15L);
            // The url is concatenated directly onto the host with no separator added, so it must
            // already be in the form the host expects.
            Request.Builder builder = new Request.Builder().url(DeURLConstant.JMSHost + url).headers(headerBuild.build());

            // The comparison is case-sensitive, so any method other than exactly "POST" is sent as
            // OkHttp's default GET without a body.
            if (method.equals("POST")) {
                JSONObject bodyJson = null;
                // A "body" that is present but not a JSON object throws here and ends in the error
                // response.
                if (((JSONObject) data).has("body")) {
                    bodyJson = ((JSONObject) data).getJSONObject("body");
                }

                //BodyJson为空的情况 认为是有问题的 不执行触发请求
                if (bodyJson == null) {
                    callBack.callback(buildErrorResponse(hyView));
                    return;
                }

                MultipartBody.Builder uploadRequestBuilder = new MultipartBody.Builder();
                iterator = bodyJson.keys();
                while (iterator.hasNext()) {
                    standardKey = iterator.next();
                    String valueStr = bodyJson.optString(standardKey);
                    // For a value such as "@/tmp/a.png", the leading "@" is stripped and the file
                    // is sent in a part named "uploadFiles", with the JSON key as its filename.
                    if (valueStr.startsWith("@")) {
                        String filePath = valueStr.replaceFirst("^@", "");
                        File file = new File(filePath);
                        // One missing file aborts the whole request before anything is sent.
                        if (!file.exists()) {
                            callBack.callback(buildErrorResponse(hyView));
                            return;
                        }

                        // With a null media type, the file part carries no Content-Type header.
                        RequestBody responseBody = RequestBody.create(null, file);
                        uploadRequestBuilder.addFormDataPart("uploadFiles", standardKey, responseBody);
                    } else {
                        // Values without "@" are sent as plain form fields; optString turns
                        // non-string JSON values into their string form.
                        uploadRequestBuilder.addFormDataPart(standardKey, valueStr);
                    }
                }

                builder.post(uploadRequestBuilder.build());
            }
            Request build = builder.build();
            // OkHttp runs these callbacks on its own worker thread, so callBack is invoked off the
            // thread that called handlerRequest.
            okHttpClient.newCall(build).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        // If the WebView or its context is gone by the time the call fails, the
                        // exception is caught and a bare fail envelope is sent instead.
                        String msg = ErrorUtils.checkErrorType(e, hyView.getWebView().getContext()).message;
                        callBack.callback(buildFailResponse(msg));
                    } catch (Exception e1) {
                        callBack.callback(HyDataUtil.getHyFailData());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status, an empty body or a body that is not a JSON object all fall
                    // through to the error response below.
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            // body.string() reads the whole body and closes it, which is why the
                            // success path can return without reaching response.close().
                            String bodyStr = body.string();
                            JSONObject jsonObject = HyDataUtil.getHySuccessData();
                            try {
                                jsonObject.put("Data", new JSONObject(bodyStr));
                                callBack.callback(jsonObject);
                                LoggerOrhanobut.d("hybrid,Upload,native response date:" + jsonObject.toString());
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    response.close();
                    callBack.callback(buildErrorResponse(hyView));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.callback(buildErrorResponse(hyView));
        }
    }

    /**
     * With no view or WebView there is no way to load the localized text, so only the bare fail
     * envelope is returned; otherwise the envelope carries the access_wrong string as its Message.
     */
    private JSONObject buildErrorResponse(HyView hyView) {
        WebView webView = hyView == null ? null : hyView.getWebView();
        if (webView == null) {
            return HyDataUtil.getHyFailData();
        }
        return buildFailResponse(webView.getContext().getResources().getString(R.string.access_wrong));
    }


    private JSONObject buildFailResponse(String msg) {
        JSONObject failData = HyDataUtil.getHyFailData();
        try {
            // A null or empty message leaves the fail envelope without a "Message" key, and the
            // envelope is returned even if put throws.
            if (!TextUtils.isEmpty(msg)) {
                failData.put("Message", msg);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return failData;
    }

    @Override
    public String getPluginName() {
        return "Upload";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
