// Stand-in for Meituan Robust (com.meituan.robust), not served by any registry: only the members this app calls.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

/**
 * The app's side of patching, driven by PatchExecutor: list the patches, make sure each one is on
 * disk, then check it before it would be applied.
 */
public abstract class PatchManipulate {

    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
