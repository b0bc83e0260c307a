/*
 * Extends BaseActivity and adds no behaviour; onCreate only forwards to the base implementation.
 */
package com.telbenex.useraccount.activity.message;

import android.os.Bundle;

import com.evtedex.commonlib.BaseActivity;

public class AccountBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
