/*
 * Performs an HTTP request described by a JSON payload from the web page and answers through the
 * callback. The payload's "method", "url" and "headers" build an OkHttp request against the host
 * in DeURLConstant, which is sent asynchronously on a client obtained with the argument 15L. A
 * response whose body is a JSON object is wrapped under "Data" in the success payload. Other
 * outcomes answer with the fail payload, which carries a "Message" when one can be resolved. While
 * the app is in the background nothing is sent and no callback fires.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AppBackgroundManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;
import com.orhanobut.logger.LoggerOrhanobut;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPlugin implements HyPlugin {
    @Override
    public String getPluginName() {
        return "Http";
    }

    @Override
    public void handlerRequest(Object obj, final HyResponseCallBack backCallBack,final HyView view) {
        // The request is dropped here without invoking backCallBack, so the page gets no answer at
        // all.
        if (AppBackgroundManager.getIns().isAppBackground()) {
            LoggerOrhanobut.d("HttpPlugin disabled when App is background!");
            return;
        }
         if(obj!= null && (obj instanceof JSONObject) && view!=null){
            try {
                // "method", "url" and "headers" are required; a missing key or a non-object
                // "headers" throws JSONException and ends in the access-failure reply from the
                // outer catch.
                String method = ((JSONObject) obj).getString("method");
                String url = ((JSONObject) obj).getString("url");
                JSONObject headerJSONObject = ((JSONObject) obj).getJSONObject("headers");
                Headers.Builder builder = new Headers.Builder();
                final Iterator<String> iterator = headerJSONObject.keys();
                while (iterator.hasNext()) {
                    final String next = iterator.next();
                    builder.add(next, headerJSONObject.getString(next));
                }
                LoggerOrhanobut.d("hybrid,http,js date:" + obj.toString());
                OkHttpClient okHttpClient = ApiWrapper.getInstance().getOkHttpClient(15L);
                // The page's url is appended to the host as is, with no separator added, so
                // "/api/list" yields JMSHost + "/api/list".
                Request.Builder builder1 = new Request.Builder().url(DeURLConstant.JMSHost + url).headers(builder
                        .build());
                // Only the exact string "POST" attaches a body; any other value, including "post",
                // leaves the builder's default GET.
                if (method.equals("POST")) {
                    String body = ((JSONObject) obj).has("body") ? ((JSONObject) obj).getString("body") : "";
                    body = TextUtils.isEmpty(body) ? "" : body;
                    // POST needs a "Content-Type" header, whose value sets the body's media type;
                    // without it getString throws and nothing is sent.
                    builder1.post(RequestBody.create(MediaType.parse(headerJSONObject.getString("Content-Type")), body));
                }
                // OkHttp runs these callbacks on its own worker thread, so backCallBack is invoked
                // off the thread that called handlerRequest.
                okHttpClient.newCall(builder1.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        try {
                            // If mapping the error throws, for example when the view has no web
                            // view, the reply falls back to the plain fail payload.
                            String message = ErrorUtils.checkErrorType(e, view.getWebView().getContext()).message;
                            backCallBack.callback(buildFailureWithMessage(message));
                        } catch (Exception e1) {
                            backCallBack.callback(HyDataUtil.getHyFailData());
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                        // A non-2xx status or a missing body is closed and answered with the
                        // access-failure message.
                        if (!response.isSuccessful() || response.body() == null) {
                            response.close();
                            backCallBack.callback(buildAccessFailure(view));
                            return;
                        }
                        String responseBody = response.body().string();
                        JSONObject data = HyDataUtil.getHySuccessData();
                        try {
                            // The body must parse as a JSON object; an array or plain text throws
                            // JSONException and is reported as an access failure.
                            data.put("Data", new JSONObject(responseBody));
                            backCallBack.callback(data);
                            LoggerOrhanobut.d("hybrid,http,native response date:" + data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            backCallBack.callback(buildAccessFailure(view));
                        }
                    }
                });

            } catch (final Exception e) {
                e.printStackTrace();
                backCallBack.callback(buildAccessFailure(view));
            }

        }else{
            backCallBack.callback(buildAccessFailure(view));
        }

    }

    /**
     * Resolving the localized access_wrong string needs a context, so without a web view the bare
     * fail payload is returned.
     */
    private JSONObject buildAccessFailure(HyView view) {
        WebView webView = view == null ? null : view.getWebView();
        if (webView == null) return HyDataUtil.getHyFailData();
        String message = webView.getContext().getResources().getString(R.string.access_wrong);
        return buildFailureWithMessage(message);
    }

    private JSONObject buildFailureWithMessage(String message) {
        JSONObject failData = HyDataUtil.getHyFailData();
        try {
            // A null or empty message leaves the base fail payload unchanged instead of adding an
            // empty "Message".
            if (!TextUtils.isEmpty(message)) {
                failData.put("Message", message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return failData;
    }

    @Override
    public int getPluginVersion() {
        return 3;
    }

}
