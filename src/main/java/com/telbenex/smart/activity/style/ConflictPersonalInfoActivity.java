/*
 * Conflict screen reached from a personal info update. Cancel returns to the personal info
 * preview, clearing activities above it and reusing that instance. Confirm forwards the risk
 * resurvey name, behaviour text and code from this screen's intent to the style change preview,
 * marked with INTENT_TYPE 1.
 */
package com.telbenex.smart.activity.style;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtedex.commonlib.scheme.SchemeDispatcher;

public class ConflictPersonalInfoActivity extends ConflictBaseActivity {

    private void initListener() {
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("iFrom", "INTENT_FROM_PERSONAL_INFO_UPDATE");
                SchemeDispatcher.sendScheme(ConflictPersonalInfoActivity.this, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        });
        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String riskName = getIntent().getStringExtra("INTENT_RISK_RESURVEY_NAME");
                String behaviorDescription = getIntent().getStringExtra("INTENT_RISK_RESURVEY_BEHAVIORDESC");
                // A missing code is forwarded as 0.
                int riskCode = getIntent().getIntExtra("INTENT_RISK_RESURVEY_RISKCODE", 0);
                Bundle bundle = new Bundle();
                bundle.putInt("INTENT_RISK_RESURVEY_RISKCODE", riskCode);
                bundle.putString("INTENT_RISK_RESURVEY_NAME", riskName);
                bundle.putString("INTENT_RISK_RESURVEY_BEHAVIORDESC", behaviorDescription);
                bundle.putInt("INTENT_TYPE", 1);
                SchemeDispatcher.sendScheme(ConflictPersonalInfoActivity.this, SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_PREVIEW, bundle);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate binds mBtCancel and mBtConfirm, so it must run before the listeners
        // are attached.
        super.onCreate(savedInstanceState);
        initListener();
    }



}
