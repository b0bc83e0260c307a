/*
 * Sets up Tinker hot patching and controls when the app asks for new patches. init stores the
 * Application and debug flag in static fields, which PatchDownloadManager reads later, and then
 * installs Tinker with this module's load reporter, patch reporter and result service, so it must
 * run before any patch is requested. sendHotPatchRequest checks a persisted close switch and the
 * channel before passing the request to PatchUpgrade. clearPatchFileDir deletes the directory held
 * in PatchUpgrade's path field.
 */
package com.evtedex.patch;

import android.app.Application;
import android.os.Build;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.patch.tinker.BbTinkerLoadReporter;
import com.evtedex.patch.tinker.BbTinkerPatchReport;
import com.evtedex.patch.tinker.BbTinkerResultService;
import com.evtedex.patch.upgrade.PatchUpgrade;
import com.evtedex.patch.util.PatchFileUtil;
import com.orhanobut.logger.LoggerOrhanobut;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

public class HotPatchManager {
    /**
     * SharedPreferences key for the switch that turns patch requests off; a value written through
     * setClosePatch persists across restarts.
     */
    public static final String CLOSE_PATCH = "CLOSE_PATCH";
    public static boolean isDebug;
    /**
     * Null until init runs; PatchDownloadManager passes it to Tinker and to the properties lookup.
     */
    public static Application app;
    public static final String TAG = "HotPatchManager";
    
    private HotPatchManager() {
    }

    private static HotPatchManager instance;

    /**
     * Lazily created singleton; sendHotPatchRequest is its only instance method, and everything
     * else is static.
     */
    public static HotPatchManager getIns() {
        if (instance == null) {
            synchronized (HotPatchManager.class) {
                if (instance == null) {
                    instance = new HotPatchManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化并安装Tinker
     */
    public static void init(Application application, ApplicationLike applicationLike, boolean isDebug) {
        HotPatchManager.app = application;
        HotPatchManager.isDebug = isDebug;
        try {
            // Exceptions are caught both here and inside installTinker, so a failed install leaves
            // app start-up running without patching.
            installTinker(application, applicationLike, isDebug, new BbTinkerPatchReport(application), BbTinkerResultService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求补丁更新，360渠道且android >= 7.0时不请求
     */
    public void sendHotPatchRequest() {
        try {
            // Checked first, so a closed switch skips the channel lookup and the request.
            if(getClosePatch()){
                return ;
            }
            LoggerOrhanobut.i("CHANNEL:" + BbEnv.getIns().getChannel() + " VERSION_INT:" + Build.VERSION.SDK_INT);
            // If getChannel returns null, equals throws and the catch below logs it, so no request
            // is sent.
            if (BbEnv.getIns().getChannel().equals(PatchConstants.STORE_360_CHANNEL) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                return;
            }
            PatchUpgrade.getIns().sendUpdateRequest();
        }catch (Exception e){
            LoggerOrhanobut.i("send patch request error:" + e.getMessage());
        }
    }

    /**
     * 删除补丁文件
     */
    public static void clearPatchFileDir() {
        try {
            // Deletes the directory named by PatchUpgrade's path field; a failure is logged and
            // not rethrown.
            PatchFileUtil.deleteDir(PatchUpgrade.getIns().path);
        } catch (Exception e) {
            LoggerOrhanobut.e("delete patch file error:" + e.getMessage());
        }
    }

    private static void installTinker(Application application, ApplicationLike appLike, boolean isDebug, PatchReporter bbTinkerPatchReport, Class<? extends AbstractResultService> defaultTinkerResultServiceClass) {
        try {
            TinkerInstaller.install(appLike
                    , new BbTinkerLoadReporter(application)
                    , bbTinkerPatchReport
                    , new DefaultPatchListener(application)
                    , defaultTinkerResultServiceClass
                    , new UpgradePatch());
            // Runs only after install returns normally, so if install throws, Tinker's logging is
            // left as it was.
            if(!isDebug){
                //关闭日志
                TinkerLog.setTinkerLogImp(null);
            }
        } catch (Exception e) {
            LoggerOrhanobut.e("init Tinker failed:" + e.getMessage());
        }

    }

    public static void setClosePatch(boolean isClosePatch) {
        SPUtility.add2SP(CLOSE_PATCH, isClosePatch);
    }

    public static boolean getClosePatch() {
        return SPUtility.getBoolean2SP(CLOSE_PATCH);
    }

}
