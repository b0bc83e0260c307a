/*
 * Lets the user choose a COI document, either a PDF from the system file picker or a photo from
 * camera or album, previews it, and uploads it. A pick sets fileType (715 for PDF, 7 for image)
 * and uploadedFile, swaps the upload area for the uploaded area and reveals submit. Delete swaps
 * the views back and drops the preview. Submit maps fileType to an extension, uploads the file as
 * "coi_document.<ext>", passes the URL returned for that name to uploadCoi, and on success opens a
 * result page, sets RESULT_OK and finishes. The PDF launcher is registered in onViewReady.
 */
package com.telbenex.useraccount.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.BBSwitchHelper;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.model.common.ItemCallBack;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.commonlib.view.preview.ImageEngine;
import com.evtedex.commonlib.view.preview.OneOfSource;
import com.evtedex.commonlib.view.preview.PdfEngine;
import com.evtedex.commonlib.view.preview.PreviewView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.libs.hyplugin.fragment.PickFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传 COI 文档
 * fileType 为 PDF时，枚举值 715，JPEG、JPG时，枚举值 7
 */
public class COIDocumentsUploadFragment extends BaseRefreshFragment {
    /**
     * Maps fileType codes to the extension used in the upload name; a fileType with no entry, such
     * as the initial -1, makes submit return without uploading.
     */
    private final Map<Integer, String> mimeTypes;

    private View uploadClickableView;
    private View uploadedView;
    private PreviewView previewView;
    private AccountButton submitButton;

    /**
     * -1 until a pick callback sets it to 715 or 7.
     */
    private int fileType = -1;
    /**
     * For a PDF this is a copy in the cache directory; for an image it is the path the picker
     * returned.
     */
    private File uploadedFile;
    /**
     * Launched with a MIME type string and delivers a Uri to onFilePicked; stays null until
     * onViewReady registers it.
     */
    private ActivityResultLauncher resultLauncher;

    public COIDocumentsUploadFragment() {
        mimeTypes = new HashMap<>();
        mimeTypes.put(715, "pdf");
        mimeTypes.put(7, "jpg");
    }

    private void onFilePicked(Uri uri) {
        // parseResult returns null when the picker gave back no intent, so nothing changes.
        if (uri == null) {
            return;
        }

        L.td("COIDocumentsUploadFragment", "handleFilePickerResult", uri);

        // Every PDF pick overwrites the same cache file name, so only the latest pick is kept. The
        // copy runs on this thread before the preview is built.
        fileType = 715;
        uploadedFile = new File(requireActivity().getCacheDir(), "coi_document.pdf");
        FileUtility.copyUri(requireActivity(), uri, uploadedFile.getAbsolutePath());

        // Same call as in the delete action but with the two views swapped, so the uploaded area
        // replaces the pick area here.
        ViewUtil.visibleOr(uploadedView, uploadClickableView);
        ViewUtil.visible(submitButton);

        // The preview reads the local copy, not the picked Uri.
        PdfEngine engine = new PdfEngine();
        previewView.setEngine(engine);
        engine.setSource(OneOfSource.fromFile(uploadedFile));
        engine.display();
    }

    private void onDeleteClick(View view) {
        // Only the delete button changes state; cancel just closes the dialog.
        new BBAEDialog()
                .setMessage(getString(R.string.com_file_delete_confirm_tip))
                .addActionButton(getString(R.string.cancel), (dialog, which, view1) -> dialog.dismiss())
                .addLightActionButton(getString(R.string.com_title_delete), (dialog, which, view1) -> {
                    // Restores the pick area, hides submit and drops the preview engine; fileType
                    // and uploadedFile keep their last values.
                    ViewUtil.visibleOr(uploadClickableView, uploadedView);
                    ViewUtil.gone(submitButton);
                    previewView.removeEngine();

                    dialog.dismiss();
                })
                .show(getChildFragmentManager());

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPickPdfClick(View view) {
        // The null check covers a click that arrives before onViewReady registers the launcher.
        // The MIME string becomes the intent type in createIntent.
        if (resultLauncher != null) {
            resultLauncher.launch("application/pdf");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onImagePicked(String paths, String uris) {
        L.td("COIDocumentsUploadFragment", paths);

        // An empty or null path means nothing was chosen, so the current state is kept.
        if (TextUtils.isEmpty(paths)) {
            return;
        }

        fileType = 7;
        // The image is used from the picker's path as is rather than copied.
        uploadedFile = new File(paths);

        ImageEngine engine = new ImageEngine();
        engine.setSource(paths);
        previewView.setEngine(engine);
        engine.display();

        ViewUtil.visibleOr(uploadedView, uploadClickableView);
        ViewUtil.visible(submitButton);
    }

    private void showPickDialog(View view) {
        // Offers camera and album options plus an extra item that opens the PDF picker through
        // onPickPdfClick; image picks come back through onImagePicked.
        PickFragment.newInstance(getChildFragmentManager())
                .setArgs(
                        new PickFragment.ArgumentsBuilder()
                                .choose()
                                .setCameraTitle(getString(R.string.useraccount_take_photo))
                                .setAlbumTitle(getString(R.string.useraccount_take_photo_file))
                                .build()
                )
                .addExtraChoose(new ItemCallBack(getString(R.string.phone_file), this::onPickPdfClick))
                .setHyPickPicCallback(this::onImagePicked)
                .show(getChildFragmentManager());

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The result page's button gets a ClosePageModel carrying RESULT_OK.
     */
    private void showUploadResult() {
        new CommonResultActivity.CommonResultBuild()
                .setBtnText(getString(R.string.i_know))
                .setHeadLeftXLogo(true)
                .setTipsTwo(getString(R.string.useraccount_coi_upload_result_tip))
                .setImageSrc(R.drawable.open_pass)
                .setTitle(getString(R.string.useraccount_title_upload_coi))
                .setBottonClickListener(new ClosePageModel(Activity.RESULT_OK))
                .startActivity(requireContext());
    }

    private void onSubmitClick(View view) {
        // With no file, or a fileType missing from mimeTypes, submit only records the click and
        // returns without showing loading.
        if (uploadedFile == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // e.g. fileType 715 gives "pdf", so the upload name is "coi_document.pdf"; 7 gives
        // "coi_document.jpg".
        String ext = mimeTypes.get(fileType);
        if (ext == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        submitButton.showLoading();
        final String fileName = "coi_document." + ext;

        // Two steps: uploadFiles yields a map keyed by file name, and the URL stored under
        // fileName is passed to uploadCoi. A missing key becomes an error, so onError resets the
        // button and shows a notice.
        Disposable disposable = ApiWrapper.getInstance()
                .uploadFiles(fileName, uploadedFile)
                .flatMap((Function<Map<String, String>, ObservableSource<String>>) map -> {
                    String url = map.get(fileName);
                    if (url == null) {
                        return Observable.error(new IllegalArgumentException("response url null"));
                    }

                    return AccountNetManager.getIns().uploadCoi(url);
                })
                .subscribeWith(new Subscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        // The result page is started before this activity finishes, and setResult
                        // reports OK to the page that opened this one.
                        showUploadResult();

                        setResult(Activity.RESULT_OK);
                        finishActivity();
                    }

                    @Override
                    public void onCompleted() {
                        // Loading is cleared here or in onError; onNext does not clear it.
                        submitButton.loadingComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.td("COI", "onError", e);
                        submitButton.loadingComplete();
                        ErrorUtils.showNotice(requireActivity(), ErrorUtils.checkErrorType(e, requireActivity()));
                    }
                });

        mCompositeSubscription.add(disposable);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_coi_documents_upload;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // For a PDF this removes the cache copy made in onFilePicked.
        if (uploadedFile != null) {
            uploadedFile.delete();
        }
    }

    @Override
    protected boolean onReady(@Nullable Bundle savedInstanceState) {
        // Same COI feature gate as the update page; when it is off, super.onReady is skipped.
        return BBSwitchHelper.isSupportCOI() && super.onReady(savedInstanceState);
    }

    @Override
    protected void onViewReady(View view) {
        setTitle(R.string.useraccount_title_upload_coi);

        previewView = findViewById(R.id.preview_view);
        uploadClickableView = findViewById(R.id.layout_upload_clickable);
        uploadedView = findViewById(R.id.layout_uploaded);

        click(R.id.layout_upload_clickable, this::showPickDialog);
        click(R.id.btn_delete, this::onDeleteClick);
        // submitButton is assigned inside the click call, so it is bound before any handler can
        // use it.
        click(submitButton = findViewById(R.id.btn_submit), this::onSubmitClick);

        // 通过系统文件选择器选取 PDF
        resultLauncher = registerForActivityResult(new ActivityResultContract<String, Uri>() {

            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, String input) {
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits results to content that can be
                // opened as a stream, which the copy in onFilePicked reads.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(input);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                return intent;
            }

            @Override
            public Uri parseResult(int resultCode, @Nullable Intent intent) {
                L.td("COIDocumentsUploadFragment", resultCode, intent == null);
                // Only a missing intent gives null; resultCode is logged but not checked.
                if (intent == null) {
                    return null;
                }

                return intent.getData();
            }
        }, this::onFilePicked);
    }
}
