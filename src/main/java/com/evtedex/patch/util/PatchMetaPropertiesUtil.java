/*
 * Reads values tied to the Tinker hot-patch state. These are a property of the newest patch
 * package on disk, the version of the patch currently loaded (or the app version when none is),
 * and the manifest tinker id without its prefix. All methods are static and take the application
 * from HotPatchManager.app or from a passed Context.
 */
package com.evtedex.patch.util;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.patch.HotPatchManager;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareSecurityCheck;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.HashMap;

public class PatchMetaPropertiesUtil {


    /**
     * Returns null unless every step succeeds: the patch directory and its info file exist, and
     * the info file reads under its lock. The info must also name a new version, and that
     * version's package must go through the signature and tinker id check that fills the package
     * properties. Any exception is swallowed and also gives null.
     */
    public static String getNewPropertyByName(Context context, String property) {
        String propertyValue = null;
        try {
            File patchDirectoryFile = SharePatchFileUtil.getPatchDirectory(context);
            if (patchDirectoryFile != null && patchDirectoryFile.exists()) {
                final String patchDirectoryPath = patchDirectoryFile.getAbsolutePath();
                //check patch info file
                File patchInfoFile = SharePatchFileUtil.getPatchInfoFile(patchDirectoryPath);
                if (!patchInfoFile.exists()) {
                    return propertyValue;
                }
                SharePatchInfo sharePatchInfo = SharePatchInfo.readAndCheckPropertyWithLock(patchInfoFile, SharePatchFileUtil.getPatchInfoLockFile(patchDirectoryPath));
                if (sharePatchInfo == null) {
                    return propertyValue;
                }
                final String tempPatchVersion = sharePatchInfo.newVersion;
                if (TextUtils.isEmpty(tempPatchVersion)) {
                    return propertyValue;
                }
                // The version directory and the file inside it are both derived from newVersion.
                // That package file is the one whose properties are read.
                String patchVersionDirectory = patchDirectoryPath + "/" + SharePatchFileUtil.getPatchVersionDirectory(tempPatchVersion);
                File patchVersionFile = new File(patchVersionDirectory + "/" + SharePatchFileUtil.getPatchVersionFile(tempPatchVersion));

                //check the signature and the tinker id of the patch package
                final ShareSecurityCheck securityCheck = new ShareSecurityCheck(context);
                // This call loads the package properties into securityCheck, and the map read next
                // comes from it.
                ShareTinkerInternals.checkSignatureAndTinkerID(context, patchVersionFile, securityCheck);
                HashMap<String, String> securityPropertiesMap = securityCheck.getPackagePropertiesIfPresent();
                if (securityPropertiesMap.containsKey(property)) {
                    return securityPropertiesMap.get(property);
                }
            }
        } catch (Exception e) {
        }
        return propertyValue;
    }


    /**
     * Starts from the marker -1 and keeps a parsed patchVersion from the loaded patch's config.
     * For example "12" gives 12, while an absent, empty or non-numeric value leaves -1, which is
     * then replaced by the app's version number. A config value of exactly "-1" also falls back.
     */
    public static int getCurrentPatchVersion() {
        TinkerLoadResult tinkerLoadResult = Tinker.with(HotPatchManager.app).getTinkerLoadResultIfPresent();
        int currentPatchVersion = -1;
        if (tinkerLoadResult != null) {
            String packageVersion = tinkerLoadResult.getPackageConfigByName("patchVersion");

            if (!TextUtils.isEmpty(packageVersion)) {
                try {
                    currentPatchVersion = Integer.parseInt(packageVersion);
                } catch (Exception e) {
                }
            }
        }
        if (currentPatchVersion == -1) {
            //current is not patch version
            currentPatchVersion = DeviceUtil.getVersionNumber(HotPatchManager.app);
        }
        return currentPatchVersion;
    }

    public static String getTinkerId() {
        String tinkerId = ShareTinkerInternals.getManifestTinkerID(HotPatchManager.app);
        if (!TextUtils.isEmpty(tinkerId)) {
            // Removes the 10-character prefix, so "tinker_id_abc" yields "abc". An id without the
            // prefix, and an empty or null id, is returned unchanged.
            if (tinkerId.startsWith("tinker_id_")) {
                tinkerId = tinkerId.substring(10, tinkerId.length());
            }
        }
        return tinkerId;
    }
}
