/*
 * Lazily created singleton that forwards events to a Monitor. The Monitor is taken from BbEnv when
 * the singleton is built and can be replaced with setMonitor. It also measures boot time:
 * onAppCreate records a start time, and the first onMainActivityCreate sends the elapsed time in
 * whole seconds as a Timer/boot event. Every send is skipped while the monitor is null.
 */
package com.evtedex.commonlib.manager;

import com.evtedex.commonlib.BbEnv;

public class MonitorLogManager {

    private Monitor monitor;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile MonitorLogManager monitorLogManager;
    private long appCreateTime;
    private long bootDuration;
    private boolean firstMainActivityCreate = true;

    private MonitorLogManager(){
        monitor = BbEnv.getIns().getMonitor();
    };

    public static MonitorLogManager getInstance(){
        if (monitorLogManager == null) {
            synchronized (MonitorLogManager.class) {
                if (monitorLogManager == null) {
                    monitorLogManager = new MonitorLogManager();
                }
            }
        }
        return monitorLogManager;
    }

    public void onAppCreate(long createTime){
        this.appCreateTime = createTime;
    }

    public void setMonitor(Monitor monitor) {
        this.monitor = monitor;
    }

    public void onMainActivityCreate(long createTime){
        if(firstMainActivityCreate) {
            // If onAppCreate was never called, appCreateTime is 0 and the duration equals the raw
            // timestamp passed in.
            bootDuration =  createTime - this.appCreateTime;

            if (monitor != null) {
                // Rounds to the nearest second: 2600 ms gives 2.6 + 0.5 = 3.1, truncated to "3";
                // 2400 ms gives "2".
                String seconds = "" + (int) (bootDuration / 1000.0 + 0.5);
                monitor.sendEvent("Timer", "boot", java.util.Collections.<String, Object>singletonMap(Monitor.PARAMS.VALUE, seconds));
            }
        }
        // Cleared even when no monitor is set, so boot time is reported at most once per instance.
        firstMainActivityCreate = false;
    }

    public void sendEvent(String type, String key, String value) {
        if (monitor != null) {
            monitor.sendEvent(type, key, java.util.Collections.<String, Object>singletonMap(Monitor.PARAMS.VALUE, value));
        }
    }

    public void sendLog(String type, String value) {
        if (monitor != null) {
            // The Monitor interface has no log channel any more; the log goes out as a "log" event.
            monitor.sendEvent(type, "log", java.util.Collections.<String, Object>singletonMap(Monitor.PARAMS.VALUE, value));
        }
    }
}
