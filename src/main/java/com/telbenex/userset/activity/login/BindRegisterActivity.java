/*
 * Registers a new phone number or email and binds it to a third-party account whose type comes
 * from the intent. onCreate puts a CommonUserStateSwitcher on the shared UserStateContext if
 * another switcher is active, and onDestroy restores the earlier switcher. doRegister sends the
 * binding request with the values from the phone and email fragments. If the reply says a password
 * is needed, the user is sent by scheme to the bind-existing page with request code 408, and that
 * result comes back through onActivityResult. Otherwise the reply is stored, a success toast is
 * shown and user info is loaded.
 */
package com.telbenex.userset.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telbenex.userset.fragment.login.BindEmailFragment;
import com.telbenex.userset.fragment.login.BindMobileFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.user.state.switcher.UserStateSwitcher;
import com.evtedex.commonlib.user.state.switcher.impl.CommonUserStateSwitcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;

public class BindRegisterActivity extends RegisterActivity {
    /**
     * Stays -1 when the intent has no EXTRA_THIRD_TYPE.
     */
    private int thirdType = -1;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, BindRegisterActivity.class);
        intent.putExtra("EXTRA_THIRD_TYPE", type);
        activity.startActivity(intent);
    }

    /**
     * Non-null only when onCreate replaced a different switcher; onDestroy puts it back.
     */
    private UserStateSwitcher previousSwitcher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is set during the parent's setup; the hasExtra
        // check keeps -1 when the extra is missing.
        readThirdTypeFromIntent();
        super.onCreate(savedInstanceState);
        button.setButtonText(getString(R.string.signature_submit));

        UserStateSwitcher currentSwitcher = UserStateContext.useSwitcher();
        // If a CommonUserStateSwitcher is already active, it stays and nothing is remembered, so
        // onDestroy then restores nothing.
        if (!(currentSwitcher instanceof CommonUserStateSwitcher)) {
            previousSwitcher = currentSwitcher;
            UserStateContext.getInstance().setSwitcher(new CommonUserStateSwitcher(UserStateContext.getInstance()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (previousSwitcher != null) {
            UserStateContext.getInstance().setSwitcher(previousSwitcher);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 39321 closes this screen whatever the request code, ahead of all other
        // handling.
        if (resultCode == 39321) {
            finishMyself();
            return;
        }

        // 408 is the request code that sendBindExistsScheme uses. The request code to act on is
        // read from the returned data's REQUEST_CODE extra, -1 if absent. When data is null, the
        // result falls through to the parent.
        if (requestCode == 408 && data != null) {
            int fromScheme = data.getIntExtra("REQUEST_CODE", -1);
            handleLoginActivityResult(fromScheme, resultCode, data, false);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.userset_bind));
        mTitleBar.setLeftCloseLogo();
        mTitleBar.setLeftViewOnClickListener(v -> {
            finishMyself();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initId() {
        super.initId();
    }

    private void readThirdTypeFromIntent() {
        if (getIntent() != null && getIntent().hasExtra("EXTRA_THIRD_TYPE")) {
            thirdType = getIntent().getIntExtra("EXTRA_THIRD_TYPE", -1);
        }
    }

    private void sendBindExistsScheme() {
        Bundle bundle = new Bundle();
        // The visible tab decides mobile or email; for email the area code entry is stored as
        // null.
        boolean isMobile = viewPager.getCurrentItem() == getMobilePosition();
        bundle.putString("THIRD_BIND_EXIST_TYPE", isMobile ? "MOBILE" : "EMAIL");
        bundle.putString("THIRD_BIND_MOBILE_CODE", isMobile ? mobileFragment.getAreaCodeId() : null);
        bundle.putString("THIRD_BIND_MOBILE_OR_EMAIL", isMobile ? mobileFragment.getUserName() : emailFragment.getUserName());
        bundle.putInt("THIRD_TYPE", thirdType);
        SchemeDispatcher.sendScheme(this, 408, SchemeDispatcher.FRAGMENT_THIRD_BIND_EXISTS, bundle);
    }

    @Override
    protected void doRegister() {
        int position = viewPager.getCurrentItem();
        // Both fragments' user names are sent every time. The channel argument is 1 when the
        // mobile tab is showing and 2 otherwise, and the code comes from currentFragment.
        mCompositeSubscription.add(UserSetNetManager.getIns().bindingMobileOrEmail(thirdType, mobileFragment.getUserName(),
                emailFragment.getUserName(), currentFragment.getVerfyCode(), BbEnv.getIns().getDeviceId(),
                position == getMobilePosition() ? 1 : 2, mobileFragment.getAreaCodeId(), BbEnv.getIns().getChannel())
                .subscribeWith(new Subscriber() {
                    void handleRegisterResponse(RegisterResponseModel result) {
                        // Loading is stopped before branching, so it also stops on the needPwd
                        // path.
                        button.loadingComplete();
                        if (result.needPwd) {
                            // account already exists, continue on the bind-existing page
                            sendBindExistsScheme();
                            return;
                        }
                        // Only the success path stores the result; on the needPwd path
                        // registerResponseModel is left as it was.
                        registerResponseModel = result;
                        ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, mContext.getString(R.string.bind_success));
                        showLoading();
                        // MonitorUtil derives the registration type passed to getUserInfo from
                        // thirdType.
                        getUserInfo(MonitorUtil.getRegisterTypeByThirdType(thirdType));
                    }

                    @Override
                    public void onCompleted() {
                        // Events 33, 1001 and 1033 are posted when the stream completes, whichever
                        // branch onNext took.
                        RxBus.getInstance().post(new ComEventBusModel(33));
                        RxBus.getInstance().post(new ComEventBusModel(1001));
                        RxBus.getInstance().post(new ComEventBusModel(1033));
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A DIALOG outcome shows a dialog; any other outcome shows a pop tip. For
                        // the pop tip, the error type is computed a second time against the
                        // activity.
                        failNormalDeal();
                        ResponseError responseError = ErrorUtils.checkErrorType(error, mContext);
                        if ("DIALOG".equals(responseError.outCome)) {
                            ErrorUtils.showDialogError(responseError.message, BindRegisterActivity.this);
                            return;
                        }

                        showPopErrorTips(ErrorUtils.checkErrorType(error, BindRegisterActivity.this).message);
                    }

                    @Override
                    public void onNext(Object object) {
                        // The cast is unchecked, so an item of another type throws
                        // ClassCastException here.
                        handleRegisterResponse((RegisterResponseModel) object);
                    }
                }));
    }

    @Override
    protected void iniMobileFragment() {
        // The bind fragment replaces the parent's mobile fragment; it gets rootLayout as its
        // bottom view, which the email fragment does not.
        mobileFragment = new BindMobileFragment();

        mobileFragment.setArguments(getBundle());
        mobileFragment.setBootmView(rootLayout);
        mobileFragment.setErrorView(BindRegisterActivity.this);

    }

    @Override
    protected void initEmailFragment() {
        emailFragment = new BindEmailFragment();
        emailFragment.setArguments(getBundle());
        emailFragment.setErrorView(BindRegisterActivity.this);

    }

    /**
     * The empty body replaces the parent's initCoustom, so none of the parent's version runs here.
     */
    @Override
    protected void initCoustom() {

    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = super.getBundle();
        // Takes the parent's bundle and sets this flag to false.
        bundle.putBoolean("userset_is_imagecode_first", false);
        return bundle;
    }

    @Override
    protected void initPageIndicator() {
        // ThemeCompat.langText picks one of three lists. The first list puts email first; the
        // other two put phone first.
        mtitles = ThemeCompat.langText(Arrays.asList(getString(R.string.login_yxdl), getString(R.string.login_sjdl)), Arrays.asList(getString(R.string.login_sjdl), getString(R.string.login_yxdl)), Arrays.asList(getString(R.string.login_sjdl), getString(R.string.login_yxdl)));
        super.initPageIndicator();
    }
}
