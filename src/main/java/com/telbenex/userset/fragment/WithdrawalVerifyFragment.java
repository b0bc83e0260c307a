/*
 * Builds its form in code: a title, the mobile number the code goes to, a numeric input, a resend
 * button and a verify button. When the view is created it offers itself to the running withdrawal
 * flow through WithdrawalManager, which may hand back a notifier via setVerifyViewReceiver, and
 * then sends a code at once. verifyCode checks the input with the server under MOBILE and
 * WITHDRAW_VERIFICATION. On success it reports either to that notifier or to WithdrawalVerify.
 * When a flow is attached, it drives the loading dialog, error dialogs and onFinal through the
 * IVerifyView methods below.
 */
package com.telbenex.userset.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.flow.WithdrawalVerify;
import com.evtedex.commonlib.flow.verify.withdrawal.WithdrawalManager;
import com.evtedex.commonlib.flow.verify.withdrawal.interfaces.WithdrawalFlowInterface;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.login.R;
import com.telbenex.userset.net.UserSetNetManager;

/**
 * Phone-code check before a withdrawal (bbae://account/fragment_withdrawal_verify). The code goes
 * to the user's mobile; a correct code tells the withdrawal flow that opened the page, which closes
 * it once the withdrawal is done (without a flow, it tells WithdrawalVerify and closes the page).
 */
public class WithdrawalVerifyFragment extends BaseFragment implements WithdrawalFlowInterface.IVerifyView {

    private EditText codeInput;
    /**
     * Stays null unless a flow calls setVerifyViewReceiver. Whether it is set decides which
     * success path verifyCode takes.
     */
    private WithdrawalFlowInterface.IVerifyNotifier verifyNotifier;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int padding = DeviceUtil.dip2px(16, requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(requireContext());
        title.setText(R.string.common_verify_code_title);
        root.addView(title);

        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        TextView sentTo = new TextView(requireContext());
        // With no user or no mobile, the line shows only the label followed by a space.
        sentTo.setText(getString(R.string.userset_code_send_to) + " " + (userInfo == null || userInfo.mobile == null ? "" : userInfo.mobile));
        root.addView(sentTo);

        codeInput = new EditText(requireContext());
        codeInput.setHint(R.string.common_enter_verify_code);
        // The input accepts digits only.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeInput);

        Button sendButton = new Button(requireContext());
        sendButton.setText(R.string.reget_code);
        // Resend uses the same path as the automatic send below, and this class puts no delay
        // between sends.
        sendButton.setOnClickListener(v -> sendCode());
        root.addView(sendButton);

        Button verifyButton = new Button(requireContext());
        verifyButton.setText(R.string.str_verify);
        verifyButton.setGravity(Gravity.CENTER);
        verifyButton.setOnClickListener(v -> verifyCode());
        root.addView(verifyButton);
        contentView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens before the first send, so a flow can pass its notifier before any
        // code is checked.
        WithdrawalManager.tryFlow(flow -> flow.registerVerifyView(this));
        // A code is sent as soon as the page opens.
        sendCode();
    }

    private void sendCode() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        // With no user or an empty mobile, nothing is sent and no message is shown.
        if (userInfo == null || TextUtils.isEmpty(userInfo.mobile)) {
            return;
        }
        // When areaCode is missing, null is passed as its id.
        String areaCodeId = userInfo.areaCode == null ? null : userInfo.areaCode.id;
        mCompositeSubscription.add(UserSetNetManager.getIns().sendMobileCode(userInfo.mobile, areaCodeId)
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only failures are reported; the send's result value is ignored.
                        showError(ErrorUtils.checkErrorType(e, getActivity()));
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }

    private void verifyCode() {
        String code = codeInput.getText().toString().trim();
        // A blank input, including whitespace only, shows a toast and sends no request.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.shortToast(getString(R.string.warn_code_input), getActivity());
            return;
        }
        // The loading dialog is closed in onCompleted or onError.
        showLoadingDialog();
        mCompositeSubscription.add(mApiWrapper.checkVerifyCode(code, "MOBILE", "WITHDRAW_VERIFICATION")
                .subscribeWith(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        dissmissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissDialog();
                        showError(ErrorUtils.checkErrorType(e, getActivity()));
                    }

                    @Override
                    public void onNext(String result) {
                        // Only the exact result "FAIL" counts as a wrong code. Any other value,
                        // null included, is treated as success.
                        if (TextUtils.equals(result, "FAIL")) {
                            ToastUtils.shortToast(getString(R.string.common_verification_code_incorrect), getActivity());
                            return;
                        }
                        // With a flow, the page reports success and stays open until the flow
                        // calls onFinal. Without one, it notifies WithdrawalVerify and closes the
                        // activity itself, without setting a result.
                        if (verifyNotifier != null) {
                            verifyNotifier.onIdentityVerifyResult(true);
                            return;
                        }
                        WithdrawalVerify.get().notifyVerifySuccess();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }));
    }

    @Override
    public void showLoading() {
        // The flow's loading requests use the same base-class dialog that this page uses for its
        // own requests.
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dissmissDialog();
    }

    @Override
    public void setVerifyViewReceiver(WithdrawalFlowInterface.IVerifyNotifier receiver) {
        verifyNotifier = receiver;
    }

    @Override
    public void onFinal(boolean result) {
        if (getActivity() != null) {
            // The host activity closes with AUTH_SUCESS as its result.
            getActivity().setResult(AuthResultCode.AUTH_SUCESS);
            getActivity().finish();
        }
    }

    @Override
    public void showDialogError(String error) {
        ErrorUtils.showDialogError(error, getActivity());
    }
}
