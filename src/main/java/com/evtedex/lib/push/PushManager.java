/*
 * Registers this device with one of two push backends and keeps its push state in step with the
 * user's settings. RomUtils.userHuaWeiPush() picks HMS or the MiPush client each time. For MiPush,
 * the device gets the MD5 of the saved "username" as its alias. HMS tokens are sent to the server
 * through ApiWrapper. Building the single instance subscribes to PostToMain events on RxBus, which
 * turn push on or off and save the choice under "isOpen". initPushKey must run before
 * registerMiPush can register, since it stores appId and appKey.
 */
package com.evtedex.lib.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.PostToMain;
import com.evtedex.commonlib.model.push.PushModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.MD5Tools;
import com.evtedex.commonlib.utils.RomUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.lib.push.hw.HmsUtils;
import com.evtedex.lib.push.hw.OnTokenListener;
import com.orhanobut.logger.LoggerOrhanobut;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Iterator;
import java.util.List;

public class PushManager {

    /**
     * Created lazily by getIns and kept for the life of the process, so the RxBus subscription is
     * made only once.
     */
    private static PushManager sInstance = null;
    private String appId;
    private String appKey;
    /**
     * Set only in registerMiPush, as the MD5 of the saved username; until then unRegisterAlias has
     * nothing to remove.
     */
    private String userAlias; //别名

    /**
     * The constructor runs only from getIns, so the bus listener is attached exactly once, when
     * the instance is first requested.
     */
    private PushManager() {
        initListener();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances and two bus subscriptions.
     */
    public static PushManager getIns() {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null) {
                    sInstance = new PushManager();
                }
            }
        }

        return sInstance;
    }


    /**
     * 初始化推送秘钥
     *
     * @param appKey
     * @param appId
     */
    public void initPushKey(String appKey, String appId) {
        this.appId = appId;
        this.appKey = appKey;
        // A logged-in user follows the saved "isOpen" flag: true registers, false removes the
        // alias. With no saved username, push is registered anyway.
        if (StringUtil.isNotEmpty(SPUtility.getString2SP("username"))) {
            if (SPUtility.getBoolean2SP("isOpen")) {
                registerPush();
            } else {
                // In a new process userAlias is still null here, so this only has an effect if
                // registerMiPush already ran in this process.
                unRegisterAlias();
            }

        } else {
            registerPush();
        }

    }


    public void registerPush() {

        if (RomUtils.userHuaWeiPush()) {
            registerHuaweiPush();
        } else {
            registerMiPush();
        }
    }

    public void registerMiPush() {

        LoggerOrhanobut.d("wt:push:initMiPush>begin");
        // Registration is skipped outside the main process or when either key is empty. The logger
        // and alias steps below still run in that case.
        if (isMainProcess() && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId)) {
            MiPushClient.registerPush(BbEnv.getApplication(), appId, appKey);
            LoggerOrhanobut.d("wt:push:initMiPush>begin>registerPush");
        }
        // Forwards the MiPush SDK's own log output to LoggerOrhanobut.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {

                LoggerOrhanobut.d("mi push setTag" + tag);
            }

            @Override
            public void log(String content, Throwable t) {

                LoggerOrhanobut.d("mi push" + content + t);
            }

            @Override
            public void log(String content) {

                LoggerOrhanobut.d("mi push" + content);
            }
        };


        Logger.setLogger(BbEnv.getApplication(), newLogger);

        // Runs on every call, so a username saved after an earlier call gets its alias the next
        // time this is called.
        if (StringUtil.isNotEmpty(SPUtility.getString2SP("username"))) {
            userAlias = MD5Tools.toMD5(SPUtility.getString2SP("username"));
            MiPushClient.setAlias(BbEnv.getApplication(), userAlias, null);
            BLog.d("mi push", "mi push:alis:" + userAlias);
        }
        BLog.d("mi push", "mi push:regId:" + MiPushClient.getRegId(BbEnv.getApplication()));
    }

    public void registerHuaweiPush() {
        isMainProcess();
    }


    /**
     * Clears only the registration; the MiPush alias stays unless unRegisterAlias is called, as
     * the operationType 1 handler does first. The HMS delete runs asynchronously on an io thread.
     */
    public void unRegisterPush() {
        if (RomUtils.userHuaWeiPush()) {
            HmsUtils.deleteToken(BbEnv.getApplication());
        } else {
            MiPushClient.unregisterPush(BbEnv.getApplication());
        }
    }

    /**
     * Only the MiPush path uses an alias, so on HMS devices this does nothing.
     */
    public void unRegisterAlias() {
        if (!RomUtils.userHuaWeiPush()) {
            if (!TextUtils.isEmpty(userAlias)) {
                MiPushClient.unsetAlias(BbEnv.getApplication(), userAlias, null);
            }
        }
    }

    /**
     * Returns true only if a running process has this pid and a name equal to the package name.
     * For example, a secondary process named "<package>:push" fails the name check.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) BbEnv.getApplication().getSystemService(
                Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = BbEnv.getApplication().getPackageName();
        int myPid = android.os.Process.myPid();
        // A null or empty process list counts as not being the main process.
        if (processInfos != null && processInfos.size() != 0) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();

            ActivityManager.RunningAppProcessInfo info;
            // Stops with false once the list runs out; it keeps going while an entry fails to
            // match both pid and name.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                info = iterator.next();
            } while (info.pid != myPid || !mainProcessName.equals(info.processName));

            return true;
        } else {
            return false;
        }
    }

    /**
     * On HMS devices the token is fetched off the main thread and uploaded from the callback. The
     * other branch passes "", which setPushToken ignores, so nothing is uploaded for MiPush here.
     */
    public void connectPush(Activity activity) {
        if (RomUtils.userHuaWeiPush()) {
            HmsUtils.getToken(activity, new OnTokenListener() {
                @Override
                public void onReceive(String token) {
                    // Runs on the io scheduler thread that HmsUtils.getToken uses.
                    setPushToken(token);
                }
            });
        } else {
            setPushToken("");
        }

    }


    /**
     * 方法名：setPushToken
     * 功能描述：設置推送信息到服務端
     *
     * @param token
     */
    public void setPushToken(String token) {
        // A null or empty token is dropped before any request is built.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PushModel pushModel = new PushModel();
        pushModel.pushToken = token;
        pushModel.type = 1;

        // The result is ignored and an error is only logged, so a failed upload is not retried.
        ApiWrapper.getInstance().setPushToken(pushModel).subscribeWith(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                BLog.d("push", "setPushToken failed:" + e);
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    private void initListener() {

        // The subscription is never disposed, so it stays active for as long as the process lives.
        RxBus.getInstance().toObservable(PostToMain.class).subscribeWith(new RxBusSubscriber<PostToMain>() {
            @Override
            public void onEvent(PostToMain postToMain) {
                try {
                    // isMiPush works in three states. Null leaves push as it is, true registers
                    // and saves "isOpen" true, and false unregisters and saves false.
                    if (postToMain.isMiPush != null
                            && postToMain.isMiPush) {
                        //开启
                        PushManager.getIns().registerPush();
                        SPUtility.add2SP("isOpen", true);
                    }
                    if (postToMain.isMiPush != null
                            && !postToMain.isMiPush) {
                        //关闭
                        PushManager.getIns().unRegisterPush();
                        SPUtility.add2SP("isOpen", false);
                    }
                    // operationType 1 is checked independently of isMiPush, so a single event can
                    // first register and then unregister. The alias is removed before the
                    // registration, and the inner catch keeps a failure in one from skipping the
                    // log.
                    if (postToMain.operationType == 1) {
                        try {
                            PushManager.getIns().unRegisterAlias();
                            PushManager.getIns().unRegisterPush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
