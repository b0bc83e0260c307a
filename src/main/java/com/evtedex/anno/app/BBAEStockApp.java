/*
 * Starts the app through Tinker's application-like hooks. onBaseContextAttached sets up hot
 * patching before onCreate runs. onCreate then fills the shared BbEnv with the app, the scheme,
 * the environment values and the hosts, registers the scheme and network interceptors, and runs
 * each part's AppInit in list order. After the parts it installs the Robust patch manager, the log
 * and event monitors, the error catcher and InitManager, and picks a push service off the main
 * thread. initEnv and initHosts run first, so version, device and URL values are in BbEnv before
 * any part's onCreate is called.
 */
package com.evtedex.anno.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import com.evtedex.anno.error_catcher.ErrorCatcher;
import com.evtedex.anno.utils.CustomerServiceImp;
import com.evtedex.anno.utils.FragmentSchemeIntercept;
import com.evtedex.anno.utils.InitManager;
import com.evtedex.anno.utils.SchemeInterceptImp;
import com.evtedex.anno.utils.SchemeServerDispatcherImp;
import com.evtedex.anno.utils.monitor.CountlyMonitorImp;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.CommonlibApplication;
import com.evtedex.commonlib.application.AppInit;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.NetWorkIntercept;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.manager.PushManager;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.netstatus.DomainConfigManager;
import com.evtedex.commonlib.patch.PatchManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.lib.hybrid.HybridApplication;
import com.evtedex.lib.push.PushApplication;
import com.evtedex.lib.transform.decimal.DefaultDecimalStrategy;
import com.evtedex.login.LoginApplication;
import com.evtedex.market.MarketApplication;
import com.evtedex.countly.CountlyMonitor;
import com.evtedex.monitor.BBAEMonitor;
import com.evtedex.monitor.MultiMonitor;
import com.evtedex.monitor.adjust.AdjustMonitor;
import com.evtedex.monitor.firebase.FirebaseMonitor;
import com.evtedex.monitor.sensons.SensorsMonitor;
import com.evtedex.monitor.singular.SingularMonitor;
import com.evtedex.newstyle.commonlib.BBAEEnv;
import com.evtedex.newstyle.commonlib.storage.SettingsPrefs;
import com.evtedex.patch.HotPatchManager;
import com.evtedex.patch.robust.RobustManager;
import com.evtedex.lib.push.PushChain;
import com.evtedex.push.firebase.FirebasePush;
import com.evtedex.push.huawei.HuaweiPush;
import com.evtedex.share.ShareQQResultIml;
import com.telbenex.smart.SmartApplication;
import com.telbenex.ustrade.TradingApplication;
import com.telbenex.useraccount.UserAccountApplication;
import com.tencent.tinker.entry.DefaultApplicationLike;

import group.pals.android.lib.ui.lockpattern.BiometricUiManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The application's own code, run by BBAEApplication through Tinker: sets up the environment,
 * the hosts and the URL config, then hands the start on to each part's AppInit.
 */
public class BBAEStockApp extends DefaultApplicationLike {

    /**
     * One instance serves both as the first part in the onCreate list and as the target of
     * getResources, so both calls reach the same object.
     */
    private final CommonlibApplication commonlibApplication = new CommonlibApplication();

    public BBAEStockApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                        long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Runs in onBaseContextAttached, before onCreate, so patching is set up before any of the
        // app's own start code; the debuggable flag comes from the base context.
        HotPatchManager.init(getApplication(), this, DeviceUtil.isApkDebugable(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        // setApp and setApplication both receive the same Application object.
        BbEnv.setApp(app);
        BbEnv.setApplication(app);
        BbEnv.addScheme("bbae");
        // initEnv comes before initHosts, and both come before the interceptors and parts below.
        initEnv(app);
        initHosts();

        BbEnv.getIns().setSchemeServerDispatcher(new SchemeServerDispatcherImp());
        SchemeDispatcher.registerSchemeIntercept(new SchemeInterceptImp());
        SchemeDispatcher.registerSchemeIntercept(new FragmentSchemeIntercept());
        BbEnv.getIns().addInterceptor(new NetWorkIntercept());
        BBAEEnv.setSettingsPrefs(new SettingsPrefs(app));
        CustomerServiceManager.getInstance().setCustomerService(new CustomerServiceImp());

        // The order is fixed and commonlibApplication goes first. MarketApplication and
        // TradingApplication come in as their getInstance objects, while the other parts are
        // created fresh here.
        List<AppInit> parts = Arrays.asList(commonlibApplication, new LoginApplication(), new HybridApplication(),
                new PushApplication(), MarketApplication.getInstance(), new UserAccountApplication(),
                TradingApplication.getInstance(), new SmartApplication());
        // Parts start one by one in list order; an exception from any part ends onCreate there, so
        // monitors, push and later parts would not be set up.
        for (AppInit part : parts) {
            part.onCreate(app);
        }
        // the start's patch check (AppStartActivity) runs through Robust
        PatchManager.INSTANCE.setPatchManagerImpl(RobustManager.getIns().init(app));

        // The log monitor is stored in BbEnv before its onAppCreate is called.
        CountlyMonitorImp logMonitor = new CountlyMonitorImp();
        BbEnv.getIns().setLogMonitor(logMonitor);
        logMonitor.onAppCreate();
        // Six monitors are chained into one MultiMonitor; their server URL, tokens and keys all
        // come from DeURLConstant, and Adjust also gets the debuggable flag.
        MultiMonitor monitor = new MultiMonitor().registerMonitor(new BBAEMonitor()).registerMonitor(new CountlyMonitor())
                .registerMonitor(new SensorsMonitor(app, DeURLConstant.SENSORS_SERVER_URL))
                .registerMonitor(new AdjustMonitor(DeURLConstant.ADJUST_APP_TOKEN, DeURLConstant.ADJUST_EVENT_TOKENS, DeviceUtil.isApkDebugable(app)))
                .registerMonitor(new FirebaseMonitor())
                .registerMonitor(new SingularMonitor(DeURLConstant.SINGULAR_API_KEY, DeURLConstant.SINGULAR_API_SECRET));
        BbEnv.getIns().setMonitor(monitor);
        // The combined monitor is put into BbEnv before onApplicationCreate, so it is already
        // registered when the monitors start.
        monitor.onApplicationCreate(app);
        ErrorCatcher.install();
        InitManager.getIns().init();
        // The first push service the device suits; the chain must not run on the main thread.
        Observable.fromCallable(() -> new PushChain(new HuaweiPush(), new PushChain(new FirebasePush())).push())
                .subscribeOn(Schedulers.io())
                .subscribe(push -> PushManager.getIns().setPush(push).init(), Throwable::printStackTrace);
    }

    @Override
    public Resources getResources(Resources resources) {
        // The call to commonlibApplication comes first and its return value is ignored; the
        // resources returned are always the ones from super.
        commonlibApplication.getResources(resources);
        return super.getResources(resources);
    }

    private void initEnv(Application app) {
        BbSwitch bbSwitch = new BbSwitch().setupToC();
        // the user may switch the server line (the settings' switch tile)
        bbSwitch.isSupportSwitchDomain = true;
        BbEnv.setBbSwitch(bbSwitch);
        BbEnv env = BbEnv.getIns();
        env.setPackageName(app.getPackageName());
        try {
            // Reads the app's own package info with flags 0. On failure the exception is printed,
            // version name and code stay unset, and the rest of initEnv still runs.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            env.setVersionName(info.versionName);
            env.setVersionCode(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Channel and device id both come from DeviceUtil and are read once at start.
        env.setChannel(DeviceUtil.getAppChannel(app));
        env.setDeviceId(DeviceUtil.getAndroidUUID(app));
        env.setGoogleAppId(DeURLConstant.GOOGLE_SERVER_CLIENT_ID);
        env.setDecimalStrategy(new DefaultDecimalStrategy());
        // the strings a Flutter page receives as its language data
        env.setStringResClass(com.evtedex.anno.R.string.class);
        env.setShareQQResult(new ShareQQResultIml());
        env.setIsDeviceRoot(DeviceUtil.isAppRoot());
        // after the root check: a rooted device gets no biometric unlock
        env.setHasBiometric(BiometricUiManager.canAuthenticateWithBiometrics(app));
    }

    /**
     * The API host is the line that the domain settings hold (a manual domain, the cached or asset
     * lines), else the built-in one.
     */
    private void initHosts() {
        DomainConfigManager domains = DomainConfigManager.getInstance();
        // The built-in JMSHost is passed as the single default line the domain settings can fall
        // back to.
        domains.init(Collections.singletonList(DeURLConstant.JMSHost));
        String apiHost = domains.getActiveApiHost();
        // A null or empty active host keeps the built-in constants; a non-empty API host replaces
        // both JMSHost and PASSPORT_HOST, so these two always share one host.
        if (!TextUtils.isEmpty(apiHost)) {
            DeURLConstant.JMSHost = apiHost;
            DeURLConstant.PASSPORT_HOST = apiHost;
        }
        // The MAPI host is resolved on its own and may stay built-in while the API host changes.
        String mapiHost = domains.getActiveMapiHost();
        if (!TextUtils.isEmpty(mapiHost)) {
            DeURLConstant.MAPI_HOST = mapiHost;
        }
        // The URL config is set last, after the host constants have their final values.
        BbEnv.getIns().setUrlConfig(new AppUrlConfig());
    }
}
