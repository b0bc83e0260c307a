/*
 * Shows an email form whose fields, hints and resend button are chosen by fragment arguments, and
 * sends an email verification code through UserSetNetManager when a resend button is clicked.
 * onActivityCreated reads the arguments, finds the views, applies the argument-driven visibility,
 * wires the error views and image code, then binds clicks, and each step relies on the one before
 * it. The from value picks which send call is made. A fresh subscriber per request closes the
 * loading dialog and either starts the countdown or restores the resend view and shows the error.
 * Hidden fields pass the inherited checks, so checkinput validates only what the arguments leave
 * visible.
 */
package com.telbenex.userset.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.commonlib.view.weight.ImageCodeView;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

import me.grantland.widget.AutofitHelper;

@Deprecated
public class EmailFragment extends BaseRegisterFragment {
    private ClearEditText emailEdit;
    private ClearEditText passwordEdit;
    private ClearEditText verifyCodeEdit;
    private ImageCodeView imageCodeView;
    /**
     * resendView is not found by id; setBindView points it at resendButton or resendButton2, and
     * the request and countdown act on that one.
     */
    private TextView resendView, resendButton, resendButton2;
    private ImageView pwdShowStatusIcon;
    private int from;// 1: code to the old email, 2: code to the new email, otherwise registration code
    /**
     * Hint string resource ids from the arguments; 0 means setBindView falls back to the default
     * hint.
     */
    private int emailhintId;
    private int pwdhintId;
    private RelativeLayout codeLayout;
    private RelativeLayout passLayout;

    private String getEmailText() {
        return emailEdit.getText().toString().trim();
    }

    private void bindClicks() {
        // throttleFirst passes the first click and drops any others within the next second, so a
        // quick double tap does not toggle twice or send two requests.
        RxView.clicks(contentView.findViewById(com.evtedex.login.R.id.register_pwdShowstatus_lay))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> isShowPwd = isShowPwd(isShowPwd, passwordEdit, pwdShowStatusIcon));
        RxView.clicks(resendButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // When the email field is hidden, verfyEmail returns true, so the send still
                    // goes ahead, for example for the old-email branch, which needs no address.
                    if (verfyEmail(emailEdit)) {
                        startSendCode();
                    }
                });


        RxView.clicks(resendButton2).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (verfyEmail(emailEdit)) {
                        startSendCode();
                    }
                });
    }

    private void reloadImageCode() {
        if (imageCodeView.getVisibility() == View.VISIBLE) {
            imageCodeView.loadImageCode();
        }
    }

    /**
     * A new subscriber is made per request; both callbacks close the loading dialog that
     * startSendCode opened.
     */
    private Subscriber createSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dissmissDialog();
                // sendCodeFailed re-enables resendView and shows the server or fallback message in
                // errorView.
                sendCodeFailed(e, resendView);
                cancelCounter(resendView);
            }

            @Override
            public void onNext(Object obj) {
                dissmissDialog();
                // On success the countdown is started on resendView, which stays disabled from
                // startSendCode until then.
                initCountDownTimer(resendView);
                ToastUtils.showShort(mContext, com.evtedex.login.R.drawable.toast_symbol_ok, getString(com.evtedex.login.R.string.sendmobile_success));
            }
        };
    }

    private void startSendCode() {
        // Disabled before the request so it cannot be clicked again while the send is in flight.
        resendView.setEnabled(false);
        showLoadingDialog();
        requestCode(from);
    }

    private void requestCode(int from) {
        // from 1 sends to the account's existing address without reading the field; 2 and the
        // default branch send to the typed address.
        switch (from) {
            case 1:
                mCompositeSubscription.add(UserSetNetManager.getIns().sendOldMailCode().subscribeWith(createSubscriber()));
                break;
            case 2:
                mCompositeSubscription.add(UserSetNetManager.getIns().sendNEWMailCode(getEmailText()).subscribeWith(createSubscriber()));
                break;
            default:
                mCompositeSubscription.add(UserSetNetManager.getIns().sendMailRegister(getEmailText()).subscribeWith(createSubscriber()));
                break;
        }
    }

    private void getIntentData() {
        if (getArguments() != null) {
            // A missing "iFrom" yields 0, which takes the registration branch in requestCode.
            from = getArguments().getInt("iFrom");
        }
        if (getArguments() != null) {
            emailhintId = getArguments().getInt("emailhintId", 0);
        }
        if (getArguments() != null) {
            pwdhintId = getArguments().getInt("pwhintId", 0);
        }
    }


    private void initData() {
        emailEdit.setErrorView(errorView);
        passwordEdit.setErrorView(errorView);
        verifyCodeEdit.setErrorView(errorView);
        imageCodeView.setErrorView(errorView);
        imageCodeView.setnetWorkApi(mApiWrapper, mCompositeSubscription);
        // Covers the case where the page became visible before the views existed, when
        // setUserVisibleHint could not load yet.
        if (isVisibleToUser) {
            reloadImageCode();
        }
        // With "i7" set, a code is sent as soon as the page is built, before any click, using
        // resendView chosen in setBindView.
        boolean isSendMailCode = getArguments() != null && getArguments().getBoolean("i7", false);
        if (isSendMailCode) {
            startSendCode();
        }
    }

    private void initId() {
        emailEdit = contentView.findViewById(com.evtedex.login.R.id.mailcheck_code);
        passwordEdit = contentView.findViewById(com.evtedex.login.R.id.register_pwd);
        verifyCodeEdit = contentView.findViewById(com.evtedex.login.R.id.verify_code);
        pwdShowStatusIcon = contentView.findViewById(com.evtedex.login.R.id.register_pwdShowstatus);
        imageCodeView = contentView.findViewById(com.evtedex.login.R.id.register_imagecodelayout);
        resendButton = contentView.findViewById(com.evtedex.login.R.id.verify_resend);
        resendButton2 = contentView.findViewById(com.evtedex.login.R.id.verify_resend2);
        codeLayout = contentView.findViewById(com.evtedex.login.R.id.verify_codelay);
        passLayout = contentView.findViewById(com.evtedex.login.R.id.verify_pass);

        AutofitHelper.create(emailEdit)
                .setMaxTextSize(20f)
                .setMinTextSize(12f);

        AutofitHelper.create(resendButton)
                .setMaxTextSize(13f)
                .setMinTextSize(8f);

    }

    /**
     * Fragment arguments each switch one part of the form: "i1" to "i4" set to false hide the
     * image code, code, password and email fields, "i5" uses the second resend button, and "i6"
     * starts the countdown at once.
     */
    private void setBindView() {
        emailEdit.setHint(emailhintId == 0 ? com.evtedex.login.R.string.register_yxdz : emailhintId);
        passwordEdit.setHint(pwdhintId == 0 ? com.evtedex.login.R.string.pwd : pwdhintId);
        if (getArguments() != null && !getArguments().getBoolean("i1", true)) {
            imageCodeView.setVisibility(View.GONE);
        }
        if (getArguments() != null && !getArguments().getBoolean("i2", true)) {
            codeLayout.setVisibility(View.GONE);
            // The edit text is hidden along with its layout so that verfyEmailCode sees it as not
            // VISIBLE and skips it.
            verifyCodeEdit.setVisibility(View.GONE);
        }
        if (getArguments() != null && !getArguments().getBoolean("i3", true)) {
            passLayout.setVisibility(View.GONE);
            passwordEdit.setVisibility(View.GONE);
        }
        if (getArguments() != null && !getArguments().getBoolean("i4", true)) {
            emailEdit.setVisibility(View.GONE);
        }
        if (getArguments() != null && getArguments().getBoolean("i5", false)) {
            resendButton.setVisibility(View.GONE);
            resendButton2.setVisibility(View.VISIBLE);
            // Only one resend button is visible at a time; this one is shown, and the first one is
            // hidden.
            resendView = resendButton2;
        } else {
            resendView = resendButton;
        }
        if (getArguments() != null && getArguments().getBoolean("i6", false)) {
            initCountDownTimer(resendView);
        }
        if (getArguments() != null && getArguments().getBoolean("PASSPORT", false)) {
            imageCodeView.setIsPassport(true);
        }
    }

    @Override
    public boolean checkinput() {
        // Checks run left to right and stop at the first failure, so only that field gets an error
        // and focus.
        return verfyEmail(emailEdit) && verfyPassword(passwordEdit) && verfyImagecodeView(imageCodeView) && verfyEmailCode(verifyCodeEdit);
    }

    @Override
    public void clearEdit() {
        imageCodeView.clearEdit();
    }

    @Override
    public String getImageCode() {
        return imageCodeView.getInputEditText();
    }

    @Override
    public int getImageCodeVisable() {
        return imageCodeView.getVisibility();
    }

    @Override
    public String getPassword() {
        // The password is returned untrimmed, unlike the email, so leading or trailing spaces stay
        // part of it.
        return passwordEdit.getEditableText().toString();
    }

    @Override
    public String getUserName() {
        return emailEdit.getEditableText().toString().trim();
    }

    @Override
    public String getVerfyCode() {
        return verifyCodeEdit.getEditableText().toString();
    }

    @Override
    public void loadImageCode() {
        if (imageCodeView.getVisibility() == View.VISIBLE) {
            imageCodeView.loadImageCode();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: setBindView needs the hint ids and views from the two steps before it,
        // and initData and bindClicks need resendView, which setBindView sets.
        super.onActivityCreated(savedInstanceState);
        getIntentData();
        initId();
        setBindView();
        initData();
        bindClicks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in contentView, which initId and bindClicks search for the
        // form's views.
        contentView = LayoutInflater.from(getActivity()).inflate(com.evtedex.login.R.layout.fragemnt_email, container, false);
        return contentView;
    }

    @Override
    public void setErrorView(ErrorView phoneFragment) {
        this.errorView = phoneFragment;
    }

    @Override
    public void setImageCodeVisable(int visible) {
        imageCodeView.setVisibility(visible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isResumed guards against loading before onActivityCreated has found imageCodeView; that
        // earlier case is handled in initData.
        if (isVisibleToUser && isResumed()) {
            reloadImageCode();
        }
    }
}
