/*
 * Shows the screen that follows a registration and reports its outcome back to the caller. It
 * reads the register type and response from the launching intent. When a response is present and
 * the language is Chinese, it swaps in a QR layout whose image loads from the response's
 * qrCodeUrl, with a placeholder chosen by the white or dark style setting. A long press on that
 * layout saves the QR image to pictures, asking for storage write permission first below Android
 * 10. The bind button opens mobile or email binding, any OK result closes this screen, and finish
 * always reports RESULT_OK.
 */
package com.telbenex.userset.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BasePermissionActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class RegisterSucessActivity extends BaseActivity {

    /**
     * Pager index from the register screen: 0 for mobile, 1 for email. It decides which contact
     * the user is asked to bind next.
     */
    private int registerType;
    /**
     * Null when the intent has no "i2" extra, in which case the default success layout stays
     * visible.
     */
    private RegisterResponseModel registerResponse;
    private LinearLayout defaultSuccessLayout, wechatLayout;
    private TextView qrIdText;
    private ImageView qrCodeImage;

    private AccountButton bindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.evtedex.login.R.layout.activity_register_sucess);
        // Swipe-back is turned off. readIntentExtras must run before initView, which uses
        // registerType for the button text.
        setSwipeBackEnable(false);
        readIntentExtras();
        setTitleBar();
        initView();
        initData();
        bindClickListeners();
    }

    //读取数据
    private void readIntentExtras() {
        // 获取注册方式（0 手机，1 邮箱）
        registerType = getIntent().getIntExtra("i1", 1);
        //获取注册后返回的Model
        registerResponse = (RegisterResponseModel) getIntent().getSerializableExtra("i2");
    }

    /*title bar*/
    public void setTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(com.evtedex.login.R.string.register));
        mTitleBar.setRightTextViewContent(getResources().getString(com.evtedex.login.R.string.jump));
        mTitleBar.setLeftCloseLogo();  //X号
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Both title actions go through onBackPressed, so close and skip behave alike.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        bindButton = findViewById(com.evtedex.login.R.id.alert_btn);
        // Type 1 (email) offers mobile binding, and any other value, including 0 for mobile,
        // offers email binding. A missing "i1" extra defaults to 1.
        bindButton.setButtonText(getString(registerType == 1 ? com.evtedex.login.R.string.account_bind_mobile : com.evtedex.login.R.string.account_bind_email_title));

        defaultSuccessLayout = findViewById(com.evtedex.login.R.id.register_default_success_ln);
        wechatLayout = findViewById(com.evtedex.login.R.id.register_show_wechat_ln);
        qrCodeImage = findViewById(com.evtedex.login.R.id.iv_qr_code);
        qrIdText = findViewById(com.evtedex.login.R.id.tv_qr_id);
    }

    private void initData() {
        // The QR layout needs both a response and a Chinese language setting; otherwise the
        // default success layout is left as inflated.
        if (registerResponse != null && LanguageManager.getIns().isSpCodeChinese()) {
            //展示微信二维码布局
            wechatLayout.setVisibility(View.VISIBLE);
            defaultSuccessLayout.setVisibility(View.GONE);
            //展示二维码
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                Glide.with(this).load(registerResponse.qrCodeUrl)
                        .apply(BbEnv.getLoaderDefaultImage(com.evtedex.login.R.drawable.banner_white))
                        .into(qrCodeImage);
            } else {
                Glide.with(this).load(registerResponse.qrCodeUrl)
                        .apply(BbEnv.getLoaderDefaultImage(com.evtedex.login.R.drawable.banner_black))
                        .into(qrCodeImage);
            }
        }
    }

    private void bindClickListeners() {
        RxView.clicks(bindButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                bindAccount();
            }
        });

        wechatLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Captures the QR view as a bitmap at the moment of the press. Returning false
                // leaves the long press unconsumed.
                Bitmap bitmap = BitMapUtils.getViewBitmap(qrCodeImage);
                saveQrCodeBitmap(bitmap);
                return false;
            }
        });
    }

    private void bindAccount() {
        // StartParameter(10) goes to either binding flow, and an OK result from it ends this
        // screen through onActivityResult.
        if (registerType == 1) {
            UserStateContext.getInstance().bindMobile(this, new StartParameter(10));
        } else {
            UserStateContext.getInstance().bindEmail(this, new StartParameter(10));
        }
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK, which RegisterActivity treats as the go-ahead for
        // gesture setup instead of logging out.
        setResult(RESULT_OK);
        super.finish();
    }

    private void saveQrCodeBitmap(final Bitmap bitmap) {
        // Android 10 (Q) and later save without asking. Older versions need
        // WRITE_EXTERNAL_STORAGE, requested under code 220, and save in the callback once it is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToPictures(bitmap);
        } else {
            checkPermissionCallBack(220,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new BasePermissionActivity.PermissionCallBack() {
                        @Override
                        public void onSuccess() {
                            saveBitmapToPictures(bitmap);
                        }
                    });
        }
    }

    private void saveBitmapToPictures(Bitmap bitmap) {
        // The file name is the current time in milliseconds plus ".jpg". The toast shows only when
        // a bitmap exists and the save reports success, so a failure shows nothing.
        if (bitmap != null && FileUtility.savePicToPictures(bitmap, System.currentTimeMillis() + ".jpg")) {
            ToastUtils.shortToast(getString(R.string.fund_ybcdbdxc), mContext);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, is passed on and closes this screen; other
        // results leave it open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 220:
                // Code 220 matches the request made in saveQrCodeBitmap. On grant the bitmap is
                // captured again from the QR view; on denial or an empty result array a long toast
                // shows the file_write_permission message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveBitmapToPictures(BitMapUtils.getViewBitmap(qrCodeImage));
                    BLog.d("permission_six", "onRequestPermissionsResult:success");
                } else {
                    ToastUtils.longToast(getString(R.string.file_write_permission), this);
                    BLog.d("permission_six", "onRequestPermissionsResult:fail");
                }
                break;
        }
    }
}
