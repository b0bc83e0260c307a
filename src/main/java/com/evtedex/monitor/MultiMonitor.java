/*
 * Passes every lifecycle, user and event call on to each registered ChannelMonitor, in list order.
 * Each call is wrapped so that an exception from one monitor is swallowed and the remaining
 * monitors still get the call. Channel filtering is left to each ChannelMonitor, so a sendEvent
 * reaches only monitors whose channel matches. registerMonitor and unregisterMonitor return this
 * so calls can be chained.
 */
package com.evtedex.monitor;

import android.app.Activity;
import android.content.Context;

import com.evtedex.commonlib.manager.Monitor;
import com.evtedex.commonlib.manager.MonitorBase;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiMonitor extends MonitorBase {
    /**
     * Kept in registration order. registerMonitor skips duplicates, but the varargs constructor
     * keeps what it is given.
     */
    private final List<ChannelMonitor> monitors;

    public MultiMonitor() {
        monitors = new ArrayList<>();
    }

    public MultiMonitor(ChannelMonitor... monitors) {
        // Lists.newArrayList copies into a new mutable ArrayList, so registering and unregistering
        // later still work.
        this.monitors = Lists.newArrayList(monitors);
    }

    @Override
    public void onActivityResume(Activity activity) {
        // The empty catch means a failing monitor is neither reported nor removed.
        for (Monitor mi : monitors) {
            try {
                mi.onActivityResume(activity);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityStart(Activity activity) {
        for (Monitor mi : monitors) {
            try {
                mi.onActivityStart(activity);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        for (Monitor mi : monitors) {
            try {
                mi.onActivityStop(activity);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAppDestroy(Activity activity) {
        for (MonitorBase mi : monitors) {
            try {
                mi.onAppDestroy(activity);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAppStart(Activity activity) {
        for (MonitorBase mi : monitors) {
            try {
                mi.onAppStart(activity);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onApplicationCreate(Context context) {
        for (Monitor mi : monitors) {
            try {
                mi.onApplicationCreate(context);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onUserConfigChanged(Map<String, String> userConfig) {
        for (Monitor mi : monitors) {
            try {
                mi.onUserConfigChanged(userConfig);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRegisterSuccess(String id) {
        for (Monitor mi : monitors) {
            try {
                mi.onRegisterSuccess(id);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void sendEvent(String channel, String event, Map<String, Object> param) {
        // Every monitor gets the call, and each one drops it unless the channel is its own.
        for (ChannelMonitor mi : monitors) {
            try {
                mi.sendEvent(channel, event, param);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void sendEventCount(String channel, String key, int val) {
        for (ChannelMonitor mi : monitors) {
            try {
                mi.sendEventCount(channel, key, val);
            } catch (Exception e) {
            }
        }
    }

    public MultiMonitor registerMonitor(ChannelMonitor monitor) {
        // contains uses equals, so a monitor equal to one already in the list is not added.
        if (!monitors.contains(monitor)) {
            monitors.add(monitor);
        }
        return this;
    }

    public MultiMonitor unregisterMonitor(ChannelMonitor monitor) {
        // remove takes out the first element equal to the argument.
        if (monitors.contains(monitor)) {
            monitors.remove(monitor);
        }
        return this;
    }

    @Override
    public void setCustomUserId(String userId) {
        // The same user id goes to every monitor; BBAEMonitor, for example, stamps it on later
        // events.
        for (MonitorBase mi : monitors) {
            try {
                mi.setCustomUserId(userId);
            } catch (Exception e) {
            }
        }
    }
}
