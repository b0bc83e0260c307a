/*
 * Gives every PatchListener callback an empty body, so a subclass overrides only the events it
 * handles and ignores the rest.
 */
package com.evtedex.commonlib.patch;

public abstract class AbsPatchListener implements PatchListener {
    @Override
    public void onFixStart() {
    }

    @Override
    public void onProgress(double percentage) {

    }

    @Override
    public void onPatchFailure(IPatch patch, String errorMsg) {

    }

    @Override
    public void onPatchSuccess(IPatch patch) {

    }

    @Override
    public void onPatchLog(IPatch patch, int logLevel, int bugLevel, int code, String msg) {

    }

    @Override
    public void onFinished() {

    }
}
