/*
 * Conflict screen whose confirm button simply goes back, while cancel leaves the flow. With
 * INTENT_TYPE 1, cancel returns to the personal info preview; with any other value, including a
 * missing one read as 0, it returns to the app's main screen. Both jumps clear the activities
 * above the target.
 */
package com.telbenex.smart.activity.style;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtedex.commonlib.scheme.SchemeDispatcher;

public class ConflictRiskStyleActivity extends ConflictBaseActivity {
    private void initListener() {
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIntent().getIntExtra("INTENT_TYPE", 0) == 1) { //in personal info
                    Bundle bundle = new Bundle();
                    bundle.putString("iFrom", "INTENT_FROM_PERSONAL_INFO_UPDATE");
                    SchemeDispatcher.sendScheme(ConflictRiskStyleActivity.this, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else { //risk resurvey
                    SchemeDispatcher.sendScheme(ConflictRiskStyleActivity.this, SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        });

        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm behaves exactly like the back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }


}
