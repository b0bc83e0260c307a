/*
 * Adapts a Flutter MethodChannel.Result to a HyResponseCallBack: each of the three result methods
 * builds an InvokeCallback holding code, message and data and passes it to the callback once.
 * Success uses code "0" and message "SUCCESS", not-implemented uses "-1", and errors carry
 * Flutter's own code, message and details.
 */
package com.evtedex.hybridflutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;

import io.flutter.plugin.common.MethodChannel;

public class MethodChannelResultImpl implements MethodChannel.Result {


    /**
     * Called without a null check by every result method, so it must be non-null for any reply to
     * be delivered.
     */
    HyResponseCallBack callback;

    public MethodChannelResultImpl(HyResponseCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void success(@Nullable Object result) {
        callback.callback(InvokeCallback.buildSuccess(result));
    }

    @Override
    public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
       callback.callback(InvokeCallback.buildError(errorCode,errorMessage,errorDetails));
    }

    @Override
    public void notImplemented() {
        callback.callback(InvokeCallback.buildError("-1","method notImplemented",null));
    }

    /**
     * Plain holder whose package-private fields are set only through the two factory methods; data
     * is the Dart result on success or the error details on failure.
     */
    public static class InvokeCallback{
        String message;
        String code;
        Object data;

        public static InvokeCallback buildError(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
            InvokeCallback invokeCallback = new InvokeCallback();
            invokeCallback.code = errorCode;
            invokeCallback.message = errorMessage;
            invokeCallback.data = errorDetails;
            return invokeCallback;
        }

        public static InvokeCallback buildSuccess(Object result) {
            InvokeCallback invokeCallback = new InvokeCallback();
            invokeCallback.code ="0";
            invokeCallback.message = "SUCCESS";
            invokeCallback.data = result;
            return invokeCallback;
        }
    }
}
