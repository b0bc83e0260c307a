/*
 * Adds a caching step to the default decryption. After the base class writes the decrypted file to
 * the temp path, a CryptPatch with useCache on gets that file's MD5 stored on it. Other Patch
 * types are only decrypted.
 */
package com.evtedex.patch.robust.processor;

import android.content.Context;

import com.evtedex.commonlib.utils.MD5Tools;
import com.evtedex.patch.robust.RobustException;
import com.evtedex.patch.robust.downloader.ProgressCallback;
import com.evtedex.patch.robust.model.CryptPatch;
import com.meituan.robust.Patch;

import java.io.File;

public class CachePatchProcessor extends DefaultPatchProcessor {

    @Override
    public void decodePatch(Context context, Patch patch, ProgressCallback progressCallback) throws RobustException {
        // Must run first, because the hash below reads the temp file this call produces.
        super.decodePatch(context, patch, progressCallback);
        try {
            CryptPatch.match(patch, new CryptPatch.OnMatched() {
                @Override
                public void call(CryptPatch cryptPatch) throws Exception {
                    if (!cryptPatch.isUseCache()) return;
                    String tempMD5 = MD5Tools.getFileMD5(new File(cryptPatch.getTempPath()));
                    cryptPatch.setTempMD5(tempMD5);
                }
            });
        } catch (Exception e) {
            // Failures from hashing are rewrapped, keeping only the message, so callers handle one
            // exception type.
            throw new RobustException(e.getMessage());
        }
    }
}
