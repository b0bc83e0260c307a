// Stand-in for Meituan Robust (com.meituan.robust), not served by any registry: only the members this app calls.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

/**
 * Runs one patch round on its own thread: fetch the list, make sure each patch is on disk and
 * verified. Loading patch code into the running app is the part this stand-in leaves out, so a
 * verified patch is reported as not applied and the original code keeps running.
 */
public class PatchExecutor extends Thread {
    private final Context context;
    private final PatchManipulate patchManipulate;
    private final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, true, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                if (isInterrupted()) {
                    return;
                }
                boolean fetched = patchManipulate.ensurePatchExist(patch);
                robustCallBack.onPatchFetched(fetched, true, patch);
                if (!fetched || !patchManipulate.verifyPatch(context, patch)) {
                    continue;
                }
                robustCallBack.logNotify("patch " + patch.getName() + " not loaded: patch loading is not available",
                        "PatchExecutor.run");
                robustCallBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
