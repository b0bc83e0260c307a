/*
 * Base screen for a transfer flow that takes a dollar amount, checks it against fetched withdrawal
 * limits, and then hands it to a preview step. onCreate inflates one shared layout and runs a
 * fixed chain of hooks, several of them empty here so subclasses can fill them.
 * requestWithdrawMoney stores the server limits in mWithdrawModel and shows them. isMoneyOk and
 * setEditViewLayout then judge the amount field against those limits. The subscriber from
 * hasUnsettleShort decides from settlement data whether to show a warning dialog or to set
 * wireOutAmount and go straight to goPreview.
 */
package com.evtedex.transfer.activity.amount;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.NumErrorView;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.SettleModel;
import com.evtedex.transfer.model.WithDrawModel;
import com.evtedex.transfer.net.TransferNetManager;

import java.math.BigDecimal;

/**
 * ACH转账公用父页面
 */

public class TransferBaseAmountActivity extends BaseActivity {

    /**
     * Shared by both unsettled-short dialogs and created lazily on first use; twoTextDialog below
     * is a separate one-button dialog for the limit description.
     */
    protected TwoTextDialog dialog;
    protected TextView mTvOne, mTvTwo, mTvThree, mTvThreeIcon, mTvValueOne, mTvValueTwo, mTvValueThree, mInChangeBank, tvAdFreeBottom, tvAdFinacingBottom, tvAdTransactionBottom;
    protected LinearLayout mLnThree;
    protected NumErrorView mError;
    protected HintEditText mEdit_Money;
    protected HintEditText mEdit_Number, mEditInBank;
    protected LinearLayout rel;
    protected RelativeLayout mRlInBank, mRlOutBank;
    protected TopMessageLay topMessageLay;
    protected LinearLayout mLlVipAd;
    protected TwoTextDialog twoTextDialog;

    /**
     * Stays null until requestWithdrawMoney receives a non-null model, so every reader checks it
     * for null first.
     */
    protected WithDrawModel mWithdrawModel;
    /**
     * Amount handed to goPreview: either the formatted settlement wire-out amount or the raw text
     * of the amount field.
     */
    protected String wireOutAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initListener must run after initId and initOneButtonDialog, because it dereferences the
        // views and twoTextDialog that those assign; rel is likewise only set once initId has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achtransfer);
        getData();
        initTittle();
        initId();
        initData();
        initOneButtonDialog();
        initListener();
        ViewUtil.setupUI(this, rel);
    }

    /**
     * Empty hook for subclasses; it runs before any view is looked up.
     */
    public void getData() {

    }

    public void initTittle() {

    }

    /**
     * topMessageLay, mTvThreeIcon and mEdit_Money are dereferenced here, so the layout must
     * contain those ids or this throws.
     */
    public void initId() {
        mEdit_Number = findViewById(R.id.ach_out_bank);
        mEditInBank = findViewById(R.id.ach_in_bank);
        mEdit_Money = findViewById(R.id.ach_bank_money);
        rel = findViewById(R.id.rel);
        topMessageLay = findViewById(R.id.topmessage);
        topMessageLay.setMessagePosition(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTvOne = findViewById(R.id.tv_name_one);
        mTvTwo = findViewById(R.id.tv_name_two);
        mTvThree = findViewById(R.id.tv_name_tree);
        mInChangeBank = findViewById(R.id.ach_in_changeBank);
        tvAdFreeBottom = findViewById(R.id.tv_ad_free_bottom);
        tvAdFinacingBottom = findViewById(R.id.tv_ad_finacing_bottom);
        tvAdTransactionBottom = findViewById(R.id.tv_ad_transaction_bottom);
        mTvValueOne = findViewById(R.id.tv_value_one);
        mTvValueTwo = findViewById(R.id.tv_value_two);
        mTvValueThree = findViewById(R.id.tv_value_three);
        mTvThreeIcon = findViewById(R.id.tv_name_tree_icon);
        mLnThree = findViewById(R.id.ln_content_three);
        mRlOutBank = findViewById(R.id.bbae_transfer_confirm_rl_out_bank);
        mRlInBank = findViewById(R.id.bbae_transfer_confirm_in_bank);
        mTvThreeIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
        mError = findViewById(R.id.ach_bank_money_error);
        // Links mError to the amount field's inner edit text; setEditViewLayout also writes a fee
        // tip straight into mError.
        mEdit_Money.getEditText().setErrorView(mError);
    }

    public void initData() {

    }

    /**
     * Built once with a button that only dismisses it; its body text is set on each open by the
     * info-icon click in initListener.
     */
    private void initOneButtonDialog() {
        twoTextDialog = new TwoTextDialog(this);
        twoTextDialog.setFirstTextGravity(Gravity.LEFT);
        twoTextDialog.setFirstTextLineSpace(0, 1.2f);
        twoTextDialog.setNewShowOneButton(getString(R.string.i_know),new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        twoTextDialog.dismiss();
                    }
                });
    }
    /**
     * 拉取用户转账的金额限制
     */
    public void requestWithdrawMoney(int transferType, String accountSeq) {
        // Loading is dismissed in onCompleted or onError, and the subscription joins
        // mCompositeSubscription inherited from the base activity.
        showLoading();
        mCompositeSubscription.add(TransferNetManager.getIns().getWithdrawParam(transferType, accountSeq)
                .subscribeWith(new Subscriber<WithDrawModel>() {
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
                    public void onNext(WithDrawModel model) {
                        // A null model leaves mWithdrawModel and the shown values as they were.
                        if (model != null) {
                            mWithdrawModel = model;
                            mTvValueOne.setText("$" + BigDecimalUtility.ToDecimal2(model.cashWithdraw));
                            mTvValueTwo.setText("$" + BigDecimalUtility.ToDecimal2(model.maxWithdraw));
                            // The third limit comes from global config, not from the response; if
                            // that config is missing, null is passed to the formatter.
                            BigDecimal decimal = null;
                            if (BbEnv.getIns().getSmartConfig() != null) {
                                decimal = BbEnv.getIns().getSmartConfig().achMaxWithdrawAmount;
                            }
                            mTvValueThree.setText("$" + BigDecimalUtility.ToDecimal2(decimal));
                        }
                    }
                }));
    }

    public void initListener() {
        mTvThreeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard avoids opening the dialog twice; the text is refreshed on each open
                // and is empty when the model or its description is missing.
                if (!twoTextDialog.isShowing()) {
                    twoTextDialog.setFirstText(mWithdrawModel != null && !TextUtils.isEmpty(mWithdrawModel.disableWithdrawDesc) ? mWithdrawModel.disableWithdrawDesc : "");
                    twoTextDialog.show();
                }
            }
        });
        //限制两位小数
        InputFilter moeyFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Empty source means a deletion; returning null accepts the change unchanged.
                if ("".equals(source.toString())) {
                    return null;
                }
                String[] str = dest.toString().split("\\.");
                if (str.length > 1 && dstart > dest.toString().indexOf(".")) {
                    int newSource = str[1].length() + 1 - 2;
                    if (newSource > 0) {
                        return source.subSequence(start, Math.max(start, end - newSource));
                    }
                }
                return null;


            }
        };
        // setFilters replaces any filters already on the field with this single one.
        mEdit_Money.getEditText().setFilters(new InputFilter[]{moeyFilter});

        mEdit_Money.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A field holding only "." is cleared, so the amount cannot start with a bare
                // point.
                if (mEdit_Money.getEditText().getText().toString()
                        .length() == 1 && mEdit_Money.getEditText().getText()
                        .toString().equals(".")) {
                    mEdit_Money.getEditText().setText("");
                }
                if (s.toString().indexOf(".") >= 0) {

                    // A second "." at any position removes the text just inserted, which holds the
                    // new point.
                    if (mEdit_Money.getEditText().getText().toString()
                            .indexOf(".", mEdit_Money.getEditText().getText()
                                    .toString().indexOf(".") + 1) > 0) {
                        // Example: typing "." at the end of "1.5" gives "1.5." with start 3 and
                        // count 1, which rebuilds "1.5". The setText call fires this watcher
                        // again, but the text then has one point, so it does not loop.
                        String text = mEdit_Money.getEditText().getText().toString();
                        mEdit_Money
                                .getEditText()
                                .setText(text.substring(0, start) + text.substring(start + count));
                        // setText puts the cursor at the start, so it is moved back to where the
                        // insertion was to keep typing natural.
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
     * 判断输入的金额是否合法
     *
     * @param money 输入的金额
     * @return 金额合法时返回true
     */

    public boolean isMoneyOk(String money) {
        // Checks run in order (empty, not positive, then the format test), and each failure sets
        // its own field message. Text that BigDecimal cannot parse, such as "abc", gives a toast
        // instead of a field message.
        try {
            if (StringUtil.isEmpty(money)) {
                mEdit_Money.setErrorMessage(getResources().getString(R.string.ACH_check_in));

                return false;
            }
            BigDecimal bigData = new BigDecimal(money.trim());
            if (bigData.compareTo(BigDecimal.ZERO) <= 0) {
                mEdit_Money.setErrorMessage(getResources().getString(R.string.ACH_check_in_wrong));

                return false;
            }
            if (!BigDecimalUtility.isFormate3(money)) {
                mEdit_Money.setErrorMessage(getResources().getString(R.string.ACH_check_in_money));
                return false;
            }

            return true;
        } catch (NumberFormatException e) {
            ToastUtils.shortToast(R.string.ACH_check_in_wrong, mContext);
            return false;
        }
    }

    /**
     * 监测金额是否符合要求，发出错误提醒
     */
    public void setEditViewLayout() {
        // Does nothing until all three values are present, that is, before the limits have loaded.
        if (mWithdrawModel != null && mWithdrawModel.maxWithdraw != null && mWithdrawModel.cashWithdraw != null) {
            try {
                // compareTo returning 1 means strictly greater. With maxWithdraw 500 and
                // cashWithdraw 100, 600 sets the too-many error, 300 shows the fee tip, and 50
                // only requests a layout. Empty or unparsable text throws, and the catch below
                // absorbs it.
                if (new BigDecimal(mEdit_Money.getEditText().getText().toString()).compareTo(mWithdrawModel.maxWithdraw) == 1) {
                    //超过最大限额
                    mEdit_Money.setErrorMessage(getString(R.string.ach_out_edit_amount_too_many));
                } else {
                    if (new BigDecimal(mEdit_Money.getEditText().getText().toString()).compareTo(mWithdrawModel.cashWithdraw) == 1 && new BigDecimal(mEdit_Money.getEditText().getText().toString()).compareTo(mWithdrawModel.maxWithdraw) <= 0) {
                        //大于免费提现额度
                        mError.setTipMessage(getString(R.string.preview_ach_transfer_out_fee));
                    } else {
                        //<=免费限额
                        mEdit_Money.getEditText().requestLayout();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty hook that subclasses fill; reached once the settlement check passes or the user
     * accepts the warning.
     */
    public void goPreview() {

    }

    /**
     * Returns a fresh subscriber on each call, and both onNext and onError dismiss the loading
     * indicator, while onCompleted does nothing.
     */
    public Subscriber<SettleModel> hasUnsettleShort() {
        return new Subscriber<SettleModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(SettleModel settleModel) {
                dissmissLoading();
                if (settleModel != null) {
                    if (settleModel.hasUnSettleShort) {
                        // A positive wire-out amount opens the dialog that offers Next to preview;
                        // zero or less opens a notice whose only button dismisses it, so no
                        // preview follows.
                        wireOutAmount = BigDecimalUtility.ToDecimalOnly2(settleModel.wireOutAmount);
                        if (new BigDecimal(wireOutAmount).compareTo(BigDecimal.ZERO) == 1) {
                            showUnsettleShortDialog(settleModel.settleDate, BigDecimalUtility.ToDecimalOnly2(settleModel.advanceInterest));
                        } else {
                            showUnsettleShortNoticeDialog(settleModel.settleDate, BigDecimalUtility.ToDecimalOnly2(settleModel.advanceInterest));
                        }
                    } else {
                        // With no unsettled short, or no settlement data at all, the field text
                        // goes to preview unformatted.
                        wireOutAmount = mEdit_Money.getText();
                        goPreview();
                    }

                } else {
                    wireOutAmount = mEdit_Money.getText();
                    goPreview();
                }
            }
        };
    }

    /**
     * 显示未清算短款提示弹窗
     */
    private void showUnsettleShortDialog(String settleDate, String interest) {
        // One dialog is reused, and its text and buttons are reset on every call.
        if (dialog == null) {
            dialog = new TwoTextDialog(this);
        }
        // "$" is replaced first, so the "$ " prefixes added by the later "#" and "*" replacements
        // are not replaced again.
        String showStr = getResources().getString(R.string.transfer_unsettle_short).replace("$", settleDate).replace("#", "$ " + interest).replace("*", "$ " + wireOutAmount);
        dialog.setFirstText(showStr);
        dialog.setNegativeTextClick(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveTextClick(getResources().getString(R.string.trade_action_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPreview();
            }
        });
        dialog.setFirstTextGravity(Gravity.LEFT);
        dialog.show();
    }

    /**
     * 出金金额<=0显示通知弹窗
     */
    private void showUnsettleShortNoticeDialog(String settleDate, String interest) {
        if (dialog == null) {
            dialog = new TwoTextDialog(this);
        }
        String showStr = getResources().getString(R.string.transfer_unsettle_short2).replace("$", settleDate).replace("#", "$ " + interest).replace("*", "$ " + wireOutAmount);
        dialog.setFirstText(showStr);
        // The single button only dismisses, which ends this path without goPreview.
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
