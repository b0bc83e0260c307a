/*
 * Shows server-provided HTML for review and offers two paths. Agreeing shows a signature image
 * and, once it is confirmed, submits the account number and full name. Disagreeing closes the
 * screen. The three values arrive in a bundle built by buildArgs and are read back in onReady,
 * before onViewReady loads the HTML into the web view. After a successful submit, a result
 * activity is started with request code 677. When it returns, this screen sets RESULT_OK and
 * closes, as it also does on a confirmed disagree, so the confirm screen that opened it closes
 * too.
 */
package com.telbenex.useraccount.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.PDTResetSubmitFrom;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.commonlib.view.sign.ImageViewDialog;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class PDTResetPreviewFragment extends BaseRefreshFragment implements TrojanActivity.NeedCallOnActivityResult {

    /**
     * These three fields are filled in onReady from the values passed in through buildArgs.
     */
    String fullName;
    String accountNumber;
    String htmlContent;
    private Button agreeButton;
    private Button disagreeButton;
    private WebView webView;


    /**
     * Keys i1, i2 and i3 must match the ones read in onReady, and the argument order here is
     * account number, then full name, then HTML.
     */
    public static Bundle buildArgs(String accountNumber, String fullName, String htmlContent) {
        Bundle bundle = new Bundle();
        bundle.putString("i1", accountNumber);
        bundle.putString("i2", fullName);
        bundle.putString("i3", htmlContent);
        return bundle;
    }

    /**
     * The dialog is shown at once and cannot be closed by an outside touch or back press. The
     * signature image is fetched afterwards. Only when a non-null image arrives does this code
     * attach the positive action that dismisses the dialog and submits. On a failed or empty
     * fetch, no such action is attached.
     */
    private void showSignatureDialog(View view) {
        ImageViewDialog signatureImageDialog = new ImageViewDialog(requireContext());
        signatureImageDialog.setFirstText(mContext.getString(R.string.userset_agreement_submit));
        signatureImageDialog.setSecText(mContext.getString(R.string.userset_agreement_updatemsg));
        signatureImageDialog.setCanceledOnTouchOutside(false);
        signatureImageDialog.setCancelable(false);
        signatureImageDialog.show();
        easyRequest(ApiWrapper.getInstance().getSignature(), (bitmap, throwable) -> {
            if (throwable != null) {
                ErrorUtils.showNotice(requireActivity(), throwable);
                return;
            }
            if (bitmap == null) return;
            signatureImageDialog.setImageView(bitmap);
            signatureImageDialog.setPositiveClick(v1 -> {
                signatureImageDialog.dismiss();
                submitReset();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Confirming the disagree dialog sets RESULT_OK before finishing, which the confirm screen
     * treats the same as a completed submit and closes itself.
     */
    private void onDisagreeClick(View view) {
        new BBAEDialog().setMessage(getString(R.string.disagree_pdt_reset))
                .addActionButton(getString(R.string.cancel))
                .addLightActionButton(getString(R.string.sure), (dialog, which, v) -> {
                    setResult(Activity.RESULT_OK);
                    finishActivity();
                })
                .show(getChildFragmentManager());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The submit form carries only the account number and full name; the HTML content shown for
     * review is not sent back.
     */
    private void submitReset() {
        PDTResetSubmitFrom pdtResetSubmitFrom = new PDTResetSubmitFrom();
        pdtResetSubmitFrom.accountNumber = this.accountNumber;
        pdtResetSubmitFrom.fullName = this.fullName;
        requestSubmit(pdtResetSubmitFrom);
    }

    /**
     * The loading dialog opened in requestSubmit is dismissed first, so it closes on both error
     * and success. Errors are mapped to a ResponseError and shown. The Boolean result is not
     * inspected, so any non-error reply leads to the result page.
     */
    private void onSubmitResult(Boolean value, Throwable throwable) {
        dissmissDialog();
        if (throwable != null) {
            ResponseError errorCode = ErrorUtils.checkErrorType(throwable, mContext);
            showError(errorCode);
            return;
        }
        showResultPage();
    }

    private void requestSubmit(PDTResetSubmitFrom pdtResetSubmitFrom) {
        showLoadingDialog();
        easyRequest(AccountNetManager.getIns().submitPdtResetNew(pdtResetSubmitFrom), this::onSubmitResult);
    }


    /**
     * Request code 677 must match onActivityResult, which closes this screen with RESULT_OK
     * whatever result code the result page returns.
     */
    private void showResultPage() {
        new CommonResultActivity.CommonResultBuild()
                .setBtnText(getString(R.string.i_know))
                .setHeadLeftXLogo(true)
                .setTipsTwo(getString(R.string.pdt_reset_submit))
                .setImageSrc(R.drawable.commit_success)
                .setTitle(getString(R.string.pdt_reset))
                .setNextToAcitivity(SchemeDispatcher.ACCOUNT_CALL_INFO)
                .setBottonClickListener(new ClosePageModel())
                .startActivityForResult(requireActivity(), 677);
    }

    @Override
    protected void bindViewIds() {
        webView = findViewById(R.id.webView);
        agreeButton = findViewById(R.id.btn_agree);
        disagreeButton = findViewById(R.id.btn_disagree);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_pdt_reset_preview;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 677) {
            setResult(Activity.RESULT_OK);
            finishActivity();
        }
    }

    @Override
    protected boolean onReady(@Nullable Bundle savedInstanceState) {
        // Returning false without a bundle stops setup. The values are read with the same keys
        // that buildArgs writes.
        if (savedInstanceState == null) return false;
        accountNumber = savedInstanceState.getString("i1");
        fullName = savedInstanceState.getString("i2");
        htmlContent = savedInstanceState.getString("i3");
        return true;
    }

    @Override
    protected void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {
        titleBar.setCenterTitleView(getString(R.string.pdt_reset));
    }

    @Override
    protected void onViewReady(View view) {
        // The environment host is used as the base URL, so relative references inside the HTML
        // resolve against it.
        String host = BbEnv.urlConfig().host();
        JSHookAop.loadDataWithBaseURL(webView, host, htmlContent, "text/html", "UTF-8", null);
        webView.loadDataWithBaseURL(host, htmlContent, "text/html", "UTF-8", null);
        click(agreeButton, this::showSignatureDialog);
        click(disagreeButton, this::onDisagreeClick);
    }

}
