/*
 * Prepares a local stock-name database and then starts a symbols task. On an IO thread, until the
 * DB_7_INIT preference is true, it copies the bundled StockName_info asset into the app's
 * databases directory and compares the file's MD5 with the text in the StockName_info_check asset.
 * On a mismatch it copies once more and counts and reports the failure. The observable then emits
 * one item, and on a new thread the subscriber runs excuteSymbolsDexTask.
 */
package com.evtedex.anno.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.MonitorErrorManager;
import com.evtedex.commonlib.task.TaskUtils;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.MD5Tools;
import com.evtedex.commonlib.utils.SPUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateStockUtil {

    /**
     * Preference key for a running count of first-copy checksum mismatches; the count is embedded
     * in each reported copy error.
     */
    public static String DB_FAIL_TIME = "DB_FAIL_TIME";

    public UpdateStockUtil() {
    }

    public void updateStock(final Context context){
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber1) {
                    // The flag gates the whole copy step; once it is set, later calls go straight
                    // to emitting, so the copy happens at most until one check passes.
                    if (!SPUtility.getBoolean2SP("DB_7_INIT", false)) {
                        // The databases directory is checked first, since FileOutputStream cannot
                        // create a file whose parent directory is missing.
                        String path = "data/data/" + context.getPackageName() + "/databases";
                        FileUtility.isFolderExists(path);
                        File file = new File("data/data/" + context.getPackageName() + "/databases/StockName_info");
                        CommonUtility.saveInitPorlio();
                        try {
                            //保存StockName_info.db数据库，用于进行股票查询
                            FileUtility.getInputStream(context.getAssets().open("StockName_info"), new FileOutputStream(file));

                            //md5文件检测
                            String md5 = FileUtil.getFromAssets(context.getApplicationContext(), "StockName_info_check");
                            // The expected value is trimmed before comparison, so an asset holding
                            // "abc\n" matches a computed "abc".
                            String destMd5 = MD5Tools.getFileMD5(file);
                            // The retry branch runs only when an expected checksum exists and the
                            // computed one is empty or differs; an empty check asset sends control
                            // to the else branch, which accepts the copy without comparing.
                            if (!TextUtils.isEmpty(md5) && (TextUtils.isEmpty(destMd5) || !destMd5.equals(md5.trim()))) {
                                FileUtility.getInputStream(context.getAssets().open("StockName_info"), new FileOutputStream(file));
                                destMd5 = MD5Tools.getFileMD5(file);
                                // Here md5 is known to be non-empty, so the flag is set only if
                                // the second copy's checksum matches.
                                if (TextUtils.isEmpty(md5) || (!TextUtils.isEmpty(destMd5) && (destMd5.equals(md5.trim())))) {
                                    SPUtility.add2SP("DB_7_INIT", true, false);
                                }
                                // The counter grows on every first-attempt mismatch, whether or
                                // not the retry then matched, and the same error is reported
                                // either way.
                                SPUtility.add2SP(DB_FAIL_TIME, SPUtility.getInt2SP(DB_FAIL_TIME, false, 0) + 1);
                                MonitorErrorManager.getInstance().sendDBCopyError("time:" + SPUtility.getInt2SP(DB_FAIL_TIME, false, 0), new Exception("md5 check error"));
                            }else {
                                SPUtility.add2SP("DB_7_INIT", true, false);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Reporting is wrapped so that an exception while sending the error
                            // cannot escape the subscribe call.
                            try {
                                MonitorErrorManager.getInstance().sendDBCopyError("time:" + SPUtility.getInt2SP(DB_FAIL_TIME, false, 0), e);
                            }catch (Exception e1){
                            }
                        }
                        BLog.d("wt:stock:", "DB_7_INIT copy to local");
                    }
                    BLog.changeThreadName("updateStockIncrement_start");
                    // Emitted after the copy step whatever its outcome, so the symbols task still
                    // runs after an IO failure.
                    subscriber1.onNext(null);
                    subscriber1.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            TaskUtils.getInstance().excuteSymbolsDexTask();

                        }
                    });

    }
}
