/*
 * Singleton front for a patch implementation that may be installed later. Until
 * setPatchManagerImpl supplies one, listeners are parked in a local set and fix only reports
 * completion to them. Once an implementation is supplied, the parked listeners are re-registered
 * on it and later calls are forwarded to it.
 */
package com.evtedex.commonlib.patch;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

public enum PatchManager implements PatchManagerInterface {
    INSTANCE;

    private Set listeners;
    /**
     * Volatile so a thread other than the one that installed the implementation sees it.
     */
    private volatile PatchManagerInterface patchManagerImpl;

    private Set getListeners() {
        if (null == listeners) {
            listeners = new HashSet();
        }
        return listeners;
    }

    @Override
    public void fix() {
        if (null == patchManagerImpl) {
            if (null != getListeners()) {
                // Iterates a copy, so a listener that unregisters inside onFinished does not
                // disturb the loop.
                for (Object listener : new HashSet(getListeners())) {
                    ((PatchListener)listener).onFinished();
                }
            }
            return;
        }
        patchManagerImpl.fix();
    }

    @Override
    public boolean isFinished() {
        if (null == patchManagerImpl) {
            // With no implementation, this counts as finished only once no listener is waiting.
            return getListeners().isEmpty();
        }
        return patchManagerImpl.isFinished();
    }

    @Override
    public void onTap() {
        if (null != patchManagerImpl) {
            patchManagerImpl.onTap();
        }
    }

    @Override
    @Nullable
    public PatchManagerInterface registerPatchListener(PatchListener listener) {
        if (null == patchManagerImpl) {
            getListeners().add(listener);
            return this;
        }
        return patchManagerImpl.registerPatchListener(listener);
    }

    @Override
    public void unregisterPatchListener(PatchListener listener) {
        // Removes only the given listener from the locally held set before forwarding.
        if (!getListeners().isEmpty()) {
            getListeners().remove(listener);
        }
        if (null == patchManagerImpl) {
            return;
        }
        patchManagerImpl.unregisterPatchListener(listener);
    }

    public void setPatchManagerImpl(PatchManagerInterface patchManagerImpl) {
        // Listeners registered earlier are handed over to the new implementation.
        if (null != patchManagerImpl) {
            for (Object listener : getListeners()) {
                patchManagerImpl.registerPatchListener((PatchListener) listener);
            }
            //移除已注册的回调
            getListeners().clear();
        }
        // A null argument skips the handover, keeps any parked listeners and clears the
        // implementation, so later registrations queue locally again.
        this.patchManagerImpl = patchManagerImpl;
    }
}
