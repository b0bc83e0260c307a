/*
 * Provides the shared input checks, error display, password show/hide toggle and resend countdown
 * for register-style fragments, while subclasses supply their views and values through the
 * abstract methods. Each verfy method takes one input view and returns false for a null view and
 * true for a view that is not VISIBLE. Otherwise it validates the text and, on failure, puts an
 * error and focus on that view. Request failures go through sendCodeFailed, which resets the
 * resend view and writes a message to errorView, so a subclass must pass an ErrorView to
 * setErrorView before any request can fail. The countdown lives in verfyCountDownTime:
 * initCountDownTimer starts it and cancelCounter stops it.
 */
package com.telbenex.userset.fragment;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.utils.AuthUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.VerfyCountDownTime;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.commonlib.view.weight.ImageCodeView;
import com.evtedex.login.R;

@Deprecated
public abstract class BaseRegisterFragment extends BaseFragment {
    /**
     * Current password visibility; subclasses store the value returned by isShowPwd here so that
     * the next click flips it.
     */
    protected boolean isShowPwd = false;
    /**
     * Kept in step with setUserVisibleHint by subclasses, so they can decide whether to load the
     * image code once their views exist.
     */
    protected boolean isVisibleToUser = false;
    /**
     * Target for request error messages; showRequestError dereferences it, so it must be set
     * before a request fails.
     */
    protected ErrorView errorView;
    /**
     * Null until initCountDownTimer runs, which is why cancelCounter checks it before cancelling.
     */
    protected VerfyCountDownTime verfyCountDownTime;

    public abstract boolean checkinput();

    public abstract void clearEdit();

    public abstract String getImageCode();

    /**
     * Returns a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
     */
    public abstract int getImageCodeVisable();

    public abstract String getPassword();

    public abstract void loadImageCode();

    public abstract String getUserName();

    public abstract String getVerfyCode();

    public abstract void setErrorView(ErrorView phoneFragment);

    public abstract void setImageCodeVisable(int visible);

    /**
     * Puts the error text on the field and moves focus there, so the user lands on the first field
     * that failed.
     */
    private void showEditError(ClearEditText v, int resId) {
        v.setError(getString(resId));
        v.requestFocus();
    }

    private void showImageCodeError(ImageCodeView v, int resId) {
        v.setError(getString(resId));
        v.requestFocus();
    }

    /**
     * Prefers the server message that ErrorUtils extracts and falls back to defaultMsg; if both
     * are empty, nothing is shown.
     */
    private void showRequestError(Throwable e, String defaultMsg) {
        ResponseError respError = ErrorUtils.checkErrorType(e, mContext);
        String msg;
        if (!TextUtils.isEmpty(respError.message)) {
            msg = respError.message;
        } else {
            msg = defaultMsg;
        }
        if (!TextUtils.isEmpty(msg)) {
            errorView.setErrorMessage(msg);
        }
    }

    /**
     * Restores the resend view to a clickable state with its re-get label, whether or not a timer
     * was ever started.
     */
    protected void cancelCounter(TextView resendView) {
        if (verfyCountDownTime != null) {
            verfyCountDownTime.cancel();
        }
        resendView.setEnabled(true);
        resendView.setText(getString(com.evtedex.login.R.string.reget_code));
    }

    /**
     * Each call builds a new timer on resendView with the re-get and seconds labels and starts it
     * right away.
     */
    protected void initCountDownTimer(TextView resendView) {
        verfyCountDownTime = new VerfyCountDownTime(resendView, mContext.getString(com.evtedex.login.R.string.reget_code), mContext.getString(com.evtedex.login.R.string.second_unit));
        verfyCountDownTime.start();
    }

    /**
     * Toggles visibility and returns the new state for the caller to store; for example, passing
     * false shows the text and returns true. The value read from "isWhiteStyle" only selects the
     * white or dark icon set.
     */
    protected Boolean isShowPwd(boolean isShowPwd1, EditText pwdEdit, ImageView showStatus) {
        boolean isThemeBlack;
        isThemeBlack = SPUtility.getBoolean2SP("isWhiteStyle");
        if (!isShowPwd1) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showStatus.setImageResource(isThemeBlack ? com.evtedex.login.R.drawable.icon_showcode_white : com.evtedex.login.R.drawable.icon_showcode_black);
            isShowPwd1 = true;
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showStatus.setImageResource(isThemeBlack ? com.evtedex.login.R.drawable.icon_closecode_white : com.evtedex.login.R.drawable.icon_closecode);
            isShowPwd1 = false;
        }
        // Keeps the cursor at the end of the text after the transformation changes.
        pwdEdit.setSelection(pwdEdit.getText().length());
        return isShowPwd1;
    }

    /**
     * Frees the resend view first, so the user can try again, then shows the failure with the
     * generic get-code message as fallback.
     */
    protected void sendCodeFailed(Throwable e, TextView resendView) {
        cancelCounter(resendView);
        showRequestError(e, getString(com.evtedex.login.R.string.error_code_getfail));
    }

    public boolean verfyEmail(ClearEditText emailEdit) {
        if (emailEdit == null) return false;
        // Hidden fields count as valid, so a form that hides a field by configuration still passes
        // its checks.
        if (emailEdit.getVisibility() != View.VISIBLE)return true;
        String emailStr = emailEdit.getText().toString();
        if (!AuthUtility.isEmail(emailStr)) {
            showEditError(emailEdit, com.evtedex.login.R.string.error_mail);
            return false;
        }
        return true;
    }

    public boolean verfyEmailCode(ClearEditText emailCodeEdit) {
        if (emailCodeEdit == null) return false;
        if (emailCodeEdit.getVisibility() != View.VISIBLE)return true;
        String codeStr = emailCodeEdit.getText().toString();
        if (TextUtils.isEmpty(codeStr)) {
            showEditError(emailCodeEdit, com.evtedex.login.R.string.warn_code_input);
            return false;
        }
        return true;
    }

    public boolean verfyImagecodeView(ImageCodeView imageCodeView) {
        if (imageCodeView == null) return false;
        if (imageCodeView.getVisibility() != View.VISIBLE)return true;
        String code = imageCodeView.getInputEditText();
        if (TextUtils.isEmpty(code)) {
            showImageCodeError(imageCodeView, com.evtedex.login.R.string.warn_code_input);
            return false;
        }
        return true;
    }

    public boolean verfyMobile(ClearEditText phoneEdit, MobileCountryCode mLastCode) {
        if (phoneEdit == null) return false;
        if (phoneEdit.getVisibility() != View.VISIBLE)return true;
        // Strips spaces, pipes and hyphens before checking, so "138 0013-8000" becomes
        // "13800138000".
        String phoneStr = phoneEdit.getText().toString().replaceAll("[ |-]", "");
        // A missing country code fails just like an empty number, because the rule below depends
        // on it.
        if (TextUtils.isEmpty(phoneStr) || mLastCode == null) {
            showEditError(phoneEdit, com.evtedex.login.R.string.mobile_error);
            return false;
        }
        // Only for the "0086" code does the number need exactly 11 digits starting with 1;
        // "13800138000" passes. Other codes accept any non-empty number.
        if (mLastCode.value.equals("0086") && !phoneStr.matches("^[1][0-9]{10}$")) {
            showEditError(phoneEdit, com.evtedex.login.R.string.mobile_error);
            return false;
        }
        return true;
    }

    public boolean verfyMobileCode(ClearEditText msgCodeEdit) {
        if (msgCodeEdit == null) return false;
        if (msgCodeEdit.getVisibility() != View.VISIBLE)return true;
        String msgCode = msgCodeEdit.getText().toString();
        if (TextUtils.isEmpty(msgCode)) {
            showEditError(msgCodeEdit, com.evtedex.login.R.string.warn_code_input);
            return false;
        }
        return true;
    }

    public boolean verfyPassword(ClearEditText pwEdit) {
        if (pwEdit == null) return false;
        if (pwEdit.getVisibility() != View.VISIBLE)return true;
        String pwrodStr = pwEdit.getText().toString();
        if (TextUtils.isEmpty(pwrodStr)) {
            showEditError(pwEdit, com.evtedex.login.R.string.warn_inputpwd);
            return false;
        }
        // Checked before the pattern so that a short password gets the length message rather than
        // the character-rule message.
        if (pwrodStr.length() < 6) {
            showEditError(pwEdit, com.evtedex.login.R.string.warn_pwd_length_min);
            return false;
        }
        // Allows only letters, digits and the listed symbols, 6 to 32 characters; a password
        // longer than 32 characters fails here with the character-rule message.
        if (!pwrodStr.matches("^[A-Za-z0-9\\\\^\\\\$\\\\.\\\\+\\\\*_@!#%&~=-]{6,32}$")) {
            showEditError(pwEdit, com.evtedex.login.R.string.warn_pwd_ruth);
            return false;
        }
        return true;
    }
}
