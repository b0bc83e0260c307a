/*
 * Runs a password login as a chain of network calls and reports each outcome through the IUI
 * screen. passportLogin obtains a login ticket, loginWithTicket exchanges it for a register
 * response holding a token, and getUserInfo loads the user. oneKeyLogin nests these three so that
 * each starts only after the previous one delivered a non-null result. Each step's handler stores
 * its result in a field (mTicket, mResponseModel, mUser), and setLoginSuccess later reads those
 * fields to save the session and move on. Every subscription goes into the shared
 * CompositeDisposable, and onDestory closes any dialog left open.
 */
package com.telbenex.userset.flow;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.telbenex.userset.activity.login.FindPwdActivity;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BaseOrderCheckActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.login.LoginTicketReq;
import com.evtedex.commonlib.model.login.LoginTicketResp;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ProcessPhoenix;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 业务流,主要作用merge顺序的网络请求并最终通知UI去展示结果
 */
public class MFALoginFlow {
    /**
     * Supplied by the caller; each request's subscription is added here, so disposing it cancels
     * every pending step of this flow.
     */
    protected final CompositeDisposable mCompositeSubscription;
    protected final ApiWrapper mApiWrapper;
    protected final IUI mUI;
    /**
     * Set by loginWithTicket, while mUser is set by getUserInfo and mTicket by passportLogin;
     * setLoginSuccess reads the first two fields rather than its argument, so it must run after
     * both requests have finished.
     */
    protected RegisterResponseModel mResponseModel;
    protected UserInfo mUser;
    protected LoginTicketResp mTicket;

    /**
     * Created lazily on first use and then reused, with only the message text replaced on each
     * show.
     */
    private TwoTextDialog lockDialog;
    private TwoTextDialog pwdErrorDialog;

    /**
     * Bundles the results of the three chained requests, which oneKeyLogin hands to its callback
     * on success.
     */
    public static class OneKeyLoginResp {
        public LoginTicketResp ticketResp;
        public RegisterResponseModel registerResp;
        public UserInfo userInfo;
    }

    public MFALoginFlow(CompositeDisposable subscription, IUI ui) {
        this.mCompositeSubscription = subscription;
        this.mApiWrapper = ApiWrapper.getInstance();
        this.mUI = ui;
    }

    protected String getString(@StringRes int strId) {
        return mUI.getString(strId);
    }

    public LoginTicketResp getTicket() {
        return mTicket;
    }

    /**
     * Requests a login ticket. The callback receives the ticket only when the server succeeds and
     * returns a non-empty ticket with no SMS, lock or password-alert state. In every other case
     * the callback is called without a result, after the matching UI feedback.
     */
    public void passportLogin(final LoginTicketReq request, final BI.ICallback<LoginTicketResp> callback) {
        this.mCompositeSubscription.add(this.mApiWrapper.loginOnApp(request).subscribeWith(new Subscriber() {

            @Override
            public void onCompleted() {

            }

            public void handleLoginResponse(ResponseModel response) {
                // Stored before the success check, so getTicket returns the last response data
                // even for a failed or incomplete attempt.
                mTicket = (LoginTicketResp) response.Data;

                if (response.isSuccess()) {
                    LoginTicketResp data = (LoginTicketResp) response.Data;
                    // Checked first, so an SMS code request takes priority over lock or password
                    // alerts. Once the code field is visible, a repeated flag no longer stops the
                    // attempt, and the other branches are tried.
                    if (data.needSmsVerifyCode && !mUI.isVerifyCodeVisible()) {
                        // A missing captcha flag counts as required: null or Boolean.TRUE gives
                        // true, and Boolean.FALSE gives false.
                        mUI.setNeedImageCodeFirst(data.needCaptchaCode == null || data.needCaptchaCode == Boolean.TRUE);
                        mUI.showVerifyCode();
                        BI.ICallback.callSafe(callback);
                    } else if (data.isLock) {
                        showLockDialog(data.message, request);
                        BI.ICallback.callSafe(callback);
                        // Clears the entered code so that the next attempt does not reuse a stale
                        // one.
                        mUI.clearVerifyCode();
                    } else if (data.pwdErrorAlert) {
                        showPwdErrorDialog(data.message, request);
                        BI.ICallback.callSafe(callback);
                        mUI.clearVerifyCode();
                    } else if (TextUtils.isEmpty(data.ticket)) {
                        // Falls back to the generic passport failure string when the server sends
                        // no message. Because the message is explicit, failDealNormal shows it
                        // even though no throwable is passed.
                        String message = TextUtils.isEmpty(data.message) ? getString(R.string.logon_passport_fail) : data.message;
                        failDealNormal(null, message);
                        BI.ICallback.callSafe(callback);
                    } else {
                        //passport成功
                        BI.ICallback.callSafe(callback, data);
                    }
                } else {
                    // An Outcome of "DIALOG" shows the server message in a dialog; any other
                    // outcome shows it as an inline error message.
                    if ("DIALOG".equals(response.Outcome)) {
                        mUI.showErrorDialog(response.Message);
                    } else {
                        mUI.showErrorMessage(response.Message);
                    }
                    BI.ICallback.callSafe(callback);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The callback learns of the failure before the error is shown, so a chained
                // caller such as oneKeyLogin can end its loading state.
                BI.ICallback.callSafe(callback);
                failDealNormal(e, getString(R.string.logon_passport_fail));
                mUI.clearVerifyCode();
            }

            @Override
            public void onNext(Object o) {
                handleLoginResponse((ResponseModel) o);
            }
        }));
    }

    /**
     * Cancel only closes the dialog; the positive button closes it and opens password recovery
     * through navigateToFindPwd.
     */
    private void showPwdErrorDialog(String message, final LoginTicketReq request) {
        if (pwdErrorDialog == null) {
            pwdErrorDialog = new TwoTextDialog(mUI.getContext());
            pwdErrorDialog.setNegativeTextClick(getString(R.string.cancel), view -> {
                pwdErrorDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            pwdErrorDialog.setPositiveTextClick(getString(R.string.forgot_pwd), view -> {
                pwdErrorDialog.dismiss();
                navigateToFindPwd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        pwdErrorDialog.setFirstText(message);
        pwdErrorDialog.show();
    }

    /**
     * Unlike the password dialog, the negative button here also calls mUI.onFinish to end the
     * screen, while the positive button opens password reset.
     */
    private void showLockDialog(String message, final LoginTicketReq request) {
        if (lockDialog == null) {
            lockDialog = new TwoTextDialog(mUI.getContext());
            lockDialog.setNegativeTextClick(getString(R.string.update_cancle_force), view -> {
                lockDialog.dismiss();
                mUI.onFinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            lockDialog.setPositiveTextClick(getString(R.string.userset_reset_pwd), view -> {
                lockDialog.dismiss();
                navigateToFindPwd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        lockDialog.setFirstText(message);
        lockDialog.show();
    }

    private void navigateToFindPwd() {
        // Started for a result with request code 10093 from the hosting activity, so the result
        // arrives in that activity's onActivityResult and not in this flow.
        Intent intent = new Intent(this.mUI.getActivity(), FindPwdActivity.class);
        this.mUI.getActivity().startActivityForResult(intent, 10093);
    }

    /**
     * Exchanges a passport ticket for a RegisterResponseModel. A null response shows the generic
     * login failure message and calls back without a result.
     */
    public void loginWithTicket(String loginTicket, final BI.ICallback<RegisterResponseModel> callback) {
        this.mCompositeSubscription.add(UserSetNetManager.getIns().login(loginTicket).subscribeWith(new Subscriber() {

            public void handleRegisterResponse(RegisterResponseModel registerResponse) {
                // Saved here so setLoginSuccess can read the token later; a null response also
                // overwrites any earlier one.
                mResponseModel = registerResponse;
                if (registerResponse != null) {
                    BI.ICallback.callSafe(callback, registerResponse);
                } else {
                    mUI.showErrorMessage(getString(R.string.login_failed));
                    BI.ICallback.callSafe(callback);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A null message lets the text come from the error type that ErrorUtils derives
                // from the throwable.
                failDealNormal(e, null);
                BI.ICallback.callSafe(callback);
                mUI.clearVerifyCode();
            }

            @Override
            public void onNext(Object o) {
                handleRegisterResponse((RegisterResponseModel) o);
            }
        }));
    }

    /**
     * Maps the throwable to a ResponseError through ErrorUtils, then lets showErrorMess choose
     * between the given message and that error's text.
     */
    protected void failDealNormal(Throwable e, String message) {
        ResponseError error = ErrorUtils.checkErrorType(e, mUI.getContext());
        showErrorMess(message, error);
    }

    protected void showErrorMess(String message, ResponseError error) {
        // An explicit message always wins, and the error's text is used only when the message is
        // null or empty. For example, a null message with an error whose text is "timeout" shows
        // "timeout"; if both are empty, nothing is shown.
        if (error != null && TextUtils.isEmpty(message)) message = error.message;
        if (!TextUtils.isEmpty(message)) mUI.showErrorMessage(message);
    }

    /**
     * Loads the signed-in user's info. onCompleted runs the monitoring records and posts a
     * ComEventBusModel(21) on RxBus only when the stream ends without error, whether or not the
     * callback received a user.
     */
    public void getUserInfo(BI.ICallback<UserInfo> callback) {
        this.mCompositeSubscription.add(this.mApiWrapper.pivotalInfo().subscribeWith(new Subscriber() {

            @Override
            public void onCompleted() {
                MonitorUtil.fetchServerRecordEvent();
                MonitorUtil.recordLogin();
                RxBus.getInstance().post(new ComEventBusModel(21));
            }

            @Override
            public void onError(Throwable e) {
                failDealNormal(e, null);
                BI.ICallback.callSafe(callback);
                mUI.clearVerifyCode();
            }

            public void handleUserInfo(UserInfo result) {
                mUser = result;
                if (result != null) {
                    // If an exception escapes callSafe, it is shown as a long toast with its
                    // message. In oneKeyLogin the callback includes setLoginSuccess and its
                    // possible IllegalStateException.
                    try {
                        BI.ICallback.callSafe(callback, result);
                    } catch (Exception e) {
                        ToastUtils.longToast("Error: " + e.getMessage(), mUI.getContext());
                    }
                } else {
                    mUI.showErrorMessage(getString(R.string.login_failed));
                    BI.ICallback.callSafe(callback);
                }
            }

            @Override
            public void onNext(Object o) {
                handleUserInfo((UserInfo) o);
            }
        }));
    }

    /**
     * Shows loading, then runs passportLogin, loginWithTicket with the returned ticket, and
     * getUserInfo in turn. A null result at any step calls back without a result and dismisses
     * loading, so the later steps never start.
     */
    public void oneKeyLogin(LoginTicketReq ticketReq, BI.ICallback<OneKeyLoginResp> callback) {
        mUI.loading();
        this.passportLogin(ticketReq, ticketResp -> {
            if (ticketResp != null) {
                this.loginWithTicket(ticketResp.ticket, loginRegisterResp -> {
                    if (loginRegisterResp != null) {
                        this.getUserInfo(userInfo -> {
                            if (userInfo != null) {
                                OneKeyLoginResp resp = new OneKeyLoginResp();
                                resp.ticketResp = ticketResp;
                                resp.registerResp = loginRegisterResp;
                                resp.userInfo = userInfo;
                                // The callback runs before dismissLoading and setLoginSuccess, so
                                // it sees the result while the screen is still loading and before
                                // any navigation.
                                BI.ICallback.callSafe(callback, resp);
                                mUI.dismissLoading();
                                setLoginSuccess(resp);
                            } else {
                                BI.ICallback.callSafe(callback);
                                mUI.dismissLoading();
                            }
                        });
                    } else {
                        BI.ICallback.callSafe(callback);
                        mUI.dismissLoading();
                    }
                });
            } else {
                BI.ICallback.callSafe(callback);
                mUI.dismissLoading();
            }
        });
    }

    /**
     * Persists the token and user saved by the earlier requests, marks the portfolio for refresh
     * and stores the positonIsShow preference before choosing where to go.
     */
    protected void setLoginSuccess(OneKeyLoginResp resp) {
        if (mResponseModel != null) {
            AccountManager.getUpdater().updateToken(mResponseModel.token);
        }
        AccountManager.getUpdater().setUserInfo(mUser);
        BbEnv.refreshPortfolio = true;
        SPUtility.add2SP("positonIsShow", true);

        // A ticket flagged passwordNotSafe is routed to the weak-password check, which needs a
        // BaseOrderCheckActivity host; any other host throws IllegalStateException.
        if (resp.ticketResp.passwordNotSafe) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_LOGIN_WEAK_PWD", true);
            if (mUI.getActivity() instanceof BaseOrderCheckActivity)
                ((BaseOrderCheckActivity) mUI.getActivity()).checkWeakPWD(intent);
            else throw new IllegalStateException(getClass().getName() + " Not In BaseOrderCheckActivity");
        } else {
            // Otherwise the BbEnv flag is set, and an intent for the class that SchemeDispatcher
            // maps to APP_MAIN is passed to ProcessPhoenix.triggerRebirth.
            BbEnv.getIns().setFlag(true);
            Intent intent = new Intent(mUI.getActivity(), SchemeDispatcher.getSchemeClass(SchemeDispatcher.APP_MAIN));
            ProcessPhoenix.triggerRebirth(mUI.getActivity(), intent);
        }
    }

    /**
     * Closes only the dialogs that exist and are currently showing. The subscriptions in the
     * shared CompositeDisposable are left to its owner.
     */
    public void onDestory() {
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.dismiss();
        }
        if (pwdErrorDialog != null && pwdErrorDialog.isShowing()) {
            pwdErrorDialog.dismiss();
        }
    }
}
