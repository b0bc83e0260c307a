/*
 * Shows up to three password fields (old, new and confirm) and checks them against shared rules
 * before a password change. The "i1" to "i3" arguments can hide fields. A hidden field always
 * passes its check, and the first field that fails shows its error and takes focus.
 */
package com.telbenex.userset.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;

public class PasswordFragment extends BaseFragment {

    private ClearEditText oldPwdInput;
    private ClearEditText newPwdInput;
    private ClearEditText confirmPwdInput;
    private ErrorView errorView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initId must run before initData, because initData attaches errorView to the fields it
        // finds.
        initId();
        initData();
        setBindView();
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
                .inflate(R.layout.fragemnt_pwd, container, false);
        return contentView;
    }

    private void initData() {
        // Reads errorView as it is now. Calling setErrorView after onActivityCreated does not
        // reach these fields.
        oldPwdInput.setErrorView(errorView);
        newPwdInput.setErrorView(errorView);
        confirmPwdInput.setErrorView(errorView);
    }

    private void initId() {
        oldPwdInput = contentView.findViewById(R.id.editpwd_old);
        newPwdInput = contentView.findViewById(R.id.editpwd_new);
        confirmPwdInput = contentView.findViewById(R.id.editpwd_confirm);
    }

    private void setBindView() {
        if (
            getArguments() != null && !getArguments().getBoolean("i1", true)
        ) oldPwdInput.setVisibility(View.GONE);
        if (
            getArguments() != null && !getArguments().getBoolean("i2", true)
        ) newPwdInput.setVisibility(View.GONE);
        if (
            getArguments() != null && !getArguments().getBoolean("i3", true)
        ) confirmPwdInput.setVisibility(View.GONE);
    }

    private void showInputError(ClearEditText input, int errorId) {
        input.setError(getString(errorId));
        input.requestFocus();
    }

    private boolean checkConfirmPwd() {
        if (confirmPwdInput == null) return false;
        // A hidden confirm field counts as valid.
        if (confirmPwdInput.getVisibility() != View.VISIBLE) return true;
        String confirmPwd = confirmPwdInput.getText().toString();
        if (TextUtils.isEmpty(confirmPwd)) {
            showInputError(confirmPwdInput, R.string.warn_confirmpwd_input);
            return false;
        }
        // After the two entries are compared, the new field's rules are applied again. That step
        // passes when the new field is hidden.
        if (!newPwdInput.getText().toString().equals(confirmPwd)) {
            showInputError(confirmPwdInput, R.string.warn_pwd_noconfirm);
            return false;
        }
        return checkPwdField(newPwdInput);
    }

    private boolean checkNewPwd() {
        return checkPwdField(newPwdInput);
    }

    private boolean checkOldPwd() {
        return checkPwdField(oldPwdInput);
    }

    private boolean checkPwdField(ClearEditText pwdField) {
        if (pwdField == null) return false;
        // A missing field fails and a hidden one passes, so forms that hide fields still validate.
        if (pwdField.getVisibility() != View.VISIBLE) return true;
        String pwd = pwdField.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showInputError(pwdField, R.string.warn_inputpwd);
            return false;
        }
        // Checked before the pattern so short input gets its own message. "abc12" (5 characters)
        // gets the length warning, while a 33-character entry passes here and fails the pattern's
        // upper bound of 32.
        if (pwd.length() < 6) {
            showInputError(pwdField, R.string.warn_pwd_length_min);
            return false;
        }
        // Allows only letters, digits and a fixed set of symbols, 6 to 32 characters long.
        if (!pwd.matches("^[A-Za-z0-9\\\\^\\\\$\\\\.\\\\+\\\\*_@!#%&~=-]{6,32}$")) {
            showInputError(pwdField, R.string.warn_pwd_ruth);
            return false;
        }
        return true;
    }

    public boolean checkInput() {
        // Stops at the first failing field, so only one error is shown at a time.
        return checkOldPwd() && checkNewPwd() && checkConfirmPwd();
    }

    public String getNewConfirmPwd() {
        return confirmPwdInput.getText().toString();
    }

    public String getNewPwd() {
        return newPwdInput.getText().toString();
    }

    public String getOldPwd() {
        return oldPwdInput.getText().toString();
    }

    public void setErrorView(ErrorView errorView) {
        this.errorView = errorView;
    }
}
