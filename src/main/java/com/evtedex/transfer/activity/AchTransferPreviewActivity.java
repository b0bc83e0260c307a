/*
 * Confirmation screen for an ACH deposit or withdrawal. It reads direction, amount and bank list
 * from intent extras and shows a hint with the amount and the first bank account's last four
 * digits. Next submits an AchTransferModel through TransferNetManager. Loading is shown first and
 * dismissed in each callback. On success it opens AchTransferResultActivity with
 * direction-specific title and text.
 */
package com.evtedex.transfer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.AchTransferModel;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.net.TransferNetManager;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * @Description ACH 预览界面
 */
public class AchTransferPreviewActivity extends BaseActivity {
    protected String apexId;
    protected ArrayList<BankInfo> bankInfos;
    private AccountButton nextButton;
    private TextView hintText;
    private ImageView mImageView;
    private boolean isIn;
    protected String money;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ach_preview);
        getIntentData();
        initTitle();
        initView();
        initListener();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // "i3" true means money goes in (deposit), "i2" is the amount as text, and "i1" is the
            // bank list.
            isIn = getIntent().getBooleanExtra("i3", false);
            money = getIntent().getStringExtra("i2");
            bankInfos = (ArrayList<BankInfo>) getIntent().getSerializableExtra("i1");
        }
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.conflict_title));
    }

    private void initView() {
        nextButton = findViewById(R.id.bind_ach_success_bt_next);
        hintText = findViewById(R.id.hintText);
        mImageView = findViewById(R.id.bind_ach_result_iv);
        // The account number is read here rather than from the intent, and becomes the account id
        // in the transfer request.
        apexId = AccountManager.getIns().getAccountNumber();
        mImageView.setBackground(getResources().getDrawable(R.drawable.alerticon));
        // Only the first bank in the list is shown; without a list the hint keeps its layout text.
        if (this.bankInfos != null) {
            if (isIn) {
                // The account is masked to its last four characters, e.g. "123456789" becomes
                // "6789" while "123" stays whole. Then every '%' in the template becomes that
                // value and every '$' becomes "$" plus the amount, e.g. "$100.50".
                hintText.setText(getResources().getString(R.string.ach_transferHint_in)
                        .replace("%", this.bankInfos.get(0).bankAccount.length() > 4 ? this.bankInfos.get(0).bankAccount.substring(this.bankInfos.get(0).bankAccount.length() - 4, this.bankInfos.get(0).bankAccount.length()) : this.bankInfos.get(0).bankAccount).replace("$", ("$" + money)));
            } else {
                // Same masking and substitution as the deposit branch, using the withdrawal
                // template.
                hintText.setText(getResources().getString(R.string.ach_transferHint_out)
                        .replace("%", this.bankInfos.get(0).bankAccount.length() > 4 ? this.bankInfos.get(0).bankAccount.substring(this.bankInfos.get(0).bankAccount.length() - 4, this.bankInfos.get(0).bankAccount.length()) : this.bankInfos.get(0).bankAccount).replace("$", ("$" + money)));
            }
        }
    }

    private void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startNext();
            }
        });
    }

    private void startNext() {
        applyTransfer();
    }

    private void applyTransfer() {
        showLoading(false);
        // Direction is sent as "0" for in and "1" for out. The amount text must parse as a
        // BigDecimal; null or non-numeric text throws here, after loading is already shown.
        AchTransferModel achTransferModel = new AchTransferModel(apexId, isIn ? "0" : "1", new BigDecimal(money));
        // The request is added to mCompositeSubscription, so it is grouped with the activity's
        // other subscriptions.
        mCompositeSubscription.add(TransferNetManager.getIns().applyAchTrans(achTransferModel).subscribeWith(new Subscriber<Boolean>() {
            @Override public void onCompleted() {
                dissmissLoading();
            }

            @Override public void onError(Throwable e) {
                dissmissLoading();
                // ErrorUtils maps the throwable to a user-facing message before it is shown.
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            // The emitted Boolean is not inspected, so any value opens the result screen.
            @Override public void onNext(Boolean result) {
                dissmissLoading();
                Intent intent = new Intent(AchTransferPreviewActivity.this, AchTransferResultActivity.class);
                intent.putExtra("result", 5);
                intent.putExtra("ACH_RESULT_TEXT", isIn ? getResources().getString(R.string.ach_result_in_hintText_info) : getResources().getString(R.string.ACH_result_out_hintText_info));
                intent.putExtra("ACH_RESULT_TITTLE", isIn ? getResources().getString(R.string.ach_deposit) : getResources().getString(R.string.ach_withdraw));
                // The direction is passed on so the result screen knows whether this was a deposit
                // or a withdrawal.
                intent.putExtra("i3", isIn);
                startActivity(intent);
            }
        }));
    }


}
