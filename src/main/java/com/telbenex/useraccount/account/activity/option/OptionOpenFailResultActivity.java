/*
 * Shows the options-application failure screen. It displays a fixed failure text, followed by the
 * current user's optionRejectMsg when that message is present and non-empty, and a retry button
 * that opens OptionApplicationActivity. onCreate runs initTitle, initView, initData and
 * initListener in that order. initView must come before initData and initListener because both use
 * the views it looks up. The layout and the view ids come from the margin failure screen.
 */
package com.telbenex.useraccount.account.activity.option;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OptionOpenFailResultActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AccountButton mBtNext;
    private TextView failInfoTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1606, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // This layout supplies the margin_result_ view ids that initView looks up.
        setContentView(R.layout.activity_margin_open_fail_result);
        initTitle();
        initView();
        initData();
        initListener();
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getString(R.string.margin_open_fail_tile));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtNext = this.findViewById(R.id.margin_result_retry_bt);
        this.failInfoTextView = this.findViewById(R.id.margin_result_fail_info_tv);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no user, or with a null or empty reject message, the screen shows only the fixed
        // failure text.
        String rejectMsg = "";
        // getUserInfo is called again for each read rather than cached in a local.
        if(AccountManager.getIns().getUserInfo() != null && !TextUtils.isEmpty(AccountManager.getIns().getUserInfo().optionRejectMsg))
            rejectMsg = AccountManager.getIns().getUserInfo().optionRejectMsg;

        // The reject message is appended directly after the fixed text with no separator.
        this.failInfoTextView.setText(getString(R.string.option_open_fail_info) + rejectMsg);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtNext.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1611, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The retry button opens the application screen without calling finish, so this
                // failure screen stays on the back stack.
                Intent intent = new Intent(OptionOpenFailResultActivity.this, OptionApplicationActivity.class);
                startActivity(intent);
            }
        });
    }
}
