/*
 * Keeps a bounded in-memory list of numbered log entries for page visits and API calls. Each entry
 * is also forwarded at once over SocketManager's socket when its listener reports socket status 1
 * and log status 1. The sequence counter and the list are guarded by the SocketDataManager class
 * lock. saveDataToLocal moves the list into DataBaseManager and stores the counter in
 * SharedPreferences, so numbering resumes after a restart. readErrorFromLocal sends stored entries
 * back through SocketManager, and both disk tasks run on the RxJava io scheduler.
 */
package com.evtedex.monitor.websocket;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.evtedex.monitor.websocket.database.DataBaseManager;
import com.evtedex.monitor.websocket.util.BbaeWebSocketListener;
import com.evtedex.protobuf.FEService;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.Timestamps;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SocketDataManager {
    public static final int MAX_ITEM = 2000;
    public static final String NAME_SOCKET = "SOCKET";
    public static final String INDEX_KEY = "INDEX_KEY";
    public static final String DIR_LOG = "log";
    /**
     * Holds the last number handed out; nextIndex pre-increments it, so with a stored value of 0
     * the first entry gets 1.
     */
    private int index;// 日志的顺序
    //日志列表
    private List<FEService.LogContent> dataList = Collections.synchronizedList(new LinkedList<FEService.LogContent>());
    private static SocketDataManager instance;

    /**
     * Lazy single instance, created under the same class lock that guards index and dataList.
     */
    public static SocketDataManager getIns() {
        if (instance == null) {
            synchronized (SocketDataManager.class) {
                if (instance == null) {
                    instance = new SocketDataManager();
                }
            }
        }

        return instance;
    }

    private SocketDataManager() {
        // Without an application in BbEnv, the stored counter is not read and numbering starts
        // from 0.
        if (BbEnv.getApplication() != null) {
            index = SharePreferenceUtils.getInt(NAME_SOCKET, INDEX_KEY, 0, BbEnv.getApplication());
        }
    }

    /**
     * 添加页面
     *
     * @param pageName 页面名称
     */
    public void addPageModel(String pageName) {
        // Entries carry wall-clock time as a protobuf Timestamp; PAGE entries get an empty extra.
        Timestamp timestamp = Timestamps.fromMillis(System.currentTimeMillis());
        FEService.LogContent model = FEService.LogContent.newBuilder()
                .setType(FEService.LogContent.Type.PAGE)
                .setIndex(nextIndex())
                .setData(pageName)
                .setTime(timestamp)
                .setExtra("")
                .build();
        addLogContent(model);
    }

    /**
     * 添加网络模型
     *
     * @param api   API信息
     * @param extra 附加信息
     */
    public void addNetMode(String api, String extra) {
        Timestamp timestamp = Timestamps.fromMillis(System.currentTimeMillis());
        FEService.LogContent model = FEService.LogContent.newBuilder()
                .setType(FEService.LogContent.Type.API)
                .setIndex(nextIndex())
                .setData(api)
                .setExtra(extra)
                .setTime(timestamp)
                .build();
        addLogContent(model);
    }

    /**
     * Takes the same class lock as addLogContent and saveDataToLocal, so concurrent callers each
     * get a distinct number.
     */
    private int nextIndex() {
        synchronized (SocketDataManager.class) {
            return ++index;
        }
    }

    /**
     * Null models are ignored, neither stored nor sent.
     */
    private void addLogContent(FEService.LogContent model) {
        if (model != null) {
            synchronized (SocketDataManager.class) {
                // The test is size > MAX_ITEM, so the list grows to 2001 entries, then each add
                // first drops the oldest and the size stays at 2001.
                if (dataList.size() > MAX_ITEM) {
                    dataList.remove(0);
                    dataList.add(model);
                } else {
                    dataList.add(model);
                }

            }
            // Calling SocketManager.getIns() here creates that manager, and so opens the
            // connection, on the first logged entry if nothing else has.
            BbaeWebSocketListener webSocketListener = SocketManager.getIns().getWebSocketListener();
            //在线模式并且socket打开的情况下，发送日志到服务端
            if (webSocketListener != null
                    && webSocketListener.getSocketStatus() == 1
                    && webSocketListener.getCurrentLogStatus() == 1) {
                // The entry stays in dataList as well; sendLogs repeats the same status checks
                // before sending.
                SocketManager.getIns().send(model);
            }
        }
    }


    /**
     * Returns the live synchronized list, not a copy; outside iteration must hold the list's own
     * lock.
     */
    public List<FEService.LogContent> getDataList() {
        return dataList;
    }


    /**
     * 保存当前日志到本地
     */
    public void saveDataToLocal() {
        // subscribe() only starts the work on the io scheduler; nothing is emitted, so the
        // main-thread action is never invoked.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // With an empty list the method returns before writing the counter, leaving
                    // the stored index unchanged.
                    if (dataList == null || dataList.size() == 0) {
                        return;
                    }
                    // Inserting and clearing under the lock addLogContent uses means no entry can
                    // arrive between the two steps and be cleared without being stored.
                    synchronized (SocketDataManager.class) {
                        DataBaseManager.getIns().insertOrUpdateAll(dataList);
                        dataList.clear();
                    }
                    // Written outside the lock, so the value stored is whatever the counter holds
                    // when this line runs.
                    SharePreferenceUtils.setInt(NAME_SOCKET, INDEX_KEY, index, BbEnv.getApplication());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BLog.changeThreadName("saveDataToLocal");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                });
    }

    /**
     * 从本地读取错误日志并发送
     */
    public synchronized void readErrorFromLocal() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // sendLogs drops these entries unless socket and log status are both 1 at that
                    // moment.
                    SocketManager.getIns().send(DataBaseManager.getIns().getLogContents());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BLog.changeThreadName("readErrorFromLocal");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                });
    }


}
