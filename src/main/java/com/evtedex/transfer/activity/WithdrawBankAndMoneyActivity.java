/*
 * Collects the amount for a bank wire out of the securities account and passes it to the preview
 * screen. Setup runs only after the business-config check completes. Intent extras then pick the
 * first-withdraw path, where bank details arrive as a TransferBankInfo, or the second-withdraw
 * path, where a bound card is filled in read-only. Title, listeners, the asset fetch and the
 * event-bus subscription follow. The per-country fee and the fetched TotalAssets are shared state
 * read by the input checks and the balance hint. Submitting validates the amount, asks the server
 * about unsettled shorts, and either proceeds or first shows a dialog with a server-adjusted
 * amount.
 */
package com.evtedex.transfer.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.model.transfer.BindBankCard;
import com.evtedex.commonlib.model.transfer.TransferBankInfo;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.preview.WithdrawSecurityPreviewActivity;
import com.evtedex.transfer.model.SettleModel;
import com.evtedex.transfer.net.TransferNetManager;
import com.evtedex.transfer.utils.TransferUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

public class WithdrawBankAndMoneyActivity extends BaseActivity {
    /**
     * Holds "security_first_withdraw" or "security_second_withdraw"; initTitle, getIntentData and
     * doNext all branch on these two literals, and doNext does nothing for any other value.
     */
    private String withdrawType;
    /**
     * Used to look up the wire fee and sent with the unsettled-short query; taken from
     * bankInfo.withDrawCountry on the first path or from the bound card on the second.
     */
    private String countryCode;
    private String bankCard;
    private String swiftCode;
    private String bankName;
    private String bankBranchName;
    /**
     * Set only on the first-withdraw path and passed unchanged to the preview screen.
     */
    private TransferBankInfo bankInfo;
    /**
     * Stays null until assetByUser delivers; checkInput and doNext treat null as not loaded yet
     * and start another fetch instead of proceeding.
     */
    private TotalAssets totalAssets;

    private TopMessageLay topMessageLay;
    private TwoTextDialog twoTextDialog;
    private RelativeLayout withdrawMoneyLayout;
    private HintEditText bankCodeEdit;
    private HintEditText moneyEdit;
    private TextView mTvInfo;
    private AccountButton submitButton;
    private RelativeLayout outBankLayout;
    /**
     * Shared by both unsettled-short dialogs; it is created once, and its text and buttons are set
     * again on each show.
     */
    private TwoTextDialog dialog;
    /**
     * Amount handed to the preview screen: the typed text when there is no unsettled short,
     * otherwise the server's wireOutAmount cut to two decimals.
     */
    private String withdrawAmount;
    private ImageView rightImage;

    /**
     * FEE = 50
     */
    private BigDecimal InternationalWireOutFee = new BigDecimal(50);

    private Disposable eventDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.checkChangeTxtsize(mContext);
        setContentView(R.layout.activity_withdraymoney_step3);
        // Views are bound before the config check so the callbacks below can use them.
        initView();
        // 先检查业务配置，完成后再初始化页面
        new BbaeBusinessConfigManager(new BbaeBusinessConfigManager.BusinessConfigRefresh() {
            @Override
            public void onError(Throwable throwable) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(throwable, mContext));
                // A failed config check closes the screen, so none of the setup in onCompleted
                // runs.
                finish();
            }

            @Override
            public void onCompleted() {
                dissmissLoading();
                // Intent data is read first because initTitle needs withdrawType and the fee
                // lookups need countryCode.
                getIntentData();
                initTitle();
                initListener();
                getAccountAssets();
                ViewUtil.setupUI(WithdrawBankAndMoneyActivity.this, withdrawMoneyLayout);
                onEvent();
            }

            @Override
            public void loading() {
                showLoading();
            }
        }, mApiWrapper, mCompositeSubscription).checkBizConfig();
    }

    private void initView() {
        topMessageLay = findViewById(R.id.toplay);
        bankCodeEdit = findViewById(R.id.bbae_transfer_confirm_cl_bank_code);
        moneyEdit = findViewById(R.id.bbae_transfer_confirm_cl_money);
        mTvInfo = findViewById(R.id.bbae_transfer_confirm_tv_info);
        submitButton = findViewById(R.id.login_button);
        withdrawMoneyLayout = findViewById(R.id.withdraw_money_rl);
        rightImage = findViewById(R.id.rightimg);
        outBankLayout = findViewById(R.id.bbae_transfer_confirm_rl_out_bank);

        //设置只能输入数字和小数点
        moneyEdit.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        moneyEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Caps the fractional part at two digits. Only an insert after the dot is checked. For
        // example, with "5.2" present, diff is 0 and a typed "7" is kept. With "5.25" present,
        // diff is 1, so a single character typed after the dot is cut to an empty sequence and
        // rejected.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //删除等特殊字符，直接返回
                if ("".equals(source.toString())) {
                    // Returning null keeps the edit exactly as typed.
                    return null;
                }
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1 && dstart > dValue.indexOf(".")) {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length() + 1 - 2;
                    if (diff > 0) {
                        return source.subSequence(start, Math.max(start, end - diff));
                    }
                }
                return null;
            }
        };
        // setFilters replaces the EditText's filter array, so this decimal filter is the only one
        // left on the field.
        moneyEdit.getEditText().setFilters(new InputFilter[]{filter});


    }

    private void initTitle() {
        if (withdrawType.equals("security_first_withdraw") || withdrawType.equals("security_second_withdraw")) {
            mTitleBar.setCenterTitleView(getString(R.string.account_zczj));
            topMessageLay.setTopMessage(R.string.bbae_transfer_tixian, true);

        } else {
            mTitleBar.setCenterTitleView(getString(R.string.transfer_out));
            topMessageLay.setTopMessage(R.string.fund_znsyndtmsfz2, true);
        }

        // Explains the bound-card rule; it is opened and closed by rightImage, which is made
        // visible only when a bound card number is filled in.
        twoTextDialog = new TwoTextDialog(this);
        twoTextDialog.setFirstText(getString(R.string.fund_zczj_bind_msg));
        twoTextDialog.setShowOneButton(getString(R.string.i_know), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoTextDialog.dismiss();
            }
        });
    }

    private void getIntentData() {
        // Without extras nothing is read, and withdrawType and countryCode stay null.
        if (null == getIntent().getExtras()) {
            return;
        }

        //判断是否需要绑定银行卡的情况
        withdrawType = getIntent().getStringExtra("withdraw_type");
        // First path: the outgoing-bank row is hidden and only the country from bankInfo is used,
        // for the fee.
        if (withdrawType.equals("security_first_withdraw")) {
            outBankLayout.setVisibility(View.GONE);
            bankInfo = (TransferBankInfo) getIntent().getSerializableExtra("bank_info");
            if (bankInfo != null && bankInfo.withDrawCountry != null) {
                countryCode = bankInfo.withDrawCountry.code;
            }
            refreshFeeInfo();
        } else if (withdrawType.equals("security_second_withdraw")) {
            // Second path: the bound card comes from the "i1" extra and its fields are copied so
            // doNext can forward them.
            CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar);

            BindBankCard bankCardBean = (BindBankCard) getIntent().getSerializableExtra("i1");
            bankCard = bankCardBean.bankCard;
            swiftCode = bankCardBean.swiftCode;
            bankBranchName = bankCardBean.bankBranchName;
            bankName = bankCardBean.bankName;
            countryCode = bankCardBean.countryCode;
            fillBankCard();
        }
    }

    private void fillBankCard() {
        // The fee is refreshed first because countryCode has just been set from the bound card.
        refreshFeeInfo();

        if (StringUtil.isNotBlank(bankCard)) {
            //银行卡号
            bankCodeEdit.setText(StringUtil.fomartBankCard(bankCard));

            // Removing the key listener and disabling the field makes the bound card number
            // read-only.
            bankCodeEdit.getEditText().setKeyListener(null);
            bankCodeEdit.getEditText().setEnabled(false);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    private void refreshFeeInfo() {
        //提示用户从不同国家交易的不同费用
        InternationalWireOutFee = TransferUtils.getTransferChargeWithCountry(countryCode);
        InternationalWireOutFee = InternationalWireOutFee == null ? new BigDecimal(50) : InternationalWireOutFee;
        // The string resource holds a literal "$50" that is swapped for the current fee, so a fee
        // of 35 would read "$35".
        mTvInfo.setText(getString(R.string.fund_zczj_desc).replace("$50", "$" + InternationalWireOutFee));
    }

    private void initListener() {
        // The card field accepts digits only, up to 50 characters.
        bankCodeEdit.setOnlysNumber();
        bankCodeEdit.setMaxLength(50);
        //左边的按钮直接 finish()
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkInput()) {
                    return;
                }
                // The loading indicator is dismissed in hasUnsettleShort's onNext or onError.
                showLoading();

                // Queries unsettled short positions for the typed amount; hasUnsettleShort then
                // decides whether doNext runs directly or a dialog comes first.
                mCompositeSubscription.add(TransferNetManager.getIns().getUnSettleShort(StringUtil.nullSpaceStr(moneyEdit.getText()), 0, countryCode)
                        .subscribeWith(hasUnsettleShort()));
            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the right image toggles the bind-info dialog.
                if (twoTextDialog != null && !twoTextDialog.isShowing()) {
                    twoTextDialog.show();
                } else if (twoTextDialog != null && twoTextDialog.isShowing()) {
                    twoTextDialog.dismiss();
                }
            }
        });
    }

    private void doNext() {
        if (withdrawType.equals("security_first_withdraw")) {
            // Assets must be loaded on both paths; otherwise a refetch starts, a toast shows, and
            // the user has to submit again.
            if (totalAssets == null) {
                getAccountAssets();
                ToastUtils.shortToast(R.string.fund_hqktxjesb, mContext);
                return;
            }
            // First path forwards the amount and the whole bankInfo.
            Intent intent = new Intent(mContext, WithdrawSecurityPreviewActivity.class);
            //提现金额
            intent.putExtra("i3", withdrawAmount);
            intent.putExtra("withdraw_type", "security_first_withdraw");
            intent.putExtra("bank_info", bankInfo);
            startActivity(intent);
        } else if (withdrawType.equals("security_second_withdraw")) {
            if (totalAssets == null) {
                getAccountAssets();
                ToastUtils.shortToast(R.string.fund_hqktxjesb, mContext);
                return;
            }

            // With no SWIFT code the second path stops with no message.
            if (StringUtil.isEmpty(swiftCode)) {
                return;
            }
            Intent intent = new Intent(mContext, WithdrawSecurityPreviewActivity.class);
            intent.putExtra("i1", swiftCode);
            intent.putExtra("i3", withdrawAmount);
            intent.putExtra("i4", bankName);
            intent.putExtra("i5", bankBranchName);
            intent.putExtra("i6", bankCard);
            intent.putExtra("country_code", countryCode);
            intent.putExtra("withdraw_type", "security_second_withdraw");
            startActivity(intent);
        }
    }


    private boolean checkInput() {
        // Checks run in order: empty, not positive, assets missing, fee not covered, amount over
        // withdrawable, then format; the first failure shows its toast and returns false.
        try {
            //输入金额做检验
            if (StringUtil.isEmpty(moneyEdit.getText())) {
                ToastUtils.shortToast(getResources().getString(R.string.transfer_check_input_error).replace("$", getResources().getString(R.string.fund_qsrytxje)), mContext);
                return false;
            } else if (new BigDecimal(moneyEdit.getText().trim()).compareTo(BigDecimal.ZERO)
                    <= 0) {
                //必须大于0
                ToastUtils.shortToast(R.string.fund_qsrytxje_0, mContext);
                return false;
            } else if (totalAssets == null) {
                //资产尚未获取，重新获取
                getAccountAssets();
                ToastUtils.shortToast(R.string.fund_hqktxjesb, mContext);
                return false;
            } else if (totalAssets.enableBalance.compareTo(InternationalWireOutFee) <= 0) {
                //可用余额需要大于出金费用才能提现
                ToastUtils.shortToast(getString(R.string.fund_txjebz_) + InternationalWireOutFee.toString(), mContext);
                return false;
            } else if (totalAssets.fetchBalance
                    .setScale(2, BigDecimal.ROUND_DOWN)
                    .subtract(InternationalWireOutFee)
                    .compareTo(new BigDecimal(moneyEdit.getText())) < 0) {
                ToastUtils.shortToast(R.string.fund_txjebz, mContext);
                return false;
            } else if (!BigDecimalUtility.isFormate3(moneyEdit.getText())) {
                //金额精度
                ToastUtils.shortToast(R.string.fund_txjejqdxsdhlw, mContext);
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            ToastUtils.shortToast(R.string.fund_qsrytxje_0, mContext);
            return false;
        }
    }

    public void getAccountAssets() {
        showLoading(false);
        // The hint is rebuilt on success and on error, so after a failed fetch it still shows the
        // fee followed by 0.00.
        mCompositeSubscription.add(ApiWrapper.getInstance().assetByUser().subscribeWith(new Subscriber<TotalAssets>() {
            @Override
            public void onCompleted() {
                dissmissLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(throwable, WithdrawBankAndMoneyActivity.this));
                refreshBalanceInfo();
            }

            @Override
            public void onNext(TotalAssets assets) {
                totalAssets = assets;
                refreshBalanceInfo();
            }
        }));
    }

    private void refreshBalanceInfo() {
        //提示用户从不同国家交易的不同费用
        InternationalWireOutFee = TransferUtils.getTransferChargeWithCountry(countryCode);
        InternationalWireOutFee = InternationalWireOutFee == null ? new BigDecimal(50) : InternationalWireOutFee;

        String text;
        // The shown amount is fetchBalance truncated to cents minus the fee, or 0.00 when assets
        // are missing or the truncated balance does not exceed the fee; 120.567 with a fee of 50
        // shows 70.56, while 50.009 truncates to 50.00 and shows 0.00.
        if (totalAssets == null) {
            text = (getString(R.string.fund_zczj_desc).replace("$50", "$" + InternationalWireOutFee.toString())) + " 0.00";
        } else {
            if (totalAssets.fetchBalance
                    .setScale(2, BigDecimal.ROUND_DOWN).compareTo(InternationalWireOutFee) <= 0) {
                text = (getString(R.string.fund_zczj_desc).replace("$50", "$" + InternationalWireOutFee.toString())) + " 0.00";
            } else {
                text = (getString(R.string.fund_zczj_desc).replace("$50", "$" + InternationalWireOutFee.toString()) +
                        totalAssets.fetchBalance.setScale(2, BigDecimal.ROUND_DOWN)
                                .subtract(InternationalWireOutFee));
            }
        }
        mTvInfo.setText(text);
    }

    private Subscriber<SettleModel> hasUnsettleShort() {
        return new Subscriber<SettleModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                dissmissLoading();
                showError(ErrorUtils.checkErrorType(throwable, mContext));
            }

            @Override
            public void onNext(SettleModel settleModel) {
                dissmissLoading();
                if (settleModel != null) {
                    if (settleModel.hasUnSettleShort) {
                        // The server's wireOutAmount replaces the typed amount as the value sent
                        // to the preview.
                        withdrawAmount = BigDecimalUtility.ToDecimalOnly2(settleModel.wireOutAmount);

                        // compareTo returns 1 only when strictly greater, so a computed 0.00 gets
                        // the info-only dialog, which offers no way onward.
                        if (new BigDecimal(withdrawAmount)
                                .compareTo(BigDecimal.ZERO) == 1) {
                            //计算后出金金额大于0
                            showUnsettleDialog(settleModel.settleDate, BigDecimalUtility.ToDecimalOnly2(settleModel.advanceInterest));
                        } else {
                            //计算后出金金额无
                            showUnsettleInfoDialog(settleModel.settleDate, BigDecimalUtility.ToDecimalOnly2(settleModel.advanceInterest));
                        }
                    } else {
                        withdrawAmount = moneyEdit.getText();
                        doNext();
                    }
                } else {
                    // A null result is handled like a result with no unsettled short.
                    withdrawAmount = moneyEdit.getText();
                    doNext();
                }
            }
        };
    }

    private void showUnsettleDialog(String date, String amount) {
        if (dialog == null) {
            dialog = new TwoTextDialog(this);
        }

        // In the text, "$" becomes the settle date, "#" the advance interest and "*" the withdraw
        // amount; "$" has to be replaced first, because the later replacements insert "$ "
        // themselves and would otherwise also be turned into the date.
        dialog.setFirstText(
                getResources().getString(R.string.transfer_unsettle_short)
                        .replace("$", date).replace("#", "$ " + amount)
                        .replace("*", "$ " + withdrawAmount)
        );
        dialog.setNegativeTextClick(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Next continues through doNext using the server-adjusted withdrawAmount.
        dialog.setPositiveTextClick(getResources().getString(R.string.trade_action_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNext();
            }
        });
        dialog.setFirstTextGravity(Gravity.LEFT);
        dialog.show();
    }

    private void showUnsettleInfoDialog(String date, String amount) {
        if (dialog == null) {
            dialog = new TwoTextDialog(this);
        }
        dialog.setFirstTextGravity(Gravity.LEFT);
        // Uses the same placeholders and replacement order as showUnsettleDialog.
        dialog.setFirstText(
                getResources().getString(R.string.transfer_unsettle_short2)
                        .replace("$", date)
                        .replace("#", "$ " + amount)
                        .replace("*", "$ " + withdrawAmount)
        );

        // The single button only dismisses, so this dialog never reaches the preview screen.
        dialog.setNewShowOneButton(getResources().getString(R.string.i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void onEvent() {
        // Any ComEventBusModel with tag 10 closes this screen; the disposable is registered with
        // RxSubscriptions so onDestroy can remove it.
        eventDisposable =
                RxBus.getInstance().toObservable(ComEventBusModel.class).
                        subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                            @Override
                            public void onEvent(@NonNull ComEventBusModel rxBusModel) {
                                if (rxBusModel.tag == 10) {
                                    finish();
                                }

                            }
                        });
        RxSubscriptions.getInstance().add(eventDisposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the event-bus subscription made in onEvent.
        RxSubscriptions.getInstance().remove(eventDisposable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Text size is checked again after a configuration change, as it is in onCreate.
        ViewUtil.checkChangeTxtsize(mContext);
    }
}
