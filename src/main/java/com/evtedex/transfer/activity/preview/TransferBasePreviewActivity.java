/*
 * Provides the shared ACH preview screen: it inflates the preview layout, binds its rows and
 * buttons to protected fields, then calls initData and initListener, which are empty here and are
 * overridden by subclasses such as TransferAchPreviewActivity. Because initView runs first, those
 * overrides can use every bound field, and the subclass supplies the data and the click handling.
 */
package com.evtedex.transfer.activity.preview;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.transfer.R;
import com.evtedex.transfer.view.TransferItemView;

public class TransferBasePreviewActivity extends BaseActivity {

    protected TopMessageLay mTop;
    protected TransferItemView mMoney;
    protected TransferItemView mFee;
    protected TransferItemView mAccountName;
    protected TransferItemView mBankCode;
    protected TransferItemView mBankName;
    protected TransferItemView mRoutingNumber;
    protected TransferItemView mCapitalAccount;
    protected TransferItemView mInAccountName;
    protected TransferItemView mInBankCode;
    protected TransferItemView mInBankName;
    protected Button mBtChange;
    protected Button mBtCommit;
    protected LinearLayout mLlInBank;
    protected TextView mTvOutBank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_preview_actvity);
        // Views are bound before the hooks, so subclass initData and initListener find the fields
        // already assigned.
        initView();
        initData();
        initListener();
    }

    /**
     * Private, so subclasses cannot replace the binding and can only add to it through the hooks.
     */
    private void initView() {
        mBtChange = findViewById(R.id.preview_change_bt);
        mBtCommit = findViewById(R.id.preview_next_commit_bt);

        mTop = findViewById(R.id.transfer_preview_top_info_tv);
        mMoney = findViewById(R.id.item_money);
        mFee = findViewById(R.id.item_fee_money);
        mAccountName = findViewById(R.id.item_account_name);
        mBankCode = findViewById(R.id.item_bank_code);
        mBankName = findViewById(R.id.item_bank_name);
        mCapitalAccount = findViewById(R.id.item_capital_account);
        mInAccountName = findViewById(R.id.item_in_account_name);
        mInBankCode = findViewById(R.id.item_in_bank_code);
        mInBankName = findViewById(R.id.item_in_bank_name);
        mRoutingNumber = findViewById(R.id.item_routing_number);
        mLlInBank = findViewById(R.id.ll_in_bank);
        mTvOutBank = findViewById(R.id.tv_out_bank);
        // The message position is set once here, so subclasses only set the message text.
        mTop.setMessagePosition(3);
    }

    public void initData() {

    }

    public void initListener() {

    }

}
