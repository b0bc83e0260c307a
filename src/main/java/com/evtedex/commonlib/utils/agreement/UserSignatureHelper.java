/*
 * Shows a signature dialog for one sign version and submits it. show() first requests the user's
 * signature image; when the image arrives, the dialog is filled, given its positive-button handler
 * and displayed. The default handler sends updateSignature with the stored version and agreed
 * flag. Results go to an optional Callback, and setSubscription must be called before show() for
 * requests to be added to a container.
 */
package com.evtedex.commonlib.utils.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.view.sign.ImageViewDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class UserSignatureHelper {

    private String signVersion;
    private boolean agreed;
    private Context context;
    private CompositeDisposable subscription;
    private Callback callback;
    private ImageViewDialog signDialog;
    /**
     * Default positive-button handler. loadSignature attaches the current value each time an image
     * arrives, so replacing it affects later shows.
     */
    private View.OnClickListener positiveClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            submitSignature();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * The dialog is built here, but nothing appears until show() and a successful image load.
     */
    public UserSignatureHelper(Context context, String signVersion, boolean agreed) {
        this.context = context;
        this.signVersion = signVersion;
        this.agreed = agreed;
        initDialog();
    }

    /**
     * Without a container the request still runs but is not tracked.
     */
    private void addSubscription(Disposable obj) {
        if (subscription == null) {
            return;
        }
        subscription.add(obj);
    }

    private void initDialog() {
        signDialog = new ImageViewDialog(context);
        signDialog.setFirstText(context.getString(R.string.userset_agreement_submit));
        signDialog.setSecText(context.getString(R.string.userset_agreement_updatemsg));
        signDialog.setCanceledOnTouchOutside(false);
        signDialog.setCancelable(false);
    }

    /**
     * Has no loading indicator; the dialog appears only when the image arrives, and a failed load
     * reports onError without showing anything.
     */
    private void loadSignature() {
        addSubscription(ApiWrapper.getInstance()
                .getSignature()
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSignature((Bitmap) o);
                    }

                    public void onSignature(Bitmap bitmap) {
                        if (signDialog != null) {
                            signDialog.setImageView(bitmap);
                            signDialog.setPositiveClick(positiveClickListener);
                            signDialog.show();
                        }
                    }
                }));
    }

    private void notifyCompleted() {
        if (callback == null) {
            return;
        }
        callback.onCompleted();
    }

    private void notifyError(Throwable e) {
        if (callback == null) {
            return;
        }
        callback.onError(e);
    }

    private void notifyNext(boolean aBoolean) {
        if (callback == null) {
            return;
        }
        callback.onNext(aBoolean);
    }

    /**
     * Each callback dismisses the dialog and then forwards to Callback; onNext passes on the
     * server's Boolean.
     */
    private void submitSignature() {
        addSubscription(ApiWrapper.getInstance()
                .updateSignature(signVersion, agreed)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        dismiss();
                        notifyCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        notifyError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSubmitted((Boolean) o);
                    }

                    public void onSubmitted(Boolean aBoolean) {
                        dismiss();
                        notifyNext(aBoolean);
                    }
                }));
    }

    /**
     * Checks isShowing first, so repeated calls do nothing.
     */
    public void dismiss() {
        Dialog dialog = signDialog;
        if (dialog != null && dialog.isShowing()) {
            signDialog.dismiss();
        }
    }

    public UserSignatureHelper setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Affects only back-key cancelling; outside touches stay disabled from initDialog.
     */
    public UserSignatureHelper setCancelable(boolean cancelable) {
        if (signDialog == null) return this;
        signDialog.setCancelable(cancelable);
        return this;
    }

    public UserSignatureHelper setSubscription(CompositeDisposable subscription) {
        this.subscription = subscription;
        return this;
    }

    /**
     * Only starts the image request; the dialog becomes visible when that request returns.
     */
    public void show() {
        loadSignature();
    }

    /**
     * Replaces the positive-button handler, so the default submitSignature path no longer runs on
     * later shows.
     */
    public UserSignatureHelper setCancelable(View.OnClickListener listener) {
        positiveClickListener = listener;
        return this;
    }

    /**
     * onNext carries the Boolean returned by updateSignature.
     */
    public interface Callback {
        void onCompleted();

        void onError(Throwable e);

        void onNext(boolean aBoolean);
    }

}
