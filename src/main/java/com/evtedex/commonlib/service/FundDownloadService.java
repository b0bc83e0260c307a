/*
 * Downloads a document with the system DownloadManager and opens it when it is finished. The
 * download id is kept in shared preferences under the URL as key, and 0 means no download is
 * recorded. onStartCommand reads the title and URL, and its super call runs onStart, which either
 * starts a download or checks the recorded one. downloadReceiver checks again whenever a
 * completion broadcast arrives. checkDownloadStatus reports progress, opens the file, or clears
 * the record and downloads again when the record or file is gone. The service stops itself after
 * success or failure, or when the user dismisses the loading dialog.
 */
package com.evtedex.commonlib.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.MD5Tools;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class FundDownloadService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fetched in onCreate and used by every later step, so onCreate must run before any download
     * call.
     */
    private DownloadManager downloadManager;
    /**
     * Both the download address and the preference key that holds its download id.
     */
    private String url;
    private String title;
    private ProgressDialog loadingDialog;
    /**
     * Set only when onStart starts a fresh download, so opening a file that was already downloaded
     * shows no success toast.
     */
    private boolean toastOnComplete;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5673, new Class[0], void.class).isSupported) {
            return;
        }
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The receiver does not check which download finished; it always checks the id stored for
        // the current url.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)},
                this, changeQuickRedirect, false, 5674, new Class[]{Intent.class, int.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result);
        }

        // With a null intent, title and url keep their values from the last start.
        if (intent != null) {
            title = intent.getStringExtra("i1");
            url = intent.getStringExtra("i2");
        }
        // The default onStartCommand calls onStart, so title and url are set before onStart reads
        // them.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Kept so the dialog's dismiss listener can stop this service with the intent that started it.
     */
    private Intent intent;

    @Override
    public void onStart(Intent intent, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, changeQuickRedirect, false, 5675,
                new Class[]{Intent.class, int.class}, void.class).isSupported) {
            return;
        }

        this.intent = intent;
        // For example, a first request finds 0 and starts a download. A second request for the
        // same url, while that download runs, finds its id and only shows the in-progress toast.
        long downloadId = SharePreferenceUtils.getLong(url, 0L, getApplicationContext());
        if (downloadId == 0L) {
            toastOnComplete = true;
            startDownload();
        } else {
            checkDownloadStatus();
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5683,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            checkDownloadStatus();
        }
    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5676, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    @SuppressLint("NewApi")
    private void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5677, new Class[0], void.class).isSupported) {
            return;
        }

        // With a missing title or an empty url there is nothing to download, so the service stops
        // at once.
        if (title == null || url == null || url.equals("")) {
            stopSelf();
            return;
        }
        try {
            FileUtility.isFolderExists(new File(Storage.getAppFileDir(getApplicationContext()), "document").getAbsolutePath());

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            CookieManager cookieManager = CookieManager.getInstance();
            // Sends the WebView cookies stored for this url with the download request.
            String cookie = cookieManager.getCookie(url);
            request.addRequestHeader("Cookie", cookie);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(title);

            // The name is the MD5 of the url plus ".pdf", so the same url always maps to the same
            // file whatever its real type.
            request.setDestinationInExternalFilesDir(getApplicationContext(), "document", MD5Tools.toMD5(url) + ".pdf");
            // The MIME type comes from the url's extension and may be null when the url has none
            // that is recognised.
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
            showLoadingDialog();
            long downloadId = downloadManager.enqueue(request);
            // The id is stored only after enqueue succeeds; if any step throws, the catch below
            // leaves no record.
            SharePreferenceUtils.setLong(url, downloadId, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
            ToastUtils.showShortToastInCenter(getString(R.string.download_fail), this);
            stopSelf();
        }
    }

    private void checkDownloadStatus() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678, new Class[0], void.class).isSupported) {
            return;
        }

        DownloadManager.Query query = new DownloadManager.Query();
        // Looks up only the id stored under url; a stored 0 gives an empty result and takes the
        // re-download branch.
        query.setFilterById(SharePreferenceUtils.getLong(url, 0L, getApplicationContext()));
        Cursor cursor = downloadManager.query(query);
        // An empty cursor means the system has no record of this id. The branch at the end removes
        // the id, resets the preference to 0 and downloads again.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localUriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String filename = "";
            // An empty local URI is treated as a failure even if the status column says success.
            if (!TextUtils.isEmpty(localUriString))
                filename = localUriString.replace("file://", "");
            else
                status = DownloadManager.STATUS_FAILED;
            switch (status) {
                // A download still in progress only shows a toast; the service stays alive until
                // the completion broadcast calls this method again.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，暂停或者等待下载
                    ToastUtils.showShortToastInCenter(getString(R.string.download_ing), this);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载成功
                    File file = new File(filename);
                    // Success with the file deleted clears the record and downloads again instead
                    // of opening.
                    if (!file.exists()) {
                        //文件不存在，走重新下载的逻辑
                        downloadManager.remove(SharePreferenceUtils.getLong(url, 0L,
                                getApplicationContext()));
                        SharePreferenceUtils.setLong(url, 0L, getApplicationContext());
                        startDownload();
                    } else {
                        dismissLoadingDialog();
                        openDownloadedFile(filename);
                        if (toastOnComplete) {
                            ToastUtils.showShortToastInCenter(getString(R.string.download_sucess), this);
                        }
                        stopSelf();
                    }
                    break;
                // Failed and any unknown status both fall through to the same failure handling.
                case DownloadManager.STATUS_FAILED:
                    //下载失败
                default:
                    //默认做失败处理
                    handleDownloadFailure();
                    break;
            }
        } else {
            //系统下载管理器下载记录为空，重新请求即可
            downloadManager.remove(SharePreferenceUtils.getLong(url, 0L,
                    getApplicationContext()));
            SharePreferenceUtils.setLong(url, 0L, getApplicationContext());
            startDownload();
        }
        cursor.close();
    }

    /**
     * 处理下载失败的情况
     */
    private void handleDownloadFailure() {
        // Clearing the stored id makes the next request for this url start a new download instead
        // of finding the failed one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5679, new Class[0], void.class).isSupported) {
            return;
        }

        //下载失败也要把保存的键值对删掉
        dismissLoadingDialog();
        ToastUtils.showShortToastInCenter(getString(R.string.download_fail), this);
        downloadManager.remove(SharePreferenceUtils.getLong(url, 0L, getApplicationContext()));
        SharePreferenceUtils.setLong(url, 0L, getApplicationContext());
        stopSelf();
    }

    /**
     * Builds the dialog once on the current top activity and reuses it after that. With no such
     * activity it shows a toast, and loadingDialog stays null.
     */
    private void showLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5680, new Class[0], void.class).isSupported) {
            return;
        }

        try {
            if (loadingDialog == null) {
                if (BbEnv.getIns().getTopListActivity() == null) {
                    ToastUtils.longToast(getString(R.string.loading), this);
                    return;
                } else {
                    loadingDialog = DialogUtil.getLoadingDialog(BbEnv.getIns().getTopListActivity(), getString(R.string.loading));
                    // Being cancelable lets the user dismiss the dialog, and the dismiss listener
                    // then stops the whole service, not just the dialog.
                    loadingDialog.setCancelable(true);
                }
            }
            // The listener is set again on every call, so only the latest one is attached.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5684,
                            new Class[]{DialogInterface.class}, void.class).isSupported) {
                        return;
                    }
                    stopService(intent);
                }
            });
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.longToast(getString(R.string.loading), this);
        }
    }

    private void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5681, new Class[0], void.class).isSupported) {
            return;
        }

        // Does nothing when no dialog was created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void openDownloadedFile(String filename) {
        if (PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 5682, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        // An empty path opens nothing and leaves the service running.
        if (StringUtil.isEmpty(filename)) {
            return;
        }
        File file = new File(filename);
        if (!file.exists()) {//文件不存在时清除记录并重新下载
            downloadManager.remove(SharePreferenceUtils.getLong(url, 0L,
                    getApplicationContext()));
            SharePreferenceUtils.setLong(url, 0L, getApplicationContext());
            startDownload();
        } else {
            //判断是否为sdk
            if (BbEnv.getBbSwitch().isSdk()) {
                //sdk使用独立阅读器打开
                IntentUtils.openPdfByExtraApp(this,filename);
                return;
            }
            //pdf文件使用内部的Pdf查看
            if (filename.toLowerCase().endsWith(".pdf")) {
                Bundle bundle = new Bundle();
                bundle.putString("iTitle", title);
                bundle.putString("i1", filename);
                SchemeDispatcher.sendScheme(getApplication(), SchemeDispatcher.APP_PDF_VIEW, bundle);
            } else {
                IntentUtils.openPdfByExtraApp(this,filename);
            }
        }
    }
}
