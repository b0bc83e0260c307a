package com.evtedex.commonlib.autoupdate;

/**
 * Progress and end of an APK download.
 */
public interface IDownload {
    void onPostDownload(boolean isOk);

    void onUpdateDownload(Integer... progress);
}
