/*
 * Presents the margin introduction screen and starts the margin opening flow. onCreate first
 * checks account info through a notice call, then either finishes or builds the screen; the screen
 * is still built when that check fails. A throttled button tap runs a liveness check, then an
 * upgrade request, then opens the agreement screen with request code 1018. A failed upgrade offers
 * a deposit shortcut in a dialog. An OK result coming back from the agreement chain is passed on
 * before this screen closes.
 */
package com.telbenex.useraccount.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.actions.NoticeAction;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class MarginIntroduceActivity extends BaseActivity {
    private AccountButton openMarginButton;
    private TextView icon1View;
    private TextView icon2View;
    private TextView icon3View;
    private TextView icon4View;
    private TwoTextDialog tipDialog;

    /**
     * The open button is shown only when the launching intent carries the "i1" flag as true, which
     * is the key MarginOpenFailResultActivity puts in its retry bundle.
     */
    private void initId() {
        openMarginButton = findViewById(R.id.open_margin_bt);
        if (getIntent() != null && getIntent().getBooleanExtra("i1", false)) {
            openMarginButton.setVisibility(View.VISIBLE);
        } else {
            openMarginButton.setVisibility(View.GONE);
        }
        icon1View = findViewById(R.id.icon1);
        icon2View = findViewById(R.id.icon2);
        icon3View = findViewById(R.id.icon3);
        icon4View = findViewById(R.id.icon4);
        // All four icon views take the typeface from TypeFaceManager before display.
        icon1View.setTypeface(TypeFaceManager.getIns().getTypeFace());
        icon2View.setTypeface(TypeFaceManager.getIns().getTypeFace());
        icon3View.setTypeface(TypeFaceManager.getIns().getTypeFace());
        icon4View.setTypeface(TypeFaceManager.getIns().getTypeFace());
    }


    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.open_margin_title));
    }

    /**
     * Loading is dismissed in each callback because the request can end through any of them. On
     * success the agreement screen opens under request code 1018, which onActivityResult watches
     * for.
     */
    private void requestMarginUpgrade() {
        showLoading(false);
        mCompositeSubscription.add(AccountNetManager.getIns().upgradeMargin(1).subscribeWith(new com.evtedex.commonlib.interfaces.Subscriber() {
            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                dissmissLoading();
                // A server ResponseError shows its message in a dialog with a deposit action; any
                // other failure goes to the generic error display.
                if (throwable instanceof ResponseError) {
                    ResponseError responseError = (ResponseError) throwable;
                    showTipView(responseError.message);
                } else {
                    showError(ErrorUtils.checkErrorType(throwable, mContext));
                }
            }

            @Override
            public void onNext(Object o) {
                dissmissLoading();
                Intent intent = new Intent(MarginIntroduceActivity.this, MarginOpenAgreementActivity.class);
                intent.putExtra("INTENT_SIGN_PROTOCL_NAME", MarginOpenAgreementActivity.MARGIN_OPEN_NAME);
                intent.putExtra("INTENT_TITLE", getString(R.string.margin_open_title));
                startActivityForResult(intent, 1018);
            }
        }));
    }

    private void bindClickListeners() {
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // throttleFirst keeps only the first tap in each second, so a double tap starts a single
        // liveness check.
        RxView.clicks(openMarginButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                checkLivenessAndUpgrade();
            }
        });
    }


    /**
     * setContentView must come before the lookups in initId, and initId must come before
     * bindClickListeners, which subscribes to openMarginButton.
     */
    private void initContent() {
        setContentView(R.layout.activity_margin_introduce);
        initId();
        initTitle();
        bindClickListeners();
        adjustBarStyle();
    }


    /**
     * The upgrade is chained only after the liveness call emits; onNext dismisses the loading and
     * requestMarginUpgrade shows it again. An error whose outCome is "DIALOG" is shown as a
     * dialog, and other errors go through showError.
     */
    private void checkLivenessAndUpgrade() {
        showLoading(false);
        mCompositeSubscription.add(AccountNetManager.getIns().verifyLivenessRequired().subscribeWith(new com.evtedex.commonlib.interfaces.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                dissmissLoading();
                ResponseError error = ErrorUtils.checkErrorType(throwable, mContext);
                if ("DIALOG".equals(error.outCome)) {
                    ErrorUtils.showDialogError(error.message, MarginIntroduceActivity.this);
                } else {
                    showError(error);
                }

            }

            @Override
            public void onNext(Object o) {
                dissmissLoading();
                requestMarginUpgrade();
            }
        }));
    }

    /**
     * The positive action dispatches the transfer scheme with the "i3" flag set and closes the
     * dialog; cancel only closes it.
     */
    private void showTipView(String msg) {
        tipDialog = new TwoTextDialog(this);
        tipDialog.setFirstText(msg);
        tipDialog.setPositiveTextClick(getString(R.string.open_option_deposit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("i3", true);
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
                tipDialog.dismiss();
            }
        });
        tipDialog.setNegativeTextClick(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes an OK result from the agreement flow up to this screen's caller and closes, so
        // the whole chain unwinds together.
        if (requestCode == 1018 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The layout is not set until the account-info request answers, so views are null before
     * initContent runs; both the non-finishing success path and the error path build the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading(false);
        addViewDisposable(ApiWrapper.getInstance().showInfoAndMarket().doFinally(this::dissmissLoading).subscribe(infoAndMarket -> {
            if (NoticeAction.completeAccountIfNotice(MarginIntroduceActivity.this, infoAndMarket)) {
                finish();
            } else {
                initContent();
            }
        }, throwable -> {
            initContent();
        }));

    }
}
