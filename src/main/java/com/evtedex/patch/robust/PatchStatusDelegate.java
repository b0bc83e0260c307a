/*
 * Fans patch events out to registered PatchListener objects: start, per-step log lines, progress,
 * per-patch success or failure, and finish. The listener list is created on first use and is
 * copy-on-write, so a listener can register or unregister while an event is being delivered
 * without disturbing that loop. isFinished lets notifyFinish reach listeners once per run until
 * notifyStart clears it. patchCount is only passed on to listeners in log events.
 */
package com.evtedex.patch.robust;

import com.evtedex.patch.robust.listener.PatchListener;
import com.evtedex.patch.robust.model.CryptPatch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PatchStatusDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Total passed to listeners in log events; PatchManipulateImpl.setPatchCount keeps it equal to
     * its own count.
     */
    private int patchCount;
    public boolean isFinished;

    public int getPatchCount() {
        return patchCount;
    }

    public void setPatchCount(int patchCount) {
        this.patchCount = patchCount;
    }

    private List<PatchListener> listeners;

    private List<PatchListener> getListeners() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11527, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Double-checked creation under the class lock, so concurrent first calls end up sharing
        // one list.
        if (listeners == null) {
            synchronized (PatchStatusDelegate.class) {
                if (listeners == null) {
                    listeners = new CopyOnWriteArrayList<>();
                }
            }
        }
        return listeners;
    }

    public void registerPatchListener(PatchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11528, new Class[]{PatchListener.class}, void.class).isSupported) {
            return;
        }
        // Duplicate registration is ignored; contains uses equals, so equal listeners count as
        // one.
        if (!getListeners().contains(listener)) {
            getListeners().add(listener);
        }
    }

    public void unregisterPatchListener(PatchListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11529, new Class[]{PatchListener.class}, void.class).isSupported) {
            return;
        }
        if (getListeners().contains(listener)) {
            getListeners().remove(listener);
        }
    }

    public void notifyStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11530, new Class[0], void.class).isSupported) {
            return;
        }
        isFinished = false;
        for (PatchListener listener : getListeners()) {
            // registerPatchListener stores a null if given one, so each loop skips nulls.
            if (listener == null) {
                continue;
            }
            listener.onFixStart();
        }
    }

    public void notifyPatchProgress(Patch patch, int step, String message) {
        if (PatchProxy.proxy(new Object[]{patch, new Integer(step), message}, this, changeQuickRedirect, false, 11531, new Class[]{Patch.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        for (PatchListener listener : getListeners()) {
            if (listener == null) {
                continue;
            }
            // Listeners get a 1-based position: a CryptPatch's index plus 1, or 1 for any other
            // patch; e.g. index 2 is shown as 3 of patchCount.
            int index = 0;
            if (patch instanceof CryptPatch) {
                index = ((CryptPatch) patch).getIndex();
            }
            listener.onPatchLog(patch, index + 1, patchCount, step, message);
        }

    }

    public void notifyProgress(double progress) {
        if (PatchProxy.proxy(new Object[]{new Double(progress)}, this, changeQuickRedirect, false, 11532, new Class[]{double.class}, void.class).isSupported) {
            return;
        }
        for (PatchListener listener : getListeners()) {
            if (listener == null) {
                continue;
            }
            listener.onProgress(progress);
        }
    }

    public void notifySuccess(Patch patch) {
        if (PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, 11533, new Class[]{Patch.class}, void.class).isSupported) {
            return;
        }
        for (PatchListener listener : getListeners()) {
            if (listener == null) {
                continue;
            }
            listener.onPatchSuccess(patch);
        }
    }

    public void notifyFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11534, new Class[0], void.class).isSupported) {
            return;
        }
        // Repeat calls are dropped until notifyStart resets the flag.
        if (isFinished) {
            return;
        }
        isFinished = true;
        for (PatchListener listener : getListeners()) {
            if (listener == null) {
                continue;
            }
            listener.onFinished();
        }
    }

    public void notifyFailure(Patch patch, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{patch, errorMessage}, this, changeQuickRedirect, false, 11535, new Class[]{Patch.class, String.class}, void.class).isSupported) {
            return;
        }
        for (PatchListener listener : getListeners()) {
            if (listener == null) {
                continue;
            }
            listener.onPatchFailure(patch, errorMessage);
        }
    }
}
