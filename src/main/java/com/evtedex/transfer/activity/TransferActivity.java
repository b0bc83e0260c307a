/*
 * Shows a transfer screen with two rows: one opens a guide or starts a withdrawal, the other
 * routes to ACH binding or verification based on the bank entries passed in the intent. onCreate
 * reads the intent, builds the views, wires the click handlers and subscribes to the event bus. It
 * then preloads the bound bank cards in the background, first fetching the shared SmartConfig when
 * BbEnv has none. The bound-card list works as a three-state cache: null means not loaded yet,
 * empty means none bound, and non-empty means the first card is used.
 */
package com.evtedex.transfer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.model.transfer.BindBankCard;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.bind.BindAchActivity;
import com.evtedex.transfer.activity.check.CheckAchInputActivity;
import com.evtedex.transfer.activity.check.CheckAchResultActivity;
import com.evtedex.transfer.model.ACHInfo;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.net.TransferNetManager;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class TransferActivity extends BaseActivity {
    private Subscription subscription;
    private String fromSource;
    /**
     * Only element 0 is ever inspected; its status drives both the status text and the ACH click
     * routing.
     */
    private ArrayList<BankInfo> bankInfos;
    private List<BindBankCard> bindBankCards;
    private RelativeLayout guideLayout;
    private RelativeLayout achLayout;
    private TextView achStatusText;
    /**
     * Chooses the title and what the guide row does: true opens the guide scheme, false starts the
     * withdrawal flow.
     */
    private boolean autoTransfer;
    protected  String apexId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // Order matters: initView must run before initListener because the listeners attach to
        // guideLayout and achLayout, and before loadSmartConfig because the loaders dismiss
        // loadingDialog.
        loadIntentData();
        initView();
        initListener();
        onEvent();
        loadSmartConfig();
    }

    private void loadIntentData() {
        // With no extras every field here keeps its default, so bankInfos and apexId stay null and
        // autoTransfer stays false.
        if (getIntent().getExtras() != null) {
            bankInfos = (ArrayList<BankInfo>) getIntent().getSerializableExtra("i1");
            autoTransfer = getIntent().getBooleanExtra("i3",false);
            apexId = AccountManager.getIns().getAccountNumber();
            fromSource = getIntent().getStringExtra("iFrom");
        }
    }

    private void initView() {
        if(autoTransfer){
            mTitleBar.setCenterTitleView(getString(R.string.account_rjzn));
        }else{
            mTitleBar.setCenterTitleView(getString(R.string.account_zczj));
        }
        guideLayout = findViewById(R.id.lin1);
        achLayout = findViewById(R.id.lin2);
        achStatusText = findViewById(R.id.ach_status);
        loadingDialog = DialogUtil.createLoadingDialog(mContext, getString(R.string.loading_now));
        loadingDialog.setCanceledOnTouchOutside(false);
        // With no entries the layout's own text in achStatusText is kept.
        if(bankInfos != null && bankInfos.size() > 0){
            updateStatusText(bankInfos.get(0).status);
        }
    }

    private void initListener() {
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();      //返回原来的界面
            }
        });

        // throttleFirst passes the first tap in each one-second window and drops the rest, so a
        // quick double tap starts only one guide or withdrawal.
        RxView.clicks(guideLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (autoTransfer){
                            // Only a source of iFrom_CALL adds the true i1 flag; any other or
                            // empty source sends the scheme with no bundle.
                            if (!TextUtils.isEmpty(fromSource) && fromSource.equals("iFrom_CALL")){
                                Bundle bundle=new Bundle();
                                bundle.putBoolean("i1",true);
                                SchemeDispatcher.sendScheme((Context) mContext, SchemeDispatcher.TRANSFER_GUIDE,bundle);
                            }else {
                                SchemeDispatcher.sendScheme((Context) mContext, SchemeDispatcher.TRANSFER_GUIDE);
                            }
                        }else{
                            startWithdraw();
                        }
                    }
                });

        achLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing by the first entry's status: 2 opens code input, 3 opens the result
                // screen, 5 ignores the tap, and any other value, or no entries at all, goes to
                // binding.
                if(bankInfos == null || bankInfos.size() < 1){
                    startBindAch();
                }else {
                    if(bankInfos.get(0).status==2){
                        startCheckAchInput();
                    }else if(bankInfos.get(0).status==3){
                        startCheckAchResult();
                    }else if(bankInfos.get(0).status==5){
                        return;
                    }else {
                        startBindAch();
                    }
                }
            }
        });
    }

    /**
     * A non-empty cached list opens the amount screen with the first card, an empty list opens
     * country selection, and null starts a visible load that calls back here.
     */
    private void startWithdraw() {
        if (bindBankCards != null && bindBankCards.size() > 0){
            Intent intent = new Intent(mContext, WithdrawBankAndMoneyActivity.class);
            intent.putExtra("i1", bindBankCards.get(0));
            intent.putExtra("withdraw_type", "security_second_withdraw");
            startActivity(intent);
        }else if(bindBankCards != null && bindBankCards.size() == 0){
            Intent intent = new Intent(mContext, WithdrawSelectCountryActivity.class);
            intent.putExtra("withdraw_type", "security_first_withdraw");
            startActivity(intent);
        }else {
            // For example, a tap before the silent preload finishes finds null and loads with
            // hasShowLoad true. onBindCardsLoaded then sets a non-null list and re-enters
            // startWithdraw, which now takes one of the first two branches, so this does not loop.
            // On error the list stays null and the next tap retries.
            loadBindBankCards(true);
        }
    }

    /**
     * hasShowLoad separates the user-triggered load, which shows the spinner, reports errors and
     * continues into startWithdraw, from the silent preload, which only fills the cache.
     */
    private void loadBindBankCards(final boolean hasShowLoad) {
        if(hasShowLoad) {
            showLoading();
        }
        mCompositeSubscription.add(TransferNetManager.getIns().getBindUSBank().subscribe(new Subscriber<List<BindBankCard>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                if (hasShowLoad) {
                    showError(ErrorUtils.checkErrorType(e, mContext));
                }
            }

            @Override
            public void onNext(List<BindBankCard> bankCards) {
                onBindCardsLoaded(bankCards);
            }

            public void onBindCardsLoaded(List<BindBankCard> bankCards) {
                loadingDialog.dismiss();
                // A null or empty response becomes an empty list, so startWithdraw treats it as
                // loaded with no cards instead of loading again.
                if (bankCards != null && bankCards.size() > 0) {
                    bindBankCards = bankCards;
                }else {
                    bindBankCards = new ArrayList<>();
                }
                if(hasShowLoad) {
                    startWithdraw();
                }
            }
        }));
    }

    private void loadSmartConfig() {
        // SmartConfig is cached process-wide in BbEnv and fetched only when absent. The silent
        // card preload runs in every case, including when the config request fails.
        if (BbEnv.getIns().getSmartConfig() == null) {
            mCompositeSubscription.add(mApiWrapper.getBizConfig(null).subscribe(new Subscriber<SmartConfig>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    loadBindBankCards(false);
                }

                @Override
                public void onNext(SmartConfig smartConfig) {
                    onSmartConfigLoaded(smartConfig);
                }

                public void onSmartConfigLoaded(SmartConfig smartConfig) {
                    BbEnv.getIns().setSmartConfig(smartConfig);
                    loadBindBankCards(false);
                }
            }));
        }else {
            loadBindBankCards(false);
        }
    }

    public void onEvent() {
        // The subscription is kept in the shared RxSubscriptions holder until onDestroy; every
        // ComEventBusModel arrives here, but only tag 10 acts.
        subscription = RxBus.getInstance().toObservable(ComEventBusModel.class).subscribe(new RxBusSubscriber() {
            @Override
            protected void onEvent(@NonNull Object o) {
                handleFinishEvent((ComEventBusModel) o);
            }

            protected void handleFinishEvent(@NonNull ComEventBusModel model) {
                if (model.tag == 10) {
                    finish();
                }
            }
        });
        RxSubscriptions.getInstance().add(subscription);
    }

    private void startBindAch() {
        Intent intent = new Intent(this, BindAchActivity.class);

        // apexId comes from AccountManager during intent parsing and stays null if the intent had
        // no extras.
        intent.putExtra("ACH_APEX_ID", apexId);
        intent.putExtra("ACH_PREVIEW_TYPE",1);
        startActivity(intent);
    }

    /**
     * Copies the first entry's account details into a new ACHInfo and also passes the whole list.
     * It is started for result with request code 888.
     */
    private void startCheckAchInput() {
        Intent intent = new Intent(this, CheckAchInputActivity.class);
        ACHInfo achInfo = new ACHInfo();
        achInfo.apexAccountId = apexId;
        achInfo.bankAccount = bankInfos.get(0).bankAccount;
        achInfo.bankAccountType = bankInfos.get(0).bankAccountType;
        achInfo.bankRoutingNumber = bankInfos.get(0).routingNumber;
        intent.putExtra("ACH_INFO", achInfo);
        intent.putExtra("ACH_INFO_ID", bankInfos.get(0).achInfoId);
        intent.putExtra("ACH_BANK_INFO", bankInfos);
        startActivityForResult(intent, 888);
    }

    /**
     * Builds the same ACHInfo as the input screen but starts without expecting a result, with
     * ACH_CHECK_RESULT fixed at 4.
     */
    private void startCheckAchResult() {
        Intent intent = new Intent(this, CheckAchResultActivity.class);
        ACHInfo achInfo = new ACHInfo();
        achInfo.apexAccountId = apexId;
        achInfo.bankAccount = bankInfos.get(0).bankAccount;
        achInfo.bankAccountType = bankInfos.get(0).bankAccountType;
        achInfo.bankRoutingNumber = bankInfos.get(0).routingNumber;
        intent.putExtra("ACH_INFO", achInfo);
        intent.putExtra("ACH_CHECK_RESULT",4);
        intent.putExtra("ACH_INFO_ID",bankInfos.get(0).achInfoId);
        startActivity(intent);
    }

    private void updateStatusText(int status) {
        // Statuses 2 and 3 share one text, 4 leaves the current text untouched, and 1, 6 and every
        // unlisted value get the same not-bound text.
        switch (status) {
            case 2:
                achStatusText.setText(getResources().getString(R.string.ACH_noValidate));
                break;
            case 3:
                achStatusText.setText(getResources().getString(R.string.ACH_noValidate));
                break;
            case 4://通过
                break;
            case 5:
                achStatusText.setText(getResources().getString(R.string.ACH_unbundling_ing));
                break;
            case 1://未绑定ACH
            case 6:
                achStatusText.setText(getResources().getString(R.string.Bank_noBundling));
                break;
            default:
                achStatusText.setText(getResources().getString(R.string.Bank_noBundling));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 789 is checked whatever the request code. It clears bankInfos so the next
        // ACH tap goes straight to binding, and resets the status text to match.
        if (resultCode == 789) {
            bankInfos = null;
            achStatusText.setText(getResources().getString(R.string.Bank_noBundling));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxSubscriptions.getInstance().remove(subscription);
    }
}
