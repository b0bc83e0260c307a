/*
 * Screen for entering the amount of an ACH transfer into or out of the account for a bank account
 * passed in by the caller. Launch extras choose the direction and supply the bank list, and the
 * first bank entry fills the account field and sets the deposit limit. The amount field is limited
 * to digits and one dot with at most two decimals, and is checked when Next is tapped. A deposit
 * goes straight to the preview screen. A withdrawal first asks TransferNetManager about unsettled
 * short positions, and the reply can replace the amount or show a dialog before the preview.
 */
package com.evtedex.transfer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.unbind.UnBindAchCheckActivity;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.model.SettleModel;
import com.evtedex.transfer.net.TransferNetManager;
import com.jakewharton.rxbinding.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Opened with "i1" (bank list), "i3" (deposit or not) and "i4" (close-style title and custom back
 * target), and passes the same "i1" and "i3" keys on to the preview screen.
 */
public class AchTransferActivity extends BaseActivity {

    protected HintEditText mEdit_Number;
    protected HintEditText mEdit_Money;
    protected TextView mChangeBank;
    protected AccountButton mNext;
    protected String apexId;
    private boolean isDeposit;//是否转入

    /**
     * Set just before each call to goToPreview or to a dialog that shows it: the typed text, or
     * the two-decimal amount from the server's unsettled-short reply.
     */
    protected String wireOutAmount;//转账金额
    protected RelativeLayout rel;
    protected ArrayList<BankInfo> bankInfos;
    /**
     * Shared by the two unsettled-short dialogs, created on first use and then refilled on each
     * reply.
     */
    private TwoTextDialog dialog;
    /**
     * Fixed info dialog toggled by the right-hand title image.
     */
    private TwoTextDialog twoTextDialog;
    private TopMessageLay topMessage;

    /**
     * The calls run in a fixed order: extras are read before the title and the data need isDeposit
     * and bankInfos, and views are found before initData writes to topMessage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achtransfer);
        readIntentExtras();
        initTittle();
        initId();
        initData();
        initTwoTextDialog();
        initListner();
        ViewUtil.setupUI(this,rel);
    }

    /**
     * With no extras, isDeposit stays false and bankInfos stays null, yet initData reads
     * bankInfos.get(0), so callers must pass a non-empty list under "i1".
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null){
            isDeposit = getIntent().getBooleanExtra("i3",false);
            bankInfos = (ArrayList<BankInfo>) getIntent().getSerializableExtra("i1");
        }
    }

    protected void initTittle() {
        if (isDeposit){
            mTitleBar.setCenterTitleView(getResources().getString(R.string.ach_deposit));
        }else {
            mTitleBar.setCenterTitleView(getResources().getString(R.string.ach_withdraw));
        }

        // With "i4" set, the back arrow shows a close icon in the current style and swipe-back is
        // off, so every exit goes through onBackPressed.
        if (getIntent().getBooleanExtra("i4", false)) {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                mTitleBar.setLogoHeadView(R.drawable.account_close_whitestyle);
            } else {
                mTitleBar.setLogoHeadView(R.drawable.acctount_close);
            }
            setSwipeBackEnable(false);
        }

        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void initId() {
        mEdit_Number = findViewById(R.id.ach_bank_number);
        mEdit_Money = findViewById(R.id.ach_bank_money);
        mChangeBank = findViewById(R.id.ach_changeBank);
        mNext = findViewById(R.id.next_button);
        rel = findViewById(R.id.rel);
        topMessage = ((TopMessageLay) findViewById(R.id.topmessage));
        topMessage.setMessagePosition(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    }

    protected void initData() {

        // The "$" placeholder is replaced before "*", so the "$" signs added for the daily amount
        // are not replaced again; reversing the two calls would put the max amount into them. The
        // banner is shown only when its source value is known and is hidden otherwise.
        if (isDeposit){
            if (BbEnv.getIns().getSmartConfig()!= null && BbEnv.getIns().getSmartConfig().achMaxInComingAmount!=null){
                topMessage.setVisibility(View.VISIBLE);
                topMessage.setTopMessage(getResources().getString(R.string.transfer_ach_in_hint)
                        .replace("$","$"+BigDecimalUtility.ToDecimal2(BbEnv.getIns().getSmartConfig().achMaxInComingAmount))
                        .replace("*","$"+ BigDecimalUtility.ToDecimal2(bankInfos.get(0).dailyInAmount)),false);
            }else {
                topMessage.setVisibility(View.GONE);
            }
        }else {
            if (AccountManager.getIns().getTotalAssets()!=null && AccountManager.getIns().getTotalAssets().fetchBalance!=null){
                topMessage.setVisibility(View.VISIBLE);
                topMessage.setTopMessage(getResources().getString(R.string.transfer_ach_out_hint)
                        .replace("$","$"+BigDecimalUtility.ToDecimal2(AccountManager.getIns().getTotalAssets().fetchBalance)),false);
            }else {
                topMessage.setVisibility(View.GONE);
            }
        }

        // The account number is read-only: it is set from the first bank entry and then disabled
        // and unfocused.
        apexId = AccountManager.getIns().getAccountNumber();
        mEdit_Number.setText(bankInfos.get(0).bankAccount);
        mEdit_Number.getEditText().setEnabled(false);
        mEdit_Number.getEditText().clearFocus();
        // The key listener accepts only digits and dots; the filter and watcher in initListner
        // then limit decimals and dots.
        mEdit_Money.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        mEdit_Money.getEditText().setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void initTwoTextDialog() {
        twoTextDialog = new TwoTextDialog(this);
        twoTextDialog.setFirstText(getString(R.string.fund_zczj_bind_msg));
        twoTextDialog.setShowOneButton(getString(R.string.i_know), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                twoTextDialog.dismiss();

            }
        });
    }

    /**
     * Keys match readIntentExtras, so the preview reads the same "i1" and "i3" values plus the
     * amount under "i2".
     */
    private void goToPreview(){
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("i3",isDeposit);
        mBundle.putString("i2",wireOutAmount);
        mBundle.putSerializable("i1", bankInfos);
        Intent mIntent = new Intent(this,AchTransferPreviewActivity.class);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        // With "i4" set, back sends the ACH request scheme with CLEAR_TOP and SINGLE_TOP instead
        // of closing this screen.
        if (getIntent().getBooleanExtra("i4", false)) {
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else{
            super.onBackPressed();
        }
    }

    protected void initListner() {
        // throttleFirst drops repeat taps within one second, so one quick double tap starts only
        // one preview or one settlement request. The amount must pass checkAmount first, and the
        // loading view stays up until the subscriber gets a reply.
        RxView.clicks(findViewById(R.id.next_button)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (checkAmount(mEdit_Money.getText())){
                    if (isDeposit){
                        wireOutAmount = mEdit_Money.getText();
                        goToPreview();
                    }else {
                        showLoading();
                        mCompositeSubscription.add(TransferNetManager.getIns().getUnSettleShort(mEdit_Money.getText(), 1, "")
                                .subscribe(createSettleSubscriber()));
                    }
                }
            }
        });
        RxView.clicks(findViewById(R.id.rightimg)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Each tap toggles the info dialog between shown and dismissed.
                if (twoTextDialog != null && !twoTextDialog.isShowing()) {
                    twoTextDialog.show();
                } else if (twoTextDialog != null && twoTextDialog.isShowing()) {
                    twoTextDialog.dismiss();
                }
            }
        });
        RxView.clicks(findViewById(R.id.ach_changeBank)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(AchTransferActivity.this,UnBindAchCheckActivity.class);
                // Only the first bank entry is passed on under "ACH_BANK_INFO".
                intent.putExtra("ACH_BANK_INFO",bankInfos.get(0));
                startActivity(intent);
            }
        });

        // Limits the amount to two decimal places
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A deletion arrives with an empty source and is never filtered, so removing
                // digits is always allowed.
                String disableClick = "";
                if (!disableClick.equals(source.toString())){
                    String temp = dest.toString();
                    // split drops trailing empty parts, so "12." gives one part and typing its
                    // first decimal is allowed; "12.3" gives two parts.
                    String[] tempStrArry = temp.split("\\.");
                    if (tempStrArry.length > 1 && dstart > temp.indexOf(".")){
                        // diffValue is the current decimal count minus one. For "12.3" it is 0, so
                        // the typed character is kept. For "12.34" it is 1, so one character is
                        // cut from a one-character insert and the insert is rejected. Only an
                        // insert after the dot is checked, so digits before it can still be typed.
                        Integer diffValue = (tempStrArry[1].length()+1)-2;
                        if (diffValue > 0){
                            return source.subSequence(start, Math.max(start, end-diffValue));
                        }
                    }
                }
                // Returning null keeps the typed text unchanged.
                return null;
            }
        };

        mEdit_Money.getEditText().setFilters(new InputFilter[]{lengthfilter});
        mEdit_Money.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "." with no digit before it is cleared at once, so the field never starts
                // with a dot.
                if (mEdit_Money.getEditText().getText().toString().length() == 1
                        && mEdit_Money.getEditText().getText().toString().equals(".")) {
                    mEdit_Money.getEditText().setText("");
                }
                if (s.toString().indexOf(".") >= 0) {
                    // If a second dot appears, the newly typed text is dropped and the cursor stays
                    // where it was typed. The setText call fires this watcher again, and that pass
                    // finds only one dot.
                    if (mEdit_Money.getEditText().getText().toString()
                            .indexOf(".",
                                    mEdit_Money.getEditText().getText().toString()
                                            .indexOf(".") + 1) > 0) {
                        String current = mEdit_Money.getEditText().getText().toString();
                        mEdit_Money.getEditText().setText(
                                current.substring(0, start) + current.substring(start + count)
                        );
                        mEdit_Money.getEditText().setSelection(start);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The checks run in order and only the first failure is shown. For example "0" or "0.00" fails
     * the positive check. "1.2.3" makes the BigDecimal constructor throw NumberFormatException,
     * which shows a toast instead of a field error. compareTo(...) == 1 means strictly greater, so
     * an amount equal to the deposit limit or the balance passes.
     */
    private boolean checkAmount(String etAmount){
        try {
            if (StringUtil.isEmpty(etAmount)) {
                mEdit_Money.setErrorMessage(getResources().getString(R.string.ACH_check_in));
                return false;
            } else if (new BigDecimal(etAmount.trim()).compareTo(BigDecimal.ZERO)<= 0) {
                mEdit_Money.setErrorMessage(getResources().getString(R.string.ACH_check_in_wrong));
                return false;
            } else if (!BigDecimalUtility.isFormate3(etAmount)) {
                mEdit_Money.setErrorMessage(getResources().getString(R.string.ACH_check_in_money));
                return false;
            } else if (isDeposit && new BigDecimal(etAmount).compareTo(bankInfos.get(0).dailyInAmount)  == 1) {
                mEdit_Money.setErrorMessage(getResources().getString(R.string.ACH_check_in_max_money));
                return false;
            } else if (!isDeposit && AccountManager.getIns().getTotalAssets() != null
                    && AccountManager.getIns().getTotalAssets().fetchBalance != null
                    && new BigDecimal(etAmount).compareTo(AccountManager.getIns().getTotalAssets().fetchBalance) == 1) {
                mEdit_Money.setErrorMessage(getResources().getString(R.string.ACH_check_out_max_money));
                return false;
            } else {
                return true;
            }
        } catch (NumberFormatException e) {
            ToastUtils.shortToast(R.string.ACH_check_in_wrong,mContext);
            return false;
        }

    }

    private Subscriber<SettleModel> createSettleSubscriber() {
        return new Subscriber<SettleModel>() {
            @Override
            public void onCompleted() {

            }

            // A failed request closes the loading view and shows the mapped error, and leaves the
            // screen on the form so the user can try again.
            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(SettleModel result) {
                handleSettle(result);
            }

            private void handleSettle(SettleModel result) {
                dissmissLoading();
                // A null reply is handled like a reply with no unsettled short, and the typed
                // amount goes to the preview.
                if (result == null) {
                    wireOutAmount = mEdit_Money.getText();
                    goToPreview();
                } else if (result.hasUnSettleShort) {
                    // The server's amount replaces the typed one before either dialog opens,
                    // because both dialogs print it and the confirm path sends it to the preview.
                    // If it is above zero the user may continue; at zero or below only an info
                    // dialog is shown, and it has no path to the preview.
                    wireOutAmount = BigDecimalUtility.ToDecimalOnly2(result.wireOutAmount);
                    if (new BigDecimal(wireOutAmount).compareTo(BigDecimal.ZERO) ==1) {
                        showUnsettleShortDialog(result.settleDate, BigDecimalUtility.ToDecimalOnly2(result.advanceInterest));
                    } else {
                        showUnsettleShortInfoDialog(result.settleDate, BigDecimalUtility.ToDecimalOnly2(result.advanceInterest));
                    }
                } else {
                    wireOutAmount = mEdit_Money.getText();
                    goToPreview();
                }
            }
        };
    }

    private void showUnsettleShortDialog(String time, String advanceInterest){
        if (dialog == null) {
            dialog = new TwoTextDialog(this);
        }
        // "$" is replaced with the date first, so the "$ " inserted for the interest and the
        // amount are not replaced again; the template must use "#" for interest and "*" for the
        // amount.
        dialog.setFirstText(getResources().getString(R.string.transfer_unsettle_short).replace("$", time)
                .replace("#", "$ " + advanceInterest)
                .replace("*", "$ " + wireOutAmount));
        dialog.setNegativeTextClick(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Next opens the preview with the server-adjusted wireOutAmount, not the typed text.
        dialog.setPositiveTextClick(getResources().getString(R.string.trade_action_next), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToPreview();
            }
        });
        dialog.setFirstTextGravity(Gravity.LEFT);
        dialog.show();
    }

    private void showUnsettleShortInfoDialog(String time,String advanceInterest){
        if (dialog == null) {
            dialog = new TwoTextDialog(this);
        }
        // Same placeholder order as showUnsettleShortDialog, but with a single button that only
        // dismisses the dialog, so the transfer cannot go on from here.
        dialog.setFirstText(getResources().getString(R.string.transfer_unsettle_short2).replace("$", time)
                .replace("#", "$ " + advanceInterest)
                .replace("*", "$ " + wireOutAmount));
        dialog.setNewShowOneButton(getResources().getString(R.string.i_know), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setFirstTextGravity(Gravity.LEFT);
        dialog.show();
    }

}
