/*
 * Shows an agreement, fetched by protocol name, in a web view and takes the user through accepting
 * it. onCreate reads the name and title from the intent and finishes at once if the name is empty.
 * Otherwise it sets up the title bar and button and requests the agreement. When the agreement
 * arrives, the page loads, a signature dialog is prepared and the saved signature is fetched. The
 * button retries the fetch while no agreement is held. After that it opens the dialog when signing
 * is needed, or else calls agreementNext.
 */
package com.evtedex.commonlib.sign;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.AgreementWebView;
import com.evtedex.commonlib.view.sign.ImageViewDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AgreementBaseActivity extends BaseActivity {

    /**
     * Stays null until a fetch succeeds. The button checks it to choose between retrying and
     * submitting.
     */
    protected SignAgreement mSignAgreement;

    private String protocolName;
    private String title;

    private AccountButton loginButton;
    private AgreementWebView webView;
    protected ImageViewDialog imageViewDialog;


    /**
     * Once set, loadSignature skips the request and reuses this bitmap.
     */
    private Bitmap signatureBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_agreement);

        readIntentExtras();
        // Returning right after finish keeps the views from being set up and the request from
        // being sent without a protocol name.
        if (TextUtils.isEmpty(protocolName)) {
            finish();
            return;
        }
        initTitleBar();
        initView();
        initData();
    }

    private void initData() {
        // Paired with dissmissLoading in the subscriber's onCompleted or onError.
        showLoading();
        mCompositeSubscription.add(
                ApiWrapper.getInstance().getProtocolDetail(protocolName)
                        .subscribeWith(createAgreementSubscriber())
        );
    }

    private void initTitleBar() {
        if (!TextUtils.isEmpty(title))
            mTitleBar.setCenterTitleView(title);

        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        webView = findViewById(R.id.agreement_base_web_view);

        loginButton = findViewById(R.id.login_button);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A failed first load leaves mSignAgreement null, so a tap fetches the agreement
                // again instead of submitting.
                if (mSignAgreement == null)
                    initData();
                else
                    onSubmitClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void readIntentExtras() {
        if (getIntent() != null
                && getIntent().getExtras() != null) {
            // The extra keys must match the ones the launching code uses, spelled exactly as here.
            protocolName = getIntent().getExtras()
                    .getString("INTENT_SIGN_PROTOCL_NAME");
            title = getIntent().getExtras().getString("INTENT_TITLE");
        }
    }

    private Subscriber createAgreementSubscriber() {
        return new Subscriber() {
            @Override
            public void onNext(Object value) {
                onAgreementReceived((SignAgreement) value);
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            // The dialog is created before the signature is requested, because a signature that
            // arrives while the dialog is null is thrown away.
            private void onAgreementReceived(SignAgreement signAgreement) {
                mSignAgreement = signAgreement;
                loadProtocolWebView();
                initImageViewDialog();
                loadSignature();
            }
        };

    }

    private void loadSignature() {
        // A cached signature means the request has already succeeded, so nothing is fetched again.
        if (null != signatureBitmap) {
            return;
        }
        mCompositeSubscription.add(
                ApiWrapper.getInstance().getSignature()
                        .subscribeWith(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            // A failure leaves signatureBitmap null, so the next submit tap asks
                            // for the signature again.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object value) {
                                onSignatureReceived((Bitmap) value);
                            }

                            private void onSignatureReceived(Bitmap signature) {
                                // Without a dialog the result is dropped and not cached.
                                if (null == imageViewDialog) {
                                    return;
                                }
                                if (signature != null) {
                                    signatureBitmap = signature;
                                    imageViewDialog.setImageView(signature);
                                    // The positive click is bound here only after a non-null
                                    // signature arrives.
                                    bindDialogClick();
                                }

                            }
                        })
        );
    }

    private void handleBack() {
        // Back first moves through the web view's page history, and finishes only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    private void initImageViewDialog() {
        if (null == imageViewDialog) {
            imageViewDialog = new ImageViewDialog(mContext);
            imageViewDialog.setFirstText(getString(R.string.userset_agreement_submit));
            imageViewDialog.setSecText(getString(R.string.userset_agreement_updatemsg));
            // The dialog cannot be closed by touching outside it or by back, so it closes only
            // through its own controls.
            imageViewDialog.setCanceledOnTouchOutside(false);
            imageViewDialog.setCancelable(false);
        }

    }

    private void onSubmitClick() {
        // When no signature is needed the dialog is skipped and the flow goes straight to
        // agreementNext.
        if (mSignAgreement.needSign) {
            if (null == imageViewDialog) {
                initImageViewDialog();
            }
            imageViewDialog.show();
            // Called after show so a signature missing from an earlier failure is fetched again.
            // With a cached signature this does nothing.
            loadSignature();
        } else {
            agreementNext();
        }

    }

    private void bindDialogClick() {
        if (!(null == imageViewDialog)) {
            imageViewDialog.setPositiveClick(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    commitSignature();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });

        }
    }

    @Override
    public void onAppBackPressed() {
        handleBack();
    }

    private void loadProtocolWebView() {
        if (mSignAgreement != null) {
            mTitleBar.showProgress();

            // Progress is shown before loading. The callbacks then replace the title with the
            // page's title and hide or show progress as the page loads.
            webView.loadWebUrlWithCookie(mSignAgreement.protocolUrl, new AgreementWebView.AgreementWebRefresh() {
                @Override
                public void updateTitle(String title) {
                    mTitleBar.setCenterTitleView(title);
                }

                @Override
                public void dismissLoading() {
                    mTitleBar.dismissProgress();
                }

                @Override
                public void showLoading() {
                    mTitleBar.showProgress();
                }
            });
        }
    }

    /**
     * Empty hook run by the dialog's positive click. Subclasses put the signature submission here.
     */
    protected void commitSignature() {
    }

    /**
     * Default finish with RESULT_OK when no signature is needed. Subclasses may override it.
     */
    protected void agreementNext() {
        setResult(RESULT_OK);
        finish();
    }
}
