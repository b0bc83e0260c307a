/*
 * Collects a mobile number, password, image code and SMS code for a registration or number-change
 * form, and sends the SMS code by one of three network calls. onActivityCreated reads the
 * arguments, binds the views, hides sections named by the "i1" to "i6" flags and picks which
 * resend button is active. After the business-config check, whether it completes or fails, it
 * attaches the click listeners and loads the country codes. The selected country code is held in
 * currentCountryCode, which the send, validate and getter methods all read. The popup list is
 * built from countryCodeList the first time it is shown.
 */
package com.telbenex.userset.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.EditMessageLay;
import com.evtedex.commonlib.view.SelectCallBack;
import com.evtedex.commonlib.view.TypeSelectPopupWindow;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.commonlib.view.weight.ImageCodeView;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.grantland.widget.AutofitHelper;

@Deprecated
public class MobileFragment extends BaseRegisterFragment {

    /**
     * Stays null until a code list arrives or the fallback code is applied. Several methods read
     * its id or fields without a null check.
     */
    private MobileCountryCode currentCountryCode;
    private ClearEditText mobileInput;
    private ClearEditText pwdInput;
    private TextView mobileCodeText;
    private ClearEditText verifyCodeInput;
    private TextView resendText;
    private TextView resendText2;
    /**
     * Either resendText or resendText2, chosen in setBindView. Every send, countdown and cancel
     * acts on this view, so it must be set before sendCode runs.
     */
    private TextView activeResendView;
    private ImageView pwdShowStatusIcon;
    /**
     * Raw list of MobileCountryCode. Popup positions index straight into it.
     */
    private ArrayList countryCodeList;
    private RelativeLayout verifyCodeLayout;
    private RelativeLayout verifyPassLayout;
    private RelativeLayout mobileLayout;
    private ImageCodeView imageCodeView;
    private TypeSelectPopupWindow countryPopup;
    private LinearLayout mobileCodeLayout;
    /**
     * Set through setBootmView. The country popup is anchored to it, so it has to be set before
     * the country list is tapped.
     */
    private View anchorView;
    private int fromType;
    private int pwdHintId;
    private int mobileHintId;
    private EditMessageLay messageLayout;

    /**
     * Returns the first entry with defaultSelected set, or null if none is flagged.
     * selectCountryCode ignores null, so the current selection stays as it was.
     */
    private MobileCountryCode findDefaultCountryCode(ArrayList list) {
        for (Object item : list) {
            MobileCountryCode code = (MobileCountryCode) item;
            if (code != null && code.defaultSelected) {
                return code;
            }
        }
        return null;
    }

    /**
     * Builds one label per code in the same order as the list, so a popup position maps back to
     * the same index. For example, area "X" with show "+1" gives "X[+1]".
     */
    private ArrayList toSelectModels(ArrayList codeList) {
        ArrayList models = new ArrayList();
        for (int i = 0, len = codeList.size(); i < len; i++) {
            MobileCountryCode code = (MobileCountryCode) codeList.get(i);
            models.add(new SelectModel(code.area + "[" + code.show + "]"));
        }
        return models;
    }

    /**
     * Removes spaces and hyphens, so "138 0013-8000" becomes "13800138000". The send calls and
     * getUserName use this form.
     */
    private String getRawMobile() {
        return mobileInput.getText().toString().replaceAll(" ", "").replace(
            "-",
            ""
        );
    }

    private void reloadImageCode() {
        if (imageCodeView.getVisibility() == View.VISIBLE) {
            imageCodeView.loadImageCode();
        }
    }

    private void showCountryPopup() {
        // The popup is built only once. Its labels come from the list as it stood at that moment,
        // but the callback reads countryCodeList at call time.
        if (countryPopup != null) return;
        countryPopup = new TypeSelectPopupWindow(
            mContext,
            toSelectModels(countryCodeList)
        );
        countryPopup.setTitle(mContext.getString(R.string.register_gjqh));
        countryPopup.setSelectCallBack(new SelectCallBack() {
            @Override
            public void selectedItem(SelectModel model, int position) {
                countryPopup.dismiss();
                selectCountryCode(
                    (MobileCountryCode) countryCodeList.get(position)
                );
            }
        });
        countryPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
    }

    private void loadCountryCodes() {
        requestCountryCodes();
    }

    private void requestCountryCodes() {
        // The subscription is held in mCompositeSubscription. Both outcomes dismiss the loading
        // dialog that showCountryList may have opened.
        mCompositeSubscription.add(UserSetNetManager
            .getIns()
            .getMobileCountryCode()
            .subscribeWith(new Subscriber() {
                @Override
                public void onError(Throwable e) {
                    dissmissDialog();
                    // On failure a fixed code is applied so the form still has a country selected.
                    // countryCodeList stays empty, so the next tap on the country list tries
                    // again.
                    selectCountryCode(
                        new MobileCountryCode("1", "中国", "0086", "+86")
                    );
                }

                @Override
                public void onCompleted() {}

                @Override
                public void onNext(Object o) {
                    dissmissDialog();
                    countryCodeList = (ArrayList) o;
                    // A null or empty result leaves the current selection unchanged.
                    if (
                        countryCodeList != null && countryCodeList.size() > 0
                    ) selectCountryCode(findDefaultCountryCode(countryCodeList));
                }
            }));
    }

    private Subscriber createSendCodeSubscriber() {
        // A new subscriber is made for each request. Both callbacks act on activeResendView as it
        // is when they run.
        return new Subscriber() {
            @Override
            public void onError(Throwable e) {
                dissmissDialog();
                // Reports the failure and cancels the countdown, so the resend button is released
                // for another try.
                sendCodeFailed(e, activeResendView);
                cancelCounter(activeResendView);
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onNext(Object o) {
                dissmissDialog();
                initCountDownTimer(activeResendView);
                ToastUtils.showShort(
                    mContext,
                    R.drawable.toast_symbol_ok,
                    getString(R.string.send_success)
                );
            }
        };
    }

    private void sendCode() {
        // Disabled before the request so a second tap cannot start a duplicate send while this one
        // is in flight.
        activeResendView.setEnabled(false);
        showLoadingDialog();
        sendCodeByType(fromType);
    }

    // 1: code to the old number, 2: code to a new number, otherwise: registration code
    private void sendCodeByType(int type) {
        // Type 1 sends to the account's current number and reads no input. Type 2 and every other
        // value send to the typed number with currentCountryCode.id, so a country code must
        // already be selected. The "iFrom" argument defaults to 0, which takes the default branch.
        switch (type) {
            default:
                mCompositeSubscription.add(UserSetNetManager
                    .getIns()
                    .sendMobileCodeRegister(getRawMobile(), currentCountryCode.id).subscribeWith(
                    createSendCodeSubscriber()
                ));
                break;
            case 2:
                mCompositeSubscription.add(UserSetNetManager
                    .getIns()
                    .sendMobileCode(getRawMobile(), currentCountryCode.id).subscribeWith(createSendCodeSubscriber()));
                break;
            case 1:
                mCompositeSubscription.add(UserSetNetManager
                    .getIns()
                    .sendOldMobileCode().subscribeWith(createSendCodeSubscriber()));

                break;
        }
    }

    private void updateMessageState(boolean hasFocus) {
        // The number-format hint, showCase, is shown only while the field has focus and a country
        // is known. Otherwise it is cleared.
        if (hasFocus && currentCountryCode != null) {
            messageLayout.setMessage(currentCountryCode.showCase);
        } else messageLayout.clearMessage();
    }

    private void selectCountryCode(MobileCountryCode model) {
        if (model == null) return;
        currentCountryCode = model;
        mobileCodeText.setText(model.show);
        // Refreshes the hint for the new country when the message area is already visible.
        updateMessageState(messageLayout.getVisibility() == View.VISIBLE);
    }

    private void showCountryList() {
        // With no list loaded yet, this starts a load and returns without showing anything, so the
        // user has to tap again once the codes arrive.
        if (countryCodeList == null || countryCodeList.size() == 0) {
            showLoadingDialog();
            loadCountryCodes();
            return;
        }
        showCountryPopup();
        countryPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // Closes the keyboard so it does not cover the bottom popup.
        DeviceUtil.closeKeyboard(mContext, anchorView);
    }

    private void getIntentData() {
        if (getArguments() != null) {
            fromType = getArguments().getInt("iFrom");
        }
        if (getArguments() != null) {
            // A value of 0 means setBindView falls back to the default hint string.
            pwdHintId = getArguments().getInt("pwhintId", 0);
        }
        if (getArguments() != null) {
            mobileHintId = getArguments().getInt("mobilehintId", 0);
        }
    }

    /**
     * Runs after setBindView because "i7" sends a code at once, which needs activeResendView.
     */
    private void initData() {
        // All inputs share the one errorView, so setErrorView has to be called before
        // onActivityCreated for it to reach them.
        mobileInput.setErrorView(errorView);
        pwdInput.setErrorView(errorView);
        verifyCodeInput.setErrorView(errorView);
        imageCodeView.setErrorView(errorView);
        imageCodeView.setnetWorkApi(mApiWrapper, mCompositeSubscription);
        // Loads the image code only when the page is already visible. Otherwise setUserVisibleHint
        // does it later.
        if (isVisibleToUser) {
            reloadImageCode();
        }
        if (getArguments() != null && getArguments().getBoolean("i7")) {
            sendCode();
        }
    }

    private void initId() {
        mobileInput = contentView.findViewById(R.id.register_mobile);
        pwdInput = contentView.findViewById(R.id.register_pwd);
        verifyCodeInput = contentView.findViewById(R.id.verify_code);
        pwdShowStatusIcon = contentView.findViewById(R.id.register_pwdShowstatus);
        imageCodeView = contentView.findViewById(R.id.register_imagecodelayout);
        mobileCodeText = contentView.findViewById(R.id.mobilecode);
        resendText = contentView.findViewById(R.id.verify_resend);
        resendText2 = contentView.findViewById(R.id.verify_resend2);
        verifyCodeLayout = contentView.findViewById(R.id.verify_codelay);
        verifyPassLayout = contentView.findViewById(R.id.verify_pass);
        mobileLayout = contentView.findViewById(R.id.mobilelay);
        mobileCodeLayout = contentView.findViewById(R.id.mobilecodelay);
        messageLayout = (EditMessageLay) contentView
            .findViewById(R.id.editmsglay);
        // Lets the country-code and resend texts shrink within the given size ranges instead of
        // overflowing.
        AutofitHelper.create(mobileCodeText).setMaxTextSize(20).setMinTextSize(15);
        AutofitHelper.create(resendText).setMaxTextSize(13).setMinTextSize(8);
    }

    private void initListen() {
        // throttleFirst keeps the first click in each one-second window and drops the rest, so
        // fast repeated taps cannot toggle or send twice.
        RxView
            .clicks(contentView.findViewById(R.id.register_pwdShowstatus_lay))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    isShowPwd = isShowPwd(
                        isShowPwd,
                        pwdInput,
                        pwdShowStatusIcon
                    );
                }
            });
        RxView
            .clicks(contentView.findViewById(R.id.mobilecodelay))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    showCountryList();
                }
            });
        RxView
            .clicks(resendText)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    // Sends only after the typed number passes the check for the selected country.
                    // Both resend buttons use the same path.
                    if (verfyMobile(mobileInput, currentCountryCode)) sendCode();
                }
            });
        RxView
            .clicks(resendText2)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    if (verfyMobile(mobileInput, currentCountryCode)) sendCode();
                }
            });
        mobileInput.addFocusChangedListener(new ClearEditText.ClearFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateMessageState(hasFocus);
            }
        });
    }

    private void setBindView() {
        mobileInput.setHint(
            mobileHintId == 0 ? R.string.mobile : mobileHintId
        );
        pwdInput.setHint(pwdHintId == 0 ? R.string.pwd : pwdHintId);
        // Flags "i1" to "i4" default to true. Only an explicit false hides the image code, SMS
        // code, password or mobile section.
        if (
            getArguments() != null && !getArguments().getBoolean("i1", true)
        ) imageCodeView.setVisibility(View.GONE);
        if (
            getArguments() != null && !getArguments().getBoolean("i2", true)
        ) {
            verifyCodeLayout.setVisibility(View.GONE);
            verifyCodeInput.setVisibility(View.GONE);
        }
        if (
            getArguments() != null && !getArguments().getBoolean("i3", true)
        ) {
            verifyPassLayout.setVisibility(View.GONE);
            pwdInput.setVisibility(View.GONE);
        }
        if (
            getArguments() != null && !getArguments().getBoolean("i4", true)
        ) {
            mobileLayout.setVisibility(View.GONE);
            mobileCodeLayout.setVisibility(View.GONE);
            mobileInput.setVisibility(View.GONE);
        }
        // "i5" swaps in the second resend button, and activeResendView follows whichever button is
        // visible.
        if (
            getArguments() != null && getArguments().getBoolean("i5", false)
        ) {
            resendText.setVisibility(View.GONE);
            resendText2.setVisibility(View.VISIBLE);
            activeResendView = resendText2;
        } else {
            activeResendView = resendText;
        }
        // "i6" starts the countdown at once, for a code that was already sent before this page
        // opened.
        if (
            getArguments() != null && getArguments().getBoolean("i6", false)
        ) initCountDownTimer(activeResendView);
        if (getArguments() != null && getArguments().getBoolean(
            "PASSPORT",
            false
        )) imageCodeView.setIsPassport(true);
    }

    @Override
    public boolean checkinput() {
        // Checks run in order and stop at the first failure: mobile, password, image code, then
        // SMS code.
        return (
            verfyMobile(mobileInput, currentCountryCode) && verfyPassword(
                pwdInput
            ) && verfyImagecodeView(imageCodeView) && verfyMobileCode(
                verifyCodeInput
            )
        );
    }

    @Override
    public void clearEdit() {
        imageCodeView.clearEdit();
    }

    public String getCountryId() {
        // Needs a country code to have been selected. Before one is, currentCountryCode is null.
        return currentCountryCode.id;
    }

    public MobileCountryCode getCurrentCode() {
        return currentCountryCode;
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
        return pwdInput.getEditableText().toString();
    }

    @Override
    public String getUserName() {
        return getRawMobile();
    }

    @Override
    public String getVerfyCode() {
        return verifyCodeInput.getEditableText().toString();
    }

    @Override
    public void loadImageCode() {
        if (imageCodeView.getVisibility() == View.VISIBLE) {
            imageCodeView.loadImageCode();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. The arguments give the hint ids, the views must be found before they
        // are bound, and initData may call sendCode, which needs activeResendView from
        // setBindView.
        getIntentData();
        initId();
        setBindView();
        initData();
        new BbaeBusinessConfigManager(
            new BbaeBusinessConfigManager.BusinessConfigRefresh() {
                @Override
                public void loading() {}

                @Override
                public void onCompleted() {
                    // Listeners and the country load run on both outcomes of the config check, so
                    // a failed check still leaves a working form.
                    initListen();
                    loadCountryCodes();
                }

                @Override
                public void onError(Throwable e) {
                    initListen();
                    loadCountryCodes();
                }
            },
            mApiWrapper,
            mCompositeSubscription
        ).checkBizConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView =
            LayoutInflater
                .from(getActivity())
                .inflate(R.layout.fragemnt_mobile, container, false);
        return contentView;
    }

    public void setBootmView(View anchor) {
        anchorView = anchor;
    }

    @Override
    public void setErrorView(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void setImageCodeVisable(int vis) {
        imageCodeView.setVisibility(vis);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isResumed ensures the views exist. When the page becomes visible before that, initData
        // loads the image code instead.
        if (isVisibleToUser && this.isResumed()) {
            reloadImageCode();
        }
    }
}
