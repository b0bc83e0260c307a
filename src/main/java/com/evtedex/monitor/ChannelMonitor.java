/*
 * The base class for monitors tied to one channel. The channel-tagged sendEvent and sendEventCount
 * reach the subclass's abstract versions only when the channel equals getChannel(), and other
 * calls are ignored. TextUtils.equals counts two nulls as equal.
 */
package com.evtedex.monitor;

import android.text.TextUtils;

import com.evtedex.commonlib.manager.MonitorBase;

import java.util.Map;

public abstract class ChannelMonitor extends MonitorBase {
    protected abstract String getChannel();

    protected abstract void sendEvent(String event, Map<String, Object> param);

    protected abstract void sendEventCount(String eventId, int num);

    @Override
    public void sendEvent(String channel, String event, Map<String, Object> param) {
        if (TextUtils.equals(channel, getChannel())) {
            sendEvent(event, param);
        }
    }

    @Override
    public void sendEventCount(String channel, String key, int val) {
        if (TextUtils.equals(channel, getChannel())) {
            sendEventCount(key, val);
        }
    }
}
