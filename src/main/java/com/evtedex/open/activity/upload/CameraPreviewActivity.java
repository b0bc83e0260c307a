/*
 * Shows the photo saved at the file path given in the "i1" extra and lets the user accept or
 * retake it. Accept finishes with RESULT_OK and retake with RESULT_CANCELED. CustomCameraActivity
 * opens this screen for a result and closes itself only on RESULT_OK.
 */
package com.evtedex.open.activity.upload;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.open.R;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class CameraPreviewActivity extends BaseActivity {

    private String imagePath;
    private ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camerapreview);
        imagePath = getIntent().getStringExtra("i1");
        // initId must run before initView, because initView loads the image into previewImage.
        initId();
        initView();
        initListener();
        initTitle();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.camera_preview));
    }

    private void initId() {
        previewImage = findViewById(R.id.img_show);
    }

    private void initListener() {
        RxView.clicks(findViewById(R.id.bt_sure))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        setResult(RESULT_OK);
                        finish();
                    }
                });

        RxView.clicks(findViewById(R.id.bt_reset))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
    }

    private void initView() {
        // The extra is a plain filesystem path, so the file scheme is prepended to build a URI
        // that setImageURI can load.
        previewImage.setImageURI(Uri.parse("file://" + imagePath));
        setSwipeBackEnable(false);
    }
}
