/*
 * Holds a StateData, a map from request code to a State with a loading flag and an error, and
 * notifies observers through the throttling base class after each change. Setters create the State
 * for a code on first use and otherwise update it in place, so each code has at most one State
 * object. Readers use the StateData that was delivered to them, where consumeError hands out each
 * error once.
 */
package com.evtedex.base.viewmodel;

import android.util.SparseArray;

import com.evtedex.base.livedata.AbsThrottleMutableData;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制LiveData发送频率
 */
public class ApiStateData extends AbsThrottleMutableData<ApiStateData.StateData> {
    /**
     * Assigned only in createValue; every method below dereferences it, so createValue must have
     * run first.
     */
    private StateData stateData;

    @Override
    protected StateData createValue() {
        stateData = new StateData();
        return stateData;
    }

    public void setLoading(int code, boolean isLoading) {
        State state = stateData.states.get(code);
        if (state == null) {
            // The first call for a code creates a State with no error.
            state = new State(isLoading, null);
            stateData.states.put(code, state);
        } else {
            state.isLoading = isLoading;
        }
        // The same StateData object is notified after every change, so observers read current
        // values rather than a snapshot.
        notifyChanged();
    }

    public void setError(int code, Throwable throwable) {
        State state = stateData.states.get(code);
        if (state == null) {
            // The first call for a code creates a State that is not loading.
            state = new State(false, throwable);
            stateData.states.put(code, state);
        } else {
            state.throwable = throwable;
        }
        notifyChanged();
    }

    public Throwable getError(int code) {
        return stateData.getError(code);
    }

    public boolean isLoading(int code) {
        return stateData.isLoading(code);
    }

    /**
     * 把多个事件放在一个数据类中，触发一个消息来携带传递
     */
    public static class StateData {

        private final SparseArray<State> states = new SparseArray<>();

        public State get(Integer code) {
            // Accepts a boxed code so a null code yields null instead of throwing on unboxing.
            if (code == null) return null;
            return states.get(code);
        }

        public Throwable getError(int code) {
            State state = states.get(code);
            if (state == null) return null;
            return state.throwable;
        }

        /**
         * Returns the first stored error in the order of codes, clears only that one, and stops.
         * With codes (1, 2) and both failed, the error for 1 is returned and the error for 2 is
         * kept for a later call.
         */
        public Throwable consumeError(int... codes) {
            for (int code : codes) {
                State state = states.get(code);
                if (state != null && state.throwable != null) {
                    Throwable throwable = state.throwable;
                    state.throwable = null;
                    return throwable;
                }
            }
            return null;
        }

        /**
         * True if any of the codes is loading; with no codes it returns false.
         */
        public boolean isLoading(int... codes) {
            for (int code : codes) {
                State state = states.get(code);
                if (state != null && state.isLoading) {
                    return true;
                }
            }
            return false;
        }

        /**
         * SparseArray keeps keys sorted, so the list is in ascending order of code.
         */
        public List<Integer> keys() {
            List<Integer> keys = new ArrayList<>();
            for (int i = 0; i < states.size(); i++) {
                keys.add(states.keyAt(i));
            }
            return keys;
        }

    }

    /**
     * Mutable and shared: a State fetched via get reflects later setLoading or setError calls.
     */
    public static class State {
        public boolean isLoading;
        public Throwable throwable;

        public State(boolean isLoading, Throwable throwable) {
            this.isLoading = isLoading;
            this.throwable = throwable;
        }

    }
}
