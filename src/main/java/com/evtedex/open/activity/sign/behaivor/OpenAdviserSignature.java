/*
 * Overrides nothing, so on upload success it posts the signature exactly as the base class does,
 * with the Bundle's agreement version and professional flag.
 */
package com.evtedex.open.activity.sign.behaivor;

import android.os.Bundle;

import com.evtedex.open.activity.sign.SignatureActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 开户或者投顾协议签名
 */

public class OpenAdviserSignature extends AbsSignatureBehavior {
    public OpenAdviserSignature(SignatureActivity activity, CompositeDisposable compositeDisposable, Bundle bundle) {
        super(activity, compositeDisposable, bundle);
    }
}
