/*
 * Screen contract giving request code a CompositeDisposable for Rx subscriptions, a Context, a
 * loading toggle and error delivery.
 */
package com.evtedex.commonlib.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 请求布局
 */
public interface IRequestView {

    @NonNull
    CompositeDisposable composite();

    @NonNull
    Context context();

    void loading(boolean loading);

    void onNetError(Throwable throwable);
}
