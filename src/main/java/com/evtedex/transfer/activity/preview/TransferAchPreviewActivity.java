/*
 * Shows an ACH deposit or withdrawal for the user to confirm and then submits it. The base class
 * binds the views and calls initData and initListener; here initData first loads the business
 * config behind a loading indicator, and only once that completes does setData read the intent
 * extras i1 to i6 and fill the rows, while an error shows a message and closes the screen. The
 * commit button sends the amount and direction through TransferNetManager.applyAchTrans and, on
 * success, opens TransferAchResultActivity with the direction, amount and bank list; a failure
 * shows a one-button dialog instead.
 */
package com.evtedex.transfer.activity.preview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.result.TransferAchResultActivity;
import com.evtedex.transfer.model.AchTransferModel;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.model.WireBankNote;
import com.evtedex.transfer.net.TransferNetManager;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TransferAchPreviewActivity extends TransferBasePreviewActivity {
    /**
     * Destination bank details from extra i6; only the first entry is shown, and only for
     * deposits.
     */
    protected ArrayList<WireBankNote> wireBankNotes;

    protected String money;
    protected ArrayList<BankInfo> bankInfos;
    /**
     * True for a deposit, which is also the default when i3 is missing, false for a withdrawal; it
     * also picks "0" or "1" for the request.
     */
    protected boolean isIn;
    protected boolean showHasFee;
    protected boolean showDayMax;
    private TwoTextDialog errorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // checkBizConfig reports through this callback: loading first, then either onCompleted or
        // onError.
        new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                // The screen closes after the error is shown, so setData never runs.
                showError(ErrorUtils.checkErrorType(e, mContext));
                finish();
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
                setData();
            }

            @Override
            public void loading() {
                showLoading();
            }
        }, mApiWrapper, mCompositeSubscription).checkBizConfig();
    }

    private void setData() {
        if (getIntent() != null) {
            // money is kept as the received string; applyTransfer parses it later.
            money = getIntent().getStringExtra("i2");
            isIn = getIntent().getBooleanExtra("i3", true);
            showDayMax = getIntent().getBooleanExtra("i5", false);
            showHasFee = getIntent().getBooleanExtra("i4", false);
            bankInfos = (ArrayList<BankInfo>) getIntent().getSerializableExtra("i1");
            wireBankNotes = (ArrayList<WireBankNote>) getIntent().getSerializableExtra("i6");
        }
        if (isIn) {
            mTitleBar.setCenterTitleView(getResources().getString(R.string.ach_deposit));
            if (BbEnv.getIns().getSmartConfig() != null) {
                // The "@" placeholder in the deposit message is replaced by the overdraw fee as a
                // whole number, so a fee of 25.9 shows as 25 because intValue drops the fraction;
                // the message is skipped when no smart config is loaded.
                mTop.setTopMessage(getResources().getString(R.string.preview_ach_transfer_in_top).replace("@", "" + BbEnv.getIns().getSmartConfig().achOverdrawFee.intValue()), false);
            }
            mLlInBank.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setCenterTitleView(getResources().getString(R.string.ach_withdraw));
            StringBuilder builder = new StringBuilder();
            // For withdrawals the top message stays empty unless i4 asked for the fee note.
            if (showHasFee) {
                builder.append(getResources().getString(R.string.preview_ach_transfer_out_fee));
            }
            mTop.setTopMessage(builder.toString(), false);
            mLlInBank.setVisibility(View.GONE);
            mTvOutBank.setText(getResources().getString(R.string.preview_bank_info));
        }

        mMoney.setValue("$" + money);
        // The fee row always reads 0, whatever the direction.
        mFee.setValue("0");

        // Only the first BankInfo fills the source account rows; the account name comes from the
        // signed-in user, not from the bank entry.
        if (bankInfos != null && bankInfos.size() > 0) {
            BankInfo info = bankInfos.get(0);
            mAccountName.setValue(AccountManager.getIns().getUserInfo().pinYinName);
            mBankCode.setValue(info.bankAccount);
            mBankName.setValue(info.bankName);
            mRoutingNumber.setValue(info.routingNumber);
        }
        // Destination rows are filled only for deposits; withdrawals hide that block in the branch
        // above.
        if (isIn && CollectionUtils.isNotEmpty(wireBankNotes)) {
            WireBankNote note = wireBankNotes.get(0);
            mInAccountName.setValue(note.apexName);
            mInBankCode.setValue(note.apexAcct);
            mInBankName.setValue(note.bankName);
            // The capital account row is the user's name and account number joined by one space.
            mCapitalAccount.setValue(AccountManager.getIns().getUserInfo().pinYinName + " " + AccountManager.getIns().getUserInfo().accountNumber);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTransfer();
            }
        });
        // Change returns to the previous screen without submitting anything.
        mBtChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void applyTransfer() {
        showLoading(false);
        // Relies on money and isIn set by setData; money must be a decimal string such as
        // "100.50", because new BigDecimal throws on anything else before any request is made.
        AchTransferModel model = new AchTransferModel(AccountManager.getIns().getAccountNumber(), isIn ? "0" : "1", new BigDecimal(money));
        mCompositeSubscription
                .add(TransferNetManager
                        .getIns()
                        .applyAchTrans(model)
                        .subscribeWith(new Subscriber<Boolean>() {

                            @Override
                            public void onNext(Boolean o) {
                                dissmissLoading();
                                Intent intent = new Intent(TransferAchPreviewActivity.this, TransferAchResultActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("i3", isIn);
                                bundle.putString("i2", money);
                                bundle.putSerializable("i1", bankInfos);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Throwable error) {
                                dissmissLoading();
                                // Only the message of the checked error is shown, and
                                // showErrorDialog ignores an empty one.
                                showErrorDialog(ErrorUtils.checkErrorType(error, mContext).message);
                            }

                            @Override
                            public void onCompleted() {
                                dissmissLoading();
                            }
                        }));
    }

    private void showErrorDialog(String message) {
        if (!TextUtils.isEmpty(message)) {
            // One dialog is created lazily and reused; its button and text are set again on each
            // call.
            if (errorDialog == null) {
                errorDialog = new TwoTextDialog(this);
            }
            errorDialog.setNewShowOneButton(getResources().getString(R.string.i_know), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                }
            });
            errorDialog.setFirstText(message);
            errorDialog.show();
        }
    }
}
