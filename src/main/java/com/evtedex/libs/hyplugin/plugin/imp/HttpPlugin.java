/*
 * Proxies an HTTP request described by a JSON object from the hybrid page, but drops or rejects it
 * when the host check fails or the app is in the background. handlerRequest builds OkHttp headers,
 * adds a Referer with the loaded page URL, and resolves the page's path against
 * DeURLConstant.JMSHost. It refuses any target whose host, scheme, port or user info differ from
 * that base, then hands the Call to executeRequest. executeRequest runs the call inside an RxJava
 * Observable and turns the body into a ResponseModel: parsed JSON, or a base64 data URL when
 * dataType is "blob". The subscriber wraps that in the success envelope, or builds a fail envelope
 * with CODE -2, and delivers either through dispatchCallback; the subscription is added to the
 * view's CompositeDisposable.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.text.TextUtils;
import android.util.Base64;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.manager.AppBackgroundManager;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.libs.hyplugin.HyPluginConstants;
import com.evtedex.libs.hyplugin.R;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.orhanobut.logger.LoggerOrhanobut;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPlugin implements HyPlugin {


    /**
     * Starts from the shared fail envelope and adds Message and CODE only when msg is non-empty.
     * With a null or empty msg the code is dropped too, so the caller gets the bare envelope. A
     * JSONException while putting is only printed.
     */
    private JSONObject buildFailData(String msg, int code) {
        JSONObject jsonObject = HyDataUtil.getHyFailData();
        try {
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put("Message", msg);
                jsonObject.put("CODE", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * With a view, an empty errorMsg falls back to the access_wrong string resource, and the code
     * is appended after a space; for example, code -1 gives "<that text> -1" as Message with CODE
     * -1. Without a view there is no Context for the resource, so the bare fail envelope is
     * returned.
     */
    private JSONObject buildErrorData(HyView view, int code, String errorMsg) {
        if (view != null && StringUtil.isEmpty(errorMsg)) {
            errorMsg = view.getContext().getString(R.string.access_wrong);
        }
        JSONObject jsonObject;
        if (view == null) {
            jsonObject = HyDataUtil.getHyFailData();
        } else {
            jsonObject = buildFailData(String.format("%s %s", errorMsg, code), code);
        }
        return jsonObject;
    }


    private void executeRequest(final Call call, final HyResponseCallBack callBack, final HyView view, String dataType) {
        Observable<ResponseModel> responseDataObservable = Observable
                .create(emitter -> {
                    try {
                        // An OkHttp Call can run only once, so a call that has already executed is
                        // cloned, which lets this Observable be subscribed again.
                        Call callM = call.isExecuted() ? call.clone() : call;
                        Response response = callM.execute();
                        // try-with-resources closes the response and its body on every path,
                        // including the non-success branch and JSON parse failures.
                        try (Response response1 = response) {
                            if (response1.isSuccessful() && response1.body() != null) {
                                ResponseBody responseResult = response1.body();

                                ResponseModel<JSONObject> responseModel = new ResponseModel<>();

                                Map<String, String> headers = new HashMap<>();
                                // toMultimap yields every value of a repeated header, and the
                                // values are joined with commas so each name maps to one string;
                                // for example, two values "a=1" and "b=2" become "a=1,b=2".
                                for (Map.Entry<String, List<String>> responseHeaderEntry : response1.headers().toMultimap().entrySet()) {
                                    headers.put(responseHeaderEntry.getKey(),
                                            CollectionUtils.join(responseHeaderEntry.getValue(), ",", s -> s)
                                                    .toString());
                                }
                                responseModel.Header = headers;
                                // For blob responses the raw bytes are base64-encoded without line
                                // breaks and wrapped as a data URL built from the response content
                                // type. Outcome is set to Success here because no JSON is parsed.
                                if (TextUtils.equals("blob", dataType)) {
                                    byte[] bytes = responseResult.bytes();
                                    String data = Base64.encodeToString(bytes, Base64.NO_WRAP);
                                    JSONObject imgData = new JSONObject();
                                    imgData.put("blobData", "data:" + responseResult.contentType() + ";base64, " + data);
                                    responseModel.Data = imgData;
                                    responseModel.Outcome = "Success";
                                } else {
                                    // Any other dataType expects a JSON object body. A non-object
                                    // body makes new JSONObject throw JSONException, which this
                                    // IOException catch does not handle, so Observable.create
                                    // passes it downstream as an error.
                                    String jsString = responseResult.string();
                                    JSONObject json = new JSONObject(jsString);
                                    responseModel.Data = json;
                                    String outcome = json.optString("Outcome");
                                    // Outcome defaults to Success; only the body's outcome value
                                    // JS00007 is passed through, and any other value is replaced.
                                    responseModel.Outcome = "Success";
                                    if (Objects.equals(outcome, "JS00007")) {
                                        responseModel.Outcome = outcome;
                                    }
                                    responseModel.Message = json.optString("Message");
                                }
                                // Emission is skipped once the subscriber has disposed, for
                                // example after the view's CompositeDisposable is cleared.
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(responseModel);
                                    emitter.onComplete();
                                }
                            } else {
                                // A non-success status, or a success with no body, becomes an
                                // error carrying the HTTP reason phrase.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new Exception(response1.message()));
                                }
                            }
                        }
                    } catch (IOException e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                });
        Disposable disposable = responseDataObservable.
                compose(ApiWrapper.getInstance().applySchedulers_Response())
                .subscribe(response -> {
                    // The success envelope gets Data (the blob data URL string or the parsed
                    // JSON), the joined response headers as a JSON object, and CODE 0.
                    JSONObject jsonObject = HyDataUtil.getHySuccessData();
                    try {
                        if (TextUtils.equals("blob", dataType)) {
                            jsonObject.put("Data", ((JSONObject) response.Data).optString("blobData"));
                        } else {
                            jsonObject.put("Data", response.Data);
                        }
                        jsonObject.put("Header", new JSONObject(response.Header));
                        jsonObject.put("CODE", 0);
                        dispatchCallback(callBack, jsonObject);
                    } catch (JSONException e) {
                        dispatchCallback(callBack, buildErrorData(view, -2, e.getMessage()));
                    }
                }, throwable -> {
                    try {
                        // ErrorUtils maps the throwable to a message using the view's Context. If
                        // that lookup itself throws, the exception's own message is used instead,
                        // and both paths report CODE -2.
                        String message = ErrorUtils.checkErrorType(throwable, view.getContext()).message;
                        JSONObject jsonObject = buildFailData(message, -2);
                        dispatchCallback(callBack, jsonObject);
                    } catch (Exception e) {
                        JSONObject jsonObject = buildFailData(e.getMessage(), -2);
                        dispatchCallback(callBack, jsonObject);
                    }
                });
        // Registering the Disposable ties the request's lifetime to the view. When the view
        // returns no CompositeDisposable, the subscription is not registered.
        CompositeDisposable compositeDisposable = view.getCompositeDisposable();
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    private static boolean isSameOrigin(URI base, URI target) {
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort()
                && Objects.equals(base.getRawUserInfo(), target.getRawUserInfo());
    }

    /**
     * Every result from executeRequest leaves through here: the JS callback runs first, then the
     * payload is passed to L.tv under the HttpPlugin tag.
     */
    void dispatchCallback(HyResponseCallBack callBack, JSONObject jsonObject) {
        callBack.callback(jsonObject);
        L.tv("HttpPlugin", "callback", jsonObject);
    }


    @Override
    public String getPluginName() {
        return "Http";
    }

    @Override
    public int getPluginVersion() {
        return 4;
    }

    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView view) {
        // A page that fails the host check gets the bare fail envelope, and the failure is
        // recorded with the page URL and the raw request data.
        if (HyPluginConstants.isHostUnsafety(view)) {
            JSONObject fail = HyDataUtil.getHyFailData();
            callBack.callback(fail);
            LogMonitorUtil.recordPluginErrorOops(getPluginName(), HyPluginConstants.getWebLoadedUrl(view), data != null ? data.toString() : "");
            return;
        }
        // While the app is in the background the request is dropped and the callback is never
        // invoked.
        if (AppBackgroundManager.getIns().isAppBackground()) {
            LoggerOrhanobut.d("HttpPlugin disabled when App is background!");
            return;
        }

        if (data instanceof JSONObject && view != null) {
            try {
                JSONObject object = ((JSONObject) data);
                // method and url are required, because getString throws when either is absent and
                // the catch below turns that into CODE -2. dataType and headers are optional.
                String method = object.getString("method");
                String url = object.getString("url");
                String dataType = object.optString("dataType");
                JSONObject headers = object.optJSONObject("headers");
                Headers.Builder build = new Headers.Builder();
                if (Objects.nonNull(headers)) {
                    Iterator<String> k = headers.keys();
                    while (k.hasNext()) {
                        // Headers.Builder.add throws on an invalid header name or value, which
                        // also ends in the CODE -2 fail envelope.
                        String key = k.next();
                        build.add(key, headers.getString(key));
                    }
                }
                String referer = HyPluginConstants.getWebLoadedUrl(view);
                if (referer != null) {
                    build.add("Referer", referer);
                }
                LoggerOrhanobut.d("hybrid,http,js date:" + data);
                OkHttpClient okHttpClient = ApiWrapper.getInstance().getOkHttpClient(15L);
                String host = DeURLConstant.JMSHost;
                // The page sends a path that is appended to the fixed host and normalized, so dot
                // segments are resolved before the origin check. Any url whose text changes the
                // authority parsed from host plus url fails isSameOrigin, and the thrown
                // IllegalArgumentException becomes a CODE -2 response.
                URI targetUri = URI.create(host + url).normalize();
                if (!isSameOrigin(URI.create(host), targetUri)) {
                    throw new IllegalArgumentException("Invalid url: " + url);
                }
                Request.Builder requestBulder = new Request.Builder().url(targetUri.toURL()).headers(build.build());
                // Only the exact string "POST" attaches a body; any other method builds a GET,
                // because GET is Request.Builder's default.
                if (method.equals("POST")) {
                    String body = object.optString("body", "");
                    // The media type comes from the page's Content-Type header. It is null when no
                    // headers object was sent, and MediaType.parse also returns null for an empty
                    // or unparseable value.
                    MediaType type = headers != null ? MediaType.parse(headers.optString("Content-Type")) : null;
                    requestBulder.post(RequestBody.create(type, body));
                }
                executeRequest(okHttpClient.newCall(requestBulder.build()), callBack, view, dataType);
            } catch (Exception e) {
                // Any failure while building the request, including the origin check, reports the
                // exception message with CODE -2.
                JSONObject jsonObject = buildFailData(e.getMessage(), -2);
                callBack.callback(jsonObject);
            }
        } else {
            // Data that is not a JSON object, or a missing view, yields CODE -1 through
            // buildErrorData.
            JSONObject fail = buildErrorData(view, -1, null);
            callBack.callback(fail);
        }
    }

}
