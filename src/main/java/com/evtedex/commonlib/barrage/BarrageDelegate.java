/*
 * Binds the barrage service from the host context and moves the service's single barrage view into
 * a layout this delegate creates. It tracks two flags: whether the user wants barrages shown, and
 * whether the host is resumed. The host must call onCreate to bind, then buildContentView or
 * wrapRootView to create the layout, and forward onResume, onPause and onDestroy. Binding is
 * asynchronous, so a show request made before the connection arrives is replayed in
 * onServiceConnected if the host is resumed. Pausing detaches the view but keeps the user's
 * choice, so onResume brings it back.
 */
package com.evtedex.commonlib.barrage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.utils.FlutterRouteUtil;

/**
 * 绑定 {@link BarrageService}, 并将其弹幕视图挂载到 {@link BarrageLayout} 中
 */
public class BarrageDelegate implements ServiceConnection {
    private final Context context;
    protected BarrageService barrageService;
    protected BarrageLayout barrageLayout;
    /**
     * The user's wish to show barrages. Only showBarrage sets it true; hideBarrage and onCreate
     * reset it to false.
     */
    protected boolean isShowBarrage;
    /**
     * Set by onResume and onPause; gates the replay in onServiceConnected so a paused host does
     * not take the view.
     */
    boolean resumed;

    public BarrageDelegate(Context context) {
        this.context = context;
    }

    /**
     * Asks the service to set its view to state 1 and detach it from whatever parent holds it;
     * does nothing until the service is connected.
     */
    private void hideBarrageInternal(String reason) {
        if (barrageService != null) {
            L.ti("BarrageDelegate", "[hideBarrageInternal]", reason);
            barrageService.freeBarrageView();
        }
    }

    /**
     * A click opens the follow page for the current account's cUserId, not for the clicked
     * barrage; the model argument is not used.
     */
    BarrageLayout createBarrageLayout() {
        BarrageLayout barrageLayout = new BarrageLayout(context);
        barrageLayout.setOnBarrageClickListener(model -> {
            BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
            if (userInfo != null) {
                FlutterRouteUtil.goCommunityHomeFollow(context, userInfo.cUserId);
            } else {
                L.ti("BarrageDelegate", "BarrageClick", "Failure", "cUserId Null");
            }
        });
        return barrageLayout;
    }

    /**
     * 构建包含弹幕的 ContentView
     *
     * @param res layout_res
     * @return 构建完毕后的 view
     */
    public View buildContentView(int res) {
        // Replaces any layout created earlier; later show calls attach the view to this one.
        barrageLayout = createBarrageLayout();
        barrageLayout.setContentView(res);
        return barrageLayout;
    }

    /**
     * 隐藏弹幕
     */
    public void hideBarrage() {
        hideBarrageInternal("user");
        // Cleared after hiding so that onResume and onServiceConnected do not show the view again.
        isShowBarrage = false;
    }

    /**
     * 在承载弹幕的 activity 的 onCreate 中调用
     */
    public void onCreate() {
        //---- 启动 BarrageService
        Intent i = new Intent(context, BarrageService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binder arrives later in
        // onServiceConnected.
        context.bindService(i, this, Context.BIND_AUTO_CREATE);
        isShowBarrage = false;
    }

    /**
     * @see #onCreate()
     */
    public void onDestroy() {
        if (barrageService != null) {
            // Before unbinding, the service drops this host from its shared context wrapper, so
            // the long-lived view stops pointing at a destroyed host.
            barrageService.disposeContext(context);
            context.unbindService(this);
        }
    }

    /**
     * @see #onCreate()
     */
    public void onPause() {
        resumed = false;
        hideBarrageInternal("onPause");
    }

    /**
     * @see #onCreate()
     */
    public void onResume() {
        resumed = true;
        if (isShowBarrage) {
            showBarrageInternal("onResume");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        L.ti("BarrageDelegate", "onServiceConnected");
        // Only the service's own bridge binder is accepted; any other binder leaves barrageService
        // null.
        if (service instanceof BarrageService.ServiceBridge) {
            barrageService = ((BarrageService.ServiceBridge) service).getService();
            if (isShowBarrage && resumed) {
                showBarrageInternal("onServiceConnected");
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        L.ti("BarrageDelegate", "onServiceDisconnected");
    }

    /**
     * 显示弹幕
     */
    public void showBarrage() {
        showBarrageInternal("user");
        // Set even when the internal show was skipped because the service or layout was not ready,
        // so onServiceConnected or onResume retries it.
        isShowBarrage = true;
    }

    public void showBarrageInternal(String reason) {
        // Both must exist; otherwise the call does nothing and relies on a later
        // onServiceConnected or onResume.
        if (barrageService != null && barrageLayout != null) {
            barrageLayout.catchBarrageView(barrageService);
            L.ti("BarrageDelegate", "[showBarrageInternal]", reason);
        }
    }

    /**
     * 用弹幕容器包裹根布局
     *
     * @param view 该弹幕的 wrap 对象，不为空
     * @return 被 wrap 的根布局
     */
    public View wrapRootView(View view) {
        // Like buildContentView, but keeps an existing view as the content, sized to fill the
        // layout.
        barrageLayout = createBarrageLayout();
        barrageLayout.wrapRootView(view);
        return barrageLayout;
    }

}
