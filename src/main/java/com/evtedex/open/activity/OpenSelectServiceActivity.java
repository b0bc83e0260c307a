/*
 * Shows an account-opening step where the user sets a margin toggle and reads a legal footer, then
 * moves on to the country step. onCreate wires the views before the listeners and loads data last,
 * so initData can set a toggle that already exists. The toggle starts from the signed-in user's
 * margin flag when that user already has a self or robot service. Otherwise it starts from a
 * locally saved boolean. Pressing next writes the toggle back under that same local key, so
 * returning to this screen restores the last choice.
 */
package com.evtedex.open.activity;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.storage.UserLocalDataManager;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;

public class OpenSelectServiceActivity extends OpenBaseActivity {
    private AccountButton mNextBt;
    private ToggleButton marginToggleButton;
    private RelativeLayout marginLayout;

    private TextView hintFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_select_service);

        initTitle();
        initView();
        initListener();
        initData();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.open_select_service));
    }

    private void initView() {
        mNextBt = findViewById(R.id.open_select_service_next_bt);
        marginToggleButton = findViewById(R.id.toggleB_open_margin);
        marginLayout = findViewById(R.id.open_margin_ln);
        hintFooter = findViewById(R.id.hint_footer);
        // When the legal-info switch is on, the footer is blanked. Otherwise it shows the trade
        // statement, the smart statement, or both with trade first when both features are enabled.
        if (BbEnv.getBbSwitch().closeLegalInfo) {
            hintFooter.setText("");
        } else {
            if (BbEnv.getBbSwitch().hasSmart() && BbEnv.getBbSwitch().hasTrade()) {
                hintFooter.setText(R.string.security_trade_statement);
                hintFooter.append(getString(R.string.security_smart_statement));
            } else if (BbEnv.getBbSwitch().hasTrade()) {
                hintFooter.setText(R.string.security_trade_statement);
            } else {
                // Reached whenever trade is off, including when smart is also off, so the smart
                // statement is the fallback text.
                hintFooter.setText(R.string.security_smart_statement);
            }
        }
    }

    private void initData() {
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // The server's margin flag wins only for users who already opened a self or robot service.
        // A null user, or one with neither service, falls back to the locally stored value.
        if (userInfo != null && (userInfo.openSelfService || userInfo.openRobotService)) {
            marginToggleButton.setIsToggleOn(userInfo.openMarginService);
        } else {
            marginToggleButton.setIsToggleOn(UserLocalDataManager.getIns().getBoolean("OPEN_SERVICE_MARGIN_KEY"));
        }
    }

    private void initListener() {
        // A tap anywhere in the margin row flips the toggle, not just a tap on the toggle itself.
        marginLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (marginToggleButton.isToggleOn()) {
                            marginToggleButton.setIsToggleOn(false);
                        } else {
                            marginToggleButton.setIsToggleOn(true);
                        }
                    }
                }
        );
        mNextBt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The security flag is always saved as true. The margin flag is stored
                        // under the key that initData reads, and both are written before the next
                        // screen starts.
                        UserLocalDataManager.getIns().saveBoolean("OPEN_SERVICE_SECURITY_KEY", true);
                        UserLocalDataManager.getIns().saveBoolean("OPEN_SERVICE_MARGIN_KEY", marginToggleButton.isToggleOn());

                        startActivity(new Intent(OpenSelectServiceActivity.this, OpenSelectCountryActivity.class));
                    }
                }
        );
    }
}
