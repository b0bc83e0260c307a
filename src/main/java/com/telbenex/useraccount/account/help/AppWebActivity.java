/*
 * Web-view screen that adds the customer-service dialog to its title bar when the caller passes a
 * non-empty "rightText" extra.
 */
package com.telbenex.useraccount.account.help;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.manager.CustomerServiceManager;

public class AppWebActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setRightTitle() {
        super.setRightTitle();
        // HelpCenterActivity.openWebView sets this extra only for the FAQ page. A missing extra
        // counts as empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("rightText"))){
            CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar);
        }
    }
}
