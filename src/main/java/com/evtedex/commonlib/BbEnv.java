/*
 * Holds process-wide configuration and state in one lazily created singleton reached through
 * getIns(). It also keeps static fields for the application context, the registered URL schemes,
 * the switch object and cached Glide request options. Setup code pushes values in through the
 * setters, such as the URL config, scheme dispatcher, decimal strategies and monitors, before
 * other code reads them. getUrlConfig throws if that step was skipped, while most other getters
 * just return null. Open BaseLibActivity instances are tracked in insertion order, so the last one
 * added counts as the top activity for string lookup and bulk finishing.
 */
package com.evtedex.commonlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.StringRes;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.IUrlConfig;
import com.evtedex.commonlib.deeplink.DeepLinkProcessor;
import com.evtedex.commonlib.interfaces.SchemeServerDispatcherInterface;
import com.evtedex.commonlib.manager.LogMonitor;
import com.evtedex.commonlib.manager.Monitor;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.model.UpdateInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.report.ReportManager;
import com.evtedex.commonlib.share.BarcodeResultInterface;
import com.evtedex.commonlib.share.ShareQQResultInterface;
import com.evtedex.commonlib.share.ShareType;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.PackageCheckUtil;
import com.evtedex.lib.config.IDecimalFormatStyleConfigurator;
import com.evtedex.lib.transform.decimal.AbsDecimalStrategy;
import com.evtedex.securepreferences.SecurePreferences;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * 单例<br>
 * 单例里面包含了静态变量，方法，对象<br>
 * 有些属性是 final 属性，不能经常改变<br>
 * 作为全局变量，需谨慎操作，务必给出合理的注释或文档说明<br>
 */
public class BbEnv {
    public static final String TAG = "BBAECommonTag";

    //所有支持的scheme,第一个为主scheme
    private static List<String> schemes = new ArrayList<>();
    /**
     * Appends without checking for duplicates. Order matters because getMainScheme returns the
     * first entry ever added. The list is a plain ArrayList with no synchronization.
     */
    public static void addScheme(String scheme) {
        schemes.add(scheme);
    }

    /**
     * These version, package, channel and device values are plain holders filled by setup code.
     * Nothing here derives them, so they stay null or zero until their setters run.
     */
    private String versionName;
    private int versionCode;
    private String packageName;
    private String channel;
    private String deviceId;
    private String wechatAppId;
    private String googleAppId;
    private boolean debug;
    private SchemeServerDispatcherInterface serverDispatcher;
    /**
     * URL配置，使用前需先设置
     */
    private IUrlConfig urlConfig;
    private ShareQQResultInterface shareQQResult;
    private BarcodeResultInterface barcodeResult;
    private AbsDecimalStrategy decimalStrategy;
    private IDecimalFormatStyleConfigurator decimalFormatSymbolsConfigurator;
    private SharedPreferences sharedPreferences;

    private SmartConfig smartConfig;

    //默认的分享参数
    private List defaultShareType;

    /**
     * Prefers the Application given to setApp and falls back to the Context given to
     * setApplication. It returns null if neither was called, and getAppId and getSharedPreferences
     * then fail with a NullPointerException.
     */
    public static Context getApplication() {
        return application != null ? application : context;
    }
    /**
     * Reads the package name from the runtime context. This can differ from the packageName field
     * that setPackageName stores.
     */
    public static String getAppId() {
        return getApplication().getPackageName();
    }

    private boolean flag = true;

    private boolean forceNeedGesture = false;

    private boolean hasBiometric;

    public static boolean isMainOnCreated;
    public static int sortFlag;
    public static boolean refreshPortfolio;

    public static boolean isWearServiceSucess;

    /**
     * 自有颜色
     */
    public int whiteTheme,blackTheme;
    public boolean hasCustomTheme;

    private int appStatus = -1; //App的运行状态 -1 未初始化

    private int textSize = 1; //字体大小档位
    public CharSequence shortBrandName;
    private DeepLinkProcessor deepLinkProcessor;

    private Date lastOperationTime;

    /**
     * Untyped store behind setObject and getObject. It is a HashMap, so null keys and values are
     * accepted and access is not synchronized.
     */
    private final Map objects = new HashMap();

    public static BbSwitch getBbSwitch() {
        return bbSwitch;
    }

    public static void setBbSwitch(BbSwitch bbSwitch) {
        BbEnv.bbSwitch = bbSwitch;
    }

    /**
     * Static, so it is shared apart from the singleton instance. finishActivities dereferences it,
     * so it must be set before that method runs.
     */
    private static BbSwitch bbSwitch;
    private UpdateInfo updateInfo;

    /**
     * Static shortcut to the singleton's config. It throws IllegalStateException through
     * getUrlConfig when no config was set.
     */
    public static IUrlConfig urlConfig() {
        return getIns().getUrlConfig();
    }

    public SchemeServerDispatcherInterface getServerDispatcher() {
        return serverDispatcher;
    }

    public void setSchemeServerDispatcher(SchemeServerDispatcherInterface dispatcher) {
        this.serverDispatcher = dispatcher;
    }

    public void setShareQQResult(ShareQQResultInterface shareQQResult) {
        this.shareQQResult = shareQQResult;
    }

    /**
     * 添加拦截器
     */
    private final List interceptors = new ArrayList<>();

    /**
     * Skips an interceptor already present by equals, so adding the same object twice leaves one
     * entry. Registration order is kept.
     */
    public void addInterceptor(Interceptor interceptor) {
        if (interceptors.contains(interceptor)) {
            return;
        }
        interceptors.add(interceptor);
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and can change the
     * list.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * 网络拦截器
     */
    private final List networkInterceptors = new ArrayList<>();

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Same duplicate rule as addInterceptor, applied to the separate network list.
     */
    public void addNetworkInterceptor(Interceptor interceptor) {
        if (networkInterceptors.contains(interceptor)) {
            return;
        }
        networkInterceptors.add(interceptor);
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    /**
     * Registers a listener that sees every request/response pair. It is wrapped in a network
     * interceptor, so clients built after this call report to it; a listener that throws does not
     * break the call.
     */
    public void addNetWorkListener(final com.evtedex.commonlib.interfaces.NetWorkListener listener) {
        if (listener == null) {
            return;
        }
        // Each call wraps the listener in a new anonymous interceptor. The contains check in
        // addNetworkInterceptor therefore never blocks a second registration of the same listener,
        // and that listener would be called twice per exchange.
        addNetworkInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                // The request is sent before the listener runs, so the listener sees the received
                // response. An IOException from proceed propagates, and the listener is not called
                // in that case.
                okhttp3.Response response = chain.proceed(chain.request());
                try {
                    listener.onResponse(chain.request(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        });
    }

    private com.evtedex.commonlib.interfaces.GooglePlayVersionInterface googlePlayVersionInterface;

    /**
     * The lookup for the version published on Google Play; null until the app registers one.
     */
    public void setGooglePlayVersionInterface(com.evtedex.commonlib.interfaces.GooglePlayVersionInterface googlePlayVersionInterface) {
        this.googlePlayVersionInterface = googlePlayVersionInterface;
    }

    public com.evtedex.commonlib.interfaces.GooglePlayVersionInterface getGooglePlayVersionInterface() {
        return googlePlayVersionInterface;
    }

    public void setBarcodeResult(BarcodeResultInterface barcodeResult) {
        this.barcodeResult = barcodeResult;
    }

    public void setFlag(boolean flag) {
        L.tsv("LockLifecycleListener","setFlag: "+flag);
        this.flag = flag;
    }

    private boolean deviceRoot;

    /**
     * Fails fast instead of returning null, so a missing setUrlConfig call surfaces at the first
     * lookup rather than as a later NullPointerException.
     */
    public IUrlConfig getUrlConfig() {
        if (urlConfig == null) {
            throw new IllegalStateException("setUrlConfig first");
        }
        return urlConfig;
    }

    public void setUrlConfig(IUrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    public void setStringResClass(Class<?> stringResClass) {
        this.stringResClass = stringResClass;
    }

    public Class<?> getStringResClass() {
        return stringResClass;
    }

    /**
     * Resolves through the most recently added tracked activity when there is one, so that
     * activity's resources are used. Otherwise it falls back to getApplication(), which must be
     * non-null.
     */
    public String getString(@StringRes int resId) {
        if (getTopListActivity() != null) {
            return getTopListActivity().getString(resId);
        }
        return getApplication().getString(resId);
    }

    private Class stringResClass;

    public Date getLastOperationTime() {
        return lastOperationTime;
    }

    public void setLastOperationTime(Date lastOperationTime) {
        this.lastOperationTime = lastOperationTime;
    }

    public void setObject(String key, Object value) {
        objects.put(key, value);
    }

    /**
     * The cast is unchecked, so a wrong T only fails with ClassCastException where the caller uses
     * the value. A missing key returns null.
     */
    public <T> T getObject(String key) {
        Object va = objects.get(key);
        if (va != null) {
            return (T) va;
        }
        return null;
    }

    /**
     * Returns defaultVa both when the key is absent and when it was stored with a null value,
     * since get() cannot tell these apart.
     */
    public <T> T getObject(String key, T defaultVa) {
        Object va = objects.get(key);
        if (va != null) {
            return (T) va;
        }
        return defaultVa;
    }

    /**
     * 获取application对象
     * 供其他使用者调用
     */
    public static Application getApp() {
        return application;
    }
    public static void setApp(Application application) {
        BbEnv.application = application;
    }
    private static Application application;

    /**
     * 优先使用加密存储，创建失败时回退到普通SharedPreferences
     */
    public SharedPreferences getSharedPreferences() {
        // Built on the first call and cached in the field. Later calls return the same object,
        // whichever branch created it.
        if (sharedPreferences == null) {
            try {
                sharedPreferences = new SecurePreferences(getApplication(), "", "m_prefs.xml");
                // Logging is switched off only after construction succeeds, because an exception
                // jumps straight to the catch block.
                SecurePreferences.setLoggingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback uses a different file name, so values written to one store are not
                // visible through the other.
                sharedPreferences = getApplication().getSharedPreferences("bbae_private", Context.MODE_PRIVATE);
            }
        }
        return sharedPreferences;
    }

    public static void setApplication(Context context) {
        BbEnv.context = context;
    }

    private static Context context;

    private BbEnv() {
    }

    /**
     * InstanceHolder is initialized on first access, so the singleton is created lazily. JVM class
     * initialization makes that creation happen exactly once.
     */
    public static BbEnv getIns() {
        return InstanceHolder.instance;
    }

    public int getActivitySize() {
        return activities.size();
    }

    /**
     * Walks the tracked activities with an explicit iterator so entries can be removed during the
     * loop. Activities identical (==) to one in excepts are skipped and stay tracked. When
     * getBbSwitch().isSdk() is true, only classes accepted by PackageCheckUtil.isBBAEClass are
     * finished. The others are still removed from the list. Any exception stops the loop and is
     * only printed.
     */
    public void finishActivities(boolean isExceptTop,Activity...excepts) {
        if (activities != null && activities.size() != 0) {
            try {
                for (Iterator<BaseLibActivity> iterator = activities.iterator(); iterator.hasNext(); ) {
                    BaseLibActivity listActivity = iterator.next();

                    boolean isExcept = false;
                    for (Activity activity : excepts) {
                        if (activity == listActivity) {
                            isExcept = true;
                            break;
                        }
                    }
                    if (isExcept) {
                        continue;
                    }
                    // With isExceptTop true, every non-excepted entry is removed. With false, only
                    // entries whose isCanClear is set are removed. Example: tracked A, B, C with
                    // excepts {C}, isExceptTop false, A clearable and B not: A is finished and
                    // removed, while B and C remain.
                    if (isExceptTop) {
                        if (BbEnv.getBbSwitch().isSdk()) {
                            if (PackageCheckUtil.isBBAEClass(listActivity.getClass())) {
                                listActivity.finish();
                            }
                        } else {
                            listActivity.finish();
                        }
                        iterator.remove();
                    } else {
                        if (listActivity.isCanClear) {
                            if (BbEnv.getBbSwitch().isSdk()) {
                                if (PackageCheckUtil.isBBAEClass(listActivity.getClass())) {
                                    listActivity.finish();
                                }
                            } else {
                                listActivity.finish();
                            }
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private abstract static class InstanceHolder {
        static final BbEnv instance = new BbEnv();
    }

    private ArrayList<BaseLibActivity> activities = new ArrayList<>();
    /**
     * Ignores an activity that is already tracked, so the list has no duplicates and a repeat add
     * does not move it to the top.
     */
    public void addActivity(BaseLibActivity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }
    public void removeActivity(BaseLibActivity activity) {
        activities.remove(activity);
    }

    public ArrayList<BaseLibActivity> getActivities(){
        return activities;
    }

    /**
     * Top means last added, not last resumed. Returns null when nothing is tracked.
     */
    public BaseLibActivity getTopListActivity() {
        if (CollectionUtils.isEmpty(activities)) {
            return null;
        } else {
            return activities.get(activities.size() - 1);
        }
    }

    public ShareQQResultInterface getShareQQResult() {
        return shareQQResult;
    }

    public BarcodeResultInterface getBarcodeResult() {
        return barcodeResult;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setIsDeviceRoot(boolean is) {
        this.deviceRoot = is;
    }

    public boolean isDeviceRoot() {
        return deviceRoot;
    }
    public void setDecimalStrategy(AbsDecimalStrategy strategy) {
        decimalStrategy = strategy;
    }
    public AbsDecimalStrategy getDecimalStrategy() {
        return decimalStrategy;
    }
    public void setDecimalFormatSymbolsConfigurator(IDecimalFormatStyleConfigurator configurator) {
        decimalFormatSymbolsConfigurator = configurator;
    }

    public IDecimalFormatStyleConfigurator getDecimalFormatSymbolsConfigurator() {
        return decimalFormatSymbolsConfigurator;
    }

    private Monitor monitor;
    private LogMonitor logMonitor;

    public LogMonitor getLogMonitor() {
        return logMonitor;
    }

    public void setLogMonitor(LogMonitor logMonitor) {
        this.logMonitor = logMonitor;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    public void setMonitor(Monitor monitor) {
        this.monitor = monitor;
    }

    public void setShortBrandName(CharSequence shortBrandName) {
        this.shortBrandName = shortBrandName;
    }

    public CharSequence getShortBrandName() {
        return shortBrandName;
    }

    public void setDeepLinkProcessor(DeepLinkProcessor deepLinkProcessor) {
        this.deepLinkProcessor = deepLinkProcessor;
    }

    public DeepLinkProcessor getDeepLinkProcessor() {
        return deepLinkProcessor;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public void setGoogleAppId(String googleAppId) {
        this.googleAppId = googleAppId;
    }

    public List<ShareType> getDefaultShareType() {
        return defaultShareType;
    }

    public void setDefaultShareType(List<ShareType> defaultShareType) {
        this.defaultShareType = defaultShareType;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isForceNeedGesture() {
        return forceNeedGesture;
    }

    public void setForceNeedGesture(boolean forceNeedGesture) {
        this.forceNeedGesture = forceNeedGesture;
    }

    public boolean isHasBiometric() {
        return hasBiometric;
    }

    public void setHasBiometric(boolean hasBiometric) {
        this.hasBiometric = hasBiometric;
    }

    public SmartConfig getSmartConfig() {
        return smartConfig;
    }

    public void setSmartConfig(SmartConfig smartConfig) {
        this.smartConfig = smartConfig;
    }

    public static List<String> getSchemes() {
        return schemes;
    }

    public static boolean isMyScheme(String url) {
        if (url == null) {
            return false;
        }
        for (String scheme : schemes) {
            if (url.startsWith(scheme + "://")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStartWithScheme(String url) {
        if (url == null) {
            return false;
        }
        for (String scheme : schemes) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isContainScheme(String url) {
        return schemes.contains(url);
    }

    /**
     * Returns an empty string when no scheme has been added.
     */
    public static String getMainScheme() {
        if (CollectionUtils.isEmpty(schemes)) {
            return "";
        } else {
            return schemes.get(0);
        }
    }

    public ReportManager getReportManager() {
        return ReportManager.get();
    }

    private static RequestOptions loaderDefaultOptions;
    private static RequestOptions avdRoundedOptions;
    private static RequestOptions avdNormalOptions;
    private static RequestOptions skipCacheOptions;
    private static RequestOptions localOptions;
    private static RequestOptions sdImgOptions;
    /**
     * The options object is built once and cached, so defaultId only takes effect on the first
     * call. Later calls with another id still get the first placeholder. synchronized keeps the
     * check-and-build step atomic.
     */
    public static synchronized RequestOptions getLoaderDefaultImage(int defaultId) {
        if (loaderDefaultOptions == null) {
            loaderDefaultOptions = new RequestOptions().centerCrop()
                .placeholder(defaultId) // 资源加载完成之前显示的drawable
                .error(defaultId) // 如果下载失败或者要显示的资源为null显示的drawable
                .fallback(defaultId); // 图片url为null的时候显示的drawable．
        }
        return loaderDefaultOptions;
    }

    /**
     * Same one-time caching, plus a rounded-corners transform. The radius is 6dp converted to
     * pixels with the application context at first call, so getApplication() must be set by then.
     */
    public static synchronized RequestOptions getLoaderOptionsAvd(int defaultId) {
        if (avdRoundedOptions == null) {
            avdRoundedOptions = new RequestOptions().centerCrop()
                .placeholder(defaultId) // 资源加载完成之前显示的drawable
                .error(defaultId) // 如果下载失败或者要显示的资源为null显示的drawable
                .fallback(defaultId) // 图片url为null的时候显示的drawable．
                .apply(RequestOptions
                    .bitmapTransform(new RoundedCorners(DeviceUtil.dip2px(6.0F, BbEnv.getApplication()))));
        }
        return avdRoundedOptions;
    }

    /**
     * Same settings as getLoaderDefaultImage but cached in its own field, so each method keeps
     * whichever defaultId it first received.
     */
    public static synchronized RequestOptions getLoaderOptionsAvdNormal(int defaultId) {
        if (avdNormalOptions == null) {
            avdNormalOptions = new RequestOptions().centerCrop()
                .placeholder(defaultId) // 资源加载完成之前显示的drawable
                .error(defaultId) // 如果下载失败或者要显示的资源为null显示的drawable
                .fallback(defaultId); // 图片url为null的时候显示的drawable．
        }
        return avdNormalOptions;
    }

    /**
     * Skips both the memory and the disk cache, so every load goes back to the source.
     */
    public static synchronized RequestOptions getLoaderOptionsSDCard() {
        if (skipCacheOptions == null) {
            skipCacheOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return skipCacheOptions;
    }

    /**
     * 直接从文件加载
     */
    public static synchronized RequestOptions getOptionsFromLocal() {
        // Skips only the memory cache; disk caching stays at Glide's default.
        if (localOptions == null) {
            localOptions = new RequestOptions().skipMemoryCache(true);
        }
        return localOptions;
    }

    /**
     * 直接从SD卡加载
     */
    public static synchronized RequestOptions getOptionsSDImg() {
        // Same caching rules as getLoaderOptionsSDCard plus centerCrop, held in a separate cached
        // field.
        if (sdImgOptions == null) {
            /*顺便设置居中*/
            sdImgOptions = new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop();
        }
        return sdImgOptions;
    }
}
