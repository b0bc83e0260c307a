/*
 * Asks the server whether buying a product needs a confirmation step. If it does, the returned
 * content is shown in a full-screen dialog whose positive action sends a second request.
 * buyInLimit calls onStart, subscribes to queryBuyInLimit, and then either passes a result without
 * content straight to Callback.call or shows that content. Accepting calls applyPennyStock through
 * subscribePennyStock; on a true reply it shows a success toast and reports onConfirm. Callback
 * only receives call, AbsCallback adds start, completion and error, and ResultCallback adds
 * confirm and cancel. The working methods return a supported PatchProxy result instead of running
 * their own body.
 */
package com.evtedex.commonlib.flow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.trade.CheckBuyCard;
import com.evtedex.commonlib.model.trade.TradeCheckModel;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.dialog.CommonFullScreenDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class TradeChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With no supported PatchProxy result this returns a fresh instance; TradeChecker has no
     * instance fields.
     */
    public static TradeChecker newChecker() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5095, new Class[0],
                TradeChecker.class);
        if (result.isSupported) {
            return (TradeChecker) result.result;
        }
        return new TradeChecker();
    }

    /**
     * Returns the DisposableObserver from subscribeWith, so the caller can dispose it to stop
     * pending callbacks. userCallback may be null: every instanceof test then fails, and the
     * no-content path checks for null before calling call.
     */
    public DisposableObserver<CheckBuyCard> buyInLimit(final Context context, String productCode,
                                                       final Callback<CheckBuyCard> userCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, productCode, userCallback}, this, changeQuickRedirect, false, 5096, new Class[]{Context.class, String.class, Callback.class}, DisposableObserver.class);
        if (result.isSupported) {
            return (DisposableObserver) result.result;
        }
        // onStart runs synchronously before the request is subscribed, so it precedes every other
        // callback.
        if (userCallback instanceof AbsCallback) {
            ((AbsCallback) userCallback).onStart();
        }
        return queryBuyInLimit(productCode)
                .subscribeWith(new Subscriber<CheckBuyCard>() {

                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5099, new Class[0], void.class).isSupported) {
                            return;
                        }
                        if (userCallback instanceof AbsCallback) {
                            ((AbsCallback) userCallback).onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5100, new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        // Request errors reach only AbsCallback.onError; a plain Callback gets no
                        // signal when the check fails.
                        if (userCallback instanceof AbsCallback) {
                            ((AbsCallback) userCallback).onError(e);
                        }
                    }

                    @Override
                    public void onNext(CheckBuyCard model) {
                        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5101, new Class[]{CheckBuyCard.class}, void.class).isSupported) {
                            return;
                        }
                        // A null model or empty content means no dialog is needed. The model,
                        // possibly null, goes straight to call, and the dialog flow is skipped.
                        if (null == model || TextUtils.isEmpty(model.getContent())) {
                            if (null != userCallback) {
                                userCallback.call(model);
                            }

                            return;
                        }

                        // Content whose type equals "md" is rendered as markdown, and anything
                        // else as plain text. The positive action is labelled with the
                        // agree_version string.
                        CommonFullScreenDialog.create(context)
                                .hideToolbar(true)
                                .isMarkdown(TextUtils.equals(model.getType(), "md"))
                                .addCustomHeader(R.layout.layout_vip_opening_header)
                                .setPositiveTitle(context.getString(R.string.agree_version))
                                .setOnActionClickListener(new CommonFullScreenDialog.OnActionClickListener() {
                                    @Override
                                    public void onNegativeClick(Dialog dialog) {
                                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5103, new Class[]{Dialog.class}, void.class).isSupported) {
                                            return;
                                        }
                                        // Runs the listener's default negative handling before
                                        // reporting onCanceled to a ResultCallback.
                                        super.onNegativeClick(dialog);
                                        if (userCallback instanceof ResultCallback) {
                                            ((ResultCallback) userCallback).onCanceled();
                                        }
                                    }

                                    @Override
                                    public void onPositiveClick(final Dialog dialog) {
                                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5102, new Class[]{Dialog.class}, void.class).isSupported) {
                                            return;
                                        }
                                        // The dialog stays open while this request runs and is
                                        // dismissed only in onNext.
                                        subscribePennyStock(new Subscriber<Boolean>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5104, new Class[]{Throwable.class}, void.class).isSupported) {
                                                    return;
                                                }
                                                // On failure the dialog is left open and the error
                                                // goes to AbsCallback.onError.
                                                if (userCallback instanceof AbsCallback) {
                                                    ((AbsCallback) userCallback).onError(e);
                                                }
                                            }

                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 5105, new Class[]{Boolean.class}, void.class).isSupported) {
                                                    return;
                                                }
                                                // Any reply dismisses the dialog. Only true shows
                                                // the success toast and calls onConfirm, while false
                                                // ends with no callback.
                                                dialog.dismiss();
                                                if (aBoolean) {
                                                    ToastUtils.showLongToastInCenter(context.getString(R.string.str_vip_open_success), context);
                                                    if (userCallback instanceof ResultCallback) {
                                                        ((ResultCallback) userCallback).onConfirm();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCompleted() {
                                            }
                                        });
                                    }
                                })
                                .showText(model.getContent());
                    }
                });
    }

    /**
     * Builds the request body with TradeCheckModel.create(productCode, true) and returns the
     * ApiWrapper observable for buyInLimit to subscribe to.
     */
    private Observable<CheckBuyCard> queryBuyInLimit(String productCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productCode}, this, changeQuickRedirect, false, 5097, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiWrapper.getInstance()
                .checkBuyInLimit(TradeCheckModel.create(productCode, true));
    }

    private void subscribePennyStock(Subscriber<Boolean> subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 5098, new Class[]{Subscriber.class}, void.class).isSupported) {
            return;
        }
        // The resulting subscription is not returned, so the caller of buyInLimit cannot dispose
        // this second request.
        ApiWrapper.getInstance().applyPennyStock()
                .subscribe(subscriber);
    }


    /**
     * call receives the check result only on the path where no dialog is shown.
     */
    public interface Callback<T> {
        void call(T model);
    }

    /**
     * Optional hooks with empty defaults. buyInLimit calls onStart, onCompleted and onError, but
     * nothing in TradeChecker calls onNext.
     */
    public static abstract class AbsCallback<T> implements Callback<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onCompleted() {
        }

        public void onStart() {
        }

        public void onNext(T model) {
        }

        public void onError(Throwable throwable) {
        }
    }

    /**
     * Adds the dialog outcome: onConfirm after the positive action and a true reply, and
     * onCanceled after the negative action.
     */
    public static abstract class ResultCallback<T> extends AbsCallback<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onConfirm() {
        }

        public void onCanceled() {
        }
    }
}
