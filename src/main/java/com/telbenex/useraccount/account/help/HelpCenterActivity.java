/*
 * Help-center menu in which each tile opens one destination. The fee and FAQ tiles open web pages
 * in AppWebActivity through openWebView. Other tiles open network diagnosis, domain switching, the
 * about screen and the privacy policy page. The domain-switch tile gets a handler and is made
 * visible only when the environment switch isSupportSwitchDomain is on.
 */
package com.telbenex.useraccount.account.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.netstatus.NetworkInspectActivity;
import com.evtedex.commonlib.netstatus.SwitchDomainActivity;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.view.weight.tile.ListTile;

public class HelpCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_helpcenter);
        initTitleBar();
        initView();
        initAction();
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.account_help));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void initView() {

    }

    private void initAction() {
        ListTile accountFee = findViewById(R.id.account_chargestandard);
        accountFee.setOnPress(view -> {
            // Passes null as rightText, so the fee page opens without the customer-service dialog.
            openWebView(getString(R.string.account_charge), BbEnv.urlConfig().accountFeeUrl(), null);

        });
        ListTile networkTile = findViewById(R.id.net_diagnosis);
        networkTile.setOnPress(view -> {
            startActivity(new Intent(mContext, NetworkInspectActivity.class));
        });

        // When the switch is off, the tile keeps its layout visibility and gets no press handler.
        if (BbEnv.getBbSwitch().isSupportSwitchDomain) {
            ListTile switchDomain = findViewById(R.id.switch_domain);
            switchDomain.setVisibility(View.VISIBLE);
            switchDomain.setOnPress(view -> {
                startActivity(new Intent(mContext, SwitchDomainActivity.class));
            });
        }

        ListTile aboutTile = findViewById(R.id.about_us);
        aboutTile.setOnPress(view -> {
            startActivity(new Intent(mContext, AboutActivity.class));
        });

        ListTile protocolTile = findViewById(R.id.agreement_rl);
        protocolTile.setOnPress(view -> {
            IntentUtils.toWebView(mContext.getString(R.string.common_privacy_policy),
                    BbEnv.urlConfig().privacyPolicyUrl(),
                    mContext);
        });
        ListTile helpCenterTile = findViewById(R.id.account_helpcenter);

        helpCenterTile.setOnPress(view -> {
            // A non-null rightText makes AppWebActivity attach the customer-service dialog to the
            // FAQ page.
            openWebView(getString(R.string.account_help), BbEnv.urlConfig().faq(), getString(R.string.account_help));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Passes the title and url as intent extras. rightText is added only when non-null, and
     * AppWebActivity treats a missing extra as empty.
     */
    public void openWebView(String title, String url, String rightText) {
        Intent intent = new Intent(this, AppWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (null != rightText) {
            intent.putExtra("rightText", rightText);
        }
        startActivity(intent);
    }
}
