/*
 * Shows an investment style for confirmation, then opens the agreement-signing page when the
 * confirm button is tapped. onCreate first runs the base setup. It then reads the intent extras
 * into the style display and two service flags, relabels the button and binds its click. The click
 * handler reads the flags stored earlier, so loadIntentData must run before any click can happen.
 * The handler builds a Bundle holding the agreement type, the caller's role and a protocol name
 * chosen from the flags, and passes it to SchemeDispatcher.
 */
package com.telbenex.smart.activity.style;

import android.os.Bundle;
import android.view.View;

import com.telbenex.smart.R;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.liberation.model.style.InvestmentStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InvestmentStyleOpenActivity extends InvestmentStyleBaseActivity {
    /**
     * Static hook read by every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Taken from the OPEN_SECURITY_SERVICE extra, and false when that extra is absent; only the
     * click handler reads it.
     */
    private boolean openSelfService;
    /**
     * Taken from the OPEN_MARGIN_SERVICE extra, and false when absent; it matters only when
     * openSelfService is true.
     */
    private boolean openMarginService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 715, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        loadIntentData();

        setConfirmButtonText();

        bindNextButtonClick();
    }

    private void setConfirmButtonText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtNext.setButtonText(getString(R.string.suredo));
    }

    private void loadIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the style extra is missing, initData is not called and the style display keeps
        // whatever the base class shows. The two flags below are still read.
        InvestmentStyle investmentStyle = (InvestmentStyle) getIntent().getSerializableExtra("INTENT_INVESTMENT_STYLE_KEY");
        if (investmentStyle != null) {
            initData(investmentStyle.riskCodeName,
                    investmentStyle.behaviourDesc,
                    investmentStyle.riskCode);
        }
        openSelfService = getIntent().getBooleanExtra("OPEN_SECURITY_SERVICE", false);
        openMarginService = getIntent().getBooleanExtra("OPEN_MARGIN_SERVICE", false);
    }

    private void bindNextButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 719, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //跳到服务协议签署页
                Bundle bundle = new Bundle();
                bundle.putString("open_sign_agreement_type", "open_sign_openagreement");
                // The role is copied only when the launching intent has extras. A missing role key
                // gives -1, and with no extras at all the bundle has no role entry.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    bundle.putInt("open_sign_agreement_role"
                            , getIntent().getExtras().getInt("open_sign_agreement_role", -1));
                }
                // If self service is on, margin on gives the margin agreement and margin off gives
                // the plain self-direct one. If self service is off, the combined margin and
                // asset-allocator agreement is used, whatever the margin flag says.
                if(openSelfService) {
                    if (openMarginService) {
                        bundle.putString("open_sign_protoclName", "self_direct_with_margin_application_agreement");
                    } else {
                        bundle.putString("open_sign_protoclName", "self_direct_application_agreement");
                    }
                } else {
                    bundle.putString("open_sign_protoclName", "self_direct_with_margin_n_asset_allocator_application_agreement");
                }

                SchemeDispatcher.sendScheme(InvestmentStyleOpenActivity.this, SchemeDispatcher.OPEN_AGREEMENT, bundle);
            }
        });
    }


}
