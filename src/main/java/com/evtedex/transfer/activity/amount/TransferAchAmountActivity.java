/*
 * Runs an amount-entry screen for ACH transfers between the user's account and a linked bank, in
 * deposit or withdraw mode chosen by the boolean extra "i3". getData reads the mode and the bank
 * list from the intent, and for deposits it starts fetching receiving-account notes. initData
 * checks the business config and only then calls setData, which fills limits, labels and account
 * fields for the mode. The next button validates the typed amount: deposits open the preview
 * screen directly, while withdrawals may first show a warning dialog and then query unsettled
 * shorts. isIn, bankInfos and wireBankNotes are shared by these steps, so initTittle, setData and
 * initListener rely on getData having set isIn first.
 */
package com.evtedex.transfer.activity.amount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.preview.TransferAchPreviewActivity;
import com.evtedex.transfer.activity.unbind.UnBindAchCheckActivity;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.model.WireBankNote;
import com.evtedex.transfer.net.TransferNetManager;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.grantland.widget.AutofitHelper;

public class TransferAchAmountActivity extends TransferBaseAmountActivity {

    /**
     * True for a deposit and false for a withdrawal. It stays false when the intent carries no
     * extras.
     */
    private boolean isIn;
    /**
     * Every use reads only element 0, so all bank-dependent code assumes the list is non-empty.
     */
    private ArrayList<BankInfo> bankInfos;
    /**
     * Filled asynchronously by loadWireBankNotes, and only in deposit mode. It is null until that
     * response arrives, and goPreview passes whatever it holds at that moment.
     */
    private ArrayList<WireBankNote> wireBankNotes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initTittle() {
        if (isIn){
            mTitleBar.setCenterTitleView(getResources().getString(R.string.ach_deposit));
        } else {
            mTitleBar.setCenterTitleView(getResources().getString(R.string.ach_withdraw));
        }
        // The "i4" entry flag swaps the back icon for a close icon that matches the saved theme
        // and disables swipe-back, so leaving goes through onBackPressed.
        if (getIntent().getBooleanExtra("i4", false)){
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                //白色主题
                mTitleBar.setLogoHeadView(R.drawable.account_close_whitestyle);
            } else {
                //黑色主题
                mTitleBar.setLogoHeadView(R.drawable.acctount_close);
            }
            setSwipeBackEnable(false);
        }
        // Routing the left button through onBackPressed keeps the "i4" redirect for both the title
        // bar and the system back button.
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void getData() {
        super.getData();
        // Without extras the method returns early, leaving isIn false and bankInfos null; later
        // code that reads bankInfos.get(0) expects extras to be present.
        if (getIntent().getExtras()==null){
            return;
        }

        isIn=getIntent().getBooleanExtra("i3",false);
        bankInfos= (ArrayList<BankInfo>) getIntent().getSerializableExtra("i1");
        // Receiving-account notes are only needed for deposits, so withdrawals skip this request.
        if (isIn)
        loadWireBankNotes();
    }

    @Override
    public void initData() {
        super.initData();
        // The config check drives the screen. loading shows a spinner, an error shows a message
        // and closes the activity, and completion hides the spinner and calls setData. The amount
        // fields are therefore only configured after a successful check.
        new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void onError(Throwable e) {
                dissmissLoading();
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
        if (isIn){
            topMessageLay.setVisibility(View.VISIBLE);
            if (BbEnv.getIns().getSmartConfig()!=null){
            // The "@" placeholder is replaced by the overdraft fee truncated by intValue, so a fee
            // of 25.9 is shown as 25.
            topMessageLay.setTopMessage(getResources().getString(R.string.preview_ach_transfer_in_top).replace("@", "" + BbEnv.getIns().getSmartConfig().achOverdrawFee.intValue()),false);
            }
            mTvOne.setText(getResources().getString(R.string.ach_in_day_left));
            mTvTwo.setText(getResources().getString(R.string.ach_in_day_most));
            // The first value shows the bank's remaining daily deposit allowance, which
            // isAmountValid also uses as the upper bound for deposits.
            mTvValueOne.setText("$"+BigDecimalUtility.ToDecimal2(bankInfos.get(0).dailyInAmount));
           if ( BbEnv.getIns().getSmartConfig()!=null){
            mTvValueTwo.setText("$"+BigDecimalUtility.ToDecimal2(BbEnv.getIns().getSmartConfig().achMaxInComingAmount));
           }
            mTvThreeIcon.setVisibility(View.GONE);

            //收款
            mRlOutBank.setVisibility(View.VISIBLE);
            // In deposit mode the source bank field shows the linked account and is made
            // read-only.
            mEdit_Number.setText(bankInfos.get(0).bankAccount);
            mEdit_Number.setHintText(getResources().getString(R.string.ach_outBank) + bankInfos.get(0).bankName);
            mEdit_Number.getEditText().setEnabled(false);
            mEdit_Number.getEditText().clearFocus();
            // The three bottom labels are sized together so they all fit on one line.
            autofitTextViews(tvAdFreeBottom,tvAdTransactionBottom,tvAdFinacingBottom);
        } else {
            //转出
            mTvOne.setText(getResources().getString(R.string.asset_cash_withdraw_value));
            mTvTwo.setText(getResources().getString(R.string.asset_margin_withdraw_value));
            mTvThree.setText(getResources().getString(R.string.asset_once_withdraw_value));
            mLnThree.setVisibility(View.VISIBLE);
            // Starts the request for withdrawable amounts through the base class; goPreview and
            // isAmountValid read the resulting mWithdrawModel.
            requestWithdrawMoney(1, "");
            mRlOutBank.setVisibility(View.GONE);
            mEditInBank.setText(bankInfos.get(0).bankAccount);
            mEditInBank.setHintText(getResources().getString(R.string.ach_inBank) + bankInfos.get(0).bankName);
            mInChangeBank.setVisibility(View.VISIBLE);
        }
        // In both modes the receiving-bank field is display-only.
        mEditInBank.getEditText().setEnabled(false);
        mEditInBank.getEditText().clearFocus();
        // Input is limited to digits and '.', and a numeric decimal keyboard is requested.
        mEdit_Money.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        mEdit_Money.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * 自适应，最多1行
     * 最长的字体为基准
     */
    private void autofitTextViews(TextView...textViews) {
        // The view with the longest text becomes the anchor, and ties keep the earlier view. For
        // lengths 5, 8 and 8, the second view is chosen.
        TextView anchorView = null;
        for (TextView textView : textViews) {
            if (anchorView == null)
                anchorView = textView;
            else {
                if (textView.getText().length() > anchorView.getText().length())
                    anchorView = textView;
            }
        }
        // With no views passed, there is nothing to fit.
        if (anchorView == null)
            return;
        final TextView finalAnchorView = anchorView;
        // Only the anchor is auto-fitted, to one line between 14 and 5. Each size change is copied
        // in pixels to the other views, so they shrink by the same amount and stay uniform.
        AutofitHelper.create(anchorView).setMaxLines(1).setMaxTextSize(14.0F).setMinTextSize(5.0F).addOnTextSizeChangeListener(new AutofitHelper.OnTextSizeChangeListener() {
            @Override
            public void onTextSizeChange(float textSize, float oldTextSize) {
                for(TextView textView :textViews){
                    if (textView!= finalAnchorView){
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                    }
                }
            }
        });
    }

    @Override
    public void goPreview() {
        super.goPreview();
        // The preview screen receives the mode ("i3"), the amount ("i2") and the bank list ("i1").
        // Deposits add the notes ("i6"), and withdrawals may add two boolean flags.
        Bundle bundle = new Bundle();
        bundle.putBoolean("i3", isIn);
        bundle.putString("i2",wireOutAmount);
        bundle.putSerializable("i1",bankInfos);
        if (isIn){
            Intent inIntent = new Intent(this, TransferAchPreviewActivity.class);
            // If the notes request has not finished or has failed, this puts null.
            bundle.putSerializable("i6",wireBankNotes);
            inIntent.putExtras(bundle);
            startActivity(inIntent);
        } else {
            // "i4" is set when the amount is strictly greater than the cash withdrawable amount,
            // because compareTo returns 1 only for greater. For example, 500 against 300 sets it,
            // while 300 against 300 does not.
            if (new BigDecimal(wireOutAmount).compareTo(mWithdrawModel.cashWithdraw) == 1){
                bundle.putBoolean("i4", true);
            }
            // "i5" is set when a loaded config exists and the amount strictly exceeds the ACH
            // maximum withdrawal.
            if (BbEnv.getIns().getSmartConfig()!=null &&    new BigDecimal(wireOutAmount).compareTo(BbEnv.getIns().getSmartConfig().achMaxWithdrawAmount) == 1){
                bundle.putBoolean("i5", true);
            }
            Intent outIntent = new Intent(this, TransferAchPreviewActivity.class);
            outIntent.putExtras(bundle);
            startActivity(outIntent);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        // Both change-bank controls open the same screen with the first bank. throttleFirst drops
        // clicks within one second of the last accepted click.
        RxView.clicks(findViewById(R.id.ach_changeBank))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        //转账选择银行
                        Intent intent = new Intent(TransferAchAmountActivity.this, UnBindAchCheckActivity.class);
                        intent.putExtra("ACH_BANK_INFO", (Serializable) bankInfos.get(0));
                        startActivity(intent);
                    }
                });

        RxView.clicks(mInChangeBank)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        //转账选择银行
                        Intent intent = new Intent(TransferAchAmountActivity.this, UnBindAchCheckActivity.class);
                        intent.putExtra("ACH_BANK_INFO", (Serializable) bankInfos.get(0));
                        startActivity(intent);
                    }
                });

        RxView.clicks(findViewById(R.id.next_button))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // The && short-circuit means isAmountValid, which parses the text with new
                        // BigDecimal, only runs after isMoneyOk has accepted it.
                        if (isMoneyOk(mEdit_Money.getText()) && isAmountValid(mEdit_Money.getText())) {
                            //金额正确，可以下单
                            if (isIn) {
                                // Only the deposit path stores the amount here before previewing.
                                wireOutAmount = mEdit_Money.getText();
                                goPreview();
                            } else {
                                confirmWithdraw();
                            }
                        }
                    }
                });
        // Layout updates on each edit are registered only for withdrawals, so isIn must already be
        // known when listeners are installed.
        if (!isIn){
            mEdit_Money.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setEditViewLayout();
                }
            });
        }

    }

    /**
     * 一次性提现时，如超出一定范围，需要提示
     */
    private void confirmWithdraw() {
        String amount = mEdit_Money.getText();
        String withdrawTip = getWithdrawWarning(amount);
        // An empty or null tip means no threshold is crossed, so the unsettled-short query runs
        // immediately.
        if (TextUtils.isEmpty(withdrawTip)) {
            queryUnsettleShort(amount);
        } else {
            final TwoTextDialog dialog = new TwoTextDialog(this);
            dialog.setFirstText(withdrawTip);
            // The negative button continues with the same amount, while the positive button only
            // closes the dialog so the user can change it.
            dialog.setNegativeTextClick(getResources().getString(R.string.transfer_withdraw), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    queryUnsettleShort(amount);
                }
            });
            dialog.setPositiveTextClick(getResources().getString(R.string.transfer_change), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setFirstTextGravity(Gravity.LEFT);
            dialog.show();
        }
    }

    private void queryUnsettleShort(String amount) {
        // The spinner is shown here; the result is handled by the base class's hasUnsettleShort
        // subscriber.
        showLoading();
        mCompositeSubscription.add(TransferNetManager.getIns().getUnSettleShort(amount,1,"")
                .subscribeWith(hasUnsettleShort()));
    }

    /**
     * 根据账户类型，给出一次性提现提示
     */
    private String getWithdrawWarning(String finalAmount) {
        // Without cached assets, no warning is given.
        TotalAssets totalAssets = AccountManager.getIns().getTotalAssets();
        if (totalAssets == null)
            return null;
        // Accounts of type 3 are checked against net assets, and all other types are checked
        // against total assets.
        if (AccountManager.getIns().getUserInfo() != null
                && AccountManager.getIns().getUserInfo().accountType == 3) {
            // A missing net value is written back as zero into the object held by AccountManager.
            if (totalAssets.netAssets == null)
                totalAssets.netAssets = BigDecimal.ZERO;
            // Withdrawing exactly the whole balance, so that nothing remains, never warns.
            if (BigDecimalUtility.sub(totalAssets.netAssets, new BigDecimal(finalAmount)).compareTo(BigDecimal.ZERO) == 0)
                return null;
            // The checks run in order: the 2500 threshold first, then the 25000 threshold. Net
            // 3000 minus 1000 leaves 2000, which is below 2500 and gives mid. Net 30000 minus
            // 10000 leaves 20000, which fails the first check and then gives high.
            if (new BigDecimal("2500").compareTo(totalAssets.netAssets) < 1
                    && BigDecimalUtility.sub(totalAssets.netAssets, new BigDecimal(finalAmount)).compareTo(new BigDecimal("2500")) < 0) {
                return getResources().getString(R.string.ach_withdraw_mid);
            } else if (new BigDecimal("25000").compareTo(totalAssets.netAssets) < 1
                    && BigDecimalUtility.sub(totalAssets.netAssets, new BigDecimal(finalAmount)).compareTo(new BigDecimal("25000")) < 0) {
                return getResources().getString(R.string.ach_withdraw_high);
            }
        } else {
            if (totalAssets.totalAssets == null)
                return null;
            // Other account types warn only when total assets start at or above 2500 and the
            // remaining balance falls below 2500. For example, 4000 minus 2000 leaves 2000, which
            // gives small.
            if (new BigDecimal("2500").compareTo(totalAssets.totalAssets) < 1) {
                if (BigDecimalUtility.sub(totalAssets.totalAssets, new BigDecimal(finalAmount)).compareTo(BigDecimal.ZERO) == 0)
                    return null;
                if (BigDecimalUtility.sub(totalAssets.totalAssets, new BigDecimal(finalAmount)).compareTo(new BigDecimal("2500")) < 0) {
                    return getResources().getString(R.string.ach_withdraw_small);
                }
            }
        }
        // No threshold was crossed.
        return null;
    }

    /**
     * 是否可以正常操作
     */
    private boolean isAmountValid(String finalAmount) {
        // A deposit fails only when the amount is strictly above the remaining daily allowance,
        // and it shows an inline error; an amount equal to the allowance passes.
        if (isIn) {
            //转入
            if (new BigDecimal(finalAmount).compareTo(bankInfos.get(0).dailyInAmount) == 1) {
                mEdit_Money.setErrorMessage(getResources().getString(R.string.ach_in_edit_amount_error));
                return false;
            } else {
                return true;
            }
        } else {
            //转出
            if (mWithdrawModel != null && mWithdrawModel.maxWithdraw != null &&
                    new BigDecimal(finalAmount).compareTo(mWithdrawModel.maxWithdraw) == 1)
                return false;
            // A withdrawal passes when the model or its maximum is not loaded yet, or when the
            // amount is at most maxWithdraw. Over the maximum, it fails without showing a message.
            return true;
        }
    }

    /**
     * Errors and completion are ignored, so a failed request leaves wireBankNotes null and the
     * field keeps the values set by setData.
     */
    private void loadWireBankNotes() {
        mCompositeSubscription.add(TransferNetManager.getIns().getWireBankNoteList()
                .subscribeWith(new Subscriber<List<WireBankNote>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<WireBankNote> wireBankNotes) {
                        // The cast assumes the network layer delivers an ArrayList. Only the first
                        // note is displayed.
                        TransferAchAmountActivity.this.wireBankNotes = (ArrayList<WireBankNote>) wireBankNotes;
                        if (CollectionUtils.isNotEmpty(TransferAchAmountActivity.this.wireBankNotes)) {
                            showBankNote(TransferAchAmountActivity.this.wireBankNotes.get(0));
                        }
                    }
                }));
    }

    private void showBankNote(WireBankNote note) {
        // The receiving field is overwritten as "name:account" from the note, replacing any text
        // set earlier.
        mEditInBank.setText(note.apexName + ":" + note.apexAcct);
        mEditInBank.setHintText(getResources().getString(R.string.ach_inBank) + note.bankName);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with "i4", back navigation goes to the ACH request screen
        // with clear-top and single-top flags instead of simply popping this activity.
        if (getIntent().getBooleanExtra("i4", false)){
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            super.onBackPressed();
        }
    }

}
