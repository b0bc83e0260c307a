/*
 * Hosts AccountTransferFragment, passing on the status filter extras from the launching intent. It
 * wires the title bar so back finishes the screen and the right-side reset text clears the
 * fragment's filters. onCreate calls initView before initTitle, so the fragment exists before the
 * reset listener can fire.
 */
package com.evtedex.transfer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.transfer.R;
import com.evtedex.transfer.fragment.AccountTransferFragment;

/**
 * @Description 转账历史记录Activity
 */
public class AccountTransferHistoryActivity extends BaseActivity {
    public static final int HANDLER_TO_REFRESH = 1101;

    private AccountTransferFragment transferFragment;
    private FrameLayout containerLayout;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_funddetail_layout);
        initView();
        initTitle();
    }

    public void initTitle() {
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setCenterTitleView(getString(R.string.account_transferHisDetail));
        mTitleBar.setRightTextViewContent(getResources().getString(R.string.popupwindow__reset));
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset is delegated to the fragment, which owns the filter values.
                transferFragment.resetValue();
            }
        });
    }

    private void initView() {
        containerLayout = findViewById(R.id.framlayout_account);
        transferFragment = new AccountTransferFragment();
        Bundle bundle = new Bundle();
        // If the launching intent omits these extras, the fragment receives false and -1.
        bundle.putBoolean("INTENT_HAS_STATUS", getIntent().getBooleanExtra("INTENT_HAS_STATUS", false));
        bundle.putInt("INTENT_STATUS", getIntent().getIntExtra("INTENT_STATUS", -1));
        transferFragment.setArguments(bundle);
        // replace removes any fragment already in the container, including one restored after
        // recreation, so only this instance remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.framlayout_account, transferFragment).commit();
    }

}
