/*
 * A WebViewActivity that adds a customer service dialog to the title bar when the launching intent
 * carries a non-empty rightText extra; in the code shown, HelpCenterActivity sets that extra only
 * for the FAQ page.
 */
package com.evtedex.anno.activity.account.help;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.WebViewActivity;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppWebActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4320, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRightTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setRightTitle();
        // super.setRightTitle runs first. Only whether rightText is empty matters here; its text
        // is never displayed by this method.
        String rightText = getIntent().getStringExtra("rightText");
        if (!TextUtils.isEmpty(rightText)) {
            CustomerServiceManager.getInstance().showCustomerServiceDialog(this, mTitleBar);
        }
    }


}
