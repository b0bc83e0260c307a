/*
 * Closing screen of the margin opening flow. It hides the action bar and disables swipe-back, so
 * the next button and back are the exits it handles, and both return RESULT_OK. That OK result
 * lets each 1018 handler up the chain finish in turn.
 */
package com.telbenex.useraccount.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.view.weight.AccountButton;

public class MarginOpenResultActivity extends BaseActivity {
    private AccountButton nextButton;

    private void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void initTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setSwipeBackEnable(false);
    }

    private void initView() {
        nextButton = findViewById(R.id.margin_result_next_bt);
    }

    /**
     * Back reports success too, the same as the next button.
     */
    @Override
    public void onAppBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin_open_result);
        initTitle();
        initView();
        initListener();
    }
}
