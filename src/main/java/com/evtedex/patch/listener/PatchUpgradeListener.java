/*
 * Callback for one patch version's download outcome; handling progress is optional.
 */
package com.evtedex.patch.listener;

public abstract class PatchUpgradeListener {

    public abstract void onUpgradeFail(int errorType, Exception e);

    public abstract void onUpgradeSuccess();

    public void onDownLoadProgress(long current, long total) {

    }
}
