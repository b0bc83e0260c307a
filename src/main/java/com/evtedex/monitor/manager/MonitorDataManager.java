/*
 * Process-wide singleton that holds two in-memory string queues, error and log, and moves them
 * between memory, files and upload. saveErrorData and saveLogData append items and drop the oldest
 * once a queue is over its cap. saveErrorToLocal and saveLogToLocal write a whole queue to a file
 * in the app's monitor directory on the io scheduler, and MonitorTimeManager calls them when the
 * app goes to the background. readErrorFromLocal and readLogFromLocal load that file back into the
 * queue, delete it, and start a MonitorDataSendManager chain. That chain removes items one at a
 * time through getErrorItem and getLogItem.
 */
package com.evtedex.monitor.manager;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.monitor.util.FileTool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MonitorDataManager {
    /**
     * Lazily created with double-checked locking in getIns.
     */
    private static MonitorDataManager sInstance;

    public static final String DIR_MONITOR = "monitor";
    public static final String TXT_ERROR = "error.txt";
    public static final String TXT_LOG = "log.txt";

    /**
     * Synchronized lists so writes from the io-scheduler tasks and appends from other threads do
     * not corrupt the queues.
     */
    private List logItems = Collections.synchronizedList(new LinkedList<String>());
    private List errorItems = Collections.synchronizedList(new LinkedList<String>());

    /**
     * Size caps used by saveLogData and saveErrorData.
     */
    public static final int maxLogItem = 2048;
    public static final int maxErrorItem = 2048;



    private MonitorDataManager() {
    }

    public static MonitorDataManager getIns() {
        if (sInstance == null) {
            synchronized (MonitorDataManager.class) {
                if (sInstance == null) {
                    sInstance = new MonitorDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Removes and returns the head item, or null when the queue is empty; the check, read and
     * removal run under the instance lock, so two callers cannot get the same item.
     */
    public synchronized String getErrorItem() {
        if (errorItems != null && errorItems.size() > 0) {
            String item = (String) errorItems.get(0);
            errorItems.remove(item);
            return item;
        }
        return null;
    }

    public synchronized String getLogItem() {
        if (logItems != null && logItems.size() > 0) {
            String item = (String) logItems.get(0);
            logItems.remove(item);
            return item;
        }
        return null;
    }

    /**
     * The lock covers only building and subscribing; the file work runs later on the io scheduler.
     */
    public synchronized void readErrorFromLocal() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    File dataFile = getLocalFile(TXT_ERROR);
                    // Lines from the file are appended after any items already in memory.
                    List<String> items = FileTool.getInstance().readLines(dataFile);
                    if (items != null && items.size() > 0) {
                        errorItems.addAll(items);
                    }
                    // Deleted after loading so a later load cannot queue the same lines twice;
                    // until the next save, the items exist only in memory.
                    dataFile.delete();
                    // Uploading starts only after the file contents are in the queue.
                    new MonitorDataSendManager().sendLocalError();
                    setThreadName("readErrorFromLocal");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                    }
                });
    }

    public synchronized void readLogFromLocal() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    File dataFile = getLocalFile(TXT_LOG);
                    List<String> items = FileTool.getInstance().readLines(dataFile);
                    if (items != null && items.size() > 0) {
                        logItems.addAll(items);
                    }
                    dataFile.delete();
                    new MonitorDataSendManager().sendLocalLog();
                    setThreadName("readLogFromLocal");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {

                    }
                });
    }



    /**
     * Empty strings are ignored.
     */
    public void saveErrorData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The oldest item is dropped only when size exceeds 2048, so a queue grows to 2049 and
        // then stays there; at 2049, each new item replaces index 0.
        if (errorItems.size() > maxErrorItem) {
            errorItems.remove(0);
            errorItems.add(data);
        } else {
            errorItems.add(data);
        }
    }

    public void saveErrorToLocal() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    // With an empty queue, any existing file is removed.
                    if (errorItems == null || errorItems.size() == 0) {
                        getLocalFile(TXT_ERROR).delete();
                        return;
                    }
                    File dataFile = getLocalFile(TXT_ERROR);
                    // Deleted first so the file is rebuilt from the current queue; the queue is
                    // not cleared, so its items stay available to the sender.
                    dataFile.delete();
                    FileTool.getInstance().writeFileListWithLock(errorItems, dataFile);
                    setThreadName("saveErrorToLocal");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                    }
                });
    }

    public void saveLogData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Same cap rule as saveErrorData: the log queue levels off at 2049 items.
        if (logItems.size() > maxLogItem) {
            logItems.remove(0);
            logItems.add(data);
        } else {
            logItems.add(data);
        }
    }

    public void saveLogToLocal() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try {
                    // An empty queue removes any stale file, so the next readLogFromLocal finds
                    // nothing to load.
                    if (logItems == null || logItems.size() == 0) {
                        getLocalFile(TXT_LOG).delete();
                        return;
                    }
                    File dataFile = getLocalFile(TXT_LOG);
                    dataFile.delete();
                    FileTool.getInstance().writeFileListWithLock(logItems, dataFile);
                    setThreadName("saveLogToLocal");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                    }
                });
    }


    /**
     * Returns null for an empty name; otherwise a file inside the monitor directory that Storage
     * provides for the application.
     */
    private File getLocalFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return new File(Storage.getFileDir(BbEnv.getApplication(), DIR_MONITOR), fileName);
    }

    /**
     * A failed rename is only printed and never stops the calling task.
     */
    private void setThreadName(String name) {
        try {
            BLog.changeThreadName(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
