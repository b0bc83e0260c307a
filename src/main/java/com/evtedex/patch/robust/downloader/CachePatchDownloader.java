/*
 * Adds an offline fallback to the network patch lookup. When the server fetch fails, it looks on
 * disk for a patch file under the app hash given at construction and reports that file as a cached
 * patch. The path comes from the inherited buildLocalPath, so the file is found only where a
 * previous download would have written it.
 */
package com.evtedex.patch.robust.downloader;

import com.evtedex.commonlib.utils.MD5Tools;
import com.evtedex.patch.robust.RobustException;
import com.evtedex.patch.robust.model.CryptPatch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CachePatchDownloader extends DefaultPatchDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appHash;

    public CachePatchDownloader(String hash) {
        appHash = hash;
    }

    @Override
    public List<Patch> fetchPatchListSync(String patchDir) throws RobustException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchDir}, this, changeQuickRedirect, false, 11585, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        try {
            // Errors raised while executing or parsing the parent's request arrive as a
            // RobustException, and any of them switches to the cache lookup.
            return super.fetchPatchListSync(patchDir);
        } catch (RobustException e) {
            try {
                return this.buildCachePatches(patchDir);
            } catch (Exception ex) {
                // A failure in the cache lookup is rewrapped with the suffix ":in build cache", so
                // the caller can tell it apart from a server failure.
                throw new RobustException(ex.getMessage() + ":in build cache");
            }
        }
    }

    private List<Patch> buildCachePatches(String patchDir) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchDir}, this, changeQuickRedirect, false, 11586, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            ArrayList result = new ArrayList();
            CryptPatch patch = new CryptPatch();
            patch.setIndex(0);
            patch.setUseCache(true);
            patch.setPatchesInfoImplClassFullName("com.evtedex.patch.PatchesInfoImpl");
            patch.setName("rr");
            patch.setAppHash(this.appHash);
            // The hash comes from the constructor, not the server, so the path is
            // patchDir/appHash/rr, or patchDir/no_hash/rr when the hash is empty.
            patch.setLocalPath(this.buildLocalPath(patchDir, patch));
            File patchFile = new File(patch.getLocalPath());
            // A missing file means there is no cached patch, so an empty list is returned rather
            // than an error.
            if (!patchFile.exists()) {
                return result;
            } else {
                patch.setMd5(MD5Tools.getFileMD5(patchFile));
                result.add(patch);
                return result;
            }
        }
    }
}
