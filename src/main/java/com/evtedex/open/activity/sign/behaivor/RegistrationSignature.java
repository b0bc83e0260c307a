/*
 * Pass-through subclass: both construction and the post-upload signing call run unchanged from
 * AbsSignatureBehavior.
 */
package com.evtedex.open.activity.sign.behaivor;

import android.os.Bundle;

import com.evtedex.open.activity.sign.SignatureActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 注册签名
 */

public class RegistrationSignature extends AbsSignatureBehavior {
    public RegistrationSignature(SignatureActivity activity, CompositeDisposable compositeDisposable, Bundle bundle) {
        super(activity, compositeDisposable, bundle);
    }
}
