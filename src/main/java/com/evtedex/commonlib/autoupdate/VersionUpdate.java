/*
 * Drives an in-app update. It compares the installed version name with a server VersionInfo and
 * shows a TwoTextDialog offering the update. On confirmation it opens the Play store, opens a
 * download web page, or downloads the APK with an AsyncTask and hands it to the installer. The
 * task reports back through the IDownload methods this class implements, and those callbacks move
 * the shared downloadStatus from 0 through DOWNLOAD_ING and DOWNLOAD_OVER to DOWNLOAD_INSTALL, or
 * to -1 on failure. Callers first supply version data through checkHasNewVersion or
 * checkSystemUpdate. Dialog buttons, dialog cancels and download outcomes then reach an optional
 * UpdateDialogListener as codes 0, 1 or 2.
 */
package com.evtedex.commonlib.autoupdate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.interfaces.StatusCallBack;
import com.evtedex.commonlib.model.VersionInfo;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class VersionUpdate implements IDownload {

    /**
     * Size in bytes of the read buffer that DownloadTask fills on each read from the HTTP stream
     * (32 KiB).
     */
    public static final int DEFAULT_BUFFER_SIZE = 32768;
    /**
     * Values of downloadStatus besides 0 and -1; isDownloadOverOrInstall treats both DOWNLOAD_OVER
     * and DOWNLOAD_INSTALL as a finished download.
     */
    public static final int DOWNLOAD_ING = 1;
    public static final int DOWNLOAD_OVER = 2;  //success end
    public static final int DOWNLOAD_INSTALL = 3; // install over apk
    private final Context context;
    /**
     * Always this instance, so DownloadTask's progress and completion callbacks land in this
     * class's own IDownload methods.
     */
    private final IDownload downloadListener;
    private File downloadDir;
    /**
     * Final path of the renamed APK, set on the download thread once the file size checks out and
     * read by onPostDownload to start the install.
     */
    private String apkPath;
    /**
     * Kept so the download task can build the temp and APK file names from AndroidCurrentVersion
     * after the dialog has been dismissed.
     */
    private VersionInfo versionInfo;      // 新版本对应信息
    /**
     * Set by getUpdateStatus and overwritten by showUpdateDialog; it decides which code
     * notifyDialogListener sends.
     */
    private boolean forceUpdate;
    // 0 未开始, -1 下载失败
    private int downloadStatus = 0;
    private DownloadTask downloadTask;
    private ProgressDialog progressDialog;
    private UpdateDialogListener dialogButtonListener;
    private TwoTextDialog updateDialog;


    public VersionUpdate(Context cxt) {
        context = cxt;
        this.downloadListener = this;
        // Created eagerly but null when the Activity is already finishing; showUpdateDialog
        // recreates it on demand.
        updateDialog = createUpdateDialog();

    }

    /**
     * 检测是否有新版本
     */
    public void checkHasNewVersion(final boolean silent, IUpdateFetcher updateFetcher, @Nullable final StatusCallBack statusCallBack) {
        // The fetcher's result re-enters the VersionInfo overload below, so null info or an
        // up-to-date app reaches statusCallBack as a failure.
        updateFetcher.fetch(versionInfo -> checkHasNewVersion(silent, versionInfo, statusCallBack));
    }

    /**
     * 检测是否有升级版本
     * 谷歌市场渠道使用谷歌商店地址，包内下载渠道根据是否支持安装APK区分，支持则直接下载，否则跳转官网下载
     *
     * @return 是否支持downUrl下载
     */
    public boolean checkSystemUpdate(@Nullable VersionInfo versionInfo) {
        // Returns false before any version check when the host Activity is gone, so no dialog can
        // be attached to it.
        if (isActivityInvalid()) {
            return false;
        }
        // Null info yields -1 from compareVersionStatus, so the field reads below only happen for
        // a non-null VersionInfo.
        if (getSystemUpdateStatus(versionInfo) == 1) {
            String downloadUrl;
            if (DeviceUtil.isGooglePlayChannel()) {
                // 谷歌市场版本
                downloadUrl = versionInfo.AndroidGooglePlayUrl;
            } else if (canInstallPackages()) {
                // 具有REQUEST_INSTALL_PACKAGES权限的渠道，直接下载并安装APK
                downloadUrl = versionInfo.AndroidApkUrl;
            } else {
                // 包内其他渠道，跳转官网下载并安装
                downloadUrl = versionInfo.AndroidDownloadWebUrl;
            }
            if (TextUtils.isEmpty(downloadUrl)) {
                return false;
            }
            // Only an absolute http or https URL with a non-empty host counts as usable; anything
            // else makes the method return false without storing the info.
            Uri uri = Uri.parse(downloadUrl);
            if (!"https".equalsIgnoreCase(uri.getScheme()) && !"http".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            if (!TextUtils.isEmpty(uri.getHost())) {
                this.versionInfo = versionInfo;
                // Always offers a non-forced update here, which also resets forceUpdate to false
                // inside showUpdateDialog; true means the URL passed the checks, even if
                // showUpdateDialog then returns early.
                showUpdateDialog(false, versionInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * Closes both dialogs and cancels any running download; the dialog fields are nulled so later
     * calls create fresh ones.
     */
    public void dismissALLDialog() {
        dismissUpdateDialog();
        dismissProgressDialog();
        cancelDownloadTask();
    }

    public UpdateDialogListener getDialogButtonListener() {
        return dialogButtonListener;
    }

    public int getDownloadingStatus() {
        return downloadStatus;
    }

    /**
     * 根据VersionInfo获取用户当前版本与VersionInfo对比结果
     *
     * @return 1 普通升级, 0 已经是最新版本, -1 无法比较
     */
    public int getSystemUpdateStatus(@Nullable VersionInfo versionInfo) {
        // Unlike getUpdateStatus, this compares only against the channel's current version and
        // never reports a forced update.
        return compareVersionStatus(versionInfo, DeviceUtil.getVersionName(context), DeviceUtil.isGooglePlayChannel());
    }

    /**
     * 根据VersionInfo获取用户当前版本与VersionInfo对比结果
     *
     * @return 1 普通升级, 2 强制升级, 0 已经是最新版本
     */
    public int getUpdateStatus(VersionInfo versionInfo) {
        int status = 0;
        if (versionInfo != null) {
            // AndroidAvailableVersion acts as the minimum supported version: an installed version
            // that compares below it forces the update.
            String newVersion = versionInfo.AndroidAvailableVersion;
            String currentVersion = DeviceUtil.isGooglePlayChannel() ? versionInfo.AndroidGooglePlayCurrentVersion : versionInfo.AndroidCurrentVersion;
            String versionName = DeviceUtil.getVersionName(context);

            // Both comparisons use the installed version as the left operand, so a negative result
            // means the app is behind that server value.
            int versionStatus = VersionCompareTool.compare(versionName, newVersion);
            int currentStatus = VersionCompareTool.compare(versionName, currentVersion);
            // Stored as a side effect, so a later showUpdateDialog or notifyDialogListener sees
            // the forced state. Example: installed 1.0, available 1.2, current 1.5 gives status 2;
            // installed 1.3 with the same values gives 1.
            forceUpdate = isNegative(versionStatus);
            if (forceUpdate) {
                status = 2;
            } else if (currentStatus == -1) {
                status = 1;
            }
        }
        return status;
    }

    public boolean isDownloadInstall() {
        return downloadStatus == DOWNLOAD_INSTALL;
    }

    public boolean isDownloadOverOrInstall() {
        return downloadStatus == DOWNLOAD_OVER || isDownloadInstall();
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    @Override
    public void onPostDownload(boolean isOk) {
        // Branches on downloadStatus rather than isOk; onDownloadFinished sets that field from the
        // same flag just before calling here, so the two agree.
        if (downloadStatus == -1) {
            showToast(context.getString(R.string.update_download_error));
            notifyDialogListener();
        } else if (downloadStatus == DOWNLOAD_OVER) {
            L.td("VersionUpdate", "start install");
            File apkFile = new File(apkPath);
            // Moves to DOWNLOAD_INSTALL before launching the installer, so notifyDialogListener
            // reports code 2 unless the update is forced.
            downloadStatus = DOWNLOAD_INSTALL;
            IntentUtils.installApk(apkFile, context);
            notifyDialogListener();
        } else {
            L.td("VersionUpdate", "onPostDownload", "unexpected");
        }
        dismissProgressDialog();
    }

    @Override
    public void onPreDownload(String... params) {
    }

    @Override
    public void onUpdateDownload(Integer... progress) {
        // progress holds bytes read and total length as published by DownloadTask; for example
        // 16384 of 65536 gives 0.25, shown as 25 on the 0 to 100 bar.
        float percent = progress[0] * 1.0f / progress[1];
        L.td("VersionUpdate", "更新下载进度", progress[0], progress[1], percent);
        if (progressDialog != null && progressDialog.isShowing()) {
            // Progress updates can arrive after the Activity has started finishing, so the dialog
            // is dismissed instead of updated then.
            if (isActivityInvalid()) {
                dismissProgressDialog();
            } else {
                progressDialog.setProgress((int) (percent * 100));
            }
        }
    }

    public void setDialogButtonListener(UpdateDialogListener dialogButtonListener) {
        this.dialogButtonListener = dialogButtonListener;
    }

    /**
     * 根据VersionInfo判断是否有新版本并提示
     */
    public void checkHasNewVersion(boolean silent, VersionInfo _versionInfo, @Nullable StatusCallBack statusCallBack) {
        // A null VersionInfo leaves the previously stored info untouched and only reports failure.
        if (_versionInfo == null) {
            L.td("VersionUpdate", "callbackFail", "checkHasNewVersion", "versionInfo==null");
            callbackFail(statusCallBack);
            return;
        }
        this.versionInfo = _versionInfo;
        int status = getUpdateStatus(versionInfo);
        if (status == 1 || status == 2) {
            // forceUpdate was just set by getUpdateStatus, so status 2 shows the forced variant.
            // Success is reported once the status is 1 or 2, whatever showUpdateDialog then does.
            showUpdateDialog(forceUpdate, versionInfo);
            callbackSuccess(statusCallBack);
        } else {
            L.td("VersionUpdate", "callbackFail", "checkHasNewVersion", "getUpdateStatus", "default");
            callbackFail(statusCallBack);
        }
    }

    private void startDownload(String url, String filePath) {
        // Guards against a second concurrent task while one is downloading;
        // DownloadTask.onPreExecute sets DOWNLOAD_ING synchronously inside execute.
        if (downloadStatus != DOWNLOAD_ING) {
            downloadTask = new DownloadTask();
            downloadTask.execute(url, filePath);
        }
    }

    /**
     * Maps state to a listener code: 1 when forced, 2 once the APK is downloaded or handed to the
     * installer, otherwise 0.
     */
    private void notifyDialogListener() {
        if (dialogButtonListener != null) {
            if (forceUpdate) {
                dialogButtonListener.onClick(1);
            } else if (isDownloadOverOrInstall()) {
                dialogButtonListener.onClick(2);
            } else {
                dialogButtonListener.onClick(0);
            }
        }
    }

    private void callbackFail(StatusCallBack statusCallBack) {
        if (statusCallBack != null) {
            statusCallBack.onFail(null);
        }
    }

    private void callbackSuccess(StatusCallBack statusCallBack) {
        if (statusCallBack != null) {
            statusCallBack.onSuccess(null);
        }
    }

    /**
     * Resets the status to 0 only when a download was in progress, so finished or installed states
     * survive a dismiss; a cancelled AsyncTask skips onPostExecute and never reaches
     * onDownloadFinished.
     */
    private void cancelDownloadTask() {
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
            downloadTask = null;
            if (downloadStatus == DOWNLOAD_ING) {
                downloadStatus = 0;
            }
        }
    }

    private TwoTextDialog createUpdateDialog() {
        if (isActivityInvalid()) {
            return null;
        }
        TwoTextDialog TwoTextDialog = new TwoTextDialog(context);
        // The cancel listener holds only a weak reference, so the dialog does not keep this
        // VersionUpdate reachable.
        TwoTextDialog.setOnCancelListener(new DialogCancelListener(new WeakReference<>(this)));
        return TwoTextDialog;
    }

    private void dismissUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Both names are built from the main scheme and AndroidCurrentVersion, so the temp file and
     * its renamed APK differ only by extension.
     */
    private String getApkFileName(VersionInfo info) {
        return BbEnv.getMainScheme() + info.AndroidCurrentVersion + ".apk";
    }

    private String getTempFileName(VersionInfo info) {
        return BbEnv.getMainScheme() + info.AndroidCurrentVersion + ".temp";
    }

    /**
     * 根据VersionInfo获取用户当前版本与VersionInfo对比结果
     *
     * @param versionInfo 对比
     * @param appVersion 对比
     * @param isPlay 是否是google 渠道
     * @return 1 可升级, 0 已经是最新版本, -1 无法比较
     */
    static int compareVersionStatus(VersionInfo versionInfo, String appVersion, boolean isPlay) {
        // Returns -1 for missing info, a null version on either side, or a version that is not
        // dot-separated digits such as "1.2-beta".
        if (versionInfo == null) {
            return -1;
        }
        int status = -1;
        // Play builds compare against the Play-specific current version, other channels against
        // AndroidCurrentVersion.
        String newVersion = isPlay ? versionInfo.AndroidGooglePlayCurrentVersion : versionInfo.AndroidCurrentVersion;
        String baseName = appVersion;
        // 线上版本格式：[0-9]+(\.[0-9]+)*
        if (baseName != null && newVersion != null && baseName.matches("[0-9]+(\\.[0-9]+)*") && newVersion.matches("[0-9]+(\\.[0-9]+)*")) {
            try {
                int currentStatus = VersionCompareTool.compare(baseName, newVersion);
                // Any negative compare result means an upgrade is available (1); equal or newer
                // installs give 0.
                if (currentStatus < 0) {
                    status = 1;
                } else {
                    status = 0;
                }
            } catch (NumberFormatException e) {
                // A NumberFormatException from the comparison is treated as not comparable (-1).
                status = -1;
            }
        }
        return status;
    }

    /**
     * A null context counts as invalid; a non-Activity context is always treated as valid because
     * it has no lifecycle to check.
     */
    private boolean isActivityInvalid() {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            return act.isDestroyed() || act.isFinishing();
        }
        return false;
    }

    private boolean isNegative(int status) {
        return status < 0;
    }

    private boolean canInstallPackages() {
        if (context == null) {
            return false;
        }
        // On Android O and later the per-app "install unknown apps" grant decides; a
        // SecurityException counts as no grant. Older versions fall back to DeviceUtil's check of
        // the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return context.getPackageManager().canRequestPackageInstalls();
            } catch (SecurityException e) {
                return false;
            }
        } else {
            L.td("VersionUpdate", "升级Dialog[下载] 非谷歌渠道, 检测REQUEST_INSTALL_PACKAGES权限[android 5.0以上]", Build.VERSION.SDK_INT);
            return DeviceUtil.hasPermission(context, "android.permission.REQUEST_INSTALL_PACKAGES");
        }
    }

    private void showProgressDialog() {
        if (!isActivityInvalid()) {
            // The dialog is built once and reused until dismissProgressDialog nulls it; it cannot
            // be cancelled, so it stays up until the download ends.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle(context.getString(R.string.title_update));
                // Subtracting the current progress from itself resets the bar to zero.
                progressDialog.incrementProgressBy(-progressDialog.getProgress());
                progressDialog.setCancelable(false);
            }
            // The Activity state is checked again right before show, since showing a dialog for a
            // finishing Activity would fail.
            if (!isActivityInvalid() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void showToast(String msg) {
        ToastUtils.showShortToastInCenter(msg, context);
    }

    private void showUpdateDialog(boolean isForce, VersionInfo versionInfo) {
        if (isActivityInvalid()) {
            L.td("VersionUpdate", "showUpdateDialog activity invalid");
            return;
        }
        if (updateDialog == null) {
            updateDialog = createUpdateDialog();
            if (updateDialog == null) {
                return;
            }
        } else if (updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        // With no web URL, no Play channel and no install grant there is no way to deliver the
        // update, so nothing is shown.
        if (TextUtils.isEmpty(versionInfo.AndroidDownloadWebUrl) && !DeviceUtil.isGooglePlayChannel() && !canInstallPackages()) {
            return;
        }

        forceUpdate = isForce;
        String downloadText;
        if (!TextUtils.isEmpty(versionInfo.AndroidUpdateInfo)) {
            // Converts literal backslash-n sequences in the server text into real line breaks.
            String updateString = versionInfo.AndroidUpdateInfo.replace("\\n", "\n");
            updateDialog.setFirstText(updateString, Gravity.START);
        }
        String cancelText;
        if (isForce) {
            updateDialog.setTitle(context.getString(R.string.update_title_force));
            cancelText = context.getString(R.string.update_cancle_force);
        } else {
            updateDialog.setTitle(context.getString(R.string.update_title));
            cancelText = context.getString(R.string.update_cancle_normal);
        }
        downloadText = context.getString(R.string.update_download);
        // The positive button picks one delivery route: the Play store on the Play channel, a
        // direct APK download when installs are allowed, otherwise the download web page.
        updateDialog.setPositiveTextClick(downloadText, v -> {
            if (DeviceUtil.isGooglePlayChannel()) {
                IntentUtils.toGooglePlay(context, versionInfo.AndroidGooglePlayUrl);
                dismissUpdateDialog();
                L.td("VersionUpdate", "升级Dialog[下载] 谷歌渠道, 跳转谷歌商店");
            } else {
                boolean hasPermission;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    L.td("VersionUpdate", "升级Dialog[下载] 非谷歌渠道, 检测REQUEST_INSTALL_PACKAGES权限[android 8.0以上]", Build.VERSION.SDK_INT);
                    try {
                        hasPermission = context.getPackageManager().canRequestPackageInstalls();
                        // Without the grant, the user is sent to this package's "install unknown
                        // apps" settings and the update dialog stays open, so tapping again after
                        // granting starts the download.
                        if (!hasPermission) {
                            L.td("VersionUpdate", "升级Dialog[下载] 非谷歌渠道, 没有REQUEST_INSTALL_PACKAGES权限, 申请权限[android 8.0以上]", Build.VERSION.SDK_INT);
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri
                                    .parse("package:" + context
                                            .getPackageName()));
                            context.startActivity(intent);
                            // The analytics click is recorded on each return path of this handler,
                            // not only at its end.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    } catch (SecurityException e) {
                        L.td("VersionUpdate", "升级Dialog[下载] 非谷歌渠道, 检测REQUEST_INSTALL_PACKAGES权限[android 8.0以上]", Build.VERSION.SDK_INT, "SecurityException");
                        hasPermission = false;
                    }
                } else {
                    L.td("VersionUpdate", "升级Dialog[下载] 非谷歌渠道, 检测REQUEST_INSTALL_PACKAGES权限[android 5.0以上]", Build.VERSION.SDK_INT);
                    hasPermission = DeviceUtil.hasPermission(context, "android.permission.REQUEST_INSTALL_PACKAGES");
                }
                if (hasPermission) {
                    L.td("VersionUpdate", "升级Dialog[下载] 非谷歌渠道, 有REQUEST_INSTALL_PACKAGES权限, 准备下载APK直接安装");
                    // The APK is first written to a .temp file in the app's download directory and
                    // only renamed to .apk once its size matches the Content-Length.
                    downloadDir = new File(Storage.getAppFileDir(context), "download");
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    downloadDir.setWritable(true);
                    downloadDir.setReadable(true);
                    String fileName = downloadDir + "/" + getTempFileName(versionInfo);
                    startDownload(versionInfo.AndroidApkUrl, fileName);
                    // The update dialog is swapped for the progress dialog, which onUpdateDownload
                    // then drives.
                    dismissUpdateDialog();
                    showProgressDialog();
                } else {
                    L.td("VersionUpdate", "升级Dialog[下载] 非谷歌渠道, 没有REQUEST_INSTALL_PACKAGES权限, 跳转官网下载");
                    String downloadUrl = versionInfo.AndroidDownloadWebUrl;
                    if (TextUtils.isEmpty(downloadUrl)) {
                        dismissUpdateDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Uri uri = Uri.parse(downloadUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    dismissUpdateDialog();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        updateDialog.setNegativeTextClick(cancelText, v -> {

            L.td("VersionUpdate", "升级Dialog[取消] forceUpdate: " + isForce);
            // Declining a forced update finishes all activities and ends the process; declining a
            // normal update only closes the dialog and reports code 0.
            if (isForce) {
                dismissALLDialog();
                BbEnv.getIns().finishActivities(true);
                System.exit(0);
            } else {
                dismissUpdateDialog();
                if (dialogButtonListener != null) {
                    dialogButtonListener.onClick(0);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Only a normal update can be dismissed with back or an outside tap, which goes through
        // DialogCancelListener to notifyDialogListener.
        updateDialog.setCancelable(!isForce);
        updateDialog.show();

        L.td("VersionUpdate", "展示升级Dialog");
    }

    public static class DialogCancelListener implements DialogInterface.OnCancelListener {

        /**
         * Raw WeakReference, so the referent must be cast back to VersionUpdate on use.
         */
        private final WeakReference updateRef;

        public DialogCancelListener(WeakReference<VersionUpdate> versionUpdateRef) {
            updateRef = versionUpdateRef;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Does nothing once the VersionUpdate has been garbage-collected.
            if (updateRef.get() != null) {
                VersionUpdate versionUpdate = (VersionUpdate) updateRef.get();
                versionUpdate.notifyDialogListener();
            }
        }
    }

    /**
     * Inner AsyncTask: parameters are URL and temp file path, progress values are bytes read and
     * total length, and the result says whether the APK file is ready.
     */
    private class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        private HttpURLConnection connection;

        @Override
        protected void onPreExecute() {
            // Runs on the calling thread before the background work, which marks the instance busy
            // for startDownload's guard.
            VersionUpdate.this.downloadStatus = DOWNLOAD_ING;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return downloadFile(params);
        }

        @Override
        protected void onProgressUpdate(Integer[] values) {
            onDownloadProgress(values);
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            onDownloadFinished(ok);
        }

        protected void onDownloadProgress(Integer[] values) {
            if (VersionUpdate.this.downloadListener != null) {
                downloadListener.onUpdateDownload(values);
            }
        }

        protected Boolean downloadFile(String... params) {
            String downloadUrl = params[0];
            String filePath = params[1];
            InputStream input = null;
            FileOutputStream output = null;
            try {
                File outFile = new File(filePath);
                if (!outFile.exists()) {
                    // Creates missing parent directories; the output file is opened before
                    // connecting, so it exists even when the request fails.
                    outFile.getParentFile().mkdirs();
                }
                output = new FileOutputStream(outFile);
                URL url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    int streamLen = connection.getContentLength();
                    L.td("VersionUpdate", "stream length", streamLen);
                    input = connection.getInputStream();
                    byte data[] = new byte[DEFAULT_BUFFER_SIZE];
                    int writtenLen;
                    int progressLen = 0;
                    // Progress is published about every 1% of the length: 1,000,000 bytes gives
                    // steps of 10,000. A length under 100 gives a step of 0, so every read
                    // publishes.
                    int progressSteps = streamLen / 100;
                    int nextProgressLen = 0;
                    do {
                        writtenLen = input.read(data);
                        // Checked after each read so cancel(true) ends the loop with false;
                        // AsyncTask then calls onCancelled instead of onPostExecute.
                        if (isCancelled()) {
                            return false;
                        }
                        if (writtenLen == -1) {
                            break;
                        }
                        output.write(data, 0, writtenLen);
                        progressLen += writtenLen;
                        if (progressLen >= nextProgressLen) {
                            nextProgressLen += progressSteps;
                            publishProgress(progressLen, streamLen);
                        }
                    } while (true);
                    output.flush();
                    // An unknown length (-1) is accepted as complete; otherwise the written file
                    // must match the advertised length exactly before the rename.
                    if (streamLen < 0 || streamLen == outFile.length()) {
                        L.td("VersionUpdate", "download COMPLETED", outFile.length());
                        apkPath = downloadDir.getPath() + "/" + getApkFileName(versionInfo);
                        File apkFile = new File(apkPath);
                        // The result of the rename is the task's result, so a failed rename is
                        // reported as a failed download.
                        return outFile.renameTo(apkFile);
                    } else {
                        long off = streamLen - outFile.length();
                        L.td("VersionUpdate", "download ERROR size not matched", outFile.length(), "<>", streamLen, off);
                        return false;
                    }
                } else {
                    L.td("VersionUpdate", "Access " + downloadUrl + " failed. Code:" + connection.getResponseCode());
                    // Non-200 responses set the failure status here; onDownloadFinished sets -1
                    // again for any false result.
                    VersionUpdate.this.downloadStatus = -1;
                    return false;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    // Closes the network and file streams on every exit path, including the early
                    // return on cancel.
                    if (input != null)
                        input.close();
                    if (output != null)
                        output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Disconnects the HTTP connection when the task is cancelled; connection is still null
            // if the cancel came before the request was opened.
            if (connection != null) {
                connection.disconnect();
            }
        }

        /**
         * Runs on the main thread after the background work and records the outcome in
         * downloadStatus before onPostDownload acts on it.
         */
        protected void onDownloadFinished(Boolean ok) {
            if (ok) {
                VersionUpdate.this.downloadStatus = DOWNLOAD_OVER;
                L.td("VersionUpdate", "Download over.");
            } else {
                VersionUpdate.this.downloadStatus = -1;
                L.td("VersionUpdate", "Download ERROR.");
            }
            if (VersionUpdate.this.downloadListener != null) {
                downloadListener.onPostDownload(ok);
            }
        }
    }
}
