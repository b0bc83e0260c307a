/*
 * Runs the shared library setup when the application starts, and re-checks font size and language
 * when resources are passed in. onCreate sets the log level, registers activity lifecycle
 * callbacks and creates storage folders. It then applies text and number settings and installs a
 * global RxJava error handler and a logout subscriber. Next it picks the night mode from saved
 * preferences, initializes the account manager and sets SmartRefreshLayout defaults. Finally it
 * registers a scheme handler on the dispatcher held by BbEnv, which must already be set or this
 * throws a NullPointerException.
 */
package com.evtedex.commonlib;

import a.bbae.weight.font.FontInjector;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.evtedex.commonlib.application.AppInit;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.AppActivityLifecycleListener;
import com.evtedex.commonlib.manager.GesturePasswordLifecycleListener;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.SystemInfoUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.scheme.CompleteInvestorSurveySchemeHandler;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.LoggerOrhanobut;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommonlibApplication extends AppInit {

    @Override
    public void getResources(Resources resources) {
        // Can be called before BbEnv has a context; font size and language are then left
        // unchecked.
        if (resources == null || BbEnv.getApplication() == null) {
            return;
        }
        ViewUtil.checkFontSizeAndLanguage(resources);
    }

    @Override
    public void onCreate(Application application) {
        //忽略typeface依赖
        try {
            // Any failure is swallowed so a font setup problem does not stop the rest of onCreate.
            FontInjector.initIgnoredTypeface(application);
        } catch (Exception e) {
            //忽略异常
        }

        // Debuggable builds log at FULL, all others at NONE.
        if (DeviceUtil.isApkDebugable(application)) {
            LoggerOrhanobut.init()
                .setLogLevel(LogLevel.FULL);
        } else {
            LoggerOrhanobut.init()
                .setLogLevel(LogLevel.NONE);
        }

        //------------------------------添加生命周期回调------------------------------
        application.registerActivityLifecycleCallbacks(AppActivityLifecycleListener.INSTANCE);
        // The gesture lock listener is added only when the build flag is on. It is registered both
        // as a process lifecycle observer and for per-activity callbacks.
        if(BuildConfig.LOCK_PASSWORD_V2){
            GesturePasswordLifecycleListener instance = GesturePasswordLifecycleListener.getInstance();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(instance);
            application.registerActivityLifecycleCallbacks(instance);
        }


        // 创建SD卡文件
        FileUtility.createProjectSdcardFile(application);

        initTextSettings(application);

        //初始化通用数字格式
        BBEnvHelper.initDecimalFormatStyle();

        //添加系统信息监听
        SystemInfoUtil.initSystemInfoListener();

        //RxJava2.0系统级别错误处理
        registerRxErrorHandler();

        //订阅登出事件
        subscribeLogoutEvent();

        //初始化夜模式
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            // A saved true value for "isWhiteStyle" forces light mode; otherwise the app is forced
            // into dark mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        AccountManager.getIns().init();
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // The header and footer creators ignore the context passed per layout and build their
            // views from the application.
            return new MaterialHeader(application);
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // Inflates view_load_next with no parent and hands the view to RefreshFooterWrapper.
            return new RefreshFooterWrapper(LayoutInflater.from(application).inflate(R.layout.view_load_next, null));
        });

        //设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            // Content stays put while the header pulls but follows the footer. Load-more is off
            // when content does not fill the view, and overscroll dragging is disabled.
            layout.setEnableHeaderTranslationContent(false)
                    .setEnableFooterTranslationContent(true)
                    .setEnableFooterFollowWhenNoMoreData(true)
                    .setEnableLoadMoreWhenContentNotFull(false)
                    .setEnableOverScrollDrag(false);
        });

        BbEnv.getIns().getServerDispatcher().registerSchemeHandler("completeInvestorSurvey", CompleteInvestorSurveySchemeHandler::new);
    }

    private void initTextSettings(Application application) {
        // Stores the display density as a string under "normalSize" before checkChangeTextSize
        // runs.
        SPUtility.add2SP("normalSize", "" + application.getResources().getDisplayMetrics().density, false);

        //检测改变字体大小,用于屏幕适配
        ViewUtil.checkChangeTextSize(application);

        //初始化语言
        ViewUtil.initAppLanguage(application);
    }

    static {
        // Runs once when the class is loaded, before onCreate, enabling AppCompat vector drawables
        // loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void registerRxErrorHandler() {
        // Replaces the global RxJava error handler. In debug builds it prints the stack and exits
        // the process with status 1. Otherwise it sends the full stack trace text under
        // "rx_un_except_error" and the app keeps running.
        RxJavaPlugins.setErrorHandler(throwable -> {
            if (BbEnv.getIns().isDebug()) {
                throwable.printStackTrace();
                System.exit(1);
                return;
            }

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);

            LogMonitorUtil.sendLog("rx_un_except_error", writer.toString());
        });
    }

    private void subscribeLogoutEvent() {
        // Both logout tags trigger the same logout with the top tracked activity, which is null
        // when none is tracked. Other tags are ignored. The subscription is never disposed, so it
        // lives as long as the process.
        RxBus.getInstance().toObservable(ComEventBusModel.class)
            .subscribe(new RxBusSubscriber<ComEventBusModel>() {
                @Override
                protected void onEvent(ComEventBusModel event) {
                    switch (event.tag) {
                        case MessageSatus.STATUS_LOGOUT:
                        case MessageSatus.STATUS_SDK_LOGOUT:
                            CommonUtility.doRealLogout(BbEnv.getIns().getTopListActivity());
                            break;
                    }
                }
            });
    }
}
