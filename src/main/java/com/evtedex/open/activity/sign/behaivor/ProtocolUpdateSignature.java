/*
 * Adds no behaviour of its own; the upload, post and finish steps all come from
 * AbsSignatureBehavior, using the same Bundle keys.
 */
package com.evtedex.open.activity.sign.behaivor;

import android.os.Bundle;

import com.evtedex.open.activity.sign.SignatureActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 协议更新 签名
 */

public class ProtocolUpdateSignature extends AbsSignatureBehavior {
    public ProtocolUpdateSignature(SignatureActivity activity, CompositeDisposable compositeDisposable, Bundle bundle) {
        super(activity, compositeDisposable, bundle);
    }

}
