/*
 * Decrypts the downloaded file at the patch's local path into its temp path, using an RSA public
 * key read from the app asset "rsa.pub". A missing asset or a decryption error becomes a
 * RobustException carrying only the original message.
 */
package com.evtedex.patch.robust.processor;

import android.content.Context;

import com.evtedex.patch.robust.RobustException;
import com.evtedex.patch.robust.crypto.RSAUtil;
import com.evtedex.patch.robust.downloader.ProgressCallback;
import com.meituan.robust.Patch;

import java.io.InputStream;

public class DefaultPatchProcessor implements PatchProcessor {
    @Override
    public void decodePatch(Context context, Patch patch, ProgressCallback progressCallback) throws RobustException {
        try {
            InputStream rsaPublicKey = context.getAssets().open("rsa.pub");
            RSAUtil.decryptFile(patch.getLocalPath(), patch.getTempPath(), rsaPublicKey);
        } catch (Exception e) {
            throw new RobustException(e.getMessage());
        }
    }
}
