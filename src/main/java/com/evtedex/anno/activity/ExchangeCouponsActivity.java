/*
 * Lets the user type a coupon code and redeem it over the network. A throttled button click runs
 * the empty-input check and then the redeem request, and a loading indicator stays up until the
 * request reports data or an error. On success a dialog is shown, and its positive button returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.evtedex.anno.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtedex.anno.R;
import com.evtedex.anno.net.AppNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewInputCheckUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 兑换优惠券页面
 */

public class ExchangeCouponsActivity extends BaseActivity {
    /**
     * 优惠券输入框
     */
    private HintEditText couponInput;
    /**
     * Root layout, handed to ViewUtil.setupUI in onCreate, so it must be looked up first.
     */
    private RelativeLayout rel;
    /**
     * Created lazily on the first successful redeem and reused on later ones, so its texts and
     * listeners are set again on every show.
     */
    private TwoTextDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangecoupons);
        // initId must run before ViewUtil.setupUI, because it assigns rel, and before any click,
        // because checkCouponInput reads couponInput.
        initId();
        initListner();
        initTittle();
        ViewUtil.setupUI(this,rel);

    }

    /**
     * 初始化控件id
     */
    private void initId() {
        rel = findViewById(R.id.rel);
        couponInput = findViewById(R.id.edti_coupons);
    }

    /**
     * 初始化按钮点击事件
     */
    private void initListner() {
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap sends one redeem request rather than two.
        RxView.clicks(findViewById(R.id.bt_exchange)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit o) throws Exception {
                        if (checkCouponInput()) {//校验优惠券是否输入
                            redeemCoupon();
                        }
                    }
                });

    }

    /**
     * 初始化标题，
     */
    private void initTittle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.bbae_coupon_tittle));
    }

    /**
     * 校验输入框
     * @return 是否已输入优惠券
     */
    private boolean checkCouponInput() {
        // Only a length of zero is rejected, so input made only of spaces still counts as entered
        // and is sent as is.
        if(couponInput.getText().length()==0){//输入为0，提示
            ViewInputCheckUtils.checkHintInput(couponInput,ExchangeCouponsActivity.this);
            return false;
        }else{
            return true;
        }
    }

    /**
     * 调用接口兑换优惠券
     */
    private void redeemCoupon() {
        showLoading();
        // The raw input text goes straight into the request, and the subscription joins
        // mCompositeSubscription alongside the activity's other subscriptions.
        mCompositeSubscription.add(AppNetManager.getIns().getRedeemCoupon(couponInput.getText())
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is dismissed here and in onNext; onCompleted does
                        // nothing, so a stream that completes without data leaves it showing.
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, mContext));

                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        dissmissLoading();
                        showDialog();
                    }
                })
        );
    }

    /**
     * 兑换成功，弹出dialog
     */
    private void showDialog() {
        if (this.dialog == null) {
            dialog = new TwoTextDialog(mContext);
        }
        // Touching outside does not close the dialog, so the user must pick one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setFirstText(getResources().getString(R.string.bbae_coupon_success));
        dialog.setNegativeTextClick(mContext.getString(R.string.trade_che_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
        dialog.setPositiveTextClick(mContext.getString(R.string.pub_str_view),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The caller receives RESULT_OK only when the user chooses to view; cancel
                        // just closes the dialog and leaves the screen open.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
        dialog.show();
    }
}
