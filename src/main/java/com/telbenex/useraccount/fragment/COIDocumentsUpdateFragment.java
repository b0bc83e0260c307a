/*
 * Shows the user's current COI record and a preview of its stored document, and opens the upload
 * page on request. Once the view is ready, the four tiles and the preview are bound, and the COI
 * info is then requested. The callback fills the tiles and chooses a PDF or image preview engine
 * from fileType, using a download URL built from the file path. The update button dispatches a
 * scheme with request code 1, and an OK result for that code finishes the host activity. The page
 * only proceeds when the COI feature switch is on.
 */
package com.telbenex.useraccount.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.model.CoiInfo;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.model.BBSwitchHelper;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.preview.ImageEngine;
import com.evtedex.commonlib.view.preview.OneOfSource;
import com.evtedex.commonlib.view.preview.PdfEngine;
import com.evtedex.commonlib.view.preview.PreviewView;
import com.evtedex.commonlib.view.weight.tile.ListTile;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * COI 查看更新
 */
public class COIDocumentsUpdateFragment extends BaseRefreshFragment implements TrojanActivity.NeedCallOnActivityResult {

    private PreviewView previewView;
    private ListTile statusTile;
    private ListTile nameTile;
    private ListTile dateTile;
    private ListTile expiryTile;

    /**
     * The file id goes straight after JMSHost with no separator added, and site and cabinet are
     * fixed at 0, e.g. fileId "abc" gives JMSHost +
     * "api/v2/file/download?fileId=abc&siteId=0&cabinetId=0".
     */
    public static String genUploadedFileUrl(String fileId) {
        return String.format("%sapi/v2/file/download?fileId=%s&siteId=0&cabinetId=0", DeURLConstant.JMSHost, fileId);
    }

    private void loadCoiInfo() {
        // The loading dialog shown here is dismissed by onCoiInfoLoaded on success and on failure
        // alike.
        showLoadingDialog();
        easyRequest(AccountNetManager.getIns().coiInfo(), this::onCoiInfoLoaded);
    }

    private void onCoiInfoLoaded(CoiInfo info, Throwable throwable) {
        dissmissDialog();

        // On failure only a notice is shown, and the tiles keep whatever the layout gave them.
        if (throwable != null) {
            ErrorUtils.showNotice(requireActivity(), throwable);
            return;
        }

        // A null info with no error leaves the page unchanged and the dialog closed.
        if (info != null) {
            statusTile.setContent(info.statusDesc);
            nameTile.setContent(info.entityName);
            dateTile.setContent(info.coiDate);
            expiryTile.setContent(info.expireDate);

            // info.filePath is used as the fileId query value.
            String url = genUploadedFileUrl(info.filePath);
            // fileType 2 is previewed as a PDF loaded from the URL and 1 as an image; any other
            // value leaves the preview empty. Each branch attaches the engine to the view before
            // setting its source and calling display.
            if (info.fileType == 2) {
                PdfEngine engine = new PdfEngine();
                previewView.setEngine(engine);
                engine.setSource(OneOfSource.fromUrl(url));
                engine.display();
            } else if (info.fileType == 1) {
                ImageEngine engine = new ImageEngine();
                previewView.setEngine(engine);
                engine.setSource(url);
                engine.display();
            }
        }
    }

    private void onUploadClick(View view) {
        // Request code 1 is the value onActivityResult checks below.
        SchemeDispatcher.sendScheme(requireActivity(), 1, SchemeDispatcher.COI_DOCUMENTS_UPLOAD);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_coi_documents_update;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 1 closes the page; a cancelled upload keeps it open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 上传成功，退出
            finishActivity();
        }
    }

    @Override
    protected boolean onReady(@Nullable Bundle savedInstanceState) {
        // The && short-circuits, so when COI isn't supported super.onReady is never called and
        // false is returned.
        return BBSwitchHelper.isSupportCOI() && super.onReady(savedInstanceState);
    }

    @Override
    protected void onViewReady(View view) {
        setTitle(R.string.account_coi_documents);

        click(R.id.btn_update, this::onUploadClick);

        // The views must be bound before loadCoiInfo runs, because its callback writes into them.
        previewView = findViewById(R.id.preview_view);
        statusTile = findViewById(R.id.item_status);
        nameTile = findViewById(R.id.item_name);
        dateTile = findViewById(R.id.item_date);
        expiryTile = findViewById(R.id.item_date_of_expiry);

        loadCoiInfo();
    }
}
