/*
 * Shows a W-8BEN PDF from a local file path passed in the intent and lets the user confirm it. A
 * successful confirm request returns RESULT_OK to the caller and closes the screen. The title
 * comes from the "iTitle" extra, or from the account holder type when that extra is empty.
 */
package com.telbenex.useraccount.activity.set;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseNetActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.preview.OneOfSource;
import com.evtedex.commonlib.view.preview.PdfEngine;
import com.evtedex.commonlib.view.preview.PreviewView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

public class W8benPdfActivity extends BaseNetActivity {

    /**
     * The loading dialog stays up until the response arrives; a null model counts as failure, and
     * the error is shown while the screen stays open so the user can press confirm again.
     */
    private void confirmW82() {
        showLoading();
        easyRequest(
                AccountNetManager.getIns().confirmW8(),
                (baseModel, throwable) -> {
                    dissmissLoading();
                    if (baseModel == null) {
                        showError(ErrorUtils.checkErrorType(throwable, mContext));
                        return;
                    }
                    setResult(RESULT_OK);
                    finish();
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_w8ben);
        String title = getIntent().getStringExtra("iTitle");
        // Holder type 1 gets the corporate review title; null user info or any other type falls
        // back to the individual wording.
        if (TextUtils.isEmpty(title)) {
            BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
            if (userInfo != null && userInfo.accountHolderType == 1) {
                title = getString(R.string.w8beneUpdate_corp_review);
            } else {
                title = getString(R.string.w8benUpdate_review);
            }
        }

        String pdfFilePath = getIntent().getStringExtra("extra_w8_pdf_file_path");
        // A missing path or a file that no longer exists closes the screen before any view is set
        // up.
        if (TextUtils.isEmpty(pdfFilePath)) {
            finish();
            return;
        }
        File file = new File(pdfFilePath);
        if (!file.exists()) {
            finish();
            return;
        }
        mTitleBar.setCenterTitleView(title);
        PreviewView previewView = findViewById(R.id.preview_view);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            confirmW82();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The engine is attached to the preview view before its source is set and display is
        // called.
        PdfEngine engine = new PdfEngine();
        previewView.setEngine(engine);
        previewView.setBackgroundColor(Color.TRANSPARENT);
        engine.setSource(OneOfSource.fromFile(file));
        engine.display();
    }
}
