/*
 * Downloads server-offered patches one at a time in FIFO order and hands each verified file to
 * Tinker. downLoadPatchFile filters out versions already installed, queued, present on disk or
 * recorded, then appends to pendingPatches. processQueue starts the head only when currentPatch is
 * null. Each started download registers a listener for its version with PatchUpLisManger, and that
 * listener's success or failure callback clears currentPatch and starts the next patch. doDownload
 * streams the file asynchronously with OkHttp, checks its MD5, reports success, passes the file to
 * Tinker and saves the version. The methods that change the queue are synchronized on the
 * singleton.
 */
package com.evtedex.patch.upgrade;

import android.text.TextUtils;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.utils.MD5Tools;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.patch.HotPatchManager;
import com.evtedex.patch.PatchConstants;
import com.evtedex.patch.listener.PatchUpLisManger;
import com.evtedex.patch.listener.PatchUpgradeListener;
import com.evtedex.patch.model.PatchResponseInfo;
import com.evtedex.patch.robust.crypto.IoUtils;
import com.evtedex.patch.util.PatchMetaPropertiesUtil;
import com.orhanobut.logger.LoggerOrhanobut;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.evtedex.patch.PatchConstants.ERROR_DOWNLOAD_GET_PATH_FAIL;
import static com.evtedex.patch.PatchConstants.ERROR_DOWNLOAD_ON_FAIL;
import static com.evtedex.patch.PatchConstants.ERROR_DOWNLOAD_PATCH_MD5_CHECK_FAIL;
import static com.evtedex.patch.PatchConstants.ERROR_DOWNLOAD_RETURN_CODE_IS_NOT_200;
import static com.evtedex.patch.PatchConstants.ERROR_DOWNLOAD_RETURN_STREAM_IS_NULL;
import static com.evtedex.patch.PatchConstants.ERROR_HAS_DOWNLOAD;
import static com.evtedex.patch.PatchConstants.ERROR_URL_OR_PATH_IS_EMPTY;

public class PatchDownloadManager {
    private static PatchDownloadManager instance;

    private PatchDownloadManager() {

    }

    public static PatchDownloadManager getIns() {
        if (instance == null) {
            synchronized (PatchDownloadManager.class) {
                if (instance == null) {
                    instance = new PatchDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds every accepted patch, including the one downloading, because the head stays until
     * removeCurrentPatch; that is how isVersionQueued also sees the version in flight.
     */
    private static LinkedList<PatchResponseInfo> pendingPatches = new LinkedList<>();
    /**
     * The patch being downloaded; null means idle, which is the only state in which processQueue
     * starts another.
     */
    private static PatchResponseInfo currentPatch = null;

    /**
     * 开始补丁下载前最后的判断
     */
    public synchronized void downLoadPatchFile(final PatchResponseInfo patchInfo) {
        //地址和路径为空的时候  通过接口统计出错
        if (TextUtils.isEmpty(patchInfo.patchUrl) || TextUtils.isEmpty(patchInfo.patchPath)) {
            // Only listeners registered for this version beforehand hear this, since the queue's
            // own listener is added later in processQueue.
            PatchUpLisManger.getIns().onUpgradeFail(patchInfo.patchVersion, ERROR_URL_OR_PATH_IS_EMPTY, new RuntimeException("url or path is empty"));
            return;
        }
        // Any failed check gives ERROR_HAS_DOWNLOAD: already installed, already queued, file
        // already on disk or version already recorded.
        if (shouldDownload(patchInfo)) {
            pendingPatches.addLast(patchInfo);
            processQueue();
        } else {
            PatchUpLisManger.getIns().onUpgradeFail(patchInfo.patchVersion, ERROR_HAS_DOWNLOAD, new RuntimeException("has download"));
        }
    }

    /**
     * handle queue in FIFO order
     */
    private synchronized void processQueue() {
        // Example: while A downloads, B is appended and this returns; when A finishes, its
        // listener calls removeCurrentPatch and then processQueue, and B starts.
        if (currentPatch != null || pendingPatches.size() <= 0) {
            return;
        }
        // getFirst leaves the patch in the list so duplicate requests for its version are still
        // rejected.
        currentPatch = pendingPatches.getFirst();
        // Registered before the download starts so that callbacks from the async request find a
        // listener for the version.
        addDownloadListener(currentPatch.patchVersion);
        doDownload(currentPatch);
    }

    private void addDownloadListener(int patchVersion){
        // PatchUpLisManger drops this listener after the first success or failure for the version,
        // so the queue advances once per download.
        PatchUpLisManger.getIns().registerListener(patchVersion, new PatchUpgradeListener() {
            @Override
            public void onUpgradeFail(int errorType, Exception e) {
                // Reads currentPatch when the callback runs.
                LoggerOrhanobut.d("download patch fail,error type:" + errorType + "! patchInfo:" + (currentPatch != null ? currentPatch.toString() : null),e);
                // Clears the slot first; otherwise processQueue would see currentPatch set and
                // return without starting the next patch.
                removeCurrentPatch();
                processQueue();
            }

            @Override
            public void onUpgradeSuccess() {
                LoggerOrhanobut.d("download patch success! patchInfo:" + (currentPatch != null ? currentPatch.toString() : null));
                removeCurrentPatch();
                processQueue();
            }

            @Override
            public void onDownLoadProgress(long current, long total) {
                super.onDownLoadProgress(current, total);
                LoggerOrhanobut.d("download patch progress:" + current + " length:" + total);
            }
        });
    }

    /**
     * PatchResponseInfo does not override equals, so this removes the same instance that
     * processQueue took from the head.
     */
    private synchronized void removeCurrentPatch() {
        pendingPatches.remove(currentPatch);
        currentPatch = null;
    }

    private void doDownload(final PatchResponseInfo patchInfo) {
        final String path = patchInfo.patchPath;

        OkHttpClient okHttpClient = ApiWrapper.getInstance().getOkHttpClient(30L);
        Request request = new Request.Builder().url(patchInfo.patchUrl).build();
        // enqueue returns at once and the callbacks run on OkHttp's thread, so downLoadPatchFile
        // finishes before any data arrives.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //download fail
                PatchUpLisManger.getIns().onUpgradeFail(patchInfo.patchVersion, ERROR_DOWNLOAD_ON_FAIL, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String filePath = null;
                int len = 0;
                byte[] buff = new byte[1024];
                if (!response.isSuccessful()) {//return code is not 200,
                    // isSuccessful accepts any 2xx code; the body is not read, so the response is
                    // closed before reporting.
                    response.close();
                    PatchUpLisManger.getIns().onUpgradeFail(patchInfo.patchVersion, ERROR_DOWNLOAD_RETURN_CODE_IS_NOT_200, new RuntimeException("response is not successful!"));
                    return;
                }
                InputStream inputStream = response.body().byteStream();
                FileOutputStream outputStream = null;
                long totalCount = 0;
                //byteStream null
                if (inputStream == null) {
                    PatchUpLisManger.getIns().onUpgradeFail(patchInfo.patchVersion, ERROR_DOWNLOAD_RETURN_STREAM_IS_NULL, new RuntimeException("response byteStream is null!"));
                    return;
                }
                File FilePath = new File(path);
                // patchPath is used as a directory and is created with any missing parents.
                if (!FilePath.exists()) {
                    FilePath.mkdirs();
                }
                //0. 获取路径
                filePath = buildLocalPath(patchInfo.patchUrl, path);
                if (TextUtils.isEmpty(filePath)) {
                    PatchUpLisManger.getIns().onUpgradeFail(patchInfo.patchVersion, ERROR_DOWNLOAD_GET_PATH_FAIL, new RuntimeException("response get path fail!"));
                    return;
                }
                //1. 下载
                File file = new File(filePath);
                try {
                    outputStream = new FileOutputStream(file);
                    // Copies in 1 KB chunks and reports the running total after each one;
                    // contentLength is -1 when the server gives no length.
                    while ((len = inputStream.read(buff)) != -1) {
                        outputStream.write(buff, 0, len);
                        totalCount = totalCount + len;
                        PatchUpLisManger.getIns().onDownLoadProgress(patchInfo.patchVersion, totalCount, response.body().contentLength());
                    }
                    outputStream.flush();
                } catch (Exception e) {
                    // Deletes the partial file so that isPatchDownloaded does not treat it as
                    // complete on a later request.
                    file.delete();
                    PatchUpLisManger.getIns().onUpgradeFail(patchInfo.patchVersion, ERROR_DOWNLOAD_ON_FAIL, e);
                    return;
                } finally {
                    // Closes both streams on every path, including the early return from the
                    // catch.
                    IoUtils.closeSilently(inputStream);
                    IoUtils.closeSilently(outputStream);
                }
                //2. 校验MD5

                if (TextUtils.isEmpty(patchInfo.patchMd5) || !patchInfo.patchMd5.equals(MD5Tools.getFileMD5(file)) || !isPatchAllowed(patchInfo.patchVersion)) {
                    // Reached when the expected MD5 is empty, differs from the file's digest, or
                    // isPatchAllowed returns false. The file is deleted so it does not block a
                    // retry through isPatchDownloaded.
                    PatchUpLisManger.getIns().onUpgradeFail(patchInfo.patchVersion, ERROR_DOWNLOAD_PATCH_MD5_CHECK_FAIL, new RuntimeException("patch file check md5 failed!"));
                    file.delete();
                    return;
                }

                //3. 调用tinker sdk 安装补丁
                PatchUpLisManger.getIns().onUpgradeSuccess(patchInfo.patchVersion);
                // The queue has already moved on through the onUpgradeSuccess call before this;
                // the patch outcome arrives later in BbTinkerResultService.
                TinkerInstaller.onReceiveUpgradePatch(HotPatchManager.app, file.getAbsolutePath());
                // Saved after the hand-off; BbTinkerResultService puts it in its monitoring label.
                SPUtility.add2SP(PatchConstants.NEW_PATCH_VERSION_SAVE, patchInfo.patchVersion);
            }
        });
    }

    private boolean isPatchAllowed(int patchVersion){
        return true;
    }

    /**
     * 下载前的检查
     */
    private boolean shouldDownload(PatchResponseInfo patchInfo) {
        String localPath = patchInfo.patchPath;
        // Every check must pass; && stops at the first failure, so the disk check runs only after
        // the cheaper version checks.
        return !TextUtils.isEmpty(patchInfo.patchUrl) &&
                !TextUtils.isEmpty(localPath) &&
                !isVersionInstalled(patchInfo.patchVersion) &&
                !isVersionQueued(patchInfo.patchVersion) &&
                !isPatchDownloaded(patchInfo, localPath) &&
                !isVersionRecorded(patchInfo.patchVersion);
    }

    /**
     * 当前加载的补丁版本是否已不低于该版本
     */
    private boolean isVersionInstalled(int patchVersion) {
        int originalVersion = PatchMetaPropertiesUtil.getCurrentPatchVersion();
        // Example: with version 4 loaded, an offer of 4 counts as installed and is skipped, while
        // 5 goes on.
        return originalVersion >= patchVersion;
    }

    /**
     * 是不是已在列表中
     */
    private boolean isVersionQueued(int patchVersion) {
        // Linear scan that includes the head being downloaded.
        if (pendingPatches.size() > 0) {
            Iterator iterator = pendingPatches.iterator();
            while (iterator.hasNext()) {
                if (((PatchResponseInfo) iterator.next()).patchVersion == patchVersion) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是不是已经下载过了
     */
    private boolean isPatchDownloaded(PatchResponseInfo patchInfo, String localPath) {
        // Builds the same path doDownload would write to; if no path can be built, the patch is
        // not treated as downloaded.
        String filePath = buildLocalPath(patchInfo.patchUrl, localPath);
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 如果已经记录了不低于这个版本的补丁，则不下载这个版本的补丁
     */
    private boolean isVersionRecorded(int patchVersion) {
        String recordVersion = PatchMetaPropertiesUtil.getNewPropertyByName(HotPatchManager.app, PatchConstants.TINKER_PATCH_VERSION_KEY);
        if (!TextUtils.isEmpty(recordVersion)) {
            int version = -1;
            try {
                // An unparsable value leaves -1, so for example "abc" against an offer of 3 does
                // not count as recorded.
                version = Integer.parseInt(recordVersion);
            } catch (Exception e) {
            }
            // Example: recorded 5 blocks offers of 5 or lower, but not 6.
            if (version >= patchVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建本地路径用的
     */
    private String buildLocalPath(String url, String localPath) {
        // Returns null for an empty URL, a URL with no slash or an empty directory, and callers
        // treat that as a path failure.
        if (TextUtils.isEmpty(url) || !url.contains("/") || TextUtils.isEmpty(localPath)) {
            return null;
        }
        // Example: URL a/b/patch_3.apk with directory /data/p gives /data/p/patch_3.apk; a URL
        // ending in a slash gives an empty name, so the result is the directory itself.
        String bin = url.substring(url.lastIndexOf("/") + 1, url.length());
        String filePath;

        // Avoids a doubled separator, so /data/p and /data/p/ give the same path.
        if (localPath.endsWith("/")) {
            filePath = new File(localPath + bin).getAbsolutePath();
        } else {
            filePath = new File(localPath + "/" + bin).getAbsolutePath();
        }

        return filePath;
    }
}
