/*
 * Sticky kind of RxEvent; its toString labels it RxStickEvent and prints the inherited event
 * string.
 */
package com.evtedex.commonlib.task.rxbus.event;

import androidx.annotation.NonNull;

/**
 * 粘性事件
 */
public class RxStickEvent extends RxEvent {
    public RxStickEvent(@NonNull String event) {
        super(event);
    }

    @Override
    public String toString() {
        return "RxStickEvent{" +
                "event='" + event + '\'' +
                '}';
    }
}
