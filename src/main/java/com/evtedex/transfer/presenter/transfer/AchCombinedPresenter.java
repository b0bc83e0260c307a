/*
 * Builds one presenter for the combined ACH screen by choosing a deposit or a withdrawal presenter
 * at construction and forwarding nearly every call to it. Lifecycle calls (dispose,
 * onTransferViewReady, prepareArgs, bindView) run on this presenter's own base first and then on
 * the delegate, so both hold the same view and arguments. Calls that only one side supports are
 * routed through instanceof checks. When the delegate is the other kind they do nothing or return
 * a default: null for the watcher and model, zero for the fee.
 */
package com.evtedex.transfer.presenter.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.transfer.contracts.transfer.AchCombinedContract;
import com.evtedex.transfer.contracts.transfer.AchDepositTransferContract;
import com.evtedex.transfer.contracts.transfer.AchWithdrawalTransferContract;
import com.evtedex.transfer.model.WithDrawModel;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

public class AchCombinedPresenter extends AbsTransferPresenter<AchCombinedContract.View>
        implements AchCombinedContract.Presenter<AchCombinedContract.View> {

    /**
     * Fixed in the constructor and never replaced; its raw type lets the combined view and config
     * be passed through, which is why the unchecked warnings are suppressed below.
     */
    private final AbsTransferPresenter delegatePresenter;

    public AchCombinedPresenter(boolean isDeposit) {
        // True gives the deposit presenter and false the withdrawal presenter; the choice cannot
        // change for this instance.
        delegatePresenter = isDeposit ? new AchDepositTransferPresenter<AchDepositTransferContract.View>()
                : new AchWithdrawalTransferPresenter<AchWithdrawalTransferContract.View>();
    }

    @Override
    public boolean checkTransferUnavailableAndTips() {
        return delegatePresenter.checkTransferUnavailableAndTips();
    }

    @Override
    public void collectDisposable(@NonNull Disposable disposable) {
        // Subscriptions are kept only by the delegate, so they are released by the
        // delegate.dispose() call in dispose below.
        delegatePresenter.collectDisposable(disposable);
    }

    @Override
    public void dispose() {
        // Both must be released: the base's own state and the delegate, which holds every
        // disposable collected above.
        super.dispose();
        delegatePresenter.dispose();
    }

    @Override
    public TextWatcher getAmountInputWatcher() {
        // On the deposit side callers get null, since the deposit presenter offers no amount
        // watcher.
        return delegatePresenter instanceof AchWithdrawalTransferContract.Presenter ?
                ((AchWithdrawalTransferContract.Presenter)delegatePresenter).getAmountInputWatcher() : null;
    }

    @Override
    public Bundle getArgs() {
        return delegatePresenter.getArgs();
    }

    @Nullable
    @Override
    public Context getContext() {
        return delegatePresenter.getContext();
    }

    @NonNull
    @Override
    public String getString(int resId) {
        return delegatePresenter.getString(resId);
    }

    @NonNull
    @Override
    public BigDecimal getTransferFee() {
        // Zero on the deposit side; with the withdrawal presenter shown, which also returns zero,
        // the fee is zero either way.
        return delegatePresenter instanceof AchWithdrawalTransferContract.Presenter ?
                ((AchWithdrawalTransferContract.Presenter)delegatePresenter).getTransferFee() : BigDecimal.ZERO;
    }

    @Override
    public WithDrawModel getWithdrawModel() {
        return delegatePresenter instanceof AchWithdrawalTransferContract.Presenter ?
                ((AchWithdrawalTransferContract.Presenter)delegatePresenter).getWithdrawModel() : null;
    }

    @Override
    public boolean onInterceptPreviewClick(Bundle args) {
        return delegatePresenter.onInterceptPreviewClick(args);
    }

    @Override
    public void onPlaidUpdateClick() {
        // Only the deposit delegate handles this; on the withdrawal side the click is ignored.
        if (delegatePresenter instanceof AchDepositTransferContract.Presenter) {
            ((AchDepositTransferContract.Presenter)delegatePresenter).onPlaidUpdateClick();
        }
    }

    @Override
    public void onPreparePreviewArgs(Bundle args) {
        delegatePresenter.onPreparePreviewArgs(args);
    }

    @Override
    public void onTransferViewReady() {
        super.onTransferViewReady();
        // Runs after the base, so the delegate's title and fields are written onto the view last.
        delegatePresenter.onTransferViewReady();
    }

    @Override
    public void prepareArgs(Bundle args) {
        super.prepareArgs(args);
        // Both parse the same bundle, so each side reads its own keys from one set of screen
        // arguments.
        delegatePresenter.prepareArgs(args);
    }

    @Override
    public void requestWithdrawalMoney(int withdrawMode, String amount) {
        if (delegatePresenter instanceof AchWithdrawalTransferContract.Presenter) {
            ((AchWithdrawalTransferContract.Presenter)delegatePresenter).requestWithdrawalMoney(withdrawMode, amount);
        }
    }

    @Override
    public void toPreviewPage(Bundle previewArgs) {
        delegatePresenter.toPreviewPage(previewArgs);
    }

    @Override
    public void updateWithdrawal(WithDrawModel model) {
        if (delegatePresenter instanceof AchWithdrawalTransferContract.Presenter) {
            ((AchWithdrawalTransferContract.Presenter)delegatePresenter).updateWithdrawal(model);
        }
    }

    @Override
    public void bindView(AchCombinedContract.View view) {
        // The same view is bound to the base and to the delegate, so delegate updates reach the
        // combined screen.
        super.bindView(view);
        //noinspection unchecked
        delegatePresenter.bindView(view);
    }

    @Nullable
    @Override
    public AchCombinedContract.View getTransferView() {
        //noinspection unchecked
        return (AchCombinedContract.View) delegatePresenter.getTransferView();
    }

    @Override
    protected void onBizConfig(AchCombinedContract.View view, SmartConfig smartConfig) {
        //noinspection unchecked
        delegatePresenter.onBizConfig(view, smartConfig);
    }
}
