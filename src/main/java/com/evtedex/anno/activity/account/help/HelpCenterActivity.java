/*
 * Help center menu. onCreate loads the layout, sets the title bar, then binds each row to where it
 * leads. The fee and FAQ rows open AppWebActivity through openWebView. Other rows start the
 * network inspection screen or an About screen, or open the privacy policy as a PDF. Because of
 * the single-type import, the About row launches the AboutActivity from the useraccount package,
 * not the one in this package.
 */
package com.evtedex.anno.activity.account.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtedex.anno.R;
import com.telbenex.useraccount.account.help.AboutActivity;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.constant.URLConstant;
import com.evtedex.commonlib.netstatus.NetworkInspectActivity;
import com.evtedex.commonlib.utils.IntentUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class HelpCenterActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built by plain string joining, so it forms the FAQ path only when PUBLIC_HOST ends with a
     * separator.
     */
    public static final String ACCOUNT_FAQ = DeURLConstant.PUBLIC_HOST + "faq";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4322, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        initTitleBar();
        initView();
        initAction();
    }

    public void initView() {
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getString(R.string.account_help));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4327, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    private void initAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each row is throttled to one accepted tap per second, so a double tap does not open two
        // screens.
        RxView.clicks(findViewById(R.id.account_chargestandard))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4328, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null right title leaves the fee page without the customer service
                        // entry.
                        openWebView(getString(R.string.account_charge), BbEnv.urlConfig().accountFeeUrl(), null);
                    }
                });
        RxView.clicks(findViewById(R.id.net_diagnosis))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4329, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        startActivity(new Intent(mContext, NetworkInspectActivity.class));
                    }
                });
        RxView.clicks(findViewById(R.id.about_us))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4330, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Resolves to the imported useraccount AboutActivity, because a
                        // single-type import shadows the class of the same name in this package.
                        startActivity(new Intent(mContext, AboutActivity.class));
                    }
                });


        RxView.clicks(findViewById(R.id.agreement_rl))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4331, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The localized policy name is passed as the document title together with
                        // the policy address.
                        String regRemark = mContext.getString(R.string.common_privacy_policy);
                        IntentUtils.viewPDF(regRemark, DeURLConstant.PUBLIC_HOST + "legal/brokerage_privacy_policy", mContext);
                    }
                });
        RxView.clicks(findViewById(R.id.account_helpcenter))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4332, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The non-null customer_service text makes AppWebActivity show its
                        // customer service dialog on this page.
                        openWebView(getString(R.string.account_help), ACCOUNT_FAQ, getString(R.string.customer_service));
                    }
                });
    }

    /**
     * Packs title and url as extras for AppWebActivity, which shows the page; rightText controls
     * its title bar extra.
     */
    public void openWebView(String title, String url, String rightTitle) {
        if (PatchProxy.proxy(new Object[]{title, url, rightTitle}, this, changeQuickRedirect, false, 4325, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, AppWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // rightText is added only when given; AppWebActivity then treats a missing extra the same
        // as an empty one.
        if (rightTitle != null) intent.putExtra("rightText", rightTitle);
        startActivity(intent);

    }

    @Override
    public void onResume() {
        // Only the guard and the base onResume run here; nothing is refreshed when the screen
        // returns.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();

    }

}
