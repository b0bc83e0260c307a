/*
 * Opens the risk questionnaire directly with the question request, and moves to account info
 * confirmation once every answer passes checkResult.
 */
package com.evtedex.open.activity.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtedex.open.activity.AccountInfoConfirmActivity;

/***
 * 风险评定开户
 *
 */
public class InvestRiskOpenActivity extends InvestRiskActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initNextButton();
        // Set after super.onCreate and before sendRequest, because sendRequest reads it to skip
        // the survey-result request.
        isRequestAllFilled = false;
        sendRequest();
    }

    private void initNextButton() {
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while checkResult fails, including before any questions load.
                if (checkResult()) {
                    startActivity(new Intent(mContext, AccountInfoConfirmActivity.class));
                }
            }
        });
    }
}
