/*
 * Callbacks through which a share reports success, failure with a cause, or cancellation.
 */
package com.evtedex.commonlib.share;

/**
 * 分享回调监听
 */
public interface ShareListener {
    void onSuccess();

    void onFail(Throwable e);

    void onCancel();
}
