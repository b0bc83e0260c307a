package com.evtedex.commonlib.model;

import androidx.annotation.StringRes;

import com.evtedex.commonlib.R;

/**
 * The reason of a failed passport login: the error code, whose des is the message to show, and
 * whether an image verification code is needed from now on.
 */
public class PassportLoginError {
    public ErrorCode errorCode;
    public boolean needVerifyCode;

    public enum ErrorCode {
        LOGIN_FAILED(R.string.logon_passport_fail);

        @StringRes
        public final int des;

        ErrorCode(@StringRes int des) {
            this.des = des;
        }
    }
}
