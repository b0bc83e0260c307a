/*
 * Runs one upload for one request. It turns method, url, headers and, for POST, a multipart body
 * into an OkHttp call, sends it asynchronously and converts the response into a JSON callback.
 * Body values starting with "@" become binary parts: either inline base64 images ("@data:") or
 * files found through the view's picker results or the file system. A request with a "native"
 * block registers its assistant, keyed by fileid, in a per-view CancelableUpload registry and
 * pushes progress events to JS. The registry entry is removed when the call fails or responds.
 * Disposing the view's CompositeDisposable cancels every registered upload.
 */
package com.evtedex.libs.hyplugin.plugin.imp.upload;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.UriProgressRequestBody;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.libs.hyplugin.HyPluginConstants;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.imp.UploadPlugin;
import com.google.common.collect.Lists;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 助手类，每个上传调用都应该持有一个实例
 * 保存此次调用的相关信息
 * 执行文件上传操作
 */

public class UploadAssistant {

    private static final List IMAGE_MIME_TYPES = Lists.newArrayList("image/png","image/jpeg","image/jpg");

    //长时间超时时间 10分钟
    public static final int TIMEOUT_LONG = 10 * 60 * 1000;
    /**
     * Set only when the request has a "native" block. Otherwise it stays null and the completion
     * handlers skip unregistering.
     */
    CancelableUpload cancelableUpload = null;
    /**
     * Read from native.fileid; optString gives "" when it is missing. An empty value turns off
     * progress reports, and two assistants with the same value share one registry key, the later
     * replacing the earlier.
     */
    private String fileId;

    /**
     * Registry of the in-flight uploads of one view, stored on the view under NAME.
     */
    public static class CancelableUpload {
        public final static String NAME = "UploadPlugin$CancelableUpload";

        /**
         * A concurrent map because entries are removed from OkHttp callback threads while other
         * threads register or cancel.
         */
        private final Map assistants = new ConcurrentHashMap();

        /**
         * Cancels without removing. Each entry is removed by its own call's failure or response
         * handler, and OkHttp reports a cancelled call through onFailure.
         */
        public void cancelAllUpload() {
            for (UploadAssistant assist : (Collection<UploadAssistant>) assistants.values()) {
                assist.cancel();
            }
        }

        /**
         * Removes and cancels in one step. Returns false when the id was never registered or its
         * call has already finished.
         */
        public boolean cancelUpload(String fileId) {
            UploadAssistant assist = (UploadAssistant) assistants.remove(fileId);
            if (assist != null) {
                assist.cancel();
                return true;
            }

            return false;
        }

        public UploadAssistant getCancelableUploadAssist(String fileId) {
            return (UploadAssistant) assistants.get(fileId);
        }

        public void registerUploadAssist(UploadAssistant assist) {
            assistants.put(assist.fileId, assist);
        }

        public void unregisterUploadAssist(UploadAssistant assist) {
            assistants.remove(assist.fileId);
        }
    }

    private final UploadPlugin plugin;
    private final JSONObject request;
    private final HyResponseCallBack callback;
    private final HyView view;
    private okhttp3.Call call;

    /**
     * Each assistant adds one of these to its view, so a view can hold several. Disposing any of
     * them cancels every upload in that view's registry.
     */
    public static class UploadDisposable implements Disposable {
        private final HyView view;
        private boolean disposed = false;

        public UploadDisposable(HyView view) {
            this.view = view;
        }

        @Override
        public void dispose() {
            disposed = true;
            // The registry is looked up at dispose time, so uploads registered after this object
            // was created are also cancelled.
            CancelableUpload cancelableUpload = (CancelableUpload) view.getObject(CancelableUpload.NAME);
            if (cancelableUpload != null) {
                cancelableUpload.cancelAllUpload();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public UploadAssistant(UploadPlugin plugin, JSONObject request, HyResponseCallBack callback, HyView view) {
        this.plugin = plugin;
        this.request = request;
        this.callback = callback;
        this.view = view;

        // The view must be non-null here; UploadPlugin rejects a null view before building an
        // assistant.
        CompositeDisposable compositeDisposable = view.getCompositeDisposable();
        if (compositeDisposable != null) {
            compositeDisposable.add(new UploadDisposable(view));
        }
    }

    private boolean tryAddDataPart(String key, String value, MultipartBody.Builder builder) {
        if (value.startsWith("@data:")) {
            String info = value.substring(6);
            int colonPos = info.indexOf(";");
            if (colonPos > -1) {
                String contentType = info.substring(0, colonPos);
                String[] contentTypeSplit = contentType.split("/");

                // A type without "/" would fall back to "jpg", though only listed types go on to
                // be used.
                String ext = contentTypeSplit.length > 1 ? contentTypeSplit[1] : "jpg";
                if (IMAGE_MIME_TYPES.contains(contentType)) {
                    // indexOf gives -1 when there is no comma, so base64Pos becomes 0 and the
                    // value is not treated as data.
                    int base64Pos = info.indexOf(",") + 1;
                    if (base64Pos > 0) {
                        byte[] data = Base64.decode(info.substring(base64Pos), Base64.DEFAULT);
                        builder.addFormDataPart(key, "data.base64." + ext, RequestBody.create(MediaType.parse(contentType), data));
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Strips one leading "@". It first looks for a picker result whose file equals the path and
     * uses that result's content Uri and original name. Otherwise the file must exist on disk.
     * Example: "@/sdcard/a/b.png" gives path "/sdcard/a/b.png" and name "b.png".
     */
    private boolean tryAddFilePart(String key, String value, MultipartBody.Builder builder) {
        String path = value.replaceFirst("^@", "");
        Uri contentUri = null;
        String fileName = null;

        // 优先从ChooseInfo中查找选择文件时的Uri
        FilePicker.ChooseInfo chooseInfo = (FilePicker.ChooseInfo) view.getObject("FilePickerChooseInfo");
        if (chooseInfo != null) {
            FilePicker.Result result = CollectionUtils.findFirst(chooseInfo.resultList, result1 -> Objects.equals(result1.file, path));
            if (result != null) {
                contentUri = Uri.parse(result.data);
                fileName = result.originalFileName;
            }
        }
        if (contentUri == null) {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }

            contentUri = Uri.fromFile(file);
            fileName = path.substring(path.lastIndexOf("/") + 1);
        }
        if (contentUri != null) {
            ContentResolver contentResolver = view.getContext().getContentResolver();
            // The body streams from the ContentResolver and passes byte counts to reportProgress
            // as it is written.
            builder.addFormDataPart(key, fileName, new UriProgressRequestBody(contentResolver, contentUri, this::reportProgress));
            return true;
        }
        return false;
    }

    /**
     * The return value is inverted relative to the helpers. False means a binary part was added;
     * true tells upload() to send the raw value as a plain text field.
     */
    private boolean addPart(String key, String value, MultipartBody.Builder builder) {
        if (tryAddDataPart(key, value, builder)) {
            return false;
        }

        if (tryAddFilePart(key, value, builder)) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing without a fileId. Otherwise it sends {fileid, loaded, total}, wrapped as
     * success data, to JS under the plugin's name and ignores the JS result.
     */
    private void reportProgress(long loaded, long total) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        JSONObject data = new JSONObject();
        HyDataUtil.safePut(data, "fileid", fileId);
        HyDataUtil.safePut(data, "loaded", loaded);
        HyDataUtil.safePut(data, "total", total);

        JSONObject responseJson = HyDataUtil.buildSuccess(data);
        view.callJsPlugin(plugin.getPluginName(), responseJson, result -> {

        });
    }

    /**
     * A no-op until upload() has created the call, for example when a POST without a body returned
     * early.
     */
    public void cancel() {
        if (call == null) {
            return;
        }

        call.cancel();
    }

    /**
     * Missing method or url read as "". The url is then resolved against the host, and any method
     * other than exactly "POST" sends a body-less request.
     */
    public void upload() {
        String method = request.optString("method");
        String url = request.optString("url");
        JSONObject headerJson = request.optJSONObject("headers");

        Headers.Builder headerBuilder = new Headers.Builder();
        if (headerJson != null) {
            Iterator<String> keys = headerJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String header = headerJson.optString(key);
                // Headers.Builder.add appends rather than replaces, so repeated names keep every
                // value.
                headerBuilder.add(key, header);
            }
        }

        String webLoadedUrl = HyPluginConstants.getWebLoadedUrl(view);
        if (webLoadedUrl != null) {
            // Appended after the request's own headers. A Referer supplied in the request is kept
            // alongside this one.
            headerBuilder.add("Referer", webLoadedUrl);
        }

        // Any URL not starting with "http", which covers https too, is treated as relative.
        // Example: "/api/file" becomes host() + "/api/file".
        if (!url.startsWith("http")) {
            url = BbEnv.urlConfig().host() + url;
        }

        Request.Builder builder = new Request.Builder().url(url).headers(headerBuilder.build());

        // The comparison is case-sensitive, so "post" skips the body and OkHttp's default GET is
        // used.
        if (Objects.equals(method, "POST")) {
            JSONObject body = request.optJSONObject("body");

            JSONObject nativeJson = request.optJSONObject("native");
            if (nativeJson != null) {
                // One registry per view: the stored instance is used if present, otherwise this
                // new one.
                cancelableUpload = view.putIfAbsent(CancelableUpload.NAME, new CancelableUpload());
                fileId = nativeJson.optString("fileid");
                cancelableUpload.registerUploadAssist(this);
            }

            if (body != null) {
                // upload
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                boolean appendKey;

                Iterator<String> keys = body.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = body.optString(key);
                    // Only values starting with "@" are considered for binary parts; every other
                    // value is a text field.
                    if (value.startsWith("@")) {
                        appendKey = addPart(key, value, bodyBuilder);
                    } else {
                        appendKey = true;
                    }

                    // Also true for an "@" value that matched neither inline data nor an existing
                    // file, which is then sent as its literal text.
                    if (appendKey) {
                        bodyBuilder.addFormDataPart(key, value);
                    }
                }

                builder.post(bodyBuilder.build());
            } else {
                // A POST without a body object is answered with -3 and no request is sent.
                callback.callback(HyDataUtil.buildHyFailData(-3, "request body null"));

                return;
            }
        }

        // The call is kept in a field so cancel() can stop it later from the registry or the
        // disposable.
        call = ApiWrapper.getInstance().getOkHttpClient(TIMEOUT_LONG).newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Unregistering first keeps finished uploads out of the registry so later cancels
                // do not reach them.
                if (cancelableUpload != null) {
                    cancelableUpload.unregisterUploadAssist(UploadAssistant.this);
                }

                String errorMsg = ErrorUtils.checkErrorType(e, view.getContext()).message;
                // Failures, cancellations included, are reported with code -2 and a message chosen
                // by ErrorUtils.
                callback.callback(HyDataUtil.buildHyFailData(-2, errorMsg));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (cancelableUpload != null) {
                    cancelableUpload.unregisterUploadAssist(UploadAssistant.this);
                }

                Map<String, String> responseHeaders = new HashMap<>();
                // Multi-valued headers are joined with commas. For example, two Set-Cookie values
                // "a" and "b" become "a,b".
                for (Map.Entry<String, List<String>> headers : response.headers().toMultimap().entrySet()) {
                    String headerValue = CollectionUtils.join(headers.getValue(), ",", value -> (CharSequence) value).toString();
                    responseHeaders.put(headers.getKey(), headerValue);
                }

                // Success needs a 2xx status and a body. The body must parse as a JSON object; an
                // array or plain text ends in exception data instead.
                if (response.isSuccessful() && response.body() != null) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close.
                    String responseBody = response.body().string();
                    JSONObject resultJson = HyDataUtil.getHySuccessData();

                    try {
                        JSONObject data = new JSONObject(responseBody);
                        resultJson.put("Data", data);
                        resultJson.put("Status", response.code());
                        resultJson.put("Header", new JSONObject(responseHeaders));
                        // CODE 0 is added on top of the success template's own fields.
                        resultJson.put("CODE", 0);
                        callback.callback(resultJson);
                    } catch (JSONException jsonException) {
                        callback.callback(HyDataUtil.buildHyExceptionData(jsonException));
                    }
                } else {
                    try {
                        int responseCode = response.code();
                        JSONObject resultJson = HyDataUtil.getHyFailData(response.message());
                        resultJson.put("Status", responseCode);
                        resultJson.put("Header", new JSONObject(responseHeaders));

                        callback.callback(resultJson);
                    } catch (JSONException jsonException) {
                        callback.callback(HyDataUtil.buildHyExceptionData(jsonException));
                    }
                    // Closed here because this branch never reads the body.
                    response.close();
                }
            }
        });

        // 上传前
        reportProgress(0, 0);
    }
}
