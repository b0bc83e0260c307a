/*
 * Shows an updated user agreement in a web view and lets the user accept or decline it. The
 * protocol name comes from the launching intent, and the screen closes at once if it is absent.
 * initData fetches the agreement detail, and the subscriber stores it in mSignAgreement and loads
 * its URL into the web view, whose callbacks drive the title bar's progress indicator and title.
 * The positive button fetches again while no agreement has arrived; otherwise it returns RESULT_OK
 * only when the agreement does not need signing. Back navigation steps through the web view's
 * history before closing.
 */
package com.evtedex.open.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.AgreementWebView;
import com.evtedex.open.R;
import com.evtedex.open.net.OpenNetManager;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * @Description: 用户协议升级界面
 */
public class UpdateAgreementActivity extends OpenBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateagreement);
        // The same call is made again in onConfigurationChanged, so this adjustment is redone
        // whenever the configuration changes.
        ViewUtil.checkChangeTxtsize(mContext);
        getIntentData();
        // initData needs the protocol name for its request, so returning right after finish keeps
        // the title bar, views and request from being set up on a closing screen.
        if (TextUtils.isEmpty(protocolName)) {
            finish();
            return;
        }
        initTitleBar();
        initView();
        initData();
    }

    /**
     * protocolName stays null when the intent or its extras are missing, and onCreate treats that
     * as a reason to close.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            protocolName = getIntent().getExtras().getString("open_sign_protoclName");
        }
    }


    private void initTitleBar() {
        mTitleBar.setCenterTitleView(mContext.getString(R.string.open_agreement));
        // The title bar's left button shares goBack with the system back key, so both behave the
        // same way.
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }


    private void initView() {
        webView = findViewById(R.id.webview);
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap cannot start two fetches or two finishes.
        RxView.clicks(findViewById(R.id.positiveButton))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit o) throws Exception {
                        // A null agreement means the fetch failed or has not returned yet, so the
                        // tap retries the fetch instead of closing.
                        if (mSignAgreement == null) {
                            initData();
                            return;
                        } else {
                            finishIfNotNeedSign();
                        }
                    }
                });
        RxView.clicks(findViewById(R.id.negativeButton))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit o) throws Exception {
                        finish();
                    }
                });
    }

    private void initData() {
        showLoading();
        mCompositeSubscription.add(OpenNetManager
                .getIns().getProtocolDetail(protocolName)
                .subscribeWith(createSubscriber()));
    }

    /**
     * Loading is dismissed on both completion and error. onNext stores the agreement before
     * loading the page, so the positive button can act on it even while the page is still loading.
     */
    private Subscriber<SignAgreement> createSubscriber() {
        return new Subscriber<SignAgreement>() {
            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(SignAgreement signAgreement) {
                mSignAgreement = signAgreement;
                loadAgreementPage();
            }
        };
    }

    /**
     * The web view's callbacks redirect page loading to the title bar's progress indicator and
     * replace the title set in initTitleBar with the page's own title.
     */
    private void loadAgreementPage() {
        if (mSignAgreement != null) {
            mTitleBar.showProgress();
            webView.loadWebUrlWithCookie(mSignAgreement.protocolUrl, new AgreementWebView.AgreementWebRefresh() {
                @Override
                public void showLoading() {
                    mTitleBar.showProgress();
                }

                @Override
                public void dismissLoading() {
                    mTitleBar.dismissProgress();
                }

                @Override
                public void updateTitle(String title) {
                    mTitleBar.setCenterTitleView(title);
                }
            });
        }
    }

    /**
     * Only reached with a non-null agreement. When needSign is true nothing happens and the screen
     * stays open, so only an agreement that needs no signing returns RESULT_OK.
     */
    private void finishIfNotNeedSign() {
        if (!mSignAgreement.needSign) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * For example, after the user follows two links inside the agreement, two back presses return
     * through those pages and a third closes the screen.
     */
    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1008 is passed on as this screen's own RESULT_OK, and the
        // screen then closes.
        if (requestCode == 1008 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewUtil.checkChangeTxtsize(mContext);
    }

    private AgreementWebView webView;
    private String protocolName;
    private SignAgreement mSignAgreement;
}
