package com.evtedex.commonlib.autoupdate;

/**
 * Start, progress and end of an APK download.
 */
public interface IDownload {
    void onPreDownload(String... params);

    void onPostDownload(boolean isOk);

    void onUpdateDownload(Integer... progress);
}
