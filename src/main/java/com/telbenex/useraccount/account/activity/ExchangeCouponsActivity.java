/*
 * Redeems a coupon code typed by the user. Taps on the exchange button are throttled, checked for
 * a non-empty code and sent to AccountNetManager.getRedeemCoupon. A success shows a dialog whose
 * view button returns RESULT_OK to the caller and closes the screen. An error is shown while the
 * screen stays open for another try.
 */
package com.telbenex.useraccount.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewInputCheckUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ExchangeCouponsActivity extends BaseActivity {
        /**
         * Passed to ViewUtil.setupUI in onCreate, so initId must run first.
         */
        private RelativeLayout rootLayout;
    private HintEditText couponInput;
    private TwoTextDialog resultDialog;

    /**
     * Sends the current input text. The loading view is dismissed in both onNext and onError,
     * since onCompleted does nothing.
     */
    private void redeemCoupon() {
        showLoading();
        mCompositeSubscription.add(AccountNetManager.getIns().getRedeemCoupon(couponInput.getText())
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }

                    @Override
                    public void onNext(Object o) {
                        dissmissLoading();
                        showSuccessDialog();
                    }
                }));
    }

    /**
     * An empty field is flagged through ViewInputCheckUtils and blocks the request.
     */
    private boolean checkInputNotEmpty() {
        if (couponInput.getText().length() == 0) {
            ViewInputCheckUtils.checkHintInput(couponInput, this);
            return false;
        }
        return true;
    }

    private void bindExchangeClick() {
        // throttleFirst keeps the first tap in each one-second window. A second tap 300 ms later
        // is dropped, so the same code is not sent twice.
        RxView.clicks(findViewById(R.id.bt_exchange)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                if (checkInputNotEmpty()) {
                    redeemCoupon();
                }
            }
        });

    }

    private void setupTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.bbae_coupon_tittle));
    }

    private void initId() {
        rootLayout = findViewById(R.id.rel);
        couponInput = findViewById(R.id.edti_coupons);
    }

    /**
     * Created on first success and then reused; a touch outside does not close it, so the user
     * must choose cancel or view.
     */
    private void showSuccessDialog() {
        if (resultDialog == null) {
            resultDialog = new TwoTextDialog(mContext);
        }
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setFirstText(getResources().getString(R.string.bbae_coupon_success));
        resultDialog.setNegativeTextClick(mContext.getString(R.string.trade_che_cancel), new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        resultDialog.setPositiveTextClick(mContext.getString(R.string.pub_str_view), new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // RESULT_OK lets the caller know a coupon was redeemed before this screen closes.
                setResult(RESULT_OK);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        resultDialog.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangecoupons);

        // initId binds the views used by setupUI and redeemCoupon; the exchange button is looked
        // up directly in bindExchangeClick.
        initId();
        bindExchangeClick();
        setupTitle();
        ViewUtil.setupUI(ExchangeCouponsActivity.this, rootLayout);
    }

}
