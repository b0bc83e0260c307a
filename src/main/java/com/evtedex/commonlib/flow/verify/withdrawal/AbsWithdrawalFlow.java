/*
 * Drives a withdrawal through up to three screens. start asks the optional need-signature api,
 * then opens either the signature page or the verify page through the entry view. The sign view's
 * upload stores the returned url and then opens the verify page, and the verify view's identity
 * result submits the withdrawal. Each network call shows loading on the view that started it and
 * is held in compositeDisposable. The apis and views must be set before the step that uses them,
 * or a WithdrawalException is thrown.
 */
package com.evtedex.commonlib.flow.verify.withdrawal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.flow.verify.withdrawal.interfaces.WithdrawalFlowInterface;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.utils.ErrorUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.Set;

public abstract class AbsWithdrawalFlow implements WithdrawalFlowInterface,
        WithdrawalFlowInterface.ISignNotifier, WithdrawalFlowInterface.IVerifyNotifier {

    public static final String TAG = "WithdrawalFlow";

    protected CompositeDisposable compositeDisposable = NetWorkService.newCompositeDisposable();

    /**
     * Holds IFinalReceiver instances; adding the same receiver twice keeps one entry, so it is
     * notified once.
     */
    private final Set finalReceivers = new HashSet<>();

    protected IEntryView entryView;

    protected IVerifyView verifyView;

    protected ISignView signView;

    /**
     * Set only after a successful signature upload; it stays null when the signature step did not
     * run.
     */
    protected String signatureUrl;

    protected BI.IResult<Observable<String>> applyWithdrawalApi;

    protected BI.IResult<Observable<Boolean>> needSignatureApi;

    protected BI.IResult<Observable<String>> uploadSignatureApi;

    @Override
    public void addFinalReceiver(IFinalReceiver receiver) {
        finalReceivers.add(receiver);
    }

    @Override
    public void dispose() {
        L.td(TAG, "dispose", "回收资源");
        NetWorkService.recycleCompositeDisposable(compositeDisposable);
        // Views are cleared so that any later callback skips them through their null checks; final
        // receivers and api fields are kept.
        this.entryView = null;
        this.signView = null;
        this.verifyView = null;
    }

    @Override
    public String getSignatureUrl() {
        return signatureUrl;
    }

    protected void notifyFinal(boolean result) {
        for (Object receiver : finalReceivers) {
            // HashSet accepts one null element, so a null added through addFinalReceiver is
            // skipped here instead of failing the cast call.
            if (receiver == null) continue;
            ((IFinalReceiver) receiver).onFinal(result);
        }
    }

    @Override
    public void onIdentityVerifyResult(boolean result) {
        if (result) {
            L.td(TAG, "onIdentityVerifyResult", "通知身份验证成功");
            // Success goes on to the withdrawal request, whose outcome arrives in
            // onWithdrawalResult.
            submitWithdrawal();
        } else {
            L.td(TAG, "onIdentityVerifyResult", "通知身份验证失败");
            // Failure ends the flow: every receiver and the sign view get false, the verify view
            // is not told, and resources are released.
            notifyFinal(false);
            if (signView != null) signView.onFinal(false);
            dispose();
        }
    }

    @Override
    public void onSignatureUpload() {
        if (uploadSignatureApi == null)
            throw new WithdrawalException("uploadSignatureApi null");
        if (signView == null)
            throw new WithdrawalException("signView null");
        L.td(TAG, "onSignatureUpload", "提交签名");
        signView.showLoading();
        // doOnError shows the error, and the empty error consumer keeps RxJava from raising
        // OnErrorNotImplementedException; on failure the flow does not move on from the sign page.
        compositeDisposable.add(uploadSignatureApi.call()
                .doFinally(signView::dismissLoading)
                .doOnError(error -> signView.showResponseError(
                        ErrorUtils.checkErrorType(error, signView.getContext())))
                .doOnNext(this::onSignatureSubmitted)
                .subscribe(url -> { }, error -> { }));
    }

    private void onSignatureSubmitted(String url) {
        L.td(TAG, "notifySignSubmitted", "签名提交成功", url);
        // Kept for getSignatureUrl before the verify page is opened.
        this.signatureUrl = url;
        openVerifyPage();
    }

    public void onWithdrawalResult(boolean result, String message) {
        L.td(TAG, "onWithdrawalResult", "通知提现结果", result, message);
        if (result) {
            notifyFinal(true);
            if (signView != null) signView.onFinal(true);
            if (verifyView != null) verifyView.onFinal(true);
            dispose();
        } else {
            // A failed submission keeps the flow open: receivers are not notified and nothing is
            // disposed, so a new successful identity result submits again.
            if (verifyView != null) verifyView.showDialogError(message);
        }
    }

    @Override
    public void registerEntryView(IEntryView view) {
        L.td(TAG, "registerEntryView", "设置提现入口页面");
        this.entryView = view;
    }

    @Override
    public void registerSignView(ISignView view) {
        L.td(TAG, "registerSignView", "设置签名页面");
        this.signView = view;
        // Handing itself to the view lets the sign page call onSignatureUpload back on this flow
        // instance.
        view.setSignViewReceiver(this);
    }

    @Override
    public void registerVerifyView(IVerifyView view) {
        L.td(TAG, "registerVerifyView", "设置验证页面");
        this.verifyView = view;
        // Handing itself to the view lets the verify page report onIdentityVerifyResult back to
        // this flow.
        view.setVerifyViewReceiver(this);
    }

    @Override
    public void removeFinalReceiver(IFinalReceiver receiver) {
        finalReceivers.remove(receiver);
    }

    private void submitWithdrawal() {
        if (applyWithdrawalApi == null)
            throw new WithdrawalException("applyWithdrawalApi null");
        if (verifyView == null)
            throw new WithdrawalException("currentVerifyView null");
        L.td(TAG, "submitWithdrawal", "提交提现申请");
        verifyView.showLoading();
        // Only the exact string "true" counts as success. Any other body, for example "false" or
        // an error text, reaches onWithdrawalResult as the failure message, and a stream error
        // uses the message from ErrorUtils.
        compositeDisposable.add(applyWithdrawalApi.call()
                .doFinally(verifyView::dismissLoading)
                .subscribe(result -> onWithdrawalResult(TextUtils.equals(result, "true"), result),
                        error -> onWithdrawalResult(false,
                                ErrorUtils.checkErrorType(error, verifyView.getContext()).message)));
    }

    @Override
    public void setApplyWithdrawalApi(BI.IResult<Observable<String>> api) {
        L.td(TAG, "setApplyWithdrawalApi", "设置提现接口");
        this.applyWithdrawalApi = api;
    }

    @Override
    public void setNeedSignatureApi(BI.IResult<Observable<Boolean>> api) {
        L.td(TAG, "setNeedSignatureApi", "设置获取是否签名接口");
        this.needSignatureApi = api;
    }

    @Override
    public void setUploadSignatureApi(BI.IResult<Observable<String>> api) {
        L.td(TAG, "setUploadSignatureApi", "设置上传签名接口");
        this.uploadSignatureApi = api;
    }

    @Override
    @NonNull
    public ISignNotifier signNotifier() {
        // The flow is its own notifier, so the sign page's callbacks act on this instance's
        // fields.
        return this;
    }

    private void handleNeedSignatureResult(boolean result) {
        L.td(TAG, "onNeedSignatureResult", "接口返回是否需要签名", result);
        if (result) {
            openSignaturePage();
        } else {
            openVerifyPage();
        }
    }

    @Override
    public void start() {
        // Without a need-signature api the signature step is skipped, and the entry view never
        // shows loading.
        if (needSignatureApi == null){
            L.td(TAG, "start", "NO [needSignatureApi]", "没有验证签名接口，无需验证签名");
            openVerifyPage();
            return;
        }
        if (entryView == null)
            throw new WithdrawalException("entryView null");
        L.td(TAG, "start", "开始提现流程");
        entryView.showLoading();
        // A true answer opens the signature page and false opens the verify page. Errors are shown
        // on the entry view and swallowed by the empty consumer, so the flow stays on the entry
        // page.
        compositeDisposable.add(needSignatureApi.call()
                .doFinally(entryView::dismissLoading)
                .doOnError(error -> entryView.showResponseError(
                        ErrorUtils.checkErrorType(error, entryView.getContext())))
                .doOnNext(this::handleNeedSignatureResult)
                .subscribe(result -> { }, error -> { }));
    }

    /**
     * Both page openers need entryView even when start skipped its own check.
     */
    private void openSignaturePage() {
        if (entryView == null)
            throw new WithdrawalException("entryView null");
        L.td(TAG, "showSignatureView", "显示签名页面");
        entryView.showSignatureView();
    }

    private void openVerifyPage() {
        if (entryView == null)
            throw new WithdrawalException("entryView null");
        L.td(TAG, "showVerifyView", "显示验证页面");
        entryView.showVerifyView();
    }

    @Override
    @NonNull
    public IVerifyNotifier verifyNotifier() {
        // Returns this instance so the verify page's result drives submitWithdrawal here.
        return this;
    }
}
