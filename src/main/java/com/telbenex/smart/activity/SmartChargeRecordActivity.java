/*
 * Fee record screen built on the shared record base activity. It marks itself with type 5 and
 * titles the bar with the fees string. Only when the toC switch is on, it adds a right-side charge
 * link that opens the account fee URL in the common web view.
 */
package com.telbenex.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbenex.smart.R;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.constant.URLConstant;

public class SmartChargeRecordActivity extends SmartBaseRecordActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initValue() {
        // Value 5 separates this screen from the share record screen, which sets 4 in the same
        // place.
        type = 5;
    }

    @Override
    public void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.bbae_smart_fees));
        if (BbEnv.getBbSwitch().toC) {
            mTitleBar.setRightTextViewContent(getResources().getString(R.string.account_charge));
            mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWebView(getResources().getString(R.string.account_charge), BbEnv.urlConfig().accountFeeUrl());
                }
            });
        }
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void openWebView(String title, String url) {
        // The title and URL go into the intent under the "title" and "url" keys.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
