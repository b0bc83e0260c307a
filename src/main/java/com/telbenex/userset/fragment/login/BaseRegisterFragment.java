/*
 * Shared base for forms that collect a username, password and SMS verification code and request
 * that code from the server. onActivityCreated reads the fragment arguments, binds the two inputs,
 * applies their visibility and then calls the initData and initListen hooks, so subclasses add
 * their own fields in that order. checkSendSMSCode either opens a reusable image-captcha dialog
 * that sends the SMS itself or calls the SMS endpoint directly, picking the logged-in or anonymous
 * endpoint from the arguments. API errors go first to an optional ApiErrorIntercept, then to the
 * TipsCallback, and a handled error closes the dialog and stops the code input's running state.
 */
package com.telbenex.userset.fragment.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.telbenex.userset.activity.login.RegisterActivity;
import com.telbenex.userset.weight.VerificationCodeDialog;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.common.SMSReqModel;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.monitor.RegisterLoginTrackMonitorUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.PasswordInput;
import com.evtedex.commonlib.view.weight.input.VerifyCodeInput;
import com.evtedex.interfaces.ApiErrorIntercept;
import com.evtedex.login.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

public abstract class BaseRegisterFragment extends BaseFragment {

    protected boolean isVisibleToUser = false;
    /**
     * Defaults to true, so the captcha dialog path is taken unless the arguments turn it off.
     */
    public boolean needImageCodeFirst = true;
    private boolean codeRequested = false;
    /**
     * Chooses between the logged-in and anonymous SMS endpoints; set only from the arguments.
     */
    private boolean isLoggedIn = false;
    protected boolean isShowSMS;
    protected String usernameTitle;
    protected String pwdInputTips;
    protected boolean isShowPwd;
    /**
     * When true, the password must pass the length, upper-case and special-character checks, and
     * checkSendSMSCode refuses to request a code until it does.
     */
    protected boolean isHardMatchPWD = false;
    protected String verifyType;
    /**
     * Switches tracking labels between signup and login wording and enables the extra signup
     * monitoring calls.
     */
    protected boolean shouldRecordSignupValidationCode = false;

    protected PasswordInput mEditViewPassword;
    protected VerifyCodeInput mEditViewSMSCode;
    private ApiErrorIntercept apiErrorIntercept;
    protected TipsCallback mTipsCallback;
    protected VerificationCodeDialog mCodeDialog;

    public abstract boolean checkinput();

    public String getAreaCodeId() {
        return null;
    }

    public abstract String getUserName();


    /**
     * The whole password must be 8 to 32 printable ASCII characters, space through tilde.
     */
    private final Pattern pwdLengthPattern = Pattern.compile("^[ -~]{8,32}$");
    private final Pattern upperCasePattern = Pattern.compile("[A-Z]+");
    /**
     * The first range, space through @, also holds the digits, so any digit or ASCII punctuation
     * satisfies this check; for example Password1 passes on its trailing 1.
     */
    private final Pattern specialCharPattern = Pattern.compile("[ -@]+|[\\[-`]+|[\\\\{-~]+");

    protected abstract SMSReqModel buildSMSSendModel(String areaCode);

    /**
     * Gives the optional ApiErrorIntercept the first chance, then the TipsCallback; only a handled
     * error closes the captcha dialog and resets the SMS input's running state, while an unhandled
     * one returns false so the caller shows its own message.
     */
    private boolean handleApiError(Throwable t) {
        boolean handle = false;
        if (null != apiErrorIntercept) {
            handle = apiErrorIntercept.intercept(t);
        }
        if (!handle && mTipsCallback != null) {
            handle = mTipsCallback.interceptApiError(t);
        }
        if (!handle) {
            return false;
        }

        if (mCodeDialog != null) {
            mCodeDialog.dismiss();
        }
        mEditViewSMSCode.setRunning(false);
        return true;
    }

    /**
     * Returns the request without subscribing; the captcha dialog and the direct path in
     * checkSendSMSCode each subscribe to it. The enter_captcha event is sent only for anonymous
     * requests made from RegisterActivity.
     */
    private Observable requestSmsCode(String areaCode) {
        Observable observable;
        if (isLoggedIn) {
            observable = mApiWrapper.commonSendSMSLogined(buildSMSSendModel(areaCode));
        } else {
            if(getActivity() instanceof RegisterActivity){
                BBAEMonitorUtil.sendEvent("enter_captcha");
            }
            observable = mApiWrapper.commonSendSMSUnLogin(buildSMSSendModel(areaCode));
        }
        return observable;
    }

    private String getRegisterTypeName() {
        // Compares the fragment type case-insensitively with MOBILE; any other type, including
        // null, is labelled as email.
        boolean isMobile = "MOBILE".equalsIgnoreCase(getFragmentType());
        return shouldRecordSignupValidationCode
                ? (isMobile ? "手机注册" : "邮箱注册")
                : (isMobile ? "手机" : "邮箱");
    }

    private String getPageName() {
        return shouldRecordSignupValidationCode ? "注册页" : "登录页";
    }

    private String getActionName() {
        return shouldRecordSignupValidationCode ? "注册" : "登录";
    }

    protected void checkSendSMSCode() {
        // With strict passwords on, an invalid password stops the request and resets the running
        // state; verfyPassword has already shown the error.
        if (isHardMatchPWD && !verfyPassword(mEditViewPassword)) {
            mEditViewSMSCode.setRunning(false);
            return;
        }
        String type = getRegisterTypeName();
        if (shouldRecordSignupValidationCode) {
            RegisterLoginTrackMonitorUtil.trackRequestCaptchaClick(type);
        }
        if (needImageCodeFirst) {
            // The dialog is built once and reused, so its callbacks stay those of the first call;
            // the tracking lambdas call the label getters each time and so use the current flag.
            if (mCodeDialog == null) {
                mCodeDialog = new VerificationCodeDialog(mContext) {
                    @Override
                    public void onTopErrorPop(String text) {
                        super.onTopErrorPop(text);
                        if (mTipsCallback != null) {
                            mTipsCallback.onError(text);
                        }
                        mEditViewSMSCode.setRunning(false);
                    }

                    @Override
                    public void sendCancel() {
                        super.sendCancel();
                        RegisterLoginTrackMonitorUtil.trackEnterCaptchaClick(getPageName(), getActionName(), getRegisterTypeName(), "取消");
                        mEditViewSMSCode.setRunning(false);
                    }

                    @Override
                    public void sendSucess() {
                        super.sendSucess();
                        // Success mirrors the direct path: mark the code requested, focus the code
                        // field with the keyboard and start the countdown; only signup pages
                        // record the extra monitoring event.
                        codeRequested = true;
                        ViewUtil.showSoftKeyboard(mEditViewSMSCode.getEditText());
                        requestVerifyCodeSuccess();
                        if (shouldRecordSignupValidationCode) {
                            MonitorUtil.recordSignupValidationCode();
                        }
                    }
                }.setLoadEngine(() -> mApiWrapper.downloadNewImageCode())
                 .setSMSSendApiEngine((areaCode) -> requestSmsCode(areaCode))
                 .setTrackListeners(
                         () -> RegisterLoginTrackMonitorUtil.trackCaptchaClick(getPageName(), getActionName(),
                                 getRegisterTypeName()),
                         () -> RegisterLoginTrackMonitorUtil.trackInputCaptchaClick(getPageName(), getActionName(),
                                 getRegisterTypeName()),
                         () -> RegisterLoginTrackMonitorUtil.trackEnterCaptchaClick(getPageName(), getActionName(),
                                 getRegisterTypeName(), "确认"));
            }
            // Set on every call so errors from the dialog's requests go through handleApiError.
            mCodeDialog.setApiErrorIntercept(this::handleApiError);
            // A dialog that is already open is left as it is, so repeated taps neither reopen it
            // nor repeat the view tracking.
            if (!mCodeDialog.isShowing()) {
                mCodeDialog.show();
                if (shouldRecordSignupValidationCode) {
                    RegisterLoginTrackMonitorUtil.trackRequestCaptchaView(type);
                }
            }
            return;
        }
        // The direct path sends no area code; doFinally resets the running state after success,
        // error or disposal, and the subscription joins mCompositeSubscription with the fragment's
        // other subscriptions.
        mCompositeSubscription.add(
                (Disposable) requestSmsCode(null)
                        .doFinally(() -> mEditViewSMSCode.setRunning(false))
                        .subscribeWith(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (handleApiError(e)) {
                                    return;
                                }
                                // Unhandled errors go to mTipsCallback, so setErrorView must have
                                // been called before this path can fail.
                                mTipsCallback.onError(ErrorUtils.checkErrorType(e, mContext).message);
                            }

                            @Override
                            public void onNext(Object o) {
                                codeRequested = true;
                                ViewUtil.showSoftKeyboard(mEditViewSMSCode.getEditText());
                                requestVerifyCodeSuccess();
                            }
                        })
        );
    }

    public void clearPassword() {
        mEditViewPassword.setInput("");
    }

    public void clearVerfyCode() {
        mEditViewSMSCode.setInput("");
    }

    public abstract String getFragmentType();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A subclass returning false from getIntentData skips all view setup below.
        if (!getIntentData()) {
            return;
        }
        // initId must come first because setBindView and the later hooks use the two inputs it
        // finds in contentView.
        initId();
        setBindView();
        initData();
        initListen();
    }

    protected boolean getIntentData() {
        // Without arguments every field keeps its declared default; keys are case-sensitive and
        // must match exactly as written, including the upper-case ones.
        if (null != getArguments()) {
            needImageCodeFirst = getArguments().getBoolean("userset_is_imagecode_first", true);
            pwdInputTips = getArguments().getString("userset_pwd_input_regx_tips", "");
            usernameTitle = getArguments().getString("userset_username_title", "");
            isShowSMS = getArguments().getBoolean("userset_is_show_sms_code", false);
            isShowPwd = getArguments().getBoolean("userset_is_show_pwd", false);
            isHardMatchPWD = getArguments().getBoolean("USERSET_IS_HARD_MATCH_PWD", false);
            isLoggedIn = getArguments().getBoolean("USERSET_IS_LOGINED", false);
            verifyType = getArguments().getString("userset_verifytype");
            shouldRecordSignupValidationCode = getArguments().getBoolean(
                    "should_record_signup_validation_code", false);
        }

        // The base version always succeeds; only subclasses decide to stop setup.
        return true;
    }

    protected void initId() {
        mEditViewPassword = contentView.findViewById(R.id.et_password);
        mEditViewSMSCode = contentView.findViewById(R.id.et_view_sms_code);
    }

    protected void setBindView() {
        mEditViewPassword.setVisibility(isShowPwd ? View.VISIBLE : View.GONE);
        mEditViewSMSCode.setVisibility(isShowSMS ? View.VISIBLE : View.GONE);
        mEditViewPassword.setBottomTips(pwdInputTips);
        mEditViewPassword.setTitle(getResources().getString(R.string.pwd)).setInputHint(getString(R.string.common_enter_pwd));
    }

    protected void initData() {

    }

    @SuppressLint("CheckResult")
    protected void initListen() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates with the activity's context into contentView, which initId later searches.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_mobile, container, false);
        return contentView;
    }

    protected void requestVerifyCodeSuccess() {
        // Both send paths call this after the code was sent; subclasses can override it to add
        // their own success handling.
        mEditViewSMSCode.startCountDown();
    }

    public String getPassword() {
        return mEditViewPassword.getText();
    }

    public String getVerfyCode() {
        // isShown is false when the input or any ancestor is hidden, so a hidden code field yields
        // null rather than its text.
        if (mEditViewSMSCode.isShown()) {
            return mEditViewSMSCode.getText();
        }
        return null;
    }

    public boolean getVerifyCodeVisable() {
        return mEditViewSMSCode.isShown();
    }

    public void setVerfyCodeVisable(int visable) {
        mEditViewSMSCode.setVisibility(visable);
    }

    /**
     * 显示控件的错误消息
     *
     * @param view
     * @param errorInt
     */
    protected void showErrorFoucus(MagicInputTile view, int errorInt) {
        view.setError(getString(errorInt));
    }


    /**
     * A null view fails; a view that is not VISIBLE passes because no code is required; otherwise
     * any non-empty text passes.
     */
    public boolean verfyMobileSMSCode(MagicInputTile view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (!TextUtils.isEmpty(view.getText().toString())) {
            return true;
        }
        showErrorFoucus(view, R.string.warn_code_input);
        return false;
    }

    /**
     * Checks in order: a null view fails, a hidden view passes, empty text fails with the
     * enter-password error, then the strict rules apply only when isHardMatchPWD is set. For
     * example Password1 passes, password fails for lack of an upper-case letter, and Passwords
     * fails for lack of a digit or symbol.
     */
    public boolean verfyPassword(MagicInputTile view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        String passwordString = view.getText();
        if (TextUtils.isEmpty(passwordString)) {
            showErrorFoucus(view, R.string.common_enter_pwd);
            return false;
        }
        if (!isHardMatchPWD) {
            return true;
        }
        boolean isLengthValid = pwdLengthPattern.matcher(passwordString).matches();
        boolean hasUpperCase = upperCasePattern.matcher(passwordString).find();
        boolean hasSpecialChar = specialCharPattern.matcher(passwordString).find();
        if (!isLengthValid || !hasUpperCase || !hasSpecialChar) {
            showErrorFoucus(view, R.string.userset_register_pwd_regx);
            return false;
        }
        return true;
    }

    /**
     * 设置错误提示回调
     *
     * @param tipsCallback
     */
    public void setErrorView(TipsCallback tipsCallback) {
        mTipsCallback = tipsCallback;
    }

    public void setApiErrorIntercept(ApiErrorIntercept apiErrorIntercept) {
        this.apiErrorIntercept = apiErrorIntercept;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the latest hint in isVisibleToUser for subclasses to read.
        this.isVisibleToUser = isVisibleToUser;
    }


    public interface TipsCallback {

        void onError(String error);

        void onTips(String tips);

        /**
         * Defaults to not handled, so an implementer must override this to consume API errors.
         */
        default boolean interceptApiError(Throwable throwable) {
            return false;
        }
    }


    /**
     * Routes messages to the host's pop-up tips; when the activity is not a BaseActivity, both
     * methods do nothing.
     */
    public static class FragmentTipsCallback implements TipsCallback {

        private final FragmentActivity activity;

        public FragmentTipsCallback(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String error) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showPopErrorTips(error);
            }
        }

        @Override
        public void onTips(String tips) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showPopTips(tips);
            }
        }
    }


}
