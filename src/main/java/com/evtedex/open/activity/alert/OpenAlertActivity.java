/*
 * Shows one of two blocking notices chosen by an int extra, with a light or dark illustration
 * picked from the saved "isWhiteStyle" preference and a matching message. initData reads the type,
 * and any value other than 1 or 2, including the -1 default for a missing extra, finishes the
 * screen at once. The single button dispatches the birth/country error scheme with clear-top and
 * single-top flags, so an existing instance of that screen is brought forward rather than stacked,
 * and then finishes this one.
 */
package com.evtedex.open.activity.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenAlertActivity extends OpenBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView alertImage;
    private TextView mTvInfo;
    private AccountButton actionButton;

    /**
     * Alert kind from the "open_intent_alert_type" extra; only 1 and 2 have content, and every
     * other value closes the activity.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10903, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The no-title feature has to be requested before super.onCreate and setContentView add
        // content, because the platform rejects window features requested after that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_alert);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        alertImage = findViewById(R.id.open_alert_iv);
        mTvInfo = findViewById(R.id.open_alert_tv);
        actionButton = findViewById(R.id.open_alert_bt);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: an intent without the type extra yields -1, which falls through to the default
        // branch.
        type = getIntent().getIntExtra("open_intent_alert_type", -1);

        switch (type) {
            case 1: // country not supported
                // A missing preference reads as false, so the dark image is what shows by default.
                if (SPUtility.getBoolean2SP("isWhiteStyle", false)) {
                    alertImage.setImageResource(R.drawable.open_country_white);
                } else {
                    alertImage.setImageResource(R.drawable.open_country_black);
                }
                getIntent().getStringExtra("open_intent_alert_country");
                mTvInfo.setText(getString(R.string.open_type_not_support));
                break;
            case 2: // birth date not supported
                if (SPUtility.getBoolean2SP("isWhiteStyle", false)) {
                    alertImage.setImageResource(R.drawable.open_birth_white);
                } else {
                    alertImage.setImageResource(R.drawable.open_birth_black);
                }
                mTvInfo.setText(getString(R.string.open_alert_info_birth));
                break;
            default:
                // finish only schedules the close, so initListener still runs afterwards and
                // attaches the listener to the already-bound button.
                finish();
                break;
        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10907, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clear-top with single-top brings an existing copy of the target forward and
                // delivers the intent to it instead of creating another; the null arguments and -1
                // are passed to sendScheme as they are.
                SchemeDispatcher.sendScheme(OpenAlertActivity.this, SchemeDispatcher.OPEN_BIRTH_COUNTRY_ERROR, null, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, -1, null);
                finish();
            }
        });
    }
}
