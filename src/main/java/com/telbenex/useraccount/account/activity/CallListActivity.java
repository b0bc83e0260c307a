/*
 * Screen that titles itself with the margin call notice string and shows a CallListFragment in the
 * position_frame container.
 */
package com.telbenex.useraccount.account.activity;

import android.os.Bundle;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.CallListFragment;
import com.evtedex.commonlib.BaseActivity;

public class CallListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypositions);
        initTitle();
        initView();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.js_noticMarginCall));
    }

    private void initView() {
        CallListFragment fragment = new CallListFragment();
        // replace runs on every onCreate, so a recreated activity swaps in a fresh fragment
        // instead of reusing the restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.position_frame, fragment)
                .commit();
    }
}
