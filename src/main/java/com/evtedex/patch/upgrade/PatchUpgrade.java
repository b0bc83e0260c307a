/*
 * Checks a remote endpoint for a newer hot patch and hands any returned patch to the download
 * manager. One lazily created instance finds a local patch directory in its constructor and keeps
 * it in path. sendUpdateRequest builds the query from buildRequestInfo and sends it
 * asynchronously. Its callback parses the reply and passes the patch, with that directory, to
 * PatchDownloadManager. HotPatchManager.app must be set before the first getIns call, because the
 * constructor reads it.
 */
package com.evtedex.patch.upgrade;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.patch.HotPatchManager;
import com.evtedex.patch.PatchConstants;
import com.evtedex.patch.model.PatchRequestInfo;
import com.evtedex.patch.model.PatchResponseInfo;
import com.evtedex.patch.util.PatchFileUtil;
import com.evtedex.patch.util.PatchMetaPropertiesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.LoggerOrhanobut;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchUpgrade {

    private static PatchUpgrade instance = null;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static PatchUpgrade getIns() {
        if (instance == null) {
            synchronized (PatchUpgrade.class) {
                if (instance == null) {
                    instance = new PatchUpgrade();
                }
            }
        }
        return instance;
    }


    /**
     * Prefers the app's external files subdirectory "patch". When that is null it falls back to
     * PatchFileUtil's directory, and it creates whichever was chosen if it is missing. If both
     * give null, path stays null and later downloads are skipped.
     */
    private PatchUpgrade() {
        try {
            File patchDirectory = HotPatchManager.app.getExternalFilesDir("patch");
            if (patchDirectory == null) {
                File localMemo = PatchFileUtil.getPatchDirectory(HotPatchManager.app);
                if (localMemo != null) {
                    patchDirectory = localMemo;
                }
            }
            if (patchDirectory != null) {
                this.path = patchDirectory.getAbsolutePath();
                if (!patchDirectory.exists()) {
                    patchDirectory.mkdirs();
                }
            } else {
                LoggerOrhanobut.i("not patch dir:" + path);
            }
        } catch (Exception e) {
            LoggerOrhanobut.i("not patch dir:" + path + e.getMessage());
        }
    }

    /**
     * Absolute patch directory path, or null when no directory could be found. It is read later on
     * OkHttp's callback thread in sendUpdateRequest.
     */
    public String path;


    /**
     * Returns at once. The outcome is only logged, or passed to the download manager from OkHttp's
     * background callback thread.
     */
    public void sendUpdateRequest() {
        PatchRequestInfo patchRequestInfo = buildRequestInfo();
        OkHttpClient client = ApiWrapper.getInstance().getNoMonitorClient();
        // Sends an HTTPS GET with the five request fields as query parameters. The int
        // patchVersion becomes a string by concatenation, so 12 becomes "12".
        HttpUrl url = new HttpUrl.Builder()
                .scheme(PatchConstants.HTTPS)
                .host(PatchConstants.PATCH_HOST)
                .addPathSegments(PatchConstants.PATCH_PATH)
                .addQueryParameter("appId", patchRequestInfo.appId)
                .addQueryParameter("tinkerId", patchRequestInfo.tinkerId)
                .addQueryParameter("patchVersion", patchRequestInfo.patchVersion + "")
                .addQueryParameter("deviceId", patchRequestInfo.deviceId)
                .addQueryParameter("extra", patchRequestInfo.extra)
                .build();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerOrhanobut.i("request patch version failed!" + e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body and can be called only once, so the text
                        // is kept in jsonString for both logging and parsing.
                        String jsonString = response.body().string();
                        LoggerOrhanobut.i(" request patch result:" + jsonString);
                        if (!TextUtils.isEmpty(jsonString)) {

                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass carries the generic type
                            // ResponseModel<PatchResponseInfo> to Gson at runtime, which a plain
                            // class literal cannot do.
                            ResponseModel<PatchResponseInfo> model = gson.fromJson(jsonString, new TypeToken<ResponseModel<PatchResponseInfo>>() {
                            }.getType());
                            if (model != null && model.isSuccess()) {
                                if (model.Data != null) {
                                    PatchResponseInfo patchInfo = model.Data;
                                    if (patchInfo != null) {
                                        //download patch
                                        try {
                                            // Recreates the directory in case it was removed after
                                            // the constructor ran. The exists check that follows
                                            // decides whether the download goes ahead.
                                            if (path != null && !new File(path).exists()) {
                                                new File(path).mkdirs();
                                            }
                                            if (path != null) {
                                                if (!new File(path).exists()) {
                                                    LoggerOrhanobut.i("not patch dir" + path);
                                                } else {
                                                    // The download manager gets the target directory
                                                    // through the response object itself.
                                                    patchInfo.patchPath = path;
                                                    PatchDownloadManager.getIns().downLoadPatchFile(patchInfo);
                                                }
                                            } else {
                                                LoggerOrhanobut.i("not patch dir" + path);
                                            }
                                        } catch (Exception e) {
                                            LoggerOrhanobut.i(" down load patch exception!patchInfo:" + patchInfo.toString(), e);
                                        }
                                    } else {
                                        LoggerOrhanobut.i(" request result patch info is null!");
                                    }
                                }
                            }
                        }
                    }
                    LoggerOrhanobut.i(" request patch version failed! code:" + response.code());
                } catch (Exception e) {
                    LoggerOrhanobut.i("request patch version failed! onResponse:" + e.getMessage());
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or
                    // failed, and whether or not the body was read.
                    response.close();
                }

            }
        });
    }



    /**
     * build PatchRequestInfo
     */
    private PatchRequestInfo buildRequestInfo() {
        // Collects device and build details into one JSON object whose text becomes the extra
        // query parameter. If a put throws, the later keys are skipped and extra carries only the
        // keys added so far.
        JSONObject json = new JSONObject();
        try {
            json.put("CHANNEL", BbEnv.getIns().getChannel());
            json.put("DEVICE_MODEL", DeviceUtil.getDeviceModel());
            json.put("DEVICE_SDK", DeviceUtil.getDeviceSDK());
            json.put("DEVICE_VERSION", DeviceUtil.getDeviceVersion());
            json.put("VERSION_NAME", BbEnv.getIns().getVersionName());
        } catch (JSONException e) {
            LoggerOrhanobut.i(" sendUpdateRequest json error" + e.getMessage());
        }
        PatchRequestInfo patchRequestInfo = new PatchRequestInfo();
        patchRequestInfo.appId = BbEnv.getAppId();
        patchRequestInfo.tinkerId = PatchMetaPropertiesUtil.getTinkerId();
        // This is the loaded patch's version or, when no patch is loaded, the app's version
        // number; see getCurrentPatchVersion.
        patchRequestInfo.patchVersion = PatchMetaPropertiesUtil.getCurrentPatchVersion();
        patchRequestInfo.deviceId = BbEnv.getIns().getDeviceId();
        patchRequestInfo.extra = json.toString();
        LoggerOrhanobut.i("extra:" + patchRequestInfo.extra + " patchInfo:" + new Gson().toJson(patchRequestInfo));
        return patchRequestInfo;
    }
}
