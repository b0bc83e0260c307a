/*
 * Drives Robust's patch flow. fetchPatchList gets the list from the downloader. For each patch,
 * ensurePatchExist skips MD5s already applied, reuses a matching local file or downloads one.
 * verifyPatch then checks the file MD5 and the app hash; for a CryptPatch it also decodes into a
 * temp file and checks that file's MD5. Each step sends log lines, progress, success or failure to
 * listeners through one PatchStatusDelegate, and failure codes to an optional Reporter. Progress
 * is shared state: completedProgress runs from 0 to 1, each patch owning 1/patchCount of it (half
 * for download, half for verification), and is shown as 0.3 plus 70% of it. fetchPatchList must
 * run first, since it resets the counters and sets the patchCount that the shares divide by.
 */
package com.evtedex.patch.robust;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.utils.MD5Tools;
import com.evtedex.patch.robust.downloader.PatchDownloader;
import com.evtedex.patch.robust.downloader.ProgressCallback;
import com.evtedex.patch.robust.listener.PatchListener;
import com.evtedex.patch.robust.model.CryptPatch;
import com.evtedex.patch.robust.processor.PatchProcessor;
import com.evtedex.patch.robust.repoter.Reporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.RobustApkHashUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * 实现修补逻辑
 **/
public class PatchManipulateImpl extends PatchManipulate {
    /**
     * Set by the Robust runtime when a loaded patch redirects this class; each PatchProxy.proxy
     * guard below then lets that patch supply the method's result instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PatchDownloader downloader;
    private PatchProcessor processor;
    private PatchStatusDelegate statusDelegate;
    private Reporter reporter;
    /**
     * MD5s of patches already applied; ensurePatchExist treats a patch whose MD5 is in this set as
     * done. Created on the first addCache call.
     */
    private Set<String> cache;
    /**
     * Number of patches in the current list; it sizes each patch's progress share and tells
     * isAllFinished which result is the last.
     */
    private int patchCount;
    /**
     * Patches that have reported success or failure since fetchPatchList last reset it.
     */
    private int finishedCount = 0;
    /**
     * Last value sent to listeners, within 0.3 to 1.0 once the list is fetched.
     */
    private double progress = 0.0;
    /**
     * Fraction from 0 to 1 of all per-patch work done, before the 0.3 offset is applied.
     */
    private double completedProgress = 0.0;
    /**
     * When true, verifyPatch skips the APK hash comparison.
     */
    private boolean ignoreAppHash = false;
    /**
     * True from notifyStart until notifyFinish.
     */
    private boolean fixing;

    public PatchManipulateImpl(PatchDownloader downloader, PatchProcessor processor) {
        this(downloader, processor, null);
    }

    public PatchManipulateImpl(PatchDownloader downloader, PatchProcessor processor, Reporter reporter) {
        this.downloader = downloader;
        this.processor = processor;
        this.reporter = reporter;
        this.statusDelegate = new PatchStatusDelegate();
    }

    /**
     * TreeSet drops a duplicate MD5, and a null MD5 makes add throw NullPointerException.
     */
    public void addCache(String md5) {
        if (PatchProxy.proxy(new Object[]{md5}, this, changeQuickRedirect, false, 11504, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (cache == null) {
            cache = new TreeSet<>();
        }
        cache.add(md5);
    }

    public PatchStatusDelegate getStatusDelegate() {
        return statusDelegate;
    }

    public void setIgnoreAppHash(boolean ignore) {
        this.ignoreAppHash = ignore;
    }

    public void setDownloader(PatchDownloader downloader) {
        this.downloader = downloader;
    }

    public void setProcessor(PatchProcessor processor) {
        this.processor = processor;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public boolean isFixing() {
        return fixing;
    }

    public void setFixing(boolean fixing) {
        this.fixing = fixing;
    }

    public void registerPatchListener(PatchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11505, new Class[]{PatchListener.class}, void.class).isSupported) {
            return;
        }
        statusDelegate.registerPatchListener(listener);
    }

    public void unregisterPatchListener(PatchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11506, new Class[]{PatchListener.class}, void.class).isSupported) {
            return;
        }
        statusDelegate.unregisterPatchListener(listener);
    }

    /**
     * Step numbers used by this class run from 1 (cache check) through 10 (verification finished),
     * so listeners can order the log lines of one patch.
     */
    public void notifyPatchLogger(Patch patch, int step, String message) {
        if (PatchProxy.proxy(new Object[]{patch, new Integer(step), message}, this, changeQuickRedirect, false, 11507, new Class[]{Patch.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (statusDelegate == null) {
            return;
        }

        statusDelegate.notifyPatchProgress(patch, step, message);
    }

    public void notifyProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11508, new Class[0], void.class).isSupported) {
            return;
        }
        if (statusDelegate == null) {
            return;
        }
        // Maps completedProgress from 0..1 onto 0.3..1.0, the first 0.3 being the list fetch; e.g.
        // completedProgress 0.5 gives 0.5 * 0.7 + 0.3 = 0.65.
        progress = completedProgress * 0.7 + 0.3;
        notifyProgress(progress);
    }

    public void notifyProgress(double progress) {
        if (PatchProxy.proxy(new Object[]{new Double(progress)}, this, changeQuickRedirect, false, 11509, new Class[]{double.class}, void.class).isSupported) {
            return;
        }
        if (statusDelegate == null) {
            return;
        }
        statusDelegate.notifyProgress(progress);
    }

    public void notifyFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11510, new Class[0], void.class).isSupported) {
            return;
        }
        // Cleared before the delegate check so isFixing turns false even without a delegate; the
        // delegate itself drops repeat finishes.
        this.fixing = false;
        if (statusDelegate == null) {
            return;
        }
        statusDelegate.notifyFinish();
    }

    public void notifyStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11511, new Class[0], void.class).isSupported) {
            return;
        }
        this.fixing = true;
        if (statusDelegate == null) {
            return;
        }
        statusDelegate.notifyStart();
    }

    public void notifyPatchSuccess(Patch patch) {
        if (PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, 11512, new Class[]{Patch.class}, void.class).isSupported) {
            return;
        }
        if (statusDelegate == null) {
            return;
        }

        statusDelegate.notifySuccess(patch);
        // Tested before the increment, so with patchCount 3 the third result sees finishedCount 2
        // >= 2 and fires the finish.
        if (isAllFinished()) {
            notifyFinish();
        }
        finishedCount++;
    }

    public void notifyPatchFailure(Patch patch, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{patch, errorMessage}, this, changeQuickRedirect, false, 11513, new Class[]{Patch.class, String.class}, void.class).isSupported) {
            return;
        }
        if (statusDelegate == null) {
            return;
        }

        statusDelegate.notifyFailure(patch, errorMessage);
        if (isAllFinished()) {
            notifyFinish();
        }
        finishedCount++;
    }

    public void setPatchCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 11514, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        patchCount = count;
        if (statusDelegate == null) {
            return;
        }
        statusDelegate.setPatchCount(count);
    }

    /**
     * Prefers the delegate's count, which setPatchCount keeps equal to the local field.
     */
    public int getPatchCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11515, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (statusDelegate == null) {
            return patchCount;
        }
        return statusDelegate.getPatchCount();
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11516, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Stays null if the fetch throws, so the caller gets null then, and a null or empty list
        // when nothing is pending.
        List<Patch> list = null;
        try {
            notifyStart();
            // Counters are reset here so a second run does not inherit the previous run's progress
            // or finished count.
            finishedCount = 0;
            progress = 0.0;
            completedProgress = 0.0;
            notifyProgress(progress);
            list = downloader.fetchPatchListSync(Constants.getLocalDir(context));
            if (list == null || list.size() == 0) {
                // With nothing to patch no per-patch result will ever arrive to trigger finish, so
                // it fires now.
                notifyFinish();
                return list;
            }

            setPatchCount(list.size());
            // The fetch takes the first 0.3 of the bar, matching the offset used in
            // notifyProgress().
            progress += 0.3;
            notifyProgress(progress);
        } catch (RobustException exception) {
            report("failure", "6");
            // Reported with a null patch because no list exists yet.
            notifyPatchFailure(null, "fetch exception. " + exception.getMessage());
        }
        return list;
    }

    @Override
    public boolean ensurePatchExist(final Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, 11517, new Class[]{Patch.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        double currentCompletedProgress = this.completedProgress;
        // The download phase is half of this patch's share; with patchCount 4 it adds 0.125, e.g.
        // moving completedProgress from 0.25 to 0.375.
        double currentPatchProgress = ratio(1, patchCount) * 0.5;
        final double finalCompletedProgress = currentCompletedProgress + currentPatchProgress;

        CryptPatch.match(patch, new CryptPatch.OnMatched() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(CryptPatch pt) throws Exception {
                if (PatchProxy.proxy(new Object[]{pt}, this, changeQuickRedirect, false, 11524, new Class[]{CryptPatch.class}, void.class).isSupported) {
                    return;
                }
                pt.setStartTimestamp(System.currentTimeMillis());
            }
        }, null);

        notifyPatchLogger(patch, 1, "check is already patched: " + patch.getMd5());
        // Already applied: count the share as done and report success, then return false, which
        // Robust takes as a patch not to load.
        if (cache != null && !TextUtils.isEmpty(patch.getMd5()) && cache.contains(patch.getMd5())) {
            notifyPatchLogger(patch, 1, "is already patched");
            this.completedProgress = finalCompletedProgress;
            notifyProgress();
            notifyPatchSuccess(patch);
            return false;
        }
        notifyPatchLogger(patch, 1, "not patched yet.");
        notifyPatchLogger(patch, 2, "assert exist patch file");
        // A file already at the local path with the expected MD5 needs no download; this runs
        // before isFileLocked, which would delete that file.
        if (isFileMatched(patch.getLocalPath(), patch.getMd5())) {
            notifyPatchLogger(patch, 2, "patch file is downloaded.");
            this.completedProgress = finalCompletedProgress;
            notifyProgress();
            return true;
        }
        notifyPatchLogger(patch, 2, "patch file not download yet.");


        // isFileLocked deletes an existing stale file as its test, so the download writes to a
        // fresh path and only an undeletable file stops it.
        File localFile = new File(patch.getLocalPath());
        notifyPatchLogger(patch, 3, "check is local file locked");
        // 1. 检查本地补丁文件是否被读写锁住
        if (isFileLocked(localFile)) {
            report("failure", "5");
            notifyPatchFailure(patch, "local file has been locked");
            this.completedProgress = finalCompletedProgress;
            notifyProgress();
            return false;
        }
        notifyPatchLogger(patch, 3, "local file is normally.");

        try {
            notifyPatchLogger(patch, 4, "do download patch file sync.");
            // Callbacks interpolate within the download share: startProgress plus cur/max of
            // 0.5/patchCount, e.g. halfway with patchCount 4 adds 0.0625.
            final double startProgress = completedProgress;
            result = downloader.downloadSync(patch, new ProgressCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgress(int cur, int max) {
                    if (PatchProxy.proxy(new Object[]{new Integer(cur), new Integer(max)}, this, changeQuickRedirect, false, 11525, new Class[]{int.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    double ptProgress = ratio(cur, max);
                    completedProgress = startProgress + ratio(1, patchCount) * 0.5 * ptProgress;
                    notifyProgress();
                }
            });
            notifyPatchLogger(patch, 4, "download patch file finished.");
            // Math.max moves the share to its end even if no callback fired, without lowering a
            // value the callbacks already passed.
            this.completedProgress = Math.max(finalCompletedProgress, completedProgress);
            notifyProgress();
            // A false return without an exception is a plain download failure; result stays false
            // for the caller in both failure paths.
            if (!result) {
                notifyPatchFailure(patch, "download patch file failed.");
                report("failure", "4");
            }
        } catch (RobustException exception) {
            this.completedProgress = finalCompletedProgress;
            notifyProgress();
            report("failure", "3");
            notifyPatchFailure(patch, "download patch file failed. " + exception.getMessage());
        }

        return result;
    }

    @Override
    public boolean verifyPatch(Context context, final Patch patch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, patch}, this, changeQuickRedirect, false, 11518, new Class[]{Context.class, Patch.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        notifyPatchLogger(patch, 5, "assert local file md5");
        // Verification owns the second half of this patch's share; the MD5, hash, lock and temp
        // MD5 failures below jump completedProgress to its end so the bar still advances.
        double currentPatchProgress = this.completedProgress;
        double finalCompletedProgress = currentPatchProgress + ratio(1, patchCount) * 0.5;
        if (!isFileMatched(patch.getLocalPath(), patch.getMd5())) {
            this.completedProgress = finalCompletedProgress;
            notifyProgress();
            report("failure", "8");
            notifyPatchFailure(patch, "local file md5 not matched. " + patch.getMd5());
            return false;
        }
        notifyPatchLogger(patch, 5, "local file md5 matched.");

        notifyPatchLogger(patch, 6, "check apk hash");
        String appHash = RobustApkHashUtils.readRobustApkHash(context);
        // The patch's app hash must equal the hash Robust reads from this APK unless ignoreAppHash
        // is set; TextUtils.equals also counts two nulls as equal.
        if (!ignoreAppHash && !TextUtils.equals(patch.getAppHash(), appHash)) {
            this.completedProgress = finalCompletedProgress;
            notifyProgress();
            notifyPatchFailure(patch, "app hash not matched. " + patch.getAppHash() + "<->" + appHash);
            report("none", "0");
            return false;
        }
        notifyPatchLogger(patch, 6, "app hash matched or ignored(" + ignoreAppHash + ")");

        // 2. 解密检查, 先检查目标路径文件锁状态
        String newPatchPath = String.format(Locale.CHINA, "%s%s%s", context.getCacheDir(), File.separator, "rr");
        File file = new File(newPatchPath);
        notifyPatchLogger(patch, 7, "check temp file lock status");
        if (isFileLocked(file)) {
            this.completedProgress = finalCompletedProgress;
            notifyProgress();
            notifyPatchFailure(patch, "temp file has been locked.");
            report("failure", "1");
            return false;
        }
        notifyPatchLogger(patch, 7, "temp file is normally.");

        // Stored on the patch so getTempPath returns it for the MD5 check below.
        patch.setTempPath(newPatchPath);


        // Only a CryptPatch is decoded and checked a second time; any other patch just takes the
        // rest of its share and passes.
        if (patch instanceof CryptPatch) {
            try {
                notifyPatchLogger(patch, 8, "decrypt patch file");
                final double startProgress = completedProgress;
                processor.decodePatch(context, patch, new ProgressCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onProgress(int cur, int max) {
                        if (PatchProxy.proxy(new Object[]{new Integer(cur), new Integer(max)}, this, changeQuickRedirect, false, 11526, new Class[]{int.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        double ptProgress = ratio(cur, max);
                        completedProgress = startProgress + ratio(1, patchCount) * 0.5 * ptProgress;
                        notifyProgress();
                    }
                });
                this.completedProgress = Math.max(finalCompletedProgress, completedProgress);
                notifyProgress();
                notifyPatchLogger(patch, 8, "decrypt success.");
            } catch (RobustException exception) {
                notifyPatchFailure(patch, "decrypt failed." + exception.getMessage());
                report("none", "7");
                return false;
            }

            // getFileMd5 yields null on a read error, which fails the comparison against a
            // non-null expected MD5.
            String fileMd5 = getFileMd5(patch.getTempPath());
            String targetMd5 = ((CryptPatch) patch).getTempMD5();
            notifyPatchLogger(patch, 9, "assert local file md5");
            if (!TextUtils.equals(fileMd5, targetMd5)) {
                this.completedProgress = finalCompletedProgress;
                notifyProgress();
                notifyPatchFailure(patch, "temp file md5 not matched. file md5: " + fileMd5);
                report("none", "2");
                return false;
            }
            notifyPatchLogger(patch, 9, "temp file md5 matched.");
        } else {
            this.completedProgress = finalCompletedProgress;
            notifyProgress();
        }
        notifyPatchLogger(patch, 10, "verify patch finished.");
        return true;
    }

    /**
     * True only when both strings are non-empty, the file exists and its MD5 equals md5 exactly;
     * the comparison is case-sensitive.
     */
    private boolean isFileMatched(String localPath, String md5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localPath, md5}, this, changeQuickRedirect, false, 11519, new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(md5)) {
            return false;
        }
        File localFile = new File(localPath);
        if (!localFile.exists()) {
            return false;
        }
        String fileMd5 = getFileMd5(localPath);
        return TextUtils.equals(fileMd5, md5);
    }

    /**
     * Reads the delegate's flag, set by notifyFinish and cleared by notifyStart.
     */
    public boolean isFinished() {
        return statusDelegate.isFinished;
    }

    /**
     * Must be read before finishedCount is incremented; with patchCount 1 the first result is
     * already the last.
     */
    private boolean isAllFinished() {
        return finishedCount >= patchCount - 1;
    }

    /**
     * 文件存在且无法删除时视为被锁定
     */
    private boolean isFileLocked(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 11520, new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Deleting is the test itself, so an unlocked file is removed; a throw from delete counts
        // as not locked.
        if (file.exists()) {
            try {
                return !file.delete();
            } catch (Throwable ignore) {
                return false;
            }
        }

        return false;
    }

    /**
     * Returns null instead of throwing when the file can't be hashed.
     */
    private String getFileMd5(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 11521, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return MD5Tools.getFileMD5(new File(path));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * No-op when no Reporter was given; scene and code are passed on unchanged.
     */
    private void report(String scene, String errorCode) {
        if (PatchProxy.proxy(new Object[]{scene, errorCode}, this, changeQuickRedirect, false, 11522, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (reporter == null) {
            return;
        }
        reporter.report(scene, errorCode);
    }

    /**
     * Double division; a max of 0 gives Infinity, or NaN when current is also 0, rather than an
     * exception.
     */
    private double ratio(int current, int max) {
        return (current * 1.0 / max * 1.0);

    }
}
