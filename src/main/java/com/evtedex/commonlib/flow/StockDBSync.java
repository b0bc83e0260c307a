/*
 * Process-wide singleton that keeps a local stock-symbol database current. sync() queues one run
 * on a private single-thread executor. The run copies the bundled database from assets into the
 * app database path if it is absent, checking it against an MD5 stored in another asset. It then
 * asks the server for symbols newer than the last stored update and writes them through
 * StockNameDao. Progress goes to registered listeners through listenerDispatcher. mIsRunning stops
 * overlapping runs; it is cleared on copy failure, server error, completion or releaseLastSync.
 */
package com.evtedex.commonlib.flow;

import android.content.Context;
import android.os.Build;
import android.os.FileUtils;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.localdb.StockNameDao;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.MD5Tools;
import com.evtedex.commonlib.utils.StringUtil;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class StockDBSync {

    public static final String TAG = "StockName_info";
    private static final Object lock = new Object();
    /**
     * This flag is set by sync() via compareAndSet, so only one run can be queued until it is
     * cleared again.
     */
    public AtomicBoolean mIsRunning = new AtomicBoolean(false);
    /**
     * Copy-on-write set: listeners may be added or removed while a dispatch is iterating.
     */
    final Set listeners = new CopyOnWriteArraySet();
    /**
     * Forwards each callback to every non-null registered listener. It is handed to
     * StockNameDao.updateSymbols, so the DAO's progress calls reach all listeners.
     */
    final StockNameDao.OnUpdateListener listenerDispatcher = new StockNameDao.OnUpdateListener() {
        @Override
        public void onCompleted() {
            for (Object listener : listeners) {
                if (listener != null)
                    ((StockNameDao.OnUpdateListener) listener).onCompleted();
            }
        }

        @Override
        public void onError(Throwable e) {
            for (Object listener : listeners) {
                if (listener != null)
                    ((StockNameDao.OnUpdateListener) listener).onError(e);
            }
        }

        @Override
        public void onFetch(String time, int total) {
            for (Object listener : listeners) {
                if (listener != null)
                    ((StockNameDao.OnUpdateListener) listener).onFetch(time, total);
            }
        }

        @Override
        public void onProgress(int current, int total) {
            for (Object listener : listeners) {
                if (listener != null)
                    ((StockNameDao.OnUpdateListener) listener).onProgress(current, total);
            }
        }

        @Override
        public void onStart(int total) {
            for (Object listener : listeners) {
                if (listener != null)
                    ((StockNameDao.OnUpdateListener) listener).onStart(total);
            }
        }
    };
    Disposable subscription;
    /**
     * The copy step and the server subscription both run on this one thread. subscribeOn queues
     * the request behind the running copy task.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Scheduler scheduler = Schedulers.from(executor);

    private StockDBSync() {
    }

    private boolean copyAndVerify(InputStream is, File in, String targetMD5) throws IOException {

        // The try-with-resources closes the asset stream even when the copy throws. An IOException
        // still goes up to the caller.
        try (InputStream src = is) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try (FileOutputStream out = new FileOutputStream(in)) {
                    FileUtils.copy(src, out);
                }
            } else {
                FileUtil.inputStream2File(src, in);
            }
        }

        String symbolsMD5 = MD5Tools.getFileMD5(in);

        // TextUtils.equals gives false on a mismatch, including when one side is null.
        return TextUtils.equals(targetMD5, symbolsMD5);
    }

    private boolean copyDbFromAssets() {

        BLog.i(TAG, Thread.currentThread().getName() + ") copyDBFromAssets: ");
        boolean ret = false;

        Context context = BbEnv.getApplication();

        File dbFile = context.getDatabasePath("StockSymbols");

        // check exist
        if (dbFile.exists()) {
            BLog.i(TAG, "db file already exist.");
            return true;
        }

        // The expected checksum comes from the asset named TAG + "_check"; the database itself is
        // the asset named TAG.
        String targetMD5 = FileUtil.getFromAssets(context.getApplicationContext(), TAG + "_check");

        if (StringUtil.isBlank(targetMD5)) {
            StockDBSync.report("target md5 empty");
            return false;
        }

        try {
            BLog.i(TAG, "copyDBFromAssets: copy START.");
            // Copying to a ".tmp" file and renaming it afterwards means the real database path
            // only ever receives a fully verified copy.
            File dbTempFile = new File(dbFile.getParent(), dbFile.getName() + ".tmp");

            // With a limit of 1 there are at most two attempts. If the first fails, "copy retry 0"
            // is reported and the count becomes 1. If the second fails, 1 >= 1 ends the loop.
            int maxCopyRetryTimes = 1;
            int copyRetryTimes = 0;

            do {

                // access the assets folder
                ret = copyAndVerify(context.getAssets().open(TAG), dbTempFile, targetMD5);

                if (ret) {
                    break;
                }

                if (copyRetryTimes >= maxCopyRetryTimes) {
                    break;
                }
                StockDBSync.report("copy retry " + copyRetryTimes);
                copyRetryTimes++;
            } while (true);

            if (ret) {
                BLog.i(TAG, "copyDBFromAssets: renameTo dbFile");
                // The result of the rename becomes the result of the whole copy.
                ret = dbTempFile.renameTo(dbFile);
            } else {
                StockDBSync.report("reach copy retry limit.1");
            }

            BLog.i(TAG, "copyDBFromAssets: copy END." + ret);

            return ret;

        } catch (Exception e) {

            // handle the error
            StockDBSync.report("copy failed: " + e.getMessage());
            return false;
        }
    }

    private void prepareAndSync() {

        boolean ready = copyDbFromAssets();

        // When preparation fails the flag is cleared, so a later sync() can try again; listeners
        // get no callback on this path.
        if (!ready)
            mIsRunning.set(false);
        else {
            fetchUpdates();
        }

    }

    private void fetchUpdates() {

        String lastUpdateTime = StockNameDao.getInstance().queryLastTime();

        int totalCount = StockNameDao.getInstance().getTotalCount();
        BLog.d(TAG, "lastUpdateTime:" + lastUpdateTime + ", totalCount: " + totalCount);
        // Listeners learn the last update time and the row count before the request is sent.
        listenerDispatcher.onFetch(lastUpdateTime, totalCount);
        // The disposable is stored so releaseLastSync can cancel this request.
        subscription = ApiWrapper.getInstance().getAllsymbols(lastUpdateTime, totalCount)
                .subscribeOn(scheduler)
                .subscribe(allSymbolModel -> {
                    BLog.i(TAG, "NEW symbols from server ");

                    StockNameDao.getInstance().updateSymbols(allSymbolModel.Data, listenerDispatcher);

                }, throwable -> {
                    // Listeners are told about this error, and the running flag is cleared.
                    mIsRunning.set(false);
                    BLog.i(TAG, "update symbols ERROR. " + throwable);
                    listenerDispatcher.onError(throwable);
                }, () -> {
                    // onCompleted
                    BLog.i(TAG, "update symbols COMPLETED.");

                    mIsRunning.set(false);
                });
    }

    /**
     * Returns the instance from the holder class, which is created when Singleton is first loaded.
     */
    public static StockDBSync get() {

        return StockDBSync.Singleton.INSTANCE;
    }

    public static void report(String msg) {

        BLog.d(TAG, "report: " + msg);

        // Failures are both logged locally and sent to the log monitor under the tag
        // "StockDBSync".
        LogMonitorUtil.sendLog("StockDBSync", msg);
    }

    public void registerUpdateListener(StockNameDao.OnUpdateListener listener) {

        this.listeners.add(listener);

    }

    /**
     * This disposes the latest subscription and clears the flag so a new sync() can start; it does
     * not stop a copy task already running on the executor.
     */
    public void releaseLastSync() {

        if (subscription != null) {
            subscription.dispose();
        }

        mIsRunning.compareAndSet(true, false);
    }

    public void sync() {

        if (mIsRunning.compareAndSet(false, true)) {

            executor.execute(() -> prepareAndSync());

        } else {
            BLog.i(TAG, "sync server is RUNNING...");
        }
    }

    public void unregisterUpdateListener(StockNameDao.OnUpdateListener listener) {

        this.listeners.remove(listener);

    }


    public static final class Singleton {
        public static final StockDBSync INSTANCE = new StockDBSync();
    }

}
