/*
 * Walks a linked chain of IPush implementations and returns the first that reports isSuitable, or
 * null if none does. Each node is built with the node after it, and the walk must run off the main
 * thread.
 */
package com.evtedex.lib.push;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.interfaces.IPush;

public class PushChain {
    private final IPush pushImpl;
    private final PushChain nextChain;

    public PushChain(@NonNull IPush pushImpl) {
        this(pushImpl, null);
    }

    public PushChain(@NonNull IPush pushImpl, @Nullable PushChain nextChain) {
        this.pushImpl = pushImpl;
        this.nextChain = nextChain;
    }

    @WorkerThread
    @Nullable
    public IPush push() {
        // The thread's looper is compared with the main looper to detect the main thread, and a
        // BBAEException is thrown there before any implementation is checked.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new BBAEException("can not call in main thread.");
        }
        if (pushImpl.isSuitable()) {
            return this.pushImpl;
        }
        if(nextChain == null){
            return null;
        }

        // Each node recurses into the next, so chain length sets the call depth.
        return nextChain.push();
    }
}
