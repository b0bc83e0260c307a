/*
 * Uploads the queued error and log items one at a time. Each call takes one item from
 * MonitorDataManager and posts it through MonitorNetManager.monitor. On success it calls itself
 * again for the next item, and on failure it puts the item back at the tail and stops. Static
 * flags keep at most one chain running for each queue, even across instances.
 */
package com.evtedex.monitor.manager;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.NetWorkStatus;
import com.evtedex.monitor.net.MonitorNetManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MonitorDataSendManager {

    // Flags that keep a single send chain running per queue
    private static Boolean errorSending = false;
    private static Boolean logSending =  false;

    public static final int MAX_FILE_DATE = 5;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.getDefault());


    public void sendLocalError() {
        try {
            // Check-and-set under a class lock, so a call made while a chain is running returns at
            // once instead of starting a second one.
            synchronized (MonitorDataSendManager.class) {
                if (errorSending) {
                    return;
                }
                errorSending = true;
            }

            // Without a network, the flag is cleared and items stay queued for a later call.
            if (NetWorkStatus.isNetworkAvailable(BbEnv.getApplication())) {
                final String item = MonitorDataManager.getIns().getErrorItem();
                if (!TextUtils.isEmpty(item)) {
                    MonitorNetManager.getIns().monitor(item.trim()).subscribeWith(new Subscriber() {
                        @Override
                        public void onError(Throwable t) {
                            // On failure the item goes back at the tail of the queue, and the
                            // chain stops until sendLocalError is called again.
                            errorSending = false;
                            MonitorDataManager.getIns().saveErrorData(item);
                        }

                        @Override
                        public void onCompleted() {
                            errorSending = false;
                            // Success moves on to the next item; the chain ends when the queue is
                            // empty or the network is gone.
                            sendLocalError();
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
                    return;
                }
            }
            // Reached when the queue is empty or there is no network; clearing the flag lets a
            // later call start a new chain.
            errorSending = false;
        } catch (Exception e) {
            e.printStackTrace();
            errorSending = false;
        }
    }

    public void sendLocalLog() {
        try {
            // Same single-chain guard as sendLocalError, for the log queue.
            synchronized (MonitorDataManager.class) {
                if (logSending) {
                    return;
                }
                logSending = true;
            }

            if (NetWorkStatus.isNetworkAvailable(BbEnv.getApplication())) {
                final String item = MonitorDataManager.getIns().getLogItem();
                if (!TextUtils.isEmpty(item)) {
                    MonitorNetManager.getIns().monitor(item.trim()).subscribeWith(new Subscriber() {
                        @Override
                        public void onError(Throwable t) {
                            // A failed log item is re-queued at the tail, and the chain stops.
                            logSending = false;
                            MonitorDataManager.getIns().saveLogData(item);
                        }

                        @Override
                        public void onCompleted() {
                            logSending = false;
                            sendLocalLog();
                        }

                        @Override
                        public void onNext(Object o) {
                        }

                    });
                    return;
                }
            }
            logSending = false;
        } catch (Exception e) {
            e.printStackTrace();
            logSending = false;
        }
    }
}
