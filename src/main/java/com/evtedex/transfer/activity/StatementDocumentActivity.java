/*
 * Shows a detail page for account statements and trade confirmations by placing a
 * StatementDocumentFragment into the layout's container. The title bar's left text closes the
 * activity.
 */
package com.evtedex.transfer.activity;

import android.os.Bundle;
import android.view.View;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.transfer.R;
import com.evtedex.transfer.fragment.StatementDocumentFragment;

/**
 * @descriptions 对账单,交易确认书详情页面
 */
public class StatementDocumentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_funddetail_layout);
        initTitle();
        initView();

    }

    public void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.account_list_document));
        mTitleBar.setLeftTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        StatementDocumentFragment fragment = new StatementDocumentFragment();
        // replace removes any fragment already in the container, so a recreated activity ends up
        // with one new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.framlayout_account, fragment).commit();
    }
}
