/*
 * Base screen for transfer previews that inflates the shared preview layout and binds its views to
 * protected fields. It then calls initData and initListener, empty hooks that subclasses override
 * to fill and wire the views. Because initView assigns every field before either hook runs,
 * overrides can use the fields directly.
 */
package com.evtedex.transfer.activity.preview;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.transfer.R;
import com.evtedex.transfer.view.TransferItemView;

public class NewTransferBasePreviewActivity extends BaseActivity {
    protected Button mBtChange;
    protected Button mBtCommit;
    protected TopMessageLay mTop;
    protected TextView mMoney;
    protected TextView mFee;
    protected TransferItemView mAccountName;
    protected TransferItemView mBankCode;
    protected TransferItemView mBankName;
    protected TransferItemView mCapitalAccount;
    protected TransferItemView mInBankCode;
    protected TransferItemView mInBankName;
    protected TransferItemView mRoutingNumber;
    protected LinearLayout mLlInBank;
    protected TextView mTvOutBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_transfer_preview_actvity);

        // The order matters: views must be bound before initData fills them and before
        // initListener attaches click handlers.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mBtChange = findViewById(R.id.preview_change_bt);
        mBtCommit = findViewById(R.id.preview_next_commit_bt);
        mTop = findViewById(R.id.transfer_preview_top_info_tv);
        mMoney = findViewById(R.id.txt_amount);
        mFee = findViewById(R.id.txt_fee);
        mAccountName = findViewById(R.id.item_account_name);
        mBankCode = findViewById(R.id.item_bank_code);
        mBankName = findViewById(R.id.item_bank_name);
        mCapitalAccount = findViewById(R.id.item_capital_account);
        mInBankCode = findViewById(R.id.item_in_bank_code);
        mInBankName = findViewById(R.id.item_in_bank_name);
        mRoutingNumber = findViewById(R.id.item_routing_number);
        mLlInBank = findViewById(R.id.ll_in_bank);
        mTvOutBank = findViewById(R.id.tv_out_bank);

        // START aligns the top message and its hint to the leading edge, which is the right side
        // in right-to-left layouts.
        mTop.setMessagePosition(Gravity.START);
        mTop.setTopHintGravity(Gravity.START);
    }

    /**
     * Does nothing by default; subclasses fill the bound views here.
     */
    protected void initData() {
    }

    /**
     * Does nothing by default; subclasses attach click handlers here, after the views are bound.
     */
    protected void initListener() {
    }
}
