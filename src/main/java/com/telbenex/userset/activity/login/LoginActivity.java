/*
 * Runs the login screen: a SegmentedControl and a ViewPager, kept in step both ways, switch
 * between email and mobile account tabs. The login button builds a LoginTicketReq from the current
 * fragment and hands it to MFALoginFlow. That flow is created in onCreate with this activity as
 * its IUI, so it reaches the button's loading state, error display and verify-code field through
 * the IUI methods here. A successful plain mobile login is saved in LoginPhoneCache. On the next
 * visit it is read back before the pages are built, and getBundle passes it on to prefill the
 * fields.
 */
package com.telbenex.userset.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.telbenex.userset.flow.IUI;
import com.telbenex.userset.flow.MFALoginFlow;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.login.LoginTicketReq;
import com.evtedex.commonlib.monitor.RegisterLoginTrackMonitorUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;
import com.evtedex.login.data.local.LoginPhoneCache;
import com.evtedex.newstyle.weight.custom.SegmentedControl;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseRegisterActivity implements IUI {
    /**
     * Created in onCreate before any click handler exists and released in onDestroy.
     * onActivityResult reads its ticket to decide whether the password must be changed.
     */
    protected MFALoginFlow mfaLoginFlow;
    /**
     * This class never assigns it. While it is null, a successful MOBILE login is saved to the
     * phone cache.
     */
    protected Integer thirdType;
    private LoginPhoneCache.Entry lastLoginEntry;

    private SegmentedControl segmentedControl;
    protected AccountButton button;

    private void initId() {
        // ThemeCompat.langText picks one of three orderings. The first puts email at index 0, and
        // the other two put mobile first. getEmailPosition and getMobilePosition use the same
        // three-way choice (0/1 and 1/0), so the titles and the position lookups always agree.
        mtitles = ThemeCompat.langText(Arrays.asList(getString(R.string.login_yxdl), getString(R.string.login_sjdl)), Arrays.asList(getString(R.string.login_sjdl), getString(R.string.login_yxdl)),
                Arrays.asList(getString(R.string.login_sjdl), getString(R.string.login_yxdl)));
        segmentedControl = findViewById(R.id.segmented_control);
        button = findViewById(R.id.login_button);
        rootLayout = (ViewGroup) findViewById(R.id.login_rootLayout);
        viewPager = findViewById(R.id.viewPager);
        ViewUtil.setupUI(this, rootLayout);
    }

    private String getCurrentLoginTypeName() {
        // This gives the analytics label for the visible tab: "手机" for the mobile page, otherwise
        // "邮箱". If viewPager is null, the email label is used.
        return (viewPager != null && viewPager.getCurrentItem() == getMobilePosition()) ? "手机" : "邮箱";
    }

    private String getLoginTypeName(int position) {
        return (position == getMobilePosition()) ? "手机" : "邮箱";
    }

    private void trackLoginButtonClick(String elementContent) {
        RegisterLoginTrackMonitorUtil.trackLoginRegisterButtonClick(
                "登录页",
                "登录",
                getCurrentLoginTypeName(),
                elementContent
        );
    }

    private void openFindPwd() {
        startActivityForResult(new Intent(this, FindPwdActivity.class), 10093);
    }

    private void setupSegmentedControl() {
        if (segmentedControl != null && viewPager != null && mtitles != null) {
            segmentedControl.setTabs(mtitles);
            // Index 0 is selected without animation so the control matches the pager's first page.
            segmentedControl.setSelectedIndex(0, false);

            segmentedControl.setOnTabSelectedListener((control, index, previousIndex, title, programmatic, animated) -> {
                // Selections flagged as programmatic are ignored, so only a user tap moves the
                // pager. This keeps the two widgets from driving each other in a loop.
                if (programmatic) return;
                if (viewPager != null) viewPager.setCurrentItem(index, true);
            });

            // 监听 ViewPager 滑动同步 SegmentedControl 状态
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                @Override
                public void onPageSelected(int position) {
                    segmentedControl.setSelectedIndex(position, true);
                }
                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }
    }

    private void setTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.login));
        mTitleBar.setRightTextViewContent(getResources().getString(R.string.register));
        mTitleBar.setLeftCloseLogoWithCircleBg();
        // The close button goes through the back dispatcher rather than calling finish directly,
        // so it follows the same path as a system back press.
        mTitleBar.setLeftViewOnClickListener(v -> {
            getOnBackPressedDispatcher().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTitleBar.setRightViewOnClickListener(v -> {
            trackLoginButtonClick("注册");
            // Result code 39320 is returned and the screen closes with no transition animation.
            setResult(39320);
            finish();
            overridePendingTransition(0, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void clearVerifyCode() {
        currentFragment.clearVerfyCode();
    }

    @Override
    public void dismissLoading() {
        button.loadingComplete();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("userset_is_show_sms_code", false);
        bundle.putBoolean("userset_is_show_pwd", true);
        bundle.putString("userset_verifytype", "LOGIN");
        if (lastLoginEntry != null) {
            bundle.putString("userset_initial_mobile", lastLoginEntry.getPhone());
            bundle.putString("userset_initial_area_code_id", lastLoginEntry.getAreaCodeId());
        }
        return bundle;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getEmailPosition() {
        return ThemeCompat.langText(0, 1, 1);
    }

    @Override
    protected int getMobilePosition() {
        return ThemeCompat.langText(1, 0, 0);
    }

    protected void initAction() {
        // throttleFirst drops any further taps for one second after a handled tap, so a double tap
        // sends only one login. The click is tracked before validation.
        RxView.clicks(findViewById(R.id.login_button)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(objectValue -> {
                    trackLoginButtonClick("确定");
                    if (checkinput()) {
                        tempLogin();
                    }
                });

        RxView.clicks(findViewById(R.id.tv_forget_password)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(objectValue -> {
                    trackLoginButtonClick("忘记密码");
                    openFindPwd();
                });
    }

    @Override
    protected void initPageIndicator() {
        // The first page becomes the current fragment, and the segmented control takes the place
        // of a page indicator.
        currentFragment = getFragment(0);
        setupSegmentedControl();
    }

    @Override
    public boolean isVerifyCodeVisible() {
        return currentFragment.getVerifyCodeVisable();
    }

    @Override
    public void loading() {
        button.showLoading();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 goes to the base class. Every other result goes to
        // handleLoginActivityResult, with needChoosePwd true only when the flow holds a ticket
        // marked passwordNotSafe.
        if (resultCode == 101) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            boolean needChoosePwd = (mfaLoginFlow.getTicket() != null && mfaLoginFlow.getTicket().passwordNotSafe);
            handleLoginActivityResult(requestCode, resultCode, data, needChoosePwd);
        }
    }

    @Override
    protected void onAppBackPressed() {
        trackLoginButtonClick("返回");
        finishMyself();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewUtil.checkChangeTextSize(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        mfaLoginFlow = new MFALoginFlow(mCompositeSubscription, this);

        setTitleBar();
        initId();
        // The cache must be read before initPageData, so that getBundle can include the saved
        // phone and area code id.
        lastLoginEntry = LoginPhoneCache.readValid();
        initPageData();
        initAction();
        RegisterLoginTrackMonitorUtil.trackPageView("登录页", "登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mfaLoginFlow != null) {
            mfaLoginFlow.onDestory();
        }
    }

    @Override
    public void onFinish() {
        finishMyself();
    }

    @Override
    protected void onLoginRegisterTabSelected(int oldIndex, int newIndex) {
        RegisterLoginTrackMonitorUtil.trackLoginRegisterTabClick(
                "登录页",
                "登录",
                getLoginTypeName(oldIndex),
                getLoginTypeName(newIndex)
        );
    }

    @Override
    protected void onResume() {
        // The flag is cleared before the base onResume runs.
        BbEnv.getIns().setFlag(false);
        super.onResume();
    }

    @Override
    public void setNeedImageCodeFirst(boolean needImageCodeFirst) {
        currentFragment.needImageCodeFirst = needImageCodeFirst;
    }

    @Override
    public void showErrorDialog(String msg) {
        ErrorUtils.showDialogError(msg, this);
        // Both error paths also clear the verify code, so the user has to enter a fresh one before
        // retrying.
        currentFragment.clearVerfyCode();
    }

    @Override
    public void showErrorMessage(String msg) {
        showPopErrorTips(msg);
        currentFragment.clearVerfyCode();
    }

    @Override
    public void showVerifyCode() {
        currentFragment.setVerfyCodeVisable(View.VISIBLE);
    }

    /**
     * The request is built from whichever fragment is current, with thirdType added. The phone is
     * cached only when the flow returns a non-null response for a MOBILE login with no third type.
     * For example, an email login or a null response leaves the cache unchanged.
     */
    public void tempLogin() {
        LoginTicketReq req = new LoginTicketReq(
                currentFragment.getUserName(),
                currentFragment.getPassword(),
                currentFragment.getAreaCodeId(),
                currentFragment.getVerfyCode(),
                currentFragment.getFragmentType(),
                thirdType
        );

        mfaLoginFlow.oneKeyLogin(req, resp -> {
            if(resp != null && "MOBILE".equals(req.type) && req.thirdType == null) {
                LoginPhoneCache.save(req.userName, req.areaCodeId);
            }
        });
    }

}
