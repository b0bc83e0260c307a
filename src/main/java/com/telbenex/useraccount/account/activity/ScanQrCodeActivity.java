/*
 * Runs the QR scanning screen. A ScanPreviewFragment decodes codes from its preview, or from a
 * gallery image picked through the title bar's album button, whose result FileResultCallback feeds
 * back into the same fragment. Every decode result arrives at onScanResult, which waits 800 ms and
 * then routes the first result from the top activity. App schemes go to the server dispatcher, and
 * links on the app host carrying an app-scheme redirectUrl dispatch that redirect. Allowed domains
 * open as links, and anything else opens web login.
 */
package com.telbenex.useraccount.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.UrlUtil;
import com.evtedex.commonlib.manager.AppActivityLifecycleListener;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.libs.hyplugin.fragment.FilePickerFragment;
import com.evtedex.scanner.ui.ScanPreviewFragment;
import com.evtedex.scanner.view.ScanResultPointView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ScanQrCodeActivity extends BaseActivity {


    /**
     * Package-private so FileResultCallback can reach it and pass picked images to it.
     */
    ScanPreviewFragment previewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        mTitleBar.setLeftCloseLogo();
        mTitleBar.setCenterTitleView(getString(R.string.app_qr_code_title_scan_qr_code));
        mTitleBar.getRight3TextView().setTypeface(TypeFaceManager.getIns().getTypeFace());
        mTitleBar.setRight3TextViewContent(getString(R.string.icon_photo_album));
        mTitleBar.setRight3ViewOnClickListener(v -> {
            openGalleryPicker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initScanner();
    }

    private void initScanner() {
        previewFragment = (ScanPreviewFragment) getSupportFragmentManager().findFragmentByTag("scan");
        // Added under the tag "scan" unless a restored one already exists.
        if (previewFragment == null) {
            previewFragment = new ScanPreviewFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.root_view, previewFragment, "scan").commit();
        }
        setupCallbacks();
    }

    private void setupCallbacks() {
        previewFragment.setResultCallBack(this::onScanResult);
        // The album button is hidden while result points are shown and shown again once a point is
        // clicked; onCancel leaves it as it is.
        previewFragment.setResultPointCallBack(new ScanResultPointView.OnResultPointClickListener() {
            @Override
            public void onPointClick(String data) {
                mTitleBar.getRight3TextView().setVisibility(View.VISIBLE);
            }
            @Override
            public void onPointShow() {
                mTitleBar.getRight3TextView().setVisibility(View.GONE);
            }
            @Override
            public void onCancel() {
            }
        });
    }

    private void openGalleryPicker() {
        FilePicker.Config config = new FilePicker.Config();
        // 10 * 1024 * 1024 = 10,485,760 bytes is the largest accepted file.
        config.maxSize = 10 * 1024 * 1024;
        config.pick = "gallery";
        // Exactly one image, matching FileResultCallback, which reads only the first result.
        config.max = 1;
        config.multiple = false;

        FilePickerFragment fragment = new FilePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FilePickerParams", config);
        fragment.setArguments(bundle);
        fragment.setCallback(new FileResultCallback(this));
        fragment.show(getSupportFragmentManager(), "FilePicker");

    }

    private void onScanResult(boolean hasResult, boolean isFromPhoto, List<String> results) {
        // After 800 ms on the title bar's message queue, the result is handled against whatever
        // activity is on top at that moment, which may not be this one. With no top activity the
        // result is dropped.
        mTitleBar.postDelayed(() -> {
            final Activity topActivity = AppActivityLifecycleListener.INSTANCE.getTopActivity();
            if (topActivity == null) {
                return;
            }
            handleScanResult(topActivity, hasResult, isFromPhoto, results);
        }, 800);
    }

    private void handleScanResult(Activity context, boolean hasResult, boolean isFromPhoto, List<String> results) {
        // A false flag, a null list or an empty list all end in the same no-code toast.
        if (!hasResult || results == null || results.isEmpty()) {
            ToastUtils.shortToast(R.string.app_qr_code_no_code_found, context);
        } else {
            // Only the first decoded string is routed; later ones are ignored.
            final String result = results.get(0);
            Bundle bundle = new Bundle();
            if (BbEnv.isMyScheme(result)) {
                bundle.putBoolean("i3", isFromPhoto);
                BbEnv.getIns().getServerDispatcher().sendServerScheme(context, result, 0, bundle);
                return;
            }
            // For links under this host prefix, the redirectUrl parameter is checked. If it is not
            // an app scheme, the whole link falls through to the domain check below.
            if (!TextUtils.isEmpty(result) && result.startsWith("https://www.app-host.example/mobile")) {
                final String schema = UrlUtil.getParameterValue(result, "redirectUrl");
                if (BbEnv.isMyScheme(schema)) {
                    bundle.putBoolean("i3", isFromPhoto);
                    BbEnv.getIns().getServerDispatcher().sendServerScheme(context, schema, 0, bundle);
                    return;
                }
            }
            // Domains come from the scan_valid_domain_names array. A result outside them, e.g.
            // plain text, goes to web login with the raw string as "i2" and "i1" false.
            if (UrlUtil.isAllowedUrl(result, getResources().getStringArray(R.array.scan_valid_domain_names))) {
                IntentUtils.openLink(context, result);
            } else {
                bundle.putBoolean("i1", false);
                bundle.putString("i2", result);
                bundle.putBoolean("i3", isFromPhoto);
                SchemeDispatcher.sendScheme(context, SchemeDispatcher.WEB_LOGIN, bundle);
            }
        }
    }

}
