/*
 * Reuses the login screen as the sign-in step for linking a third-party account. The third-party
 * type comes in as an intent extra and is stored before the parent's setup runs; the title bar,
 * button text and tab titles are then changed for binding. The forgot-password link is turned into
 * a way to open the bind-registration screen with the same type.
 */
package com.telbenex.userset.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;

public class BindLoginActivity extends LoginActivity {
    private void initTitleBar5() {
        mTitleBar.setCenterTitleView(getString(R.string.userset_bind));
        mTitleBar.setRightTextViewContent("");
        mTitleBar.setRightViewOnClickListener(null);
    }

    private void readThirdTypeFromIntent() {
        if (getIntent() != null) {
            // Falls back to -1 when the extra is absent; thirdType is a field inherited from the
            // parent.
            thirdType = getIntent().getIntExtra("EXTRA_THIRD_TYPE", -1);
        }
    }

    public static void startWithBindThird(Activity activity, int thirdType) {
        Intent intent = new Intent(activity, BindLoginActivity.class);
        intent.putExtra("EXTRA_THIRD_TYPE", thirdType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the type is already set while the parent's onCreate runs.
        readThirdTypeFromIntent();
        super.onCreate(savedInstanceState);
        initTitleBar5();
        button.setButtonText(getString(R.string.finish));
    }

    @Override
    protected void initAction() {
        super.initAction();

        TextView forgetPassword = findViewById(R.id.tv_forget_password);
        click(forgetPassword, v -> {
            // Hands the same third-party type on to the registration screen, then calls
            // finishMyself on this one.
            BindRegisterActivity.start(this, thirdType);
            finishMyself();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        forgetPassword.setText(R.string.userset_bind_new_account);
    }

    @Override
    protected void initPageIndicator() {
        // Assigned before the parent call so the titles are in place when it runs: phone first,
        // email second.
        mtitles = Arrays.asList(getString(R.string.userset_phone), getString(R.string.userset_email));
        super.initPageIndicator();
    }
}
