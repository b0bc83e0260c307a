/*
 * Shows a fixed result screen with an image, a title and one acknowledgement button, and sends
 * every way out of it through the same exit. onCreate inflates the layout, binds the views in
 * initView and only then fills them in initData, so that order must hold or the view fields are
 * still null when initData uses them. The title-bar logo, the button and the system back key all
 * end in onBackPressed, which pops the screen, dispatches the transfer scheme and finishes.
 */
package com.evtedex.open.activity.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageAlertActivity extends OpenBaseActivity {

    private TextView messageText;
    private AccountButton btn;
    private ImageView imageView;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is installed for this method, PatchProxy reports isSupported and the
        // patched code runs instead, so the body below is skipped; the same guard opens every
        // method and click handler in these files.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10897, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        ViewUtil.checkChangeTxtsize(mContext);
        setContentView(R.layout.activity_message_alert);
        initView();
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setLogoHeadView(0);
        // The logo works as a back control; routing it through onBackPressed keeps the scheme
        // dispatch and finish in one place.
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10901, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });

        mTitleBar.setCenterTitleView(getResources().getString(R.string.wire_out_title));
        imageView.setImageResource(R.drawable.wire_out_result);
        btn.setButtonText(getString(R.string.i_know));
        // The acknowledgement button takes the identical exit path, so pressing it and pressing
        // back leave the screen the same way.
        btn.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10902, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        messageText = findViewById(R.id.alert_message);
        btn = findViewById(R.id.alert_btn);
        imageView = findViewById(R.id.alert_image);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass back handling runs first, then the scheme is sent with this activity as
        // context, and finish is called explicitly so this screen still closes after the dispatch.
        super.onBackPressed();
        SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST, 603979776);
        finish();
    }

}
