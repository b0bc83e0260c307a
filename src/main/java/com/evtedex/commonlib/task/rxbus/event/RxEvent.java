package com.evtedex.commonlib.task.rxbus.event;

import androidx.annotation.NonNull;

/**
 * An event on the RxBus, named by its event string.
 */
public class RxEvent {
    @NonNull
    public final String event;

    public RxEvent(@NonNull String event) {
        this.event = event;
    }

    @Override
    public String toString() {
        return "RxEvent{" +
                "event='" + event + '\'' +
                '}';
    }
}
