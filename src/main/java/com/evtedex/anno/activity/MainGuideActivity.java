/*
 * Base guide screen: subclasses give the layout id and fill the page views, and onCreate wires
 * them into a ViewPager with one dot per page and a highlight dot that slides with the scroll.
 * Login and register buttons act only once the agreement view is checked. Login success arrives
 * either as an activity result or as a bus event, and both lead to navigateToMain, which starts
 * MainActivity with any deep-link Uri the guide was opened with. getResources pins the font scale
 * to 1 so system font size settings do not resize text.
 */
package com.evtedex.anno.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.userset.flow.ThirdLoginFlow;
import com.telbenex.userset.fragment.login.AuthFragment;
import com.evtedex.anno.R;
import com.evtedex.anno.adapter.GuideViewPagerAdapter;
import com.evtedex.anno.debug.DebugTool;
import com.evtedex.anno.view.AgreementView;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 引导页面
 */
public abstract class MainGuideActivity extends BaseActivity {

    //引导页面ViewPager
    protected ViewPager mInVp;
    //ViewPager数据源
    protected List<View> mViewList;
    //小圆点外面那个指示器
    private LinearLayout dotContainer;
    //小圆点指示器
    private ImageView lightDots;
    private RelativeLayout dotsLayout;

    /**
     * Pixel distance between the first two dots, measured once after layout; until then it is 0
     * and the highlight dot stays at left margin 0.
     */
    private int indicatorOffset;
    /**
     * Gate for the login and register buttons and for the auth fragment's clicks.
     */
    private AgreementView agreementView;

    /**
     * Deep-link Uri from the launching intent, forwarded to MainActivity.
     */
    private Uri intentData;

    /**
     * 不能使用系统"设置-辅助功能-字体大小"改变字体大小
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if ( res != null ) {
            // 这部分固定，不要动
            Configuration config = res.getConfiguration();
            // The language check runs on every call, before the font scale check.
            ViewUtil.checkLanguage(res);	// 自己处理语言
            // 这部分不要动
            if ( config.fontScale != 1f ) {
                // This copies the Configuration and changes the copy before a new context is
                // built from it.
                Configuration overrideConfig = new Configuration(config);
                // The copy gets fontScale 1 and a new context is built from it, so text is sized
                // as though the system scale were 1.0, for example a system scale of 1.3 is
                // ignored.
                overrideConfig.fontScale = 1;
                Context resContext = createConfigurationContext(overrideConfig);
                res = resContext.getResources();
                DisplayMetrics displayMetrics = res.getDisplayMetrics();
                // Setting scaledDensity to density makes sp units equal dp units, which removes
                // any remaining text scaling.
                displayMetrics.scaledDensity = displayMetrics.density;
            }
            else if (BbEnv.getIns().getTextSize() != 1) {
                // When the system scale is already 1 but the app's own text size setting is not 1,
                // only scaledDensity is reset on the existing metrics.
                DisplayMetrics displayMetrics = res.getDisplayMetrics();
                displayMetrics.scaledDensity = displayMetrics.density;
            }
        }
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must be set before initView looks up views by id.
        setContentView(getContentViewId());

        // 初始化视图
        initView();
        // 初始化数据
        initData();
        // 装配适配器
        mInVp.setAdapter(new GuideViewPagerAdapter(mViewList));
        // 初始化圆点
        initDots();
        // 圆点指示器滚动
        initIndicatorScroll();

        subscribeLoginEvent();

        handleSkipToLogin();
    }

    private void handleSkipToLogin() {
        if (getIntent().getBooleanExtra("INTENT_SKIP_TO_LOGIN", false)) {
            // Posting defers the tip until the view is attached, so it is not shown from inside
            // onCreate.
            dotContainer.post(() -> showLoginSuccessTips());
        }
    }

    private void showLoginSuccessTips() {
        showPopTips(getString(R.string.userset_change_sucess), R.color.SC9);
    }

    /**
     * 设置状态栏颜色和图标颜色，仅在 API 23 及以上处理
     */
    @Override
    public void setStatusBarColor() {
        // Context.getColor(int) needs API 23, so older versions keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            final WindowInsetsControllerCompat view = ViewCompat.getWindowInsetsController(findViewById(android.R.id.content));
            Window window = this.getWindow();
            // Returns early when the content view has no insets controller or there is no window.
            if (view == null || window == null) {
                return;
            }

            //状态栏使用浅色图标
            view.setAppearanceLightStatusBars(false);
            //由窗口绘制状态栏背景，以便设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.guide_bg_color));

        }
    }

    public void initView() {
        mInVp = findViewById(R.id.in_viewpager);
        dotContainer = findViewById(R.id.in_ll);
        lightDots = findViewById(R.id.iv_light_dots);
        dotsLayout = findViewById(R.id.rl_dots);
        agreementView = findViewById(R.id.av_agreement);
        initAuthFragment();
    }

    private void initAuthFragment() {
        // The auth fragment comes from the layout; it is given isAgreed so it can check the
        // agreement state when it is clicked.
        Fragment authFragment = getSupportFragmentManager().findFragmentById(R.id.fg_auth);
        if (authFragment instanceof AuthFragment) {
            ((AuthFragment) authFragment).setClickableInterface(this::isAgreed);
        }
    }

    private boolean isAgreed() {
        return agreementView.isAgree();
    }

    abstract int getContentViewId();

    private void initData() {
        //关闭页面打开/关闭动画
        this.isOpenCloseAnimation = false;
        //初始化数据源
        initViewList();
        setSwipeBackEnable(false);

        // The Uri is kept only when the intent and its data are both present; otherwise intentData
        // stays null and no data is added for MainActivity.
        if (getIntent() != null && getIntent().getData() != null) {
            intentData = getIntent().getData();
        }
    }

//  -------------------------------------圆点切换部分
    private void initDots() {

        // Each dot is a 7dp square; the 40 right margin is in raw pixels, not dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil.dip2px(7, this), DeviceUtil.dip2px
                (7, this));
        //小圆点的间距
        lp.setMargins(0, 0, 40, 0);

        // One grey dot per page, and tapping a dot jumps the pager to that page.
        for (int i = 0; i < mViewList.size(); i++) {
            //小圆点灰色初始化
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.point_cycle);
            //将view添加到线性布局
            dotContainer.addView(dot, lp);
            // A final copy of the index is needed for the anonymous listener to capture it.
            final int position = i;
            dot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mInVp.setCurrentItem(position);
                }
            });
        }
        setClickListener();
    }

    /**
     * 圆点滚动
     */

    private void initIndicatorScroll() {

        //计算器偏移的像素
        ViewTreeObserver vto = lightDots.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //灰色小圆点之间的距离
                indicatorOffset = dotContainer.getChildAt(1).getLeft() - dotContainer.getChildAt(0).getLeft();
                // The listener removes itself, so the offset is measured only on the first layout
                // pass.
                lightDots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        mInVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The highlight margin follows the scroll, for example offset 61 at position 1
                // with positionOffset 0.5 gives 91.5, cast down to 91 px.
                float left = indicatorOffset * (position + positionOffset);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lightDots.getLayoutParams();
                layoutParams.leftMargin = (int) left;
                lightDots.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    abstract void initViewList();

    private void setClickListener() {
        /**
         * 登录按钮
         */
        RxView.clicks(findViewById(R.id.account_bottom_login)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit aVoid) throws Exception {
                        // Does nothing until the agreement is checked; otherwise it opens login
                        // with request code 666, which onActivityResult watches for.
                        if (agreementView.isAgree()) {
                            SchemeDispatcher.sendScheme(mContext, 666, SchemeDispatcher.USER_LOGIN);
                            overridePendingTransition(R.anim.search_in, R.anim.search_in_back);
                        }
                    }
                });
        RxView.clicks(findViewById(R.id.account_bottom_register)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit aVoid) throws Exception {
                        // Same gate as login, also with request code 666, so a finished register
                        // flow is handled like a login.
                        if (agreementView.isAgree()) {
                            SchemeDispatcher.sendScheme(mContext, 666, SchemeDispatcher.USER_REGISTER);
                            overridePendingTransition(R.anim.search_in, R.anim.search_in_back);
                        }
                    }
                });
        // A long press on the same login button starts the debug tool, with no agreement check.
        RxView.longClicks(findViewById(R.id.account_bottom_login)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit aVoid) throws Exception {
                        DebugTool.startDebug();
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 666 with RESULT_OK goes straight to the main screen without the weak-password
        // flag; every other result is passed to the auth fragment first.
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            navigateToMain(false);
        } else {
            Fragment authFragment = getSupportFragmentManager().findFragmentById(R.id.fg_auth);
            if (authFragment instanceof AuthFragment) {
                authFragment.onActivityResult(requestCode, resultCode, data);
                handleAuthResult(requestCode, resultCode, data, (AuthFragment) authFragment);
            }
        }


    }

    private void handleAuthResult(int requestCode, int resultCode, Intent data, AuthFragment authFragment) {
        // Only request code 1201 is handled here; other codes reach the fragment only.
        if (requestCode == 1201) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                final ThirdLoginFlow loginFlow = authFragment.getLoginFlow();
                // False unless the login flow and its getTicket() result both exist and
                // passwordNotSafe is set.
                boolean isNotSafe = loginFlow != null && loginFlow.getTicket() != null && loginFlow.getTicket().passwordNotSafe;
                // This activity's own bus subscription matches this tag too, so the post leads to
                // navigateToMain with the weak-password flag.
                RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_LOGIN_TO_MAIN, isNotSafe));
                BbEnv.getIns().setFlag(false);
                BbEnv.getIns().setForceNeedGesture(false);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A canceled result logs the user out and shows a toast, both on the UI thread.
                runOnUiThread(this::logoutAndToast);
            }
        }
    }

    private void logoutAndToast() {
        CommonUtility.doRealLogout(this);
        // Marks the portfolio to be refreshed after the logout.
        BbEnv.refreshPortfolio = true;
        ToastUtils.showShort(this, R.drawable.toast_symbol_ok, this.getString(R.string.logout_already));
    }

    private void subscribeLoginEvent() {
        mCompositeSubscription.add(RxBus.getInstance().toObservable(ComEventBusModel.class).subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
            @Override
            public void onEvent(@NonNull ComEventBusModel event) {
                // Only the login-to-main tag is acted on; the event's flag carries the
                // weak-password state.
                if (event.tag == MessageSatus.STATUS_LOGIN_TO_MAIN) {
                    boolean loginWeakPwd = event.flag;
                    navigateToMain(loginWeakPwd);
                }
            }
        }));
    }

    private void navigateToMain(boolean loginWeakPwd) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("INTENT_LOGIN_WEAK_PWD", loginWeakPwd);
        // Forwards the deep-link Uri, if any, so MainActivity can handle it after login.
        if (intentData != null) {
            intent.setData(intentData);
        }
        startActivity(intent);
        // The guide finishes, so going back from the main screen does not return here.
        finish();
    }

}
