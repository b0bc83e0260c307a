/*
 * Implements the RobustCallBack methods with empty bodies, so a subclass can override only the
 * patch-list, patch-fetch, patch-applied, log or exception events it needs and ignore the rest.
 */
package com.evtedex.patch.robust;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

public class AbsRobustCallback implements RobustCallBack {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
    }

    @Override
    public void logNotify(String log, String where) {
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
    }

}
