/*
 * Runs a welcome carousel with login and register entry points, built on the base network
 * activity. onCreate finds the views, builds three guide pages from string and image resources,
 * attaches them to the pager, and then adds one dot per page, the RxBus login subscription, the
 * insets listener and a self-reposting auto-scroll tick. The bottom buttons and the auth fragment
 * only act once the agreement view reports consent. Login outcomes come back through
 * onActivityResult or an RxBus event, and both paths end in finishing this screen. The scroll
 * handler and the subscriber are shared fields that onDestroy releases.
 */
package com.evtedex.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.userset.flow.MFALoginFlow;
import com.telbenex.userset.fragment.login.AuthFragment;
import com.telbenex.userset.weight.AgreementView;
import com.evtedex.commonlib.BaseNetActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.autoupdate.CountlyUpdateFetcher;
import com.evtedex.commonlib.autoupdate.VersionUpdate;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.BaseUpdateInfo;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.VersionInfo;
import com.evtedex.commonlib.monitor.RegisterLoginTrackMonitorUtil;
import com.evtedex.commonlib.repo.config.ConfigRepo;
import com.evtedex.commonlib.repo.config.IBizConfigRepo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.login.R;
import com.evtedex.login.adapter.GuideViewPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Click to open the guide interface
 **/
public class GuideActivity extends BaseNetActivity{

    protected ViewPager mInVp;
    protected TextView mCloseActivity;
    protected List<View> mViewList;
    protected AgreementView mAgreementView;

    private LinearLayout indicatorContainer;
    private View authView;
    private Handler autoScrollHandler;
    private Uri schemeUri;
    private RxBusSubscriber loginEventSubscriber;
    private IBizConfigRepo bizConfigRepo;
    /**
     * Page indices already reported to tracking; Set.add returns false for a repeat, so each page
     * is reported at most once per activity instance.
     */
    private final Set trackedSlides = new HashSet<>();
    /**
     * Written by dispatchTouchEvent and read by scheduleAutoScroll, so auto-advance skips while a
     * finger is down or moving.
     */
    private boolean touchActive = false;

    /**
     * Holds the content of one guide page before it is inflated in initViewList.
     */
    public static class ViewBean {
        CharSequence title;
        CharSequence description;
        int imageRes;

        public ViewBean(CharSequence title, CharSequence description, int imageRes) {
            this.title = title;
            this.description = description;
            this.imageRes = imageRes;
        }
    }

    @Override
    protected boolean shouldWrapContentView() {
        return false;
    }

    @Override
    protected boolean isFontScaleIgnored() {
        return true;
    }

    @Override
    protected boolean isLightStatusBars() {
        return false;
    }

    @Override
    protected boolean isLightNavigationBars() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
         if (getIntent() != null) {
            getIntent().getBooleanExtra("isAnimFromBottom", false);
        }
    }

    /**
     * Get network request implementation
     *
     * @return Return the network request implementation
     */
    public IBizConfigRepo getRepo() {
        // Built lazily on first use, so the auth setup and any later caller share one repo tied to
        // the activity's subscription container.
        if (bizConfigRepo == null) {
            bizConfigRepo = new ConfigRepo(this, mCompositeSubscription);
        }
        return bizConfigRepo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any base-class code run from there already reads
        // false.
        mmHelperFlag = false;
        super.onCreate(savedInstanceState);
        // Draws under the system bars; setupWindowInsets then pushes the close button down by the
        // status bar inset.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_guide);
        // initView must come first because initViewList inflates pages against mInVp, and the
        // pager must exist before the adapter is set.
        initView();
        initData();
        mInVp.setAdapter(new GuideViewPagerAdapter(mViewList));
        // Needs mViewList filled, since one dot is created per page.
        setupIndicatorsAndPager();
        subscribeLoginEvents();
        showSkipToLoginTip();
        setupWindowInsets();
        autoScrollHandler = new Handler(Looper.getMainLooper());
        // First tick after 3000 ms; from then on scheduleAutoScroll reposts itself every 3000 ms.
        autoScrollHandler.postDelayed(this::scheduleAutoScroll, 3000);

        //return to the upper left corner
        mCloseActivity = findViewById(R.id.titleBarLeftImage);
        mCloseActivity.setTypeface(TypeFaceManager.getIns().getTypeFace());
        mCloseActivity.setOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        RegisterLoginTrackMonitorUtil.trackRegisterHomeView();
        // The initial page never fires onPageSelected, so page 0 is reported here by hand.
        trackSlideView(0);
    }

    @Override
    protected void onDestroy() {
        if (autoScrollHandler != null) {
            // Drops queued ticks; a tick left in the queue would run scheduleAutoScroll after the
            // handler field is nulled.
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler = null;
        }
        if (loginEventSubscriber != null) {
            // Stops RxBus delivery so finishWithLoginResult cannot run on a destroyed activity.
            loginEventSubscriber.dispose();
            loginEventSubscriber = null;
        }
        super.onDestroy();
    }

    /**
     * Initialize the interface
     */
    protected void initView() {
        mInVp = findViewById(R.id.in_viewpager);
        indicatorContainer = findViewById(R.id.in_ll);
        mAgreementView = findViewById(R.id.av_agreement);
        mAgreementView.applyLayoutRoot(layout ->
                layout.setGravity(Gravity.CENTER_HORIZONTAL));
        setupAuthFragment();
    }

    /**
     * Only the top inset is used: the close button's top margin becomes the status bar height plus
     * 20 dp, e.g. an 80 px inset gives 80 px plus whatever 20 dp converts to.
     */
    protected void onSafeAreaInsetsChanged(int top, int bottom){
        if(mCloseActivity != null){
            ViewGroup.LayoutParams layoutParams = mCloseActivity.getLayoutParams();
            // Margins can only be set when the parent supplied margin-capable params; otherwise
            // the button is left where it is.
            if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = top + ViewUtil.dp(20f);
                mCloseActivity.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * The initialized data interface
     */
    private void initData() {
        fetchAppUpdate();
        initViewList();
        if (getIntent() != null && getIntent().getData() != null) {
            // Kept for finishWithLoginResult, which passes it on when dispatching to the main
            // scheme; it stays null when the launch intent carries no data.
            schemeUri = getIntent().getData();
        }
    }

    /**
     * Set the interface data
     */
    protected void initViewList() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mViewList = new ArrayList<>(3);
        List<ViewBean> viewBeans = new ArrayList<>(3);
        // The order of these three entries fixes the carousel order, and the list size fixes the
        // dot count and the wrap point of auto-scroll.
        viewBeans.add(new ViewBean(getString(R.string.app_guidepage3_title),getString(R.string.app_guidepage3_desc),R.drawable.bg_guide_page_end));
        viewBeans.add(new ViewBean(getString(R.string.bbae_guide_threeTop), getString(R.string.bbae_guide_threeMid),R.drawable.bg_guide_page_start));
        viewBeans.add(new ViewBean(getString(R.string.bbae_guide_oneTop), getString(R.string.bbae_guide_oneMid),R.drawable.bg_guide_page_middle));
        for (ViewBean viewBean : viewBeans) {
            // Inflated with the pager as parent so layout params resolve, but not attached; the
            // adapter adds the views itself.
            View vp = inflater.inflate(R.layout.guide_indicator, mInVp,false);
            TextView titleTextView = vp.findViewById(R.id.title1);
            TextView descriptionTextView = vp.findViewById(R.id.title2);
            ImageView imageView = vp.findViewById(R.id.imageView);
            titleTextView.setGravity(Gravity.CENTER);
            descriptionTextView.setGravity(Gravity.CENTER);
            titleTextView.setText(viewBean.title);
            descriptionTextView.setText(viewBean.description);
            imageView.setImageResource(viewBean.imageRes);
            mViewList.add(vp);
        }
    }

    /**
     * This function is a kind of management dot indicators and related page turning logic, and provides corresponding interaction for navigation points.
     */
    private void setupIndicatorsAndPager() {
        // Dot size and gap in dp, converted to pixels per dot below.
        int navigationDots = 6;
        int navigationDotsMargin = 8;
        //Process the logic of the dots corresponding to the page, including dynamic creation and click events．
        for (int i = 0; i < mViewList.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DeviceUtil.dip2px(navigationDots, this),
                    DeviceUtil.dip2px(navigationDots, this));
            // Only dots before the last get an end margin, so three pages give three 6 dp dots
            // with two 8 dp gaps.
            if (i < mViewList.size() - 1) {
                params.setMarginEnd(DeviceUtil.dip2px(navigationDotsMargin, this));
            }
            View indicator = new View(this);
            indicator.setBackgroundResource(R.drawable.guide_dot);
            indicatorContainer.addView(indicator, params);
            // use final local variables for click listener
            final int index = i;
            indicator.setOnClickListener(v -> {
                mInVp.setCurrentItem(index, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Synchronously updating the transparency of points based on the current page
        updateDotIndicator(mInVp.getCurrentItem());

            mInVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps the dots and the once-per-page tracking in step with both swipes and
                    // programmatic scrolls.
                    updateDotIndicator(i);
                    trackSlideView(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

        bindBottomButtons();
    }

    /**
     * Listens for system UI insets changes (status bar, navigation bar size) and
     * updates the top margin of the close button based on the top inset.
     */
    private void setupWindowInsets() {
        Window window = getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        //-----------status bar appearance-----------
        controller.setAppearanceLightStatusBars(false);
        //-----------adaptive status bar-----------
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (v, insets) -> {
            onSafeAreaInsetsChanged(
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            );
            return insets;
        });
    }


    // Advances the guide pages every 3 seconds unless the user is touching the screen
    private void scheduleAutoScroll() {
        // Reposted before the touch check, so a skipped tick still keeps the chain alive.
        autoScrollHandler.postDelayed(this::scheduleAutoScroll, 3000);
        if (touchActive) return;
        int next = mInVp.getCurrentItem();
        // With three pages, current 0 goes to 1 and 1 goes to 2 with animation, while current 2
        // jumps back to 0 without animation.
        if (next >= mViewList.size() - 1) {
            mInVp.setCurrentItem(0, false);
        } else {
            mInVp.setCurrentItem(next + 1, true);
        }
    }

    private void showSkipToLoginTip() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("INTENT_SKIP_TO_LOGIN", false)) {
            // Posted to the view queue so the tip is shown after the first layout pass instead of
            // during onCreate.
            indicatorContainer.post(() ->
                    showPopTips(getString(R.string.userset_change_sucess), R.color.SC9));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only DOWN and MOVE mark a touch; UP, CANCEL and every other action, pointer actions
        // included, clear it, and the event is always passed on.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touchActive = true;
        } else {
            touchActive = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Check if the app has any updates available for the current version number
     */
    private void fetchAppUpdate() {
        VersionUpdate versionUpdate = new VersionUpdate(this);
        new CountlyUpdateFetcher().fetch(versionInfo -> {
                // A null result means nothing is checked.
                if (versionInfo != null) {
                    checkVersionUpdate(versionUpdate, versionInfo);
                }
        });
    }

    private void checkVersionUpdate(VersionUpdate versionUpdate, VersionInfo versionInfo) {
        //Google updates in the Google Play Store,
        // so the official website update ignores Google
        if (DeviceUtil.isGooglePlayChannel()) {
            // Google Play builds only check when a Play version string is known, and pass false as
            // the first argument; other channels check only when the update status is nonzero, and
            // pass true.
            if (!TextUtils.isEmpty(BaseUpdateInfo.googlePlayCurrentVersion)) {
                versionUpdate.checkHasNewVersion(false, versionInfo, null);
            }
        } else if (versionUpdate.getUpdateStatus(versionInfo) != 0) {
            versionUpdate.checkHasNewVersion(true, versionInfo, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 666 is the value the bottom buttons pass in StartParameter. The two special
        // result codes reopen login or register, plain success restarts the app, and any other
        // result falls through to the auth fragment.
        if (requestCode == 666 && resultCode == 39319) {
            UserStateContext.getInstance().login(this, new StartParameter(666));
            overridePendingTransition(0, 0);
            return;
        }
        if (requestCode == 666 && resultCode == 39320) {
            UserStateContext.getInstance().register(this, new StartParameter(666));
            overridePendingTransition(0, 0);
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 666) {
            BbEnv.getIns().setFlag(true);
            restartApp();
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fg_auth);
        if (fragment instanceof AuthFragment) {
            // The fragment sees the result first, then this activity applies its own handling for
            // request code 1201.
            fragment.onActivityResult(requestCode, resultCode, data);
            handleAuthResult(requestCode, resultCode, data, (AuthFragment) fragment);
        }

    }

    private void handleAuthResult(int requestCode, int resultCode, Intent data, AuthFragment fragment) {
        if (requestCode == 1201) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                MFALoginFlow loginFlow = fragment.getLoginFlow();
                // Treated as a strong password unless both the login flow and its ticket exist and
                // the ticket marks the password as unsafe.
                boolean isWeakPwd = loginFlow != null && loginFlow.getTicket() != null && loginFlow.getTicket().passwordNotSafe;
                // This activity's own subscriber from subscribeLoginEvents also listens for this
                // tag and routes it to finishWithLoginResult.
                RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_LOGIN_TO_MAIN, isWeakPwd));
                BbEnv.getIns().setFlag(false);
                BbEnv.getIns().setForceNeedGesture(false);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // Logout and the toast are queued on the UI thread, and the portfolio refresh flag
                // is raised for later readers.
                runOnUiThread(() -> {
                    CommonUtility.doRealLogout(GuideActivity.this);
                    BbEnv.refreshPortfolio = true;
                    ToastUtils.showShort(GuideActivity.this, R.drawable.toast_symbol_ok, getString(R.string.logout_already));
                });
            }
        }
    }

    /**
     * Initialize the authentication fragment.
     * In Spac mode the fragment is hidden until the biz config is loaded; it stays hidden when
     * OpenSpacPublicBeta is on, otherwise it is shown and bound to the agreement check.
     */
    private void setupAuthFragment() {
        authView = findViewById(R.id.fg_auth);
        // In Spac mode the auth area starts hidden and its visibility waits on the biz config
        // callback; agreement binding only happens when the area is shown.
        if (BbSwitch.isSpac(BbEnv.getBbSwitch())) {
            ViewUtil.setVisible(false, authView);
            getRepo().getBizConfig(bizConfig -> {
                if (bizConfig.OpenSpacPublicBeta) {
                    ViewUtil.setVisible(false, authView);
                } else {
                    ViewUtil.setVisible(true, authView);
                    bindAgreementCheck();
                }
            });
        } else {
            bindAgreementCheck();
        }
    }

    /**
     * The fragment receives a predicate instead of a snapshot, so each click reads the agreement
     * state at that moment; nothing is bound when the container holds no AuthFragment.
     */
    private void bindAgreementCheck() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fg_auth);
        if (fragment instanceof AuthFragment) {
            ((AuthFragment) fragment).setClickableInterface(() -> {
                return mAgreementView.isAgree();
            });
        }
    }

    /**
     * The selected dot gets full alpha and every other gets 0.3; an index outside the children
     * leaves all dots dimmed.
     */
    private void updateDotIndicator(int index) {
        int total = indicatorContainer.getChildCount();
        for (int i = 0; i < total; i++) {
            View indicator = indicatorContainer.getChildAt(i);
            indicator.setAlpha(i == index ? 1.0f : 0.3f);
        }
    }

    private void trackSlideView(int index) {
        // Rejects out-of-range indices and pages already reported.
        if (index < 0 || index >= mViewList.size() || !trackedSlides.add(index)) {
            return;
        }
        TextView titleTextView = mViewList.get(index).findViewById(R.id.title1);
        CharSequence title = titleTextView == null ? null : titleTextView.getText();
        // Falls back to a positional name when the title is missing or empty, e.g. index 1 becomes
        // "slide2".
        RegisterLoginTrackMonitorUtil.trackCarouselView(TextUtils.isEmpty(title) ? "slide" + (index + 1) : title.toString());
    }

    /*Subscribes to ComEventBusModel events through RxBus.
    *If the event tag is 28, finishes this page with the login result.
    */
    private void subscribeLoginEvents() {
        // Disposes any earlier subscription so a repeat call never leaves two listeners finishing
        // the page.
        if (loginEventSubscriber != null) {
            loginEventSubscriber.dispose();
        }
        loginEventSubscriber = RxBus.getInstance()
                .toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel event) {
                        if (event.tag == MessageSatus.STATUS_LOGIN_TO_MAIN) {
                            finishWithLoginResult(event.flag);
                        }
                    }
                });
    }

    //Click to open login or register page
    private void bindBottomButtons() {
        // Without consent the tap is only tracked and nothing opens; the same gate guards the
        // register button.
        click(R.id.account_bottom_login, view -> {
            if (!mAgreementView.isAgree()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            RegisterLoginTrackMonitorUtil.trackRegisterHomeButtonClick("登录");
            UserStateContext.getInstance().login(this, new StartParameter(666));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        click(R.id.account_bottom_register, view -> {
            if (!mAgreementView.isAgree()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            RegisterLoginTrackMonitorUtil.trackRegisterHomeButtonClick("注册");
            // Register forwards this activity's launch extras to the register flow; login forwards
            // none.
            Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
            UserStateContext.getInstance().register(this, new StartParameter(666).setBundle(bundle));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    protected void onAppBackPressed() {
        // Tracks the back action before the base class handles it.
        RegisterLoginTrackMonitorUtil.trackRegisterHomeButtonClick("返回");
        super.onAppBackPressed();
    }

    private void finishWithLoginResult(boolean isWeakPwd) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_LOGIN_WEAK_PWD", isWeakPwd);
        // With visitor support, the weak-password flag goes back to the caller as the result;
        // otherwise the main scheme is opened on top of a cleared task stack, with the flag and
        // the stored scheme URI.
        if (BbEnv.getBbSwitch().isSupportVisitor) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        } else {
            SchemeDispatcher.sendScheme(
                    this, SchemeDispatcher.APP_MAIN, bundle, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, schemeUri);
        }
        finish();
    }
}
