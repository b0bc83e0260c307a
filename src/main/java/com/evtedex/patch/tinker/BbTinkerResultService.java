/*
 * Handles the PatchResult that Tinker delivers after it applies a patch. It first ends the patch
 * service process. On success it deletes the raw patch file, logs whether the loaded version
 * already equals the new one, and sends a success event. On failure it cleans that patch version
 * out of Tinker and sends a failure event. In both cases it then deletes the raw file if it is
 * still present.
 */
package com.evtedex.patch.tinker;

import com.evtedex.commonlib.utils.MonitorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.patch.PatchConstants;
import com.evtedex.patch.util.PatchMetaPropertiesUtil;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class BbTinkerResultService extends AbstractResultService {
    private static final String TAG = "Tinker.BbTinkerResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // With a null result nothing is deleted and no event is sent.
        if (result == null) {
            TinkerLog.e(TAG, "DefaultTinkerResultService received null result!!!!");
            return;
        }

        TinkerLog.i(TAG, "DefaultTinkerResultService received a result:%s ", result.toString());
        //first, kill the patch service process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // on success, delete the raw patch file
        if (result.isSuccess) {
            File rawFile = new File(result.rawPatchFilePath);
            if (rawFile.exists()) {
                TinkerLog.i(TAG, "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(rawFile);
            }

            if (checkIfNeedKill(result)) {
                TinkerLog.i(TAG, "I have not  install the newly patch version! result patch version:" + result.patchVersion);
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
            try {
                // Label is the tinker id, an underscore and the version that doDownload saved, for
                // example id t1 and saved version 7 give t1_7. Any exception is only printed, so
                // cleanup continues.
                String versionStr = PatchMetaPropertiesUtil.getTinkerId() + "_" + SPUtility.getInt2SP(PatchConstants.NEW_PATCH_VERSION_SAVE);
                MonitorUtils.getInstance().monitorCoustom("patch", versionStr, "success");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if (!result.isSuccess) {
            try {
                //回滚
                Tinker tinker = Tinker.with(this.getApplicationContext());
                // The failure event is sent in the same try, so if cleanPatchByVersion throws, no
                // fail event is recorded.
                tinker.cleanPatchByVersion(result.patchVersion);
                String versionStr = PatchMetaPropertiesUtil.getTinkerId() + "_" + SPUtility.getInt2SP(PatchConstants.NEW_PATCH_VERSION_SAVE);
                MonitorUtils.getInstance().monitorCoustom("patch", versionStr, "fail");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for both outcomes; after a success the file was already deleted above, so exists()
        // is false and only the failure path deletes it here.
        File rawFile = new File(result.rawPatchFilePath);
        if (rawFile.exists()) {
            TinkerLog.i(TAG, "patch fail delete raw patch file:" + rawFile.getAbsolutePath());
            SharePatchFileUtil.safeDeleteFile(rawFile);
        }
    }

    /**
     * Returns false only when Tinker is loaded, a load result is present and its currentVersion
     * string equals result.patchVersion; if any of these is missing or differs, it returns true.
     */
    public boolean checkIfNeedKill(PatchResult result) {
        boolean isNeedKill = true;
        Tinker tinker = Tinker.with(getApplicationContext());
        if (tinker.isTinkerLoaded()) {
            TinkerLoadResult loadResult = tinker.getTinkerLoadResultIfPresent();

            if (loadResult != null) {
                String version = loadResult.currentVersion;
                if (result.patchVersion != null && result.patchVersion.equals(version)) {
                    isNeedKill = false;
                }
            }
        }
        return isNeedKill;
    }
}
