/*
 * First step of redeeming a portfolio: the screen gets a held position from its intent, fetches
 * the portfolio's detail and shows the minimum holding in a hint. Both throttled buttons need that
 * detail. The partial button opens cash redemption, or offers full redemption in a confirm dialog
 * when too little would be left. The full button opens the redemption preview directly. A bus
 * event with tag 10 closes the screen, and its subscription is dropped in onDestroy.
 */
package com.telbenex.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioDetail;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 组合赎回第一步
 */
public class SmartRedeemTypeActivity extends BaseActivity{

    private TwoTextDialog confirmDialog;
    private TextView hintTextView;


    private Disposable subscription;

    /**
     * Taken from the launching intent; its portfolioBizId keys the detail request and the
     * full-redemption preview.
     */
    private PortfolioPosition portfolioPosition;
    private PortfolioDetail portfolioDetail;

    /**
     * Guard for both buttons: with no detail yet it starts a new request and returns false, so the
     * tap is dropped and the user must tap again once loading ends.
     */
    private boolean isDetailReady(){
        if(portfolioDetail == null){
            loadPortfolioDetail();
            return false;
        }
        return true;
    }
    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.bbae_smart_redeem));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView(){
        hintTextView = findViewById(R.id.redeem_way_choose_hinttext);
    }

    /**
     * Redeem partially only if strictly more than minimumRedeem would remain above minimumAmount.
     * BigDecimal.compareTo returns -1, 0 or 1, so a tie goes to the full-redemption branch.
     * Example: totalAssets 5000, minimumAmount 2000, minimumRedeem 1000 gives 3000 > 1000, so cash
     * redemption opens; totalAssets 2500 gives 500, so full redemption is offered.
     */
    private void chooseRedeemType(){
        BigDecimal totalAsset = portfolioPosition.totalAssets;
        BigDecimal minimum = portfolioDetail.minimumAmount;
        BigDecimal redeemLimit = portfolioDetail.minimumRedeem;
        BigDecimal result = totalAsset.subtract(minimum);
        int compareResult = result.compareTo(redeemLimit);
        if(compareResult == 1){ //totalAsset-minimum > redeemLimit
            openCashRedeem();
        }else{
            showRedeemAllConfirm();
        }
    }
    /**
     * Full redemption passes type 2 with amount 0, and under "i1" only the portfolioBizId string,
     * unlike the cash path, which passes the whole position there.
     */
    private void openFullRedeemPreview(){
        Intent it = new Intent(this, SmartRedeemPreviewActivity.class);
        it.putExtra("portfolio_redeem_type", 2);
        it.putExtra("portfolio_redeem_amount",0);
        it.putExtra("i1",portfolioPosition.portfolioBizId);
        startActivity(it);
    }
    /**
     * Cash redemption passes type 1 plus the whole position and detail as extras, so the next
     * screen needs no second fetch.
     */
    private void openCashRedeem(){
        Intent it = new Intent(this,SmartRedeemCashActivity.class);
        it.putExtra("portfolio_redeem_type", 1);
        it.putExtra("i1",portfolioPosition);
        it.putExtra("i2",portfolioDetail);
        startActivity(it);
    }
    private void readIntentPosition(){
        if(getIntent() == null && getIntent().getExtras() == null){
            finish();
            return;
        }
        portfolioPosition = (PortfolioPosition)getIntent().getExtras().getSerializable("i1");
    }

    /**
     * Needs portfolioPosition already read and hintTextView bound. The request is held in
     * mCompositeSubscription, and loading is dismissed on completion or on error, where the error
     * is also shown.
     */
    private void loadPortfolioDetail(){
        showLoading();
        mCompositeSubscription.add(SmartNetManager.getIns().getPortfolioDetail(portfolioPosition.portfolioBizId,false).subscribeWith(new Subscriber() {
            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e,mContext));
            }

            @Override
            public void onNext(Object o) {
                // A null item is ignored and leaves any earlier detail in place.
                if(o == null){
                    return;
                }
                portfolioDetail = (PortfolioDetail) o;
                showMinimumAmount(portfolioDetail.minimumAmount);
            }
        }));
    }

    /**
     * The dialog and its cancel action are set up once, on first use; each call replaces only the
     * message and the confirm listener.
     */
    private void showConfirmDialog(String messageText, View.OnClickListener confirmClickListener) {
        if (confirmDialog == null) {
            confirmDialog = new TwoTextDialog(this);
            confirmDialog.setNegativeTextClick(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.setFirstText(messageText);
        confirmDialog.setPositiveTextClick(getString(R.string.ok), confirmClickListener);
        confirmDialog.show();
    }
    private void bindClickListeners(){
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap cannot open two screens.
        RxView.clicks(findViewById(R.id.redeem_part)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if(!isDetailReady()){
                    return;
                }
                chooseRedeemType();
            }
        });
        RxView.clicks(findViewById(R.id.redeem_full)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if(!isDetailReady()){
                    return;
                }
                openFullRedeemPreview();
            }
        });
    }
    private void showMinimumAmount(BigDecimal minimumAmount){

        hintTextView.setText(S.t0(R.string.bbae_smart_redemmsg,SmartRedeemTypeActivity.this,BBEnvHelper.decimalFormatter(minimumAmount).currency().split().getResult()));
    }
    /**
     * 显示全部赎回的提示
     */
    private void showRedeemAllConfirm(){
        PortfolioDetail detail = portfolioDetail;
        BigDecimal minimumAmount = detail.minimumAmount;
        BigDecimal redemption = detail.minimumRedeem;
        // The prompt shows the sum of minimumAmount and minimumRedeem, e.g. 2000 + 1000, formatted
        // by ToDecimal2 after a leading "$".
        String showMsg = S.t0(R.string.bbae_smart_isallhint, this, "$" + BigDecimalUtility.ToDecimal2(minimumAmount.add(redemption))).toString();
        showConfirmDialog(showMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                openFullRedeemPreview();
            }
        });
    }

    private void subscribeEvents(){
        subscription = RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel computeEvent) {
                        //Finish All Redeem Page
                        if(computeEvent.tag == 10){
                            finish();
                        }
                    }
                });
        RxSubscriptions.getInstance().add(subscription);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartredeem_way);

        readIntentPosition();
        initTitleBar();
        initView();
        bindClickListeners();
        subscribeEvents();

        // Runs last because it uses the position read above and its result writes into the hint
        // view bound by initView.
        loadPortfolioDetail();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the bus subscription stops tag 10 events from reaching a destroyed screen.
        RxSubscriptions.getInstance().remove(subscription);
    }

}
