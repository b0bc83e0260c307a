/*
 * Installs the bundled StockName_info database from the app's assets into the local database
 * directory on a background thread, then starts the symbols task. updateStock runs
 * copyStockDbFromAssets inside an Observable on the io scheduler. The copy is skipped when the
 * database file exists and StockNameDao reports a last time. Otherwise the asset is copied, its
 * MD5 is checked against the StockName_info_check asset, a mismatch gets one retry, and a failed
 * file is deleted. TaskUtils' DB-copying flag is raised for the duration, and the copy is
 * abandoned while symbols are being handled. Results go through SPUtility under DB_8_INIT and the
 * DB_FAIL_TIME counter, and failures are reported to MonitorErrorManager.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.localdb.StockNameDao;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.MonitorErrorManager;
import com.evtedex.commonlib.task.TaskUtils;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;

/**
 * description: 动态更新stock
 */
public class UpdateStockUtil {
    /**
     * SPUtility key for a counter that is incremented after every first-pass MD5 mismatch and
     * appears as "time:" in each error report.
     */
    public static String DB_FAIL_TIME = "DB_FAIL_TIME";//copy数据库失败的次数
    /**
     * Read by every PatchProxy.isSupport check in this class; while it routes a call elsewhere,
     * the method body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 更新stock，检查是否要安装stock数据库到本地
     */
    public void updateStock(final Context context) {
        // When PatchProxy.isSupport accepts this call, accessDispatch handles it and the
        // Observable below is never created.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5608, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5608, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // subscribe() is called with no observer, so updateStock returns at once and the work runs
        // later on the io scheduler.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                if (PatchProxy.isSupport(new Object[]{emitter}, this, changeQuickRedirect, false, 5610, new Class[]{ObservableEmitter.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{emitter}, this, changeQuickRedirect, false, 5610, new Class[]{ObservableEmitter.class}, Void.TYPE);
                    return;
                }
                // The copy runs first and the symbols task starts after it, whatever the copy
                // result was.
                boolean copySuccess = copyStockDbFromAssets(context);
                BLog.changeThreadName("updateStockIncrement_start");
                emitter.onNext(copySuccess);
                TaskUtils.getInstance().excuteSymbolsDexTask();
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe();
    }

    /**
     * 将assets中的db copy到本地数据库目录
     */
    private boolean copyStockDbFromAssets(Context context) {
        // A dispatched result replaces the whole copy routine, including the flag handling below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,false, 5609, new Class[]{Context.class},boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,false, 5609, new Class[]{Context.class},boolean.class);}
        boolean copySuccess = false;
        // The copying flag is raised before isSymbolsHandling is checked. When symbols are being
        // handled, the flag is lowered here by hand because this return sits outside the try whose
        // finally would clear it.
        TaskUtils.getInstance().setDBCopying(true);
        if (TaskUtils.getInstance().isSymbolsHandling()) {
            BLog.d("StockName_info", "isSymbolsHandling. copyDBFromAssets canceled.");
            TaskUtils.getInstance().setDBCopying(false);
            return false;
        }

        try {
            File dbFile = context.getDatabasePath("StockName_info");
            // Fallback path for when getDatabasePath yields a file with no parent directory.
            if (dbFile.getParentFile() == null) {
                String path = context.getFilesDir().getAbsolutePath() + context.getPackageName() + "/databases/StockName_info";
                dbFile = new File(path);
            }
            copySuccess = SPUtility.getBoolean2SP("DB_8_INIT", false);
            // An existing file only counts as installed when StockNameDao returns a non-empty last
            // time. An existing file whose query returns empty is copied over again.
            if (dbFile.exists()) {
                copySuccess = !TextUtils.isEmpty(StockNameDao.getInstance().queryLastTime());
            }
            if (dbFile.exists() && copySuccess) {
                BLog.d("StockName_info", "Copy nothing. db file exists. ");
                return true;
            }
            long lastCopyTime = System.currentTimeMillis();
            boolean copyResult = false;
            // mk is true only when the parent directory is missing and mkdirs fails. That case is
            // reported, but the copy is still attempted.
            boolean mk = dbFile.getParentFile().exists() ? false : !dbFile.getParentFile().mkdirs();// 创建文件夹
            if (mk) {
                MonitorErrorManager.getInstance().sendDBCopyError(
                        "time:" + SPUtility.getInt2SP(DB_FAIL_TIME, false, 0),
                        new Exception("/databases dir mkdirs failed. path:" + dbFile.getAbsolutePath()));
            }

            try {
                // The asset stream and a FileOutputStream on dbFile go to
                // FileUtility.getInputStream; the written file is then hashed and compared with
                // the expected value read from the StockName_info_check asset.
                FileUtility.getInputStream(context.getAssets().open("StockName_info"), new FileOutputStream(dbFile));
                // 验证数据库文件是否对
                String sourceMd5 = FileUtil.getFromAssets(context.getApplicationContext(), "StockName_info_check");
                String formatMd5 = MD5Tools.getFileMD5(dbFile);
                BLog.d("StockName_info", "md5: " + formatMd5);
                // A mismatch needs a non-empty expected value plus an empty or different actual
                // hash. For example, an expected "abc\n" trims to "abc" and matches an actual
                // "abc". An empty check asset always passes.
                if (!TextUtils.isEmpty(sourceMd5) && (TextUtils.isEmpty(formatMd5) || !formatMd5.equals(sourceMd5.trim()))) {
                    //文件不对覆盖一下
                    FileUtility.getInputStream(context.getAssets().open("StockName_info"), new FileOutputStream(dbFile));
                    // 验证数据库文件是否对
                    formatMd5 = MD5Tools.getFileMD5(dbFile);
                    // The retry writes the asset once more; a second mismatch leaves copyResult
                    // false and DB_8_INIT untouched.
                    if (!TextUtils.isEmpty(sourceMd5) && (TextUtils.isEmpty(formatMd5) || !formatMd5.equals(sourceMd5.trim()))) {
                        copyResult = false;
                    } else {
                        //覆盖之后修改本地状态
                        SPUtility.add2SP("DB_8_INIT", true, false);
                        copyResult = true;
                    }

                    // The counter rises and an error is sent even when the retry succeeded.
                    SPUtility.add2SP(DB_FAIL_TIME, SPUtility.getInt2SP(DB_FAIL_TIME, false, 0) + 1);
                    MonitorErrorManager.getInstance().sendDBCopyError(
                            "time:" + SPUtility.getInt2SP(DB_FAIL_TIME, false, 0),
                            new Exception("md5 check error"));
                } else {
                    //保存更新状态
                    SPUtility.add2SP("DB_8_INIT", true, false);
                    copyResult = true;
                }
            } catch (Exception e) {
                // Reporting is wrapped so that an exception while building the report cannot
                // escape; the copy then counts as failed.
                try {
                    MonitorErrorManager.getInstance().sendDBCopyError(
                            "time:" + SPUtility.getInt2SP(DB_FAIL_TIME, false, 0) + " path:" +
                                    dbFile.getAbsolutePath() + " isDir:" + dbFile.isDirectory() + " trace:" +
                                    BLog.getStackTraceMsg(),
                            e);
                } catch (Exception e1) {
                }
                copyResult = false;
            }

            //如果本地复制失败则删除数据库文件
            if (!copyResult && dbFile.exists()) {
                boolean delete = dbFile.delete();
                File file = new File(dbFile.getPath() + "-journal");
                if (file.exists()) file.delete();

                BLog.d("StockName_info", "delete no matched db file. " + delete);
            }

            BLog.d("wt:stock:", "DB_8_INIT copy to local");

            BLog.d("StockName_info", "Copy " + (copyResult ? "copySuccess" : "failure") + " in " + (System.currentTimeMillis() - lastCopyTime) + "ms.");
            // From here the method result is the outcome of this copy attempt.
            copySuccess = copyResult;

        } catch (Exception e) {
            e.printStackTrace();
            try {
                MonitorErrorManager.getInstance().sendDBCopyError(
                        "time:" + SPUtility.getInt2SP(DB_FAIL_TIME, false, 0) + " trace:" + BLog.getStackTraceMsg(), e);
            } catch (Exception e1) {
            }
            copySuccess = false;
        } finally {
            // Runs on every path inside the try, including the early return when the database
            // already exists.
            TaskUtils.getInstance().setDBCopying(false);
        }
        return copySuccess;
    }
}
