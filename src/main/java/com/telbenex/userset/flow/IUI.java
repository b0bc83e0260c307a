/*
 * Defines what a login flow needs from its screen: verification code display, loading and error
 * feedback, and the hosting Context and Activity used for dialogs and navigation.
 */
package com.telbenex.userset.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.StringRes;

public interface IUI {
    /**
     * The default does nothing, so screens without an image code step can ignore this hint.
     */
    default void setNeedImageCodeFirst(boolean needImageCodeFirst) {

    }

    void showVerifyCode();

    boolean isVerifyCodeVisible();

    void clearVerifyCode();

    void showModifyGestureActivity();

    void onFinish();

    Context getContext();

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);

    void overridePendingTransition(int enterAnim, int exitAnim);

    String getString(@StringRes int resId);

    void loading();

    void dismissLoading();

    void showErrorMessage(String errorMessage);

    void showErrorDialog(String dialogMsg);
}
