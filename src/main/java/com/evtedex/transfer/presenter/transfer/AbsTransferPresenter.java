/*
 * Common base for transfer presenters. It holds the view weakly, keeps the screen arguments and
 * every Rx subscription, and implements the shared preview-button flow. The expected sequence is
 * bindView, prepareArgs, onTransferViewReady, then dispose, which drops the view and cancels the
 * collected work. When the view is ready, it asks the business-config manager to check config, and
 * the adapter turns that manager's callbacks into loading, error-and-close, or a call to the
 * subclass's onBizConfig. The preview click validates the amount, builds the next page's arguments
 * with subclass help, and can be intercepted before navigation.
 */
package com.evtedex.transfer.presenter.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evtedex.commonlib.BaseLibActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.transfer.R;
import com.evtedex.transfer.contracts.transfer.TransferContract;
import com.evtedex.transfer.model.BankInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

public abstract class AbsTransferPresenter<View extends TransferContract.View> implements TransferContract.Presenter<View> {
    protected BankInfo argPrimaryBankInfo;
    protected ArrayList<BankInfo> argBankInfoList;
    private Bundle args;
    /**
     * Request subscriptions are added here through collectDisposable so dispose can cancel them
     * together.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Held weakly so a pending request does not keep the screen alive; each lookup must handle
     * null.
     */
    private WeakReference transferViewRef;
    /**
     * Used as the error handler where failures should be ignored, so an error does not reach
     * RxJava's unhandled-error path.
     */
    public final Consumer<Throwable> nothingErrorConsumer = e -> {
    };

    @CallSuper
    @Override
    public void bindView(View transferView) {
        transferViewRef = new WeakReference(transferView);
    }

    protected abstract void onBizConfig(View view, SmartConfig smartConfig);

    @CallSuper
    @Override
    public void dispose() {
        if (transferViewRef != null) {
            transferViewRef.clear();
            transferViewRef = null;
        }
        // After dispose, RxJava disposes any later addition immediately, so requests started after
        // this point never deliver.
        compositeDisposable.dispose();
    }

    public BankInfo getArgPrimaryBankInfo() {
        return argPrimaryBankInfo;
    }

    @Override
    public Bundle getArgs() {
        return args;
    }

    @Nullable
    public Context getContext() {
        View transferView = getTransferView();
        if (transferView == null) {
            return null;
        }
        return transferView.getContext();
    }

    @NonNull
    public String getString(@StringRes int resId) {
        View transferView = getTransferView();
        if (transferView == null) {
            // Returns an empty string instead of failing when the view is already gone.
            return "";
        }
        return transferView.getString(resId);
    }

    @Nullable
    @Override
    public View getTransferView() {
        return transferViewRef == null ? null : (View) transferViewRef.get();
    }

    @Override
    public boolean onInterceptPreviewClick(Bundle nextArgs) {
        return false;
    }

    @CallSuper
    @Override
    public void onTransferViewReady() {
        // Nothing is requested without a view; the manager shares compositeDisposable, so dispose
        // also cancels the config request.
        if (getTransferView() == null) {
            return;
        }
        //调用业务配置的接口
        new BbaeBusinessConfigManager(new BizConfigRefreshAdapter<>(this), ApiWrapper.getInstance(), compositeDisposable)
                .checkBizConfig();
    }

    @CallSuper
    @Override
    public void prepareArgs(Bundle args) {
        this.args = args;


        // The bank list arrives under "i1"; any other type leaves both fields untouched, and an
        // empty list leaves argPrimaryBankInfo null.
        Serializable serializable = args.getSerializable("i1");
        if (serializable instanceof ArrayList) {
            this.argBankInfoList = (ArrayList) serializable;
            if (!argBankInfoList.isEmpty()) {
                argPrimaryBankInfo = argBankInfoList.get(0);
            }
        }

    }

    public BaseLibActivity requireActivity() {
        View transferView = getTransferView();
        if (transferView == null) {
            // Unlike getContext, this throws when the view has been released, so call it only
            // while the view is bound.
            throw new IllegalArgumentException("transferView null.");
        }
        return transferView.getActivity();
    }

    @Override
    public boolean checkTransferUnavailableAndTips() {
        View transferView = getTransferView();
        if (transferView == null) {
            return true;
        }

        // Checks run in order: empty input, then zero or negative, then the isFormate3 check; the
        // first failure shows its message and returns true to block the preview.
        String transferAmountStr = transferView.getTransferAmount();

        BigDecimal transferAmount = BigDecimalUtility.toBigDecimal(transferAmountStr);
        if (StringUtil.isEmpty(transferAmountStr)) {
            transferView.showTransferAmountError(getString(R.string.ACH_check_in));
            return true;
        }

        // 申请金额不能为0
        if (transferAmount.compareTo(BigDecimal.ZERO) <= 0) {
            transferView.showTransferAmountError(getString(R.string.ACH_check_in_wrong));
            return true;
        }
        if (!BigDecimalUtility.isFormate3(transferAmountStr)) {
            transferView.showTransferAmountError(getString(R.string.ACH_check_in_money));
            return true;
        }
        return false;
    }

    @Override
    public final android.view.View.OnClickListener getPreviewClickListener() {
        return v -> {
            View transferView = getTransferView();
            // trackViewOnClick runs on each exit path, so the click is recorded whether or not
            // navigation happens.
            if (transferView == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (checkTransferUnavailableAndTips()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return; //出现错误
            }

            BBAEMonitorUtil.sendEvent("input_deposit_amount");

            final Bundle nextArgs = new Bundle();
            String transferAmount = transferView.getTransferAmount();
            // The raw entered amount string goes under "i2" before subclasses add their own
            // entries.
            nextArgs.putString("i2", transferAmount);

            // 由子类实现去添加
            onPreparePreviewArgs(nextArgs);

            // A subclass returning true takes over navigation itself, as the withdrawal presenter
            // does.
            if (onInterceptPreviewClick(nextArgs)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            toPreviewPage(nextArgs);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
    }

    @Override
    public void collectDisposable(@NonNull Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    protected void withTransferView(Consumer<View> consumer) {
        View v = getTransferView();
        if (v == null) {
            return;
        }
        // Consumer.accept may throw a checked Exception, so it is rethrown unchecked.
        try {
            consumer.accept(v);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static final class BizConfigRefreshAdapter<V extends TransferContract.View>
            implements BbaeBusinessConfigManager.BusinessConfigRefresh {

        final AbsTransferPresenter<V> presenter;

        BizConfigRefreshAdapter(AbsTransferPresenter<V> presenter) {
            this.presenter = presenter;
        }

        @Override
        public void loading() {
            presenter.withTransferView(TransferContract.View::showLoadingDialog);
        }

        @Override
        public void onError(Throwable e) {

            presenter.withTransferView(v -> {
                // A config failure dismisses loading, shows the error and closes the screen.
                v.dismissLoadingDialog();
                v.showErrorResponse(ErrorUtils.checkErrorType(e, v.getContext()));
                v.closeView();
            });
        }

        @Override
        public void onCompleted() {
            presenter.withTransferView(view -> {
                view.dismissLoadingDialog();
                // Subclasses receive the SmartConfig held by BbEnv after the check completes.
                presenter.onBizConfig(view, BbEnv.getIns().getSmartConfig());
            });
        }
    }

    public static final class MoneyInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (StringUtil.isEmpty(source)) {
                return null;
            }

            /*
             * 只允许小数点后输入2位
             * 把dest按"."分成数组
             */
            String[] split = dest.toString().split("\\.");
            if (split.length > 1) {
                // Only input after '.' is limited: dest "1.23" drops one more decimal char,
                // dest "1.2" accepts one; longer input is cut to the room left.
                int dot = dest.toString().indexOf('.');
                // Worked case: with dest "1.2" and "34" typed at the end, room is 2-(1-0)=1 and
                // diff is 2-1=1, so only "3" is kept. A replaced selection (dend-dstart) frees
                // room first.
                int diff = (end - start) - (2 - (split[1].length() - (dend - dstart)));
                // Edits before the dot are not limited here; Math.max keeps the kept range from
                // going below start.
                if (dstart > dot && diff > 0) {
                    return source.subSequence(start, Math.max(start, end - diff));
                }

            }
            // Returning null accepts the input as typed.
            return null;
        }
    }
}
