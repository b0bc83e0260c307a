/*
 * Queues int event ids, with optional callbacks, into one EventData and pushes that same object
 * through LiveData. Observers drain the queue with consume or consumeLatest, and take callbacks by
 * id with consumeCallback. Senders and consumers lock the same EventData, so events can be sent
 * from any thread.
 */
package com.evtedex.base.viewmodel;

import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class ViewModelEvent {
    private final MutableLiveData<EventData> liveData;
    private final EventData eventData;

    public ViewModelEvent() {
        this.eventData = new EventData();
        // Holds eventData from the start, so a new observer immediately receives it; isConsumed
        // tells whether anything is pending.
        this.liveData = new MutableLiveData<>(eventData);
    }

    public LiveData<EventData> getLiveData() {
        return liveData;
    }

    public void sendEvent(int event) {
        // Locks the same monitor as EventData's synchronized methods, so adding never interleaves
        // with a consume.
        synchronized (eventData) {
            eventData.events.add(event);
        }
        dispatchEvent();
    }

    public void sendEvent(int event, Runnable runnable) {
        synchronized (eventData) {
            eventData.events.add(event);
            // One callback per event id: sending the same id again replaces the earlier Runnable.
            eventData.callbacks.put(event, runnable);
        }
        dispatchEvent();
    }

    private void dispatchEvent() {
        // postValue can merge several calls into one delivery, but events accumulate in the list,
        // so none are lost.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(eventData);
        } else {
            liveData.postValue(eventData);
        }
    }

    /**
     * 把多个事件放在一个数据类中，触发一个消息来携带传递
     */
    public static class EventData {
        private final List<Integer> events;
        final SparseArray<Runnable> callbacks;

        public EventData() {
            this.events = new ArrayList<>();
            this.callbacks = new SparseArray<>();
        }

        /**
         * Returns pending ids in send order and empties the list; callbacks are left for
         * consumeCallback.
         */
        public synchronized int[] consume() {
            int[] values = new int[events.size()];
            for (int i = 0; i < events.size(); i++) {
                values[i] = events.get(i);
            }
            events.clear();
            return values;
        }

        @Nullable
        public synchronized Runnable consumeCallback(int eventId) {
            Runnable runnable = callbacks.get(eventId);
            // Removed once read, so a second call for the same id returns null.
            callbacks.remove(eventId);
            return runnable;
        }

        public synchronized int consumeLatest() {
            // -1 marks an empty queue; otherwise only the newest id is returned and all older ones
            // are discarded.
            if (events.isEmpty()) return -1;
            int event = events.get(events.size() - 1);
            events.clear();
            return event;
        }

        public synchronized boolean isConsumed() {
            return events.isEmpty();
        }

    }
}
