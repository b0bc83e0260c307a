/*
 * Gives empty bodies for every PatchListener callback, so a subclass overrides only the events it
 * needs and keeps compiling if it ignores the rest.
 */
package com.evtedex.patch.robust.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;

public abstract class AbsPatchListener implements PatchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbsPatchListener() {
    }
    @Override
    public void onFixStart() {
    }

    @Override
    public void onPatchLog(Patch patch, int logLevel, int errorCode, int stage, String log) {

    }

    @Override
    public void onPatchSuccess(Patch patch) {

    }

    @Override
    public void onPatchFailure(Patch patch, String error) {

    }

    /**
     * Progress here is a double, unlike the int current and total counts passed to
     * ProgressCallback.
     */
    @Override
    public void onProgress(double progress) {

    }

    @Override
    public void onFinished() {

    }
}
