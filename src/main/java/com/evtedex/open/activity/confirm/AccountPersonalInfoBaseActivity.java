/*
 * Base screen for the personal-information confirmation pages: it inflates the shared layout and
 * binds its content container, action button and two tip labels into public fields. Subclasses
 * must call super.onCreate before using these fields, since they stay null until initViews has
 * run, and then fill in the content, button text and listeners themselves.
 */
package com.evtedex.open.activity.confirm;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountPersonalInfoBaseActivity extends OpenBaseActivity {
    /**
     * Public so subclasses can set text and listeners on these views directly.
     */
    public AccountButton mBtNext;
    public LinearLayout mLnContent;
    public TextView mTvTips, mTvExpiredTips;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10919, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_confirm);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLnContent = findViewById(R.id.personal_info_confirm_content_ln);
        mBtNext = findViewById(R.id.personal_info_confirm_next);
        mTvTips = findViewById(R.id.personal_info_confirm_tip_tv);
        mTvExpiredTips = findViewById(R.id.personal_info_preview_tip);
    }

}
