/*
 * Contract for listing the patches for a directory and downloading one patch. Both calls block and
 * report failure as RobustException.
 */
package com.evtedex.patch.robust.downloader;

import com.evtedex.patch.robust.RobustException;
import com.meituan.robust.Patch;

import java.util.List;

public interface PatchDownloader {
    boolean downloadSync(Patch patch, ProgressCallback progressCallback) throws RobustException;

    List<Patch> fetchPatchListSync(String patchDir) throws RobustException;
}
