/*
 * Base for account-opening screens that stores the "INTENT_TYPE" extra in openType (0 when absent)
 * on create and runs ViewUtil.setupUI over the window on every resume.
 */
package com.evtedex.open.activity;

import android.os.Bundle;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.utils.ViewUtil;

public class OpenBaseActivity extends BaseActivity {

    public int openType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openType = getIntent().getIntExtra("INTENT_TYPE", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtil.setupUI(this, getWindow().getDecorView());

    }
}
