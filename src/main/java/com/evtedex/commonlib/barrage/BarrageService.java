/*
 * A bound service that keeps one barrage view and one repo alive across host screens. The view is
 * built on a MutableContextWrapper whose base context is swapped to each host that obtains the
 * view, and cleared when that host is destroyed. State changes of the view drive the repo: state 2
 * activates and starts it, state 1 stops it. The repo's batches reach the view through
 * addBarrages, and theme changes reapply the view's colors.
 */
package com.evtedex.commonlib.barrage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Binder;
import android.os.IBinder;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.List;

/**
 * 弹幕服务, 托管所有与弹幕相关的持久化内容. 主要有 弹幕获取仓库, 订阅登录态, 订阅 app 状态
 */
public class BarrageService extends Service {
    ServiceBridge bridge;
    IBarrageAbility barrageView;
    AbsBarrageRepo repo;
    /**
     * One wrapper for the view's whole life; its base context is the current host.
     */
    MutableContextWrapper contextWrapper;
    final ThemeCompat.OnThemeChangeListener themeListener = new ThemeCompat.OnThemeChangeListener() {
        @Override
        public void onLanguageChanged() {

        }

        @Override
        public void onThemeChanged() {
            // barrageView may be null before the first obtain; applyTheme skips null, because
            // instanceof is false for null.
            applyTheme(barrageView);
        }
    };

    public BarrageService() {
        bridge = new ServiceBridge();
    }

    private IBarrageAbility createBarrageView(Context context) {
        BarrageView barrageView = new BarrageView(wrapContext(context));
        applyTheme(barrageView);
        barrageView.setHolderIcon(context.getString(R.string.icon_copytrade));
        barrageView.addOnStateChangeListener(state -> {
            if (repo != null) {
                L.td("Barrage", "state changed", IBarrageAbility.stateToString(state));
                // Every state except 2 deactivates the repo. Only state 1 also stops it; under any
                // other state a pending poll ends at its next check because active is false.
                repo.setActive(state == 2);
                if (state == 2) {
                    repo.start();
                } else if (state == 1) {
                    repo.stop();
                }
            }
        });
        return barrageView;
    }

    private void applyTheme(IBarrageAbility barrageView) {
        if (barrageView instanceof BarrageView) {
            BarrageView temp = (BarrageView) barrageView;
            Context context = temp.getContext();
            if (context == null) return;
            // A wrapper whose base was cleared by disposeContext has no host, so the colors are
            // not applied.
            if (context instanceof MutableContextWrapper && ((MutableContextWrapper) context).getBaseContext() == null)
                return;
            temp.setTextColor(ThemeCompat.mainTextColor(context));
            temp.setTextBackgroundColor(ContextCompat.getColor(context, R.color.barrage_background_color));
        }
    }

    public void disposeContext(Context context) {
        // Clears the base only if the disposing host is the current one; an older host leaves a
        // newer host's base in place.
        if (contextWrapper != null && context == contextWrapper.getBaseContext()) {
            contextWrapper.setBaseContext(null);
        }
    }

    boolean addBarrages(List barrages) {
        // With no view yet, a batch is reported as accepted, so the repo still advances its cursor
        // and interval.
        return barrageView == null || barrageView.addBarrages(barrages);
    }

    /**
     * 创建或者收复 contextWrapper 的 base context
     */
    MutableContextWrapper wrapContext(Context context) {
        // The first call creates the wrapper; later calls rebase the same one, so the view always
        // sees the latest host.
        if (contextWrapper == null) contextWrapper = new MutableContextWrapper(context);
        else contextWrapper.setBaseContext(context);
        return contextWrapper;
    }

    public void freeBarrageView() {
        if (barrageView != null && barrageView.getView().getParent() instanceof ViewGroup) {
            // State 1 is set before removal so the repo stops polling.
            barrageView.setState(1);
            ((ViewGroup) barrageView.getView().getParent()).removeView(barrageView.getView());
        }
    }

    /**
     * 主要负责 Context 的层面的保活
     *
     * @param context 新的宿主 context
     * @return 返回持有的弹幕视图
     */
    public IBarrageAbility obtainBarrageView(Context context) {
        // Three cases: create the view on first use; detach it from its current parent and rebase
        // it; or only rebase it when it has no parent.
        if (barrageView == null) {
            barrageView = createBarrageView(context);
            L.td("Barrage", "obtainBarrageView CREATE", context);
        } else if (barrageView.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) barrageView.getView().getParent()).removeView(barrageView.getView());
            wrapContext(context);
            L.td("Barrage", "obtainBarrageView ATTACH", context);

        } else {
            wrapContext(context);
            L.td("Barrage", "obtainBarrageView DETACH", context);
        }
        return barrageView;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return bridge;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.td("Barrage", "onCreate");
        // addBarrages is the repo's callback, and its boolean decides whether the repo advances.
        repo = new BarrageRepo(this::addBarrages);
        ThemeCompat.registerOnThemeChangedListener(themeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeCompat.unregisterOnThemeChangedListener(themeListener);
        L.td("Barrage", "onDestroy");
        if (repo != null) repo.clear();
        // The repo is cleared first, so no further batches reach the view being destroyed.
        if (barrageView != null) barrageView.onDestroy();
        contextWrapper = null;
        barrageView = null;
        // All held references are dropped, so the view and host contexts are released with the
        // service.
        bridge = null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        L.td("Barrage", "onUnbind");
        return super.onUnbind(intent);
    }

    public class ServiceBridge extends Binder {
        public BarrageService getService() {
            return BarrageService.this;
        }
    }


}
