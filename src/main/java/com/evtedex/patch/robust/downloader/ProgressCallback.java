/*
 * Receives download progress as current and total counts.
 */
package com.evtedex.patch.robust.downloader;

public interface ProgressCallback {
    void onProgress(int current, int total);
}
