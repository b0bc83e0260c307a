/*
 * Base AppCompat activity that wires shared behaviour around each screen: a font layout factory,
 * an optionally proxied Resources object with font-scale control, lifecycle reports to BbEnv's
 * monitor, a back callback and a system-bar wrapper around the content view. onCreate registers
 * the activity with BbEnv and creates the disposable container that onDestroy recycles. Every
 * launch stamps the intent with this page's trackPageSourceName under "x_track_page_source" and
 * lets SchemeDispatcher intercept it. The launched activity reads that extra back in
 * readTrackPageSource. setContentView wraps content through SystemBarHelper, whose config calls
 * back into the overridable colour and light-bar methods.
 */
package com.evtedex.commonlib;

import a.bbae.weight.font.FontFactory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.Fragment;

import com.evtedex.commonlib.dynamic.BBAEResources;
import com.evtedex.commonlib.dynamic.DynamicStringManager;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.ITrackPageSource;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.InAppResourceHelper;
import com.evtedex.commonlib.utils.ResourceHelper;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class BaseLibActivity extends AppCompatActivity implements ITrackPageSource {
    protected boolean isCanClear = true;
    public CompositeDisposable mCompositeSubscription;
    private String trackFromPageSource;

    protected SystemBarHelper systemBarHelper;
    
    /**
     * Enabled from creation. While AppStates.stopBack is true, back presses are consumed with no
     * effect; otherwise onAppBackPressed runs, which finishes by default.
     */
    protected final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (AppStates.stopBack) {
                return;
            }
            onAppBackPressed();
        }
    };
    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by InAppResourceHelper.attach becomes this activity's base context.
        super.attachBaseContext(InAppResourceHelper.attach(newBase));
    }

    /**
     * Starts from DynamicStringManager.isOpen and is then replaced by the result of the injection,
     * so a failed injection stops later attempts.
     */
    private boolean isCanUseProxyString = DynamicStringManager.isOpen;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (isCanUseProxyString) {
            // The first call that finds plain resources injects a BBAEResources wrapper, then
            // re-reads super.getResources to return the injected object.
            if (!(resources instanceof BBAEResources)) {
                isCanUseProxyString = ResourceHelper.injectActivityResources(this, new BBAEResources(resources));
                resources = super.getResources();
            }
        }

        // The font check is applied to the wrapped delegate and to the returned object, so both
        // carry the adjusted configuration.
        if (resources instanceof BBAEResources) {
            checkFontSize(((BBAEResources) resources).getDelegate());
        }
        checkFontSize(resources);

        return resources;
    }

    protected void checkFontSize(Resources resource) {
        if (resource == null) {
            return;
        }

        // Default path: when font scaling is not ignored, ViewUtil handles font size and language.
        if (!isFontScaleIgnored()) {
            ViewUtil.checkFontSizeAndLanguage(resource);
            return;
        }

        boolean success = false;
        Configuration configuration = resource.getConfiguration();
        // Ignored path: fontScale is forced to 1.0 on the live configuration, and scaledDensity is
        // set to density so sp units render like dp. For example, density 3.0 with fontScale 1.3
        // gives scaledDensity 3.0 instead of 3.9. This also happens when fontScale is already 1
        // but BbEnv's text size is not 1.
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            success = true;
        } else if (BbEnv.getIns().getTextSize() != 1) {
            success = true;
        }

        if (success) {
            DisplayMetrics metrics = resource.getDisplayMetrics();
            metrics.scaledDensity = metrics.density;
        }
    }

    /**
     * Subclasses return true to pin the system font scale to 1.
     */
    protected boolean isFontScaleIgnored() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The factory is installed before super.onCreate, because a LayoutInflater accepts only
        // one factory; FontFactory receives the AppCompat delegate.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), FontFactory.create(this, getDelegate()));
        super.onCreate(savedInstanceState);
        // The monitor is null-checked in every lifecycle callback before it is notified.
        if(BbEnv.getIns().getMonitor()!=null)
            BbEnv.getIns().getMonitor().onActivityCreate(this);

        BbEnv.getIns().addActivity(this);
        EdgeToEdge.enable(this);
        mCompositeSubscription = NetWorkService.newCompositeDisposable();
        // The back callback is registered against this activity's lifecycle.
        initOnBackListener();
        readTrackPageSource();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is inflated with a null parent, so its root's layout_ attributes are not
        // applied before the system-bar wrapper takes it.
        super.setContentView(wrapContentWithSystemBar(LayoutInflater.from(this).inflate(layoutResID, null)));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapContentWithSystemBar(view));
    }

    protected void initOnBackListener() {
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetWorkService.recycleCompositeDisposable(mCompositeSubscription);
        BbEnv.getIns().removeActivity(this);
        if(BbEnv.getIns().getMonitor()!=null)
            BbEnv.getIns().getMonitor().onActivityDestroy(this);

        // The helper is released last, after super and the BbEnv removal.
        if (systemBarHelper != null) {
            systemBarHelper.onDestroy();
            systemBarHelper = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(BbEnv.getIns().getMonitor()!=null)
            BbEnv.getIns().getMonitor().onActivityResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(BbEnv.getIns().getMonitor()!=null)
            BbEnv.getIns().getMonitor().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(BbEnv.getIns().getMonitor()!=null)
            BbEnv.getIns().getMonitor().onActivityStop(this);
    }

    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 removes the dim; any other alpha, such as 0.5, dims whatever lies behind the
        // window.
        if (bgAlpha == 1){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void startActivity(Intent intent) {
        // Target name: the component class, else the action, else an empty string.
        String page = intent.getComponent() != null ? intent.getComponent().getClassName() :
                intent.getAction() != null ? intent.getAction() : "";
        Map<String, Object> options = null;
        // -1 marks a plain start for the dispatcher.
        int requestCode = -1;


        // The extra is added before interception, so both SchemeDispatcher and the target see it;
        // its value is null unless trackPageSourceName is overridden.
        intent.putExtra("x_track_page_source", trackPageSourceName());
        boolean isIntercept = SchemeDispatcher.interceptScheme(this, page, intent.getExtras(), intent.getFlags(),
                requestCode, options, intent.getData());
        // When the dispatcher intercepts, the system never receives the intent.
        if (isIntercept) {
            return;
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        String page =  intent.getComponent() != null ? intent.getComponent().getClassName() :
                intent.getAction() != null ? intent.getAction() : "";
        Map<String, Object> options = null;

        intent.putExtra("x_track_page_source", trackPageSourceName());
        boolean isIntercept = SchemeDispatcher.interceptScheme(this, page, intent.getExtras(), intent.getFlags(),
                                                               requestCode, options, intent.getData());
        if (isIntercept) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        String page =  intent.getComponent() != null ? intent.getComponent().getClassName() :
                intent.getAction() != null ? intent.getAction() : "";

        intent.putExtra("x_track_page_source", trackPageSourceName());
        // The Bundle options go only to super; the dispatcher receives null.
        boolean isIntercept = SchemeDispatcher.interceptScheme(this, page, intent.getExtras(), intent.getFlags(),
                requestCode, null, intent.getData());
        if (isIntercept) {
            return;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Picks up the extra that the launching BaseLibActivity wrote in startActivity;
     * trackFromPageName exposes it.
     */
    private void readTrackPageSource() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        trackFromPageSource = intent.getStringExtra("x_track_page_source");
    }

    @Nullable
    @Override
    public String trackPageSourceName() {
        return null;
    }

    @Nullable
    @Override
    public String trackFromPageName() {
        return trackFromPageSource;
    }

    protected void onAppBackPressed() {
        finish();
    }

    private SystemBarHelper.SystemBarConfig createSystemBarConfig() {
        // Each query is forwarded to this activity's overridable methods, so values are computed
        // whenever the helper asks rather than fixed at creation.
        return new SystemBarHelper.SystemBarConfig() {
            @Override
            public int statusBarColor() {
                return BaseLibActivity.this.statusBarColor();
            }

            @Override
            public int navigationBarColor() {
                return BaseLibActivity.this.navigationBarColor();
            }

            @Override
            public int getWrapBackgroundColor() {
                return BaseLibActivity.this.getWrapBackgroundColor();
            }

            @Override
            public boolean isLightStatusBars() {
                return BaseLibActivity.this.isLightStatusBars();
            }

            @Override
            public boolean isLightNavigationBars() {
                return BaseLibActivity.this.isLightNavigationBars();
            }
        };
    }

    private View wrapContentWithSystemBar(View view) {
        // When shouldWrapContentView is false, systemBarHelper is never created, so adjustBarStyle
        // and updateNavigationBarColor do nothing.
        if (!shouldWrapContentView()) {
            return view;
        }
        if (systemBarHelper == null) {
            systemBarHelper = new SystemBarHelper(this, createSystemBarConfig());
        }
        return systemBarHelper.wrapContentView(view);
    }

    @ColorInt
    protected int getWrapBackgroundColor() {
        return Color.WHITE;
    }

    @ColorInt
    protected int navigationBarColor() {
        // Takes the first fragment, in manager order, that is both visible and has the
        // user-visible hint, and uses its colour if it implements NavigationBarColorProvider.
        // Otherwise the theme's account background is used.
        Fragment fragment = findVisibleFragment();
        if (fragment instanceof NavigationBarColorProvider) {
            return ((NavigationBarColorProvider) fragment).getNavigationBarColor();
        }
        return ThemeCompat.accountBackground(this);
    }

    @ColorInt
    protected int statusBarColor() {
        return ThemeCompat.titleBackgroundColor(this);
    }

    protected boolean isLightStatusBars() {
        return ThemeCompat.isWhite();
    }

    protected boolean isLightNavigationBars() {
        return ThemeCompat.isWhite();
    }

    protected boolean shouldWrapContentView() {
        return true;
    }

    public void adjustBarStyle() {
        if (systemBarHelper == null) {
            return;
        }
        systemBarHelper.adjustBarStyle();
    }

    public void updateNavigationBarColor() {
        if (systemBarHelper == null) {
            return;
        }
        systemBarHelper.adjustBarStyle();
    }

    private Fragment findVisibleFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (fragment.isVisible() && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and setContentView, so the helper already exists when wrapping is
        // on.
        adjustBarStyle();
    }

    public interface NavigationBarColorProvider {
        @ColorInt
        int getNavigationBarColor();
    }
}
