/*
 * Shows a completion screen for this account-opening flow, with a title bar and a next button. The
 * title bar logo just closes the screen. The next button first posts a ComEventBusModel with tag 2
 * on the shared RxBus and then closes it, so subscribers to RxBus receive that event.
 */
package com.evtedex.open.activity;

import android.os.Bundle;
import android.view.View;

import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.open.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenSSNDoneActivity extends OpenBaseActivity {
    /**
     * Checked by every method before its body; when PatchProxy reports isSupported, the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10731, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up next_button.
        setContentView(R.layout.activity_ssn_done);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getResources().getString(R.string.finish));
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10734, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10735, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ComEventBusModel model = new ComEventBusModel();
                model.tag = 2;
                // The event is posted before finish, so it goes out while this screen is still
                // open.
                RxBus.getInstance().post(model);
                finish();
            }
        });
    }
}
