/*
 * Runs the sign-up screen: the user picks email or phone registration with a segmented control
 * that stays in step with a view pager, fills in the fields and taps a throttled register button.
 * A valid tap calls the register endpoint and stores the returned model, then fetches the
 * account's user info. It then saves the token and user info and either starts account opening or
 * shows a success screen. Returning from that success screen, or a new intent carrying
 * IS_REGISTER_TO_OPEN, starts gesture setup, whose result either saves the pattern and posts the
 * login-to-main event or logs out. The current pager item is read again in several later callbacks
 * to tell mobile from email.
 */
package com.telbenex.userset.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.userset.activity.RegisterSucessActivity;
import com.telbenex.userset.activity.RegisterSucessCNActivity;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.monitor.RegisterLoginTrackMonitorUtil;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.login.R;
import com.evtedex.login.data.local.LoginPhoneCache;
import com.evtedex.login.present.ui.dialog.RegisteredAccountDialog;
import com.evtedex.newstyle.weight.custom.SegmentedControl;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseRegisterActivity {

    /**
     * Set from the register response. Its token is applied after user info loads and again after
     * gesture setup, and the model is passed on to the success screen.
     */
    protected RegisterResponseModel registerResponseModel;
    /**
     * Optional invitation code, prefilled from the register_rcd extra and made visible when the
     * bottom tip is tapped.
     */
    protected   MagicInputTile   mInvitationCode;
    protected  AccountButton button;
    protected  TextView  mBottomTips;
    /**
     * Kept from the user-info call so the gesture result can store it again before the screen
     * finishes.
     */
    private UserInfo userInfo;
    private SegmentedControl segmentedControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        setTitleBar();
        initId();
        initPageData();
        initListen();
        initData();
        initCoustom();
        bindTabsAndPager();
        MonitorUtil.recordClickSignUp();
        RegisterLoginTrackMonitorUtil.trackPageView("\u6ce8\u518c\u9875", "\u6ce8\u518c");
        RxBus.getInstance().post(new ComEventBusModel(2033));
    }

    @Override
    protected void onAppBackPressed() {
        // Tracks the back action before closing, so the event is recorded while the current page
        // type can still be read.
        trackRegisterClick("\u8fd4\u56de");
        finishMyself();
    }

    @Override
    protected void initPageIndicator() {
        // 注册页由 SegmentedControl 承担标题切换。
    }

    private void initData() {
        ViewUtil.setupUI(this, rootLayout);
        // Prefills the invitation code only when the launching intent has a non-empty register_rcd
        // extra.
        if (null != getIntent() && !TextUtils.isEmpty(getIntent().getStringExtra("register_rcd"))) {
            mInvitationCode.setInput(getIntent().getStringExtra("register_rcd"));
        }
    }

    @Override
    protected void onLoginRegisterTabSelected(int position, int previousPosition) {
        // Reports tab switches with readable type labels for both the new and the previous
        // position.
        RegisterLoginTrackMonitorUtil.trackLoginRegisterTabClick(
                "\u6ce8\u518c\u9875",
                "\u6ce8\u518c",
                getRegisterTypeName(position),
                getRegisterTypeName(previousPosition));
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("userset_is_show_sms_code",true);
        bundle.putBoolean("userset_is_show_pwd",true);
        bundle.putBoolean("USERSET_IS_HARD_MATCH_PWD",true);
        bundle.putString("userset_pwd_input_regx_tips", getString(R.string.userset_register_pwd_regx));
        bundle.putString("userset_verifytype", "REGISTER");
        bundle.putBoolean("should_record_signup_validation_code",true);
        return bundle;
    }

    /**
     * Second step after a successful register call. On success it stores the saved token and the
     * user info, then branches on the visitor switch. Any error resets the button and code, opens
     * LoginActivity and closes this screen.
     */
    protected void getUserInfo(final String registerWay) {
        mCompositeSubscription.add(mApiWrapper.pivotalInfo()
                .subscribeWith(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        MonitorUtil.recordCompleteRegistration(registerWay);
                    }
                    @Override
                    public void onError(Throwable e) {
                        failNormalDeal();
                        dissmissLoading();
                        startActivity(new Intent(mContext,LoginActivity.class));
                        finishMyself();
                    }

                    @Override
                    public void onNext(UserInfo info) {
                        if (null != registerResponseModel){
                            AccountManager.getUpdater().updateToken(registerResponseModel.token);
                        }
                        userInfo = info;
                        AccountManager.getUpdater().setUserInfo(userInfo);
                        MonitorUtil.onRegisterSuccess(userInfo.maskUserId);
                        dissmissLoading();
                        // With isSupportVisitor on, the account-opening flow takes the place of
                        // the success screen.
                        if (BbEnv.getBbSwitch().isSupportVisitor) {
                            startOpenAccount();
                        } else {
                            openRegisterSuccess();
                        }

                    }
                }));
    }

    /**
     * Stops the button spinner and clears the verification code, so the user has to enter a fresh
     * code after any failure.
     */
    protected void failNormalDeal(){
        button.loadingComplete();
        currentFragment.clearVerfyCode();
    }

    protected void doRegister() {
        // isMobile is read once per submit. A phone sign-up sends type 1 and the area code id; an
        // email sign-up sends type 2 and a null area code. The user name comes from the matching
        // fragment, while the password and code come from currentFragment.
        boolean isMobile = viewPager.getCurrentItem() == getMobilePosition();
        mCompositeSubscription.add(UserSetNetManager.getIns().register(
                isMobile ?
                        mobileFragment.getUserName() :
                        emailFragment.getUserName(),
                currentFragment.getPassword(),
                currentFragment.getVerfyCode(),
                BbEnv.getIns().getChannel(),
                mInvitationCode.getText(),
                BbEnv.getIns().getDeviceId(),
                isMobile ? 1 : 2,
                isMobile ? mobileFragment.getAreaCodeId() : null)
                .subscribeWith(new Subscriber<RegisterResponseModel>() {
                    @Override
                    public void onCompleted() {
                        RxBus.getInstance().post(new ComEventBusModel(33));
                    }
                    @Override
                    public void onError(Throwable e) {
                        failNormalDeal();
                        showRegisterError(e);
                    }

                    @Override
                    public void onNext(RegisterResponseModel response) {
                        registerResponseModel = response;
                        // Only phone sign-ups are cached, together with their area code id.
                        if (isMobile) {
                            LoginPhoneCache.save(mobileFragment.getUserName(), mobileFragment.getAreaCodeId());
                        }
                        // The loading view stays up until getUserInfo succeeds or fails.
                        showLoading();
                        getUserInfo(isMobile ? "Phone" : "Email");
                    }
                })
        );

    }

    private String getCurrentRegisterTypeName() {
        // Falls back to the email position's label while the pager is still null.
        return getRegisterTypeName(viewPager != null ? viewPager.getCurrentItem() : getEmailPosition());
    }

    private String getRegisterTypeName(int position) {
        // Any position other than the mobile one gets the email label.
        return position == getMobilePosition()
                ? "\u624b\u673a\u6ce8\u518c"
                : "\u90ae\u7bb1\u6ce8\u518c";
    }

    private void showRegisterError(Throwable throwable) {
        // An already-registered phone error is handled by its dialog, so no error tip is shown.
        // Otherwise the server message is shown, or register_failed when that message is missing
        // or empty.
        if (isRegisteredAccountError(throwable)) {
            return;
        }
        ResponseError responseError = ErrorUtils.checkErrorType(throwable, this);
        String msg = responseError != null && !TextUtils.isEmpty(responseError.message)
                ? responseError.message
                : getString(R.string.register_failed);
        showPopErrorTips(msg);
    }

    private boolean isRegisteredAccountError(Throwable throwable) {
        // Returns true only on the phone page when the parsed outcome is JS00017, and in that case
        // it also shows the dialog.
        if (viewPager.getCurrentItem() != getMobilePosition()) {
            return false;
        }

        ResponseError responseError = ErrorUtils.checkErrorType(throwable, this);
        if (!"JS00017".equals(responseError.outCome)) {
            return false;
        }

        showRegisteredAccountDialog(getString(R.string.register_pop_registered_remain));
        return true;
    }

    private void showRegisteredAccountDialog(String message) {
        // The tag check keeps repeat calls, such as those through interceptApiError, from stacking
        // a second dialog.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("RegisteredAccountDialog") != null) {
            return;
        }

        RegisteredAccountDialog.newInstance(message)
                .setOnLoginClickListener(() -> {
                    setResult(39319);
                    finishMyself();
                    overridePendingTransition(0, 0);
                })
                .show(getSupportFragmentManager(), "RegisteredAccountDialog");
    }

    private void openRegisterSuccess() {
        // Uses the CN success screen when ThemeCompat.isZhCN() is true. It passes the pager index
        // as i1 and the register model as i2, and uses request code 10 so that onActivityResult
        // starts gesture setup when the screen returns.
        Intent intent = new Intent(this, ThemeCompat.isZhCN()
                ? RegisterSucessCNActivity.class : RegisterSucessActivity.class);
        intent.putExtra("i1", viewPager.getCurrentItem());
        intent.putExtra("i2", registerResponseModel);
        startActivityForResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // Any result from the success screen, including cancel, leads to gesture setup.
            case 10:
                    openGestureSetup();
                break;
            case REQUEST_CODE_CREATE_GESTURE:
                if (resultCode == RESULT_OK) {
                    int             type       = data.getIntExtra("group.pals.android.lib.ui.lockpattern.LockPatternActivity.type", Constants.LOCK_TYPE_PIN);
                    //图案密码
                    String          pattern    = "";
                    char[]          patternChs = data.getCharArrayExtra("group.pals.android.lib.ui.lockpattern.LockPatternActivity.pattern");
                    int             num        = patternChs.length;
                    // Joins the pattern characters with commas: ['1','2','5'] first becomes
                    // "1,2,5," and the endsWith check then trims it to "1,2,5". An empty array
                    // leaves an empty string.
                    for (int i = 0; i < num; i++) {
                        pattern += patternChs[i] + ",";
                    }
                    if (pattern.endsWith(",")) {
                        pattern = pattern.substring(0, pattern.length() - 1);
                    }
                    BbEnv.refreshPortfolio = true;

                    // User info and token are written again before the gesture is saved. The
                    // login-to-main event is then posted and the screen closes with RESULT_OK.
                    AccountManager.getUpdater().setUserInfo(userInfo);
                    if (null != registerResponseModel){
                        AccountManager.getUpdater().updateToken(registerResponseModel.token);
                    }
                    SPUtility.add2SP("positonIsShow", true);
                    SPUtility.saveGesture(this, pattern, type);
                    setResult(RESULT_OK);
                    RxBus.getInstance().post(new ComEventBusModel(MessageSatus.STATUS_LOGIN_TO_MAIN));
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling gesture setup logs the new account out and closes the screen, run
                    // through mHandler rather than inline.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtility.doRealLogout(RegisterActivity.this);
                            RegisterActivity.this.finish();
                            BbEnv.refreshPortfolio = true;
                        }
                    });
                }
                break;
        }
        // The superclass receives every result, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openGestureSetup() {
        // Does nothing once the activity is destroyed. Otherwise it opens gesture creation and
        // clears the BbEnv flag.
        if (isDestroyed()) {
            return;
        }
        showModifyGestureActivity();
        BbEnv.getIns().setFlag(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with a non-empty IS_REGISTER_TO_OPEN extra is the second way into gesture
        // setup, besides the success screen's result.
        if (intent != null && StringUtil.isNotEmpty(intent.getStringExtra("IS_REGISTER_TO_OPEN"))){
            openGestureSetup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int getEmailPosition() {
        // The email and mobile positions are mirrored across ThemeCompat.langText's three variants
        // and match the title order built in initId, so each tab index maps to the matching page
        // type.
        return ThemeCompat.langText(0, 1, 1);
    }

    @Override
    protected int getMobilePosition() {
        return ThemeCompat.langText(1, 0, 0);
    }

    public void setTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.register));
        mTitleBar.setRightTextViewContent(getResources().getString(R.string.login));
        mTitleBar.setLeftCloseLogoWithCircleBg();
        // Close goes through the back dispatcher rather than finishing directly, so normal back
        // handling applies.
        mTitleBar.setLeftViewOnClickListener(view -> {
            getOnBackPressedDispatcher().onBackPressed();
        });
        mTitleBar.setRightViewOnClickListener(view -> {
            trackRegisterClick("\u53bb\u767b\u5f55");
            // Uses the same result code as the registered-account dialog's login action.
            setResult(39319);
            finishMyself();
            overridePendingTransition(0, 0);
        });
    }

    private void bindTabsAndPager() {
        // Without the control, the pager or the titles, the two stay unlinked.
        if (segmentedControl == null || viewPager == null || mtitles == null) {
            return;
        }
        segmentedControl.setTabs(mtitles);
        segmentedControl.setSelectedIndex(0, false);
        // Only selections not made by the user move the pager here. In the other direction, each
        // pager page change pushes its index back into the control with animation.
        segmentedControl.setOnTabSelectedListener((control, index, lastSelectedIndex, title, userAction, isFromSwipe) -> {
            if (!userAction) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index, true);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                segmentedControl.setSelectedIndex(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    protected void initId() {
        // viewPager and rootLayout are base-class fields assigned here. The order of mtitles must
        // match getEmailPosition and getMobilePosition for each language variant.
        segmentedControl = findViewById(R.id.segmented_control);
        mBottomTips    = findViewById(R.id.tv_bind_exists);
        viewPager      = findViewById(R.id.viewPager);
        button         = findViewById(R.id.register_button);
        button.setTextColor(getColor(R.color.bbae_new_neutral_text_misc_reverse_01));
        rootLayout     = findViewById(R.id.register_rootlayout);
        mInvitationCode = findViewById(R.id.edit_invitation_code);
        mInvitationCode.setTitle(getResources().getString(R.string.recommendCode))
                .setInputHint(getString(R.string.js_optionalInviteCode));
        mBottomTips.setText(R.string.userset_i_have_code);
        mtitles = ThemeCompat.langText(
                Arrays.asList(getString(R.string.js_emailRegister), getString(R.string.js_phoneRegister)),
                Arrays.asList(getString(R.string.js_phoneRegister), getString(R.string.js_emailRegister)),
                Arrays.asList(getString(R.string.js_phoneRegister), getString(R.string.js_emailRegister)));
    }

    protected void initListen() {
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // cannot send two registrations. Registration starts only when checkinput returns true.
        RxView.clicks(findViewById(R.id.register_button))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                trackRegisterClick("\u6ce8\u518c");
                if (checkinput()) {
                    MonitorUtil.recordAdjustRegisterClick();
                    button.showLoading();
                    doRegister();
                }

            }
        });
    }

    private void trackRegisterClick(String buttonName) {
        // The page and module labels are fixed; the type label follows the current pager item.
        RegisterLoginTrackMonitorUtil.trackLoginRegisterButtonClick(
                "\u6ce8\u518c\u9875",
                "\u6ce8\u518c",
                getCurrentRegisterTypeName(),
                buttonName);
    }

    protected void initCoustom() {
        // Tapping the tip hides it (INVISIBLE keeps its space) and shows the invitation code
        // field.
        mBottomTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackRegisterClick("\u6211\u6709\u9080\u8bf7\u7801");
                mBottomTips.setVisibility(View.INVISIBLE);
                mInvitationCode.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean interceptApiError(Throwable throwable) {
        // Returns true only for the already-registered phone error, after that method has shown
        // the dialog.
        return isRegisteredAccountError(throwable);
    }

    protected void startOpenAccount() {
        // Phone sign-ups send an analytics event and open the account flow with
        // StartParameter(10). Email sign-ups pass extra_from_register_flow in a bundle instead.
        if (viewPager.getCurrentItem() == getMobilePosition()) {
            BBAEMonitorUtil.sendEvent("account_creation_overview");
            UserStateContext.getInstance().openAccount(this, new StartParameter(10));
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_from_register_flow", true);
            UserStateContext.getInstance().openAccount(this, new StartParameter(10).setBundle(bundle));
        }
    }
}
