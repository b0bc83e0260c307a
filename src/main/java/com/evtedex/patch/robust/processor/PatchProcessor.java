/*
 * Contract for turning a fetched patch into a usable file before loading; any failure is reported
 * only as a RobustException.
 */
package com.evtedex.patch.robust.processor;

import android.content.Context;

import com.evtedex.patch.robust.RobustException;
import com.evtedex.patch.robust.downloader.ProgressCallback;
import com.meituan.robust.Patch;

public interface PatchProcessor {
    void decodePatch(Context context, Patch patch, ProgressCallback progressCallback) throws RobustException;
}
