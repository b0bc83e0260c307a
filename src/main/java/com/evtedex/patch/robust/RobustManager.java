/*
 * Central patch entry point: a lazily built singleton keeps the downloader, processor and
 * reporter, and init hands them to one PatchManipulateImpl together with a RobustCallBack. fix
 * then runs a PatchExecutor with that manipulator and callback. The callback turns Robust results
 * into reporter entries and listener notifications. Listener registration and setIgnoreAppHash do
 * nothing until init has built the manipulator, while the downloader, processor and reporter
 * setters also keep their value for when it is built. clearOlder removes patch directories left by
 * other APK hashes, and onTap is a tap gesture that switches the patch type.
 */
package com.evtedex.patch.robust;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.patch.IPatch;
import com.evtedex.commonlib.patch.PatchManagerInterface;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.patch.robust.downloader.CachePatchDownloader;
import com.evtedex.patch.robust.downloader.PatchDownloader;
import com.evtedex.patch.robust.listener.PatchListener;
import com.evtedex.patch.robust.model.CryptPatch;
import com.evtedex.patch.robust.processor.CachePatchProcessor;
import com.evtedex.patch.robust.processor.PatchProcessor;
import com.evtedex.patch.robust.repoter.DefaultReporter;
import com.evtedex.patch.robust.repoter.Reporter;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustApkHashUtils;
import com.meituan.robust.RobustCallBack;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton that passes the downloader, processor and reporter to one
 * PatchManipulateImpl and runs PatchExecutor. It is the implementation PatchManager forwards to.
 */
public class RobustManager implements PatchManagerInterface {
    private static RobustManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static RobustManager getIns() {
        if (instance == null) {
            synchronized (RobustManager.class) {
                if (instance == null) {
                    instance = new RobustManager();
                }
            }
        }
        return instance;
    }

    private RobustManager() {
    }

    private PatchManipulateImpl manipulator;
    /**
     * Before init the manipulator is null, so the listener is dropped and not queued. The call
     * still returns this for chaining.
     */
    public RobustManager registerPatchListener(PatchListener listener) {
        if (manipulator == null) {
            return this;
        }
        manipulator.registerPatchListener(listener);
        return this;
    }

    public void unregisterPatchListener(PatchListener listener) {
        if (manipulator == null) {
            return;
        }
        manipulator.unregisterPatchListener(listener);
    }

    /**
     * The PatchManager listeners, each wrapped in the Robust listener that forwards to it.
     */
    private final Map<com.evtedex.commonlib.patch.PatchListener, PatchListener> wrapped = new ConcurrentHashMap<>();

    /**
     * Each PatchManager listener gets its own Robust wrapper that converts every Patch argument
     * through asIPatch. The wrapper is kept in wrapped so that unregistering can find the exact
     * object that was registered.
     */
    @Override
    public PatchManagerInterface registerPatchListener(com.evtedex.commonlib.patch.PatchListener listener) {
        PatchListener robustListener = new PatchListener() {
            @Override
            public void onFixStart() {
                listener.onFixStart();
            }

            @Override
            public void onPatchLog(Patch patch, int logLevel, int errorCode, int stage, String log) {
                listener.onPatchLog(asIPatch(patch), logLevel, errorCode, stage, log);
            }

            @Override
            public void onPatchSuccess(Patch patch) {
                listener.onPatchSuccess(asIPatch(patch));
            }

            @Override
            public void onPatchFailure(Patch patch, String error) {
                listener.onPatchFailure(asIPatch(patch), error);
            }

            @Override
            public void onProgress(double progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFinished() {
                listener.onFinished();
            }
        };
        wrapped.put(listener, robustListener);
        // The argument is typed as the Robust PatchListener, so this calls the chainable overload
        // above rather than this method again.
        return registerPatchListener(robustListener);
    }

    @Override
    public void unregisterPatchListener(com.evtedex.commonlib.patch.PatchListener listener) {
        // A listener that was never registered gets null here and is ignored.
        PatchListener robustListener = wrapped.remove(listener);
        if (robustListener != null) {
            unregisterPatchListener(robustListener);
        }
    }

    /**
     * A null patch maps to null, so calls such as the list-fetch log, which passes null, reach
     * listeners with a null IPatch. The returned object reads the url and path from the patch on
     * every call.
     */
    private static IPatch asIPatch(Patch patch) {
        return patch == null ? null : new IPatch() {
            @Override
            public String getUrl() {
                return patch.getUrl();
            }

            @Override
            public String getLocalPath() {
                return patch.getLocalPath();
            }
        };
    }

    /**
     * This helper and the two below do nothing before init.
     */
    private void notifyPatchLog(Patch patch, int level, String log) {
        if (manipulator == null) {
            return;
        }
        manipulator.notifyPatchLogger(patch, level, log);
    }

    private void notifyPatchSuccess(Patch patch) {
        if (manipulator == null) {
            return;
        }
        manipulator.notifyPatchSuccess(patch);
    }

    private void notifyPatchFailure(Patch patch, String reason) {
        if (manipulator == null) {
            return;
        }
        manipulator.notifyPatchFailure(patch, reason);
    }

    /**
     * The flag is not stored here, so calling this before init has no effect.
     */
    public RobustManager setIgnoreAppHash(boolean ignored) {
        if (manipulator == null) {
            return this;
        }
        manipulator.setIgnoreAppHash(ignored);
        return this;
    }

    /**
     * The default downloader is built when the singleton is created, with the hash read from the
     * installed APK. BbEnv must already hold the application by then.
     */
    private PatchDownloader downloader = new CachePatchDownloader(RobustApkHashUtils.readRobustApkHash(BbEnv.getApplication().getApplicationContext()));

    /**
     * The value is also kept in the field because attach builds the manipulator from these fields
     * only once. Later changes must therefore be forwarded as well.
     */
    public RobustManager setDownloader(PatchDownloader downloader) {
        this.downloader = downloader;
        if (manipulator == null) {
            return this;
        }
        manipulator.setDownloader(downloader);
        return this;
    }

    private PatchProcessor processor = new CachePatchProcessor();

    public RobustManager setProcessor(PatchProcessor processor) {
        this.processor = processor;
        if (manipulator == null) {
            return this;
        }
        manipulator.setProcessor(processor);
        return this;
    }

    private Reporter reporter = new DefaultReporter();

    public RobustManager setReporter(Reporter reporter) {
        this.reporter = reporter;
        if (manipulator == null) {
            return this;
        }
        manipulator.setReporter(reporter);
        return this;
    }

    /**
     * This needs init to have run, because manipulator is used here without a null check.
     */
    @Override
    public boolean isFinished() {
        return manipulator.isFinished();
    }

    /**
     * onPatchFetched is left empty, so single-patch fetch results produce no log or report.
     */
    public RobustManager init(Context context) {
        return attach(context, new RobustCallBack() {
            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
            }

            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                notifyPatchLog(null, 1, "result: " + result + ", isNet: " + isNet);
            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                // The cost stays -1 unless the patch is a CryptPatch. For example, a start
                // timestamp of 1000 and a current time of 1250 report "success in 250ms.".
                long cost = -1;
                if (patch instanceof CryptPatch) {
                    cost = System.currentTimeMillis() - ((CryptPatch) patch).getStartTimestamp();
                }
                if (result) {
                    report("call_result", "success in " + cost + "ms.");
                    notifyPatchSuccess(patch);
                    if (manipulator != null) {
                        // Only successful patches have their MD5 added to the manipulator's cache,
                        // so a failed patch is not recorded.
                        manipulator.addCache(patch.getMd5());
                    }
                } else {
                    report("call_result", "failed in " + cost + "ms.");
                }
            }

            @Override
            public void logNotify(String log, String where) {
                report("call_log", "log: " + log + "|where: " + where);
            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {
                report("call_exception", where);
                // Exceptions reach listeners as failures with a null patch, and the throwable is
                // flattened into the reason string.
                notifyPatchFailure(null, "exceptionNotify: " + throwable + "|" + where);
            }
        });
    }

    /**
     * Only runs when the local directory is named "tsubor". Every entry in it except the one named
     * after the current APK hash is deleted. For example, with hash "abc" and entries "abc" and
     * "def", only "def" is removed.
     */
    public static void clearOlder(Context context) {
        String hash = RobustApkHashUtils.readRobustApkHash(context);
        File file = new File(Constants.getLocalDir(context));
        if (!TextUtils.equals("tsubor", file.getName())) {
            return;
        }
        File[] files = file.listFiles();

        // listFiles returns null when the directory is missing or unreadable, so there is nothing
        // to clear.
        if (files == null) {
            return;
        }

        for (File item : files) {
            if (TextUtils.equals(hash, item.getName())) {
                continue;
            }

            boolean result = FileUtil.deleteDir(item);
            BLog.d("Reporter", "deleteDir: " + item.getName() + (result ? "[success" : "[failure"));

        }
    }

    private RobustCallBack callBack;
    private PatchExecutor executor;
    private Context mContext;

    private void report(String type, String message) {
        if (reporter == null) {
            return;
        }
        reporter.report(type, message);
    }

    /**
     * A null reporter is allowed here, but a null downloader or processor throws. The manipulator
     * is created once, so a second init replaces the context and callback but keeps the first
     * manipulator and its collaborators.
     */
    private RobustManager attach(Context context, RobustCallBack callBack) {
        if (downloader == null) {
            throw new IllegalArgumentException("PatchDownloader cannot null");
        }
        if (processor == null) {
            throw new IllegalArgumentException("PatchProcessor cannot be null");
        }
        this.mContext = context;
        this.callBack = callBack;
        if (manipulator == null) {
            manipulator = new PatchManipulateImpl(downloader, processor, reporter);
        }
        return this;
    }

    @Override
    public void fix() {
        if (processor == null) {
            throw new IllegalArgumentException("not init.");
        }
        // A run still in progress makes this a no-op. Otherwise any earlier executor is
        // interrupted before a fresh one starts with the current context, manipulator and
        // callback.
        if (manipulator.isFixing()) {
            return;
        }
        // This needs init first: it supplies mContext and callBack, and manipulator is
        // dereferenced above.
        if (executor != null) {
            executor.interrupt();
        }
        executor = new PatchExecutor(mContext, manipulator, callBack);
        executor.start();
    }

    /**
     * State for onTap: the number of taps in the current window and the time of the window's first
     * tap.
     */
    private int taps;
    private long firstTapTime;

    /**
     * Ten taps within 5000 ms of the first switch the patch type and toast the version code and
     * the type; a tap later than that starts the count again.
     */
    @Override
    public void onTap() {
        long now = System.currentTimeMillis();
        // A tap more than 5000 ms after the window's first tap opens a new window, so taps spread
        // too far apart never add up to ten.
        if (taps == 0 || now - firstTapTime > 5000) {
            taps = 0;
            firstTapTime = now;
        }
        if (++taps >= 10) {
            taps = 0;
            switchType();
            // The toast uses the context saved by init, and it shows the type read after the
            // switch.
            Toast.makeText(mContext, String.format(Locale.CHINA, "%d; %s", BbEnv.getIns().getVersionCode(), getType()),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both helpers delegate to Constants, so the type is shared by every caller of these static
     * methods.
     */
    public static void switchType() {
        Constants.switchType();
    }
    public static String getType() {
        return Constants.getType();
    }
}
