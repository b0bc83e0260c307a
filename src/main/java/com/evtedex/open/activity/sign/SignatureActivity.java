/*
 * Captures a handwritten signature on a gesture overlay, checks that something long enough was
 * drawn, and renders it to a bitmap. The bitmap is uploaded as a multipart PNG. The returned ID
 * goes to a behavior object chosen from the "open_sign_agreement_type" extra. onCreate sets the
 * layout, title bar and file name before building the behavior, views and listeners; the listeners
 * depend on the title bar and views found earlier. The submit path runs hasSignatureDrawn,
 * captureAndUpload, uploadSignature and onUploadSignatureSuccess in that order. Subclasses can
 * replace uploadSignature while reusing uploadSignatureObservable.
 */
package com.evtedex.open.activity.sign;

import android.gesture.GestureOverlayView;
import android.gesture.GestureStroke;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.open.R;
import com.evtedex.open.activity.sign.behaivor.AbsSignatureBehavior;
import com.evtedex.open.activity.sign.behaivor.OpenAdviserSignature;
import com.evtedex.open.activity.sign.behaivor.ProtocolUpdateSignature;
import com.evtedex.open.activity.sign.behaivor.RegistrationSignature;
import com.evtedex.open.net.OpenNetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 签名
 * 1.onUploadSignatureSuccess() 如何处理签名获得的URL
 * 2.uploadSignature()           如何上传签名
 */
public class SignatureActivity extends BaseActivity {

    /**
     * Built from the account username plus "_1.jpg". It names the multipart part and is also the
     * key used to read the upload response.
     */
    private String fileName;                // 签名上传的文件名
    private GestureOverlayView signatureView;
    private TextView clearButton;
    private Bitmap signatureBitmap;

    /**
     * Null when the extras are missing or the agreement type is unknown; every use checks for
     * null.
     */
    private AbsSignatureBehavior signatureBehavior;

    private ViewGroup mainLayout;
    private ViewGroup rootLayout;

    @Override
    protected int getWrapBackgroundColor() {
        return statusBarColor();
    }

    /**
     * 检查是否签名过
     */
    private boolean hasSignatureDrawn() {
        // An absent or empty path means nothing was drawn; the length check runs only after this
        // passes.
        Path path = this.signatureView.getGesturePath();
        if (path == null || path.isEmpty()) {
            ToastUtils.showLongToastInCenter(getString(R.string.signature_submit_des), this.mContext);
            return false;
        }
        return this.isSignatureLongEnough();
    }

    private boolean isSignatureLongEnough() {
        if (this.signatureView.getGesture() == null || this.signatureView.getGesture().getStrokesCount() < 1) {
            ToastUtils.showLongToastInCenter(this.getString(R.string.signature_submit_des_easy), this.mContext);
            return false;
        }
        // Adds up the lengths of all strokes against a fixed minimum. For example, strokes of 900
        // and 800 give 1700, which is below 2000, so the toast is shown and submission stops.
        ArrayList<GestureStroke> strokes = this.signatureView.getGesture().getStrokes();
        float sumLength = 0.0F;
        for (GestureStroke stroke : strokes) {
            sumLength += stroke.length;
        }
        if (sumLength < 2000) {
            ToastUtils.showLongToastInCenter(this.getString(R.string.signature_submit_des_easy), this.mContext);
            return false;
        }
        return true;
    }

    /**
     * Hides the support action bar and uses the in-layout title bar, whose back view finishes the
     * screen. The window is laid out edge to edge, and on Android P and later into the short-edge
     * display cutout. The navigation bars are hidden, and a swipe brings them back only for a
     * moment.
     */
    private void initTitleBar6() {
        ActionBar actionBar = getSupportActionBar();
        // Hide the action bar
        if (actionBar != null) {
            actionBar.hide();
        }
        mTitleBar = findViewById(R.id.title_bar_inner);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setLeftViewOnClickListener(v -> {
            SignatureActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        WindowManager.LayoutParams mWindowAttrs = this.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mWindowAttrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        this.getWindow().setAttributes(mWindowAttrs);
        mainLayout = findViewById(R.id.layout_main);
        rootLayout = findViewById(R.id.layout_root);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(this.getWindow(), mainLayout);
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.navigationBars());
    }

    /**
     * Maps the agreement type string to a behavior that shares this activity's subscription
     * container; any other string yields null.
     */
    private AbsSignatureBehavior createBehavior(String fromType, Bundle extras) {
        return switch (fromType) {
            case "open_sign_registeragreement" -> new RegistrationSignature(this, mCompositeSubscription, extras);
            case "open_sign_updateagreement" -> new ProtocolUpdateSignature(this, mCompositeSubscription, extras);
            case "open_sign_smartagreement" -> new OpenAdviserSignature(this, mCompositeSubscription, extras);
            default -> null;
        };
    }

    private void initListener() {
        this.mTitleBar.setRightViewOnClickListener(view -> {
            if (hasSignatureDrawn()) {
                SignatureActivity.this.captureAndUpload();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.clearButton.setOnClickListener(view -> {
            // Besides clearing the overlay, the gesture path is reset and the view redrawn, so the
            // next hasSignatureDrawn check finds an empty path.
            SignatureActivity.this.signatureView.clear(false);
            SignatureActivity.this.signatureView.getGesturePath().reset();
            SignatureActivity.this.signatureView.invalidate();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initView() {
        // The upload loading dialog cannot be cancelled by the user.
        this.loadingDialog = DialogUtil.createLoadingDialog(this.mContext, this.getString(R.string.loading_upload));
        this.loadingDialog.setCancelable(false);

        this.clearButton = findViewById(R.id.txt_clear);
        this.signatureView = findViewById(R.id.img_signature);

        // The drawing cache with a white background is what captureAndUpload reads as the
        // signature image.
        this.signatureView.setDrawingCacheEnabled(true);
        this.signatureView.setDrawingCacheBackgroundColor(Color.WHITE);

        this.mTitleBar.setCenterTitleView(getString(R.string.signature_title));
        this.mTitleBar.setRightTextViewContent(R.string.signature_submit);
        this.mTitleBar.setRightViewColor(getResources().getColor(R.color.white));
        this.mTitleBar.setRightViewImage(R.drawable.btn_bg_selector);
    }

    private void initBehavior() {
        if (getIntent().getExtras() != null) {
            signatureBehavior = this.createBehavior(getIntent().getExtras().getString("open_sign_agreement_type", ""),
                    getIntent().getExtras());
        }
    }

    private void captureAndUpload() {
        // When the cache yields no bitmap, the view is drawn into a new RGB_565 bitmap of its
        // current size. The behavior receives the bitmap before the upload starts.
        this.signatureView.buildDrawingCache(true);
        this.signatureBitmap = this.signatureView.getDrawingCache();

        // Without a drawing cache, draw the view into a new bitmap
        if (this.signatureBitmap == null) {
            this.signatureBitmap = Bitmap.createBitmap(this.signatureView.getWidth(), this.signatureView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(this.signatureBitmap);
            this.signatureView.draw(canvas);
        }

        if (this.signatureBehavior != null) {
            this.signatureBehavior.setSignatureBitmap(this.signatureBitmap);
        }

        this.uploadSignature();
    }

    /**
     * Public wrappers around the base loading calls, so code outside the activity can show and
     * hide loading.
     */
    public void loadComplete() {
        super.dissmissLoading();
    }

    public void loading() {
        super.showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees the value during its own setup.
        this.mmHelperFlag = false;
        super.onCreate(savedInstanceState);
        ViewUtil.checkChangeTextSize(mContext);
        this.setContentView(R.layout.activity_signature);
        this.initTitleBar6();

        // Computed before the behavior and views are created, and reused for the upload part name
        // and the response lookup.
        this.fileName = AccountManager.getIns().getUsername() + "_1.jpg";

        this.initBehavior();
        this.initView();
        this.initListener();
    }

    /**
     * 上传签名成功
     *
     * @param uploadSignatureId 签名ID
     */
    protected void onUploadSignatureSuccess(String uploadSignatureId) {
        // Without a behavior the upload result cannot be used, so loading is dismissed and a
        // warning toast is shown.
        if (this.signatureBehavior != null) {
            this.signatureBehavior.onUploadSignatureSuccess(uploadSignatureId);
        } else {
            this.dissmissLoading();
            ToastUtils.showShort(this, R.drawable.toast_symbol_warn, "upload target error!");
        }
    }

    /**
     * 上传签名
     */
    protected void uploadSignature() {
        // Loading closes here on error; on success the next step closes it. Subclasses may replace
        // this step with their own upload.
        showLoading();
        // Errors are mapped through ErrorUtils for display; a successful emission is the ID looked
        // up by fileName.
        mCompositeSubscription.add(uploadSignatureObservable()
                .doOnError(e -> dissmissLoading())
                .subscribe(this::onUploadSignatureSuccess,
                        e -> showError(ErrorUtils.checkErrorType(e, mContext)))
        );
    }

    // 上传签名阶段
    protected Observable<String> uploadSignatureObservable() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The bitmap is compressed to PNG at quality 100 in memory. A failure while closing the
        // stream ends as an error Observable instead of a thrown exception.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            this.signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            MediaType PNG = MediaType.parse("multipart/form-data");
            RequestBody file = RequestBody.create(PNG, byteArray);
            builder.addFormDataPart("uploadFiles", fileName, file);
        } catch (IOException e) {
            return Observable.error(e);
        }

        MultipartBody requestBody = builder.build();
        return OpenNetManager.getIns().uploadPic(requestBody)
                .map(payload -> {
                    // The response is read as a map keyed by file name. A null or empty map is
                    // turned into an error, so the uploadSignature error path runs.
                    if (payload == null || payload.isEmpty()) {
                        throw new IllegalArgumentException("upload response url empty");
                    }
                    return payload.get(fileName);
                });
    }
}
