/*
 * Collects two ID-card images, a "zheng" slot stored through path_p and a "fan" slot stored
 * through path_n, and uploads both in one multipart request. Tapping a slot sets isZheng and opens
 * a bottom sheet; permission checks then route to the system camera, a custom camera activity or a
 * gallery picker. onActivityResult copies the chosen image into a per-user cache file, shows it,
 * and re-evaluates the submit button. The button's upload compresses each image off the main
 * thread and posts both files; a two-entry reply goes to the subclass's submitIdcard. isZheng is
 * the shared state that tells the dialogs, permission callbacks and pickers which slot they act
 * on.
 */
package com.evtedex.open.activity.upload;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.ShowAllPictureActivity;
import com.evtedex.commonlib.constant.FileDataConstant;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.common.ItemCallBack;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.BottomDialog;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.alert.OpenStateActivity;
import com.evtedex.open.net.OpenNetManager;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Function: 补传身份证信息通用类
 */

public abstract class UploadIdCardActivity extends BaseActivity {

    /**
     * Placeholder layouts shown while a slot is empty; they are hidden once an image is set, and
     * the matching clear icon is shown instead.
     */
    protected RelativeLayout add_fan, add_zheng;
    protected ImageView iv_fan, fan_clear, zheng_clear, img_front, img_right,
            img_wrong1, img_wrong2, img_wrong3, iv_zheng, img_signature, select_img;
    protected TextView idcart_msg_f, idcart_msg_z, upload_top, passport_hint;
    protected LinearLayout passport_select, lin_fan, lin_zheng;
    protected AccountButton btn;
    /**
     * path_p and path_n are the files currently chosen for the zheng and fan slots; null or empty
     * means the slot is empty, and both must be set before the button enables or upLoad runs. The
     * cacheImage names are per-user copies, the upload_real names are compressed copies, and
     * name_p/name_n record the part file names used by the last upload.
     */
    protected String path_p, path_n, cacheImage_p_name, cacheImage_n_name, name_n, name_p, upload_n_real, upload_p_real;
    /**
     * dialog confirms clearing whichever slot isZheng points at; exit_dialog confirms leaving and
     * then calls back().
     */
    protected TwoTextDialog dialog, exit_dialog;
    /**
     * Theme-dependent tone set in initView and applied by checkNowButtonSatus to the disabled
     * button.
     */
    protected int gray_color;
    protected BottomDialog selectDailog;
    /**
     * Set by every add and clear click before its dialog opens; read later by openGalleryPicker,
     * both camera launchers, the clear confirmation and the PHOTO_REQUEST_Zoom result to choose a
     * slot.
     */
    protected boolean isZheng;
    /**
     * Fixed, non-user-specific files the system camera writes into; onActivityResult copies them
     * into the per-user cache and deletes them.
     */
    protected String camer_p, camer_n;
    /**
     * Request codes that both checkPermission's already-granted branch and
     * onRequestPermissionsResult map to customCamera, systemCamera or openGalleryPicker.
     */
    public final static int MY_PERMISSIONS_REQUEST_CUSTOM_CAMERA = 112, MY_PERMISSIONS_REQUEST_SYS_CAMERA = 113,
            MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL = 114;

    /**
     * Activity-result request codes; onActivityResult switches on these to pick the slot and how
     * the image arrived.
     */
    protected static final int PHOTO_REQUEST_TAKEPHOTO_ZHENG = 11;
    protected static final int PHOTO_REQUEST_TAKEPHOTO_FAN = 12;
    protected static final int PHOTO_REQUEST_GALLERY_ZHENG = 13;
    protected static final int PHOTO_REQUEST_GALLERY_FAN = 14;
    protected static final int PHOTO_REQUEST_Zoom = 15;
    protected static final int PHOTO_CUSTOM = 16;
    protected static final int PHOTO_CUSTOM_TAKEPHOTO_ZHENG = 17;
    protected static final int PHOTO_CUSTOM_TAKEPHOTO_FAN = 18;
    /**
     * 500 * 1024 = 512000, passed as the size argument to FileUtility.savePic when upLoad builds
     * the compressed copies.
     */
    protected static final int TargetSize = 500 * 1024;

    /**
     * Created only by systemCamera; onActivityResult treats a null value for a camera result as
     * "no capture was started" and shows a failure toast.
     */
    protected File cacheImage_N, cacheImage_P;


    /**
     * Order matters: the layout must be set before initView binds views, initTheme and
     * checkNowButtonSatus need those views, and initDialogs must run before initListener because
     * initListener attaches handlers to dialog and exit_dialog directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.checkChangeTxtsize(mContext);
        setContentView(R.layout.activity_uploadidcard);
        initTitle();
        initData();
        initView();
        initTheme();
        initDialogs();
        checkNowButtonSatus();
        initListener();
    }

    /**
     * Builds every file path from the stored username; for user "abc" the zheng cache is DIR_IMAGE
     * + "abc_2.jpg" and its compressed copy "abc_2_upload.jpg", while the fan side uses "_3".
     */
    private void initData() {
        String user = SPUtility.getString2SP("username");
        cacheImage_p_name = FileDataConstant.DIR_IMAGE + user + "_2.jpg";
        cacheImage_n_name = FileDataConstant.DIR_IMAGE + user + "_3.jpg";
        upload_p_real = FileDataConstant.DIR_IMAGE + user + "_2_upload.jpg";
        upload_n_real = FileDataConstant.DIR_IMAGE + user + "_3_upload.jpg";
        camer_p = FileDataConstant.DIR_IMAGE + "zheng.jpg";
        camer_n = FileDataConstant.DIR_IMAGE + "fan.jpg";
    }

    private void initView() {
        iv_zheng = findViewById(R.id.upload_zheng);
        add_zheng = findViewById(R.id.uploadzheng_add_layout);
        zheng_clear = findViewById(R.id.zheng_clear);

        img_signature = findViewById(R.id.upload_add_fan);
        img_front = findViewById(R.id.upload_add_zheng);
        img_right = findViewById(R.id.img_right);
        img_wrong1 = findViewById(R.id.img_wrong1);
        img_wrong2 = findViewById(R.id.img_wrong2);
        img_wrong3 = findViewById(R.id.img_wrong3);

        iv_fan = findViewById(R.id.upload_fan);
        add_fan = findViewById(R.id.uploadfan_add_layout);
        fan_clear = findViewById(R.id.fan_clear);

        select_img = findViewById(R.id.select_img);

        btn = findViewById(R.id.upload_sendrequest);

        upload_top = findViewById(R.id.upload_top);
        passport_hint = findViewById(R.id.passport_hint);
        idcart_msg_z = findViewById(R.id.idcart_msg_z);
        idcart_msg_f = findViewById(R.id.idcart_msg_f);

        passport_select = findViewById(R.id.passport_select);
        lin_zheng = findViewById(R.id.lin_zheng);
        lin_fan = findViewById(R.id.lin_fan);

        // The white-style flag picks both the disabled-button gray and the clear-icon drawable, so
        // the two stay in step with the theme.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            gray_color = getResources().getColor(R.color.SC7);
            zheng_clear.setImageResource(R.drawable.idcard_close_white);
            fan_clear.setImageResource(R.drawable.idcard_close_white);
        } else {
            gray_color = getResources().getColor(R.color.SC4);
            zheng_clear.setImageResource(R.drawable.idcard_close);
            fan_clear.setImageResource(R.drawable.idcard_close);
        }

        // Runs after the base class has bound its views, so subclasses can use these fields when
        // setting up their own.
        initChildViews();
    }

    private void initDialogs() {
        dialog = new TwoTextDialog(this);
        dialog.setFirstText(getString(R.string.upload_clear_sure));
        exit_dialog = new TwoTextDialog(this);
        exit_dialog.setFirstText(getString(R.string.upload_exit_sure));
        selectDailog = new BottomDialog(this);
    }

    public void initListener() {
        add_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot must be recorded before the sheet opens, because the camera and gallery
                // paths it leads to read isZheng instead of taking a parameter.
                isZheng = true;
                showSelectDialog(true);
            }
        });
        zheng_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is ignored while the button is loading, so the path that the background
                // upload reads is not nulled mid-request.
                if (btn.isLoading()) {
                    return;
                }
                isZheng = true;
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        });
        add_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isZheng = false;
                showSelectDialog(false);
            }
        });
        fan_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn.isLoading()) {
                    return;
                }
                isZheng = false;
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        });
        // throttleFirst passes the first tap and drops any others within one second, which keeps
        // rapid taps from starting duplicate uploads; the paths are checked again here before
        // loading starts.
        RxView.clicks(btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit object) throws Exception {
                if (TextUtils.isEmpty(path_p) || TextUtils.isEmpty(path_n)) {
                    ToastUtils.showShort(UploadIdCardActivity.this, R.drawable.toast_symbol_warn, getString(R.string.upload_unerror));
                    return;
                }
                btn.showLoading();
                upLoad();
            }
        });

        // Empties only the slot chosen by isZheng, restores its placeholder and hides its clear
        // icon, then re-evaluates the button so it disables.
        dialog.setPositiveTextClick(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isZheng) {
                    path_p = null;
                    iv_zheng.setImageBitmap(null);
                    add_zheng.setVisibility(View.VISIBLE);
                    zheng_clear.setVisibility(View.GONE);
                } else {
                    path_n = null;
                    iv_fan.setImageBitmap(null);
                    add_fan.setVisibility(View.VISIBLE);
                    fan_clear.setVisibility(View.GONE);
                }
                dialog.dismiss();
                checkNowButtonSatus();
            }
        });
        dialog.setNegativeTextClick(getString(R.string.cancle_takephoto), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming exit delegates to the subclass's back(), after the dialog is dismissed.
        exit_dialog.setPositiveTextClick(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.dismiss();
                back();
            }
        });
        exit_dialog.setNegativeTextClick(getString(R.string.cancle_takephoto), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.dismiss();
            }
        });
    }


    /**
     * Runs on a new thread because it decodes and re-encodes both images; each slot sends its
     * compressed copy if getUpLoadImage succeeds, otherwise the original cache file. Both parts
     * use the field name "uploadFiles", zheng first, then fan.
     */
    public void upLoad() {
        Observable
                .create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(ObservableEmitter<Void> emitter) {
                        String user = SPUtility.getString2SP("username");
                        //定义MultipartBody.Builder构建上传参数
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        if (getUpLoadImage(path_p, upload_p_real)) {
                            name_p = user + "_2_upload.jpg";
                            builder.addFormDataPart("uploadFiles", name_p, RequestBody.create(MediaType.parse("multipart/form-data"), new File(upload_p_real)));
                        } else {
                            name_p = user + "_2.jpg";
                            builder.addFormDataPart("uploadFiles", name_p, RequestBody.create(MediaType.parse("multipart/form-data"), new File(path_p)));
                        }
                        if (getUpLoadImage(path_n, upload_n_real)) {
                            name_n = user + "_3_upload.jpg";
                            builder.addFormDataPart("uploadFiles", name_n, RequestBody.create(MediaType.parse("multipart/form-data"), new File(upload_n_real)));
                        } else {
                            name_n = user + "_3.jpg";
                            builder.addFormDataPart("uploadFiles", name_n, RequestBody.create(MediaType.parse("multipart/form-data"), new File(path_n)));
                        }
                        // With "abc" as user and both compressions succeeding, the body carries
                        // abc_2_upload.jpg then abc_3_upload.jpg.
                        MultipartBody requestBody = builder.build();
                        //构建请求
                        mCompositeSubscription.add(OpenNetManager.getIns().uploadPic(requestBody)
                                .subscribeWith(UpSignSubscriber()));
                        // The outer Observable carries no data and completes right after the
                        // request is queued; it only moves the work off the main thread, and the
                        // reply arrives through UpSignSubscriber.
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe();

    }

    /**
     * Errors reset the button and show a message. A reply must hold exactly two entries to be
     * accepted; anything else resets the button with a failure toast. An accepted map goes to
     * submitIdcard, and this path does not reset the button.
     */
    public com.evtedex.commonlib.interfaces.Subscriber<Map<String, String>> UpSignSubscriber() {
        return new com.evtedex.commonlib.interfaces.Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                btn.loadingComplete();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Map<String, String> result) {
                if (result == null || result.size() != 2) {
                    btn.loadingComplete();
                    ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, getString(R.string.upload_idcard_fail));
                    return;
                }
                submitIdcard(result);
            }
        };
    }


    /**
     * Decodes the whole source file into a Bitmap and returns savePic's result for writing it to
     * dest with TargetSize; upLoad falls back to the uncompressed file when this returns false.
     */
    public boolean getUpLoadImage(String src, String dest) {
        return FileUtility.savePic(BitmapFactory.decodeFile(src),
                dest, TargetSize);
    }

    /**
     * The title bar's back arrow goes through the subclass's back(), the same route as the exit
     * dialog.
     */
    public void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.btn_2updateidcard));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Deletes the per-user cache files and compressed copies when the screen is destroyed; the
     * camera output files are deleted earlier, as each result is consumed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FileUtil.deleteFile(cacheImage_p_name);
        FileUtil.deleteFile(cacheImage_n_name);
        FileUtil.deleteFile(upload_p_real);
        FileUtil.deleteFile(upload_n_real);
    }

    /**
     * The list is rebuilt each time on the shared sheet. "Camera" defers to the subclass's
     * takeCameraPhoto, while "gallery" first needs read-storage permission and only then reaches
     * openGalleryPicker. The window is pinned to the bottom at full width.
     */
    private void showSelectDialog(boolean pos) {
        List<ItemCallBack> itemList = new ArrayList<>();
        itemList.add(new ItemCallBack(getString(R.string.take_camera), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCameraPhoto();
            }
        }));
        itemList.add(new ItemCallBack(getString(R.string.take_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }));
        selectDailog.setItemList(itemList);
        selectDailog.setThreeTextClick(this.getString(R.string.cancle_takephoto), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDailog.dismiss();
            }
        });
        Window window = selectDailog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        selectDailog.show();
    }

    /**
     * The request code is chosen from isZheng, so the result handler knows which slot receives the
     * picked image.
     */
    private void openGalleryPicker() {
        if (selectDailog != null && selectDailog.isShowing()) {
            selectDailog.dismiss();
        }
        Intent localIntent = new Intent(mContext,
                ShowAllPictureActivity.class);
        if (isZheng) {
            startActivityForResult(localIntent, PHOTO_REQUEST_GALLERY_ZHENG);
        } else {
            startActivityForResult(localIntent, PHOTO_REQUEST_GALLERY_FAN);
        }
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, is ignored and leaves the slot as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The system camera wrote into camer_p; it is copied into the per-user cache and the
            // camera file is deleted. If the copy fails, nothing changes and no message is shown.
            case PHOTO_REQUEST_TAKEPHOTO_ZHENG:
                if (cacheImage_P != null) {
                    if (FileUtil.copy(camer_p, cacheImage_p_name)) {
                        FileUtil.deleteFile(camer_p);
                        path_p = cacheImage_p_name;
                        Bitmap bitmap = BitMapUtils.getDiskBitmap(path_p);
                        if (bitmap != null) {
                            iv_zheng.setImageBitmap(bitmap);
                        }
                        add_zheng.setVisibility(View.GONE);
                        zheng_clear.setVisibility(View.VISIBLE);
                        checkNowButtonSatus();
                    }
                } else {
                    ToastUtils.showShort(this, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }
                break;
            case PHOTO_REQUEST_TAKEPHOTO_FAN:
                if (cacheImage_N != null) {
                    if (FileUtil.copy(camer_n, cacheImage_n_name)) {
                        FileUtil.deleteFile(camer_n);
                        path_n = cacheImage_n_name;
                        Bitmap bitmap = BitMapUtils.getDiskBitmap(path_n);
                        if (bitmap != null) {
                            iv_fan.setImageBitmap(bitmap);
                        }
                        add_fan.setVisibility(View.GONE);
                        fan_clear.setVisibility(View.VISIBLE);
                        checkNowButtonSatus();
                    }
                } else {
                    ToastUtils.showShort(this, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }
                break;
            // The returned Uri is copied into the cache file instead of being kept, so upLoad can
            // later read the image as a plain file path.
            case PHOTO_REQUEST_GALLERY_ZHENG:
                Uri uri_p = data.getData();
                if (uri_p != null) {
                    if (FileUtility.copyUri(this, uri_p, cacheImage_p_name)) {
                        path_p = cacheImage_p_name;
                        Glide.with(this).load("file://" + cacheImage_p_name)
                                .apply(BbEnv.getLoaderOptionsSDCard()).into(iv_zheng);
                        add_zheng.setVisibility(View.GONE);
                        zheng_clear.setVisibility(View.VISIBLE);
                        checkNowButtonSatus();
                    } else {
                        ToastUtils.showShort(this, R.drawable.toast_symbol_cancle, getString(R.string.getImagefail));
                    }
                } else {
                    ToastUtils.showShort(this, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }
                break;
            case PHOTO_REQUEST_GALLERY_FAN:
                Uri uri_n = data.getData();
                if (uri_n != null) {
                    if (FileUtility.copyUri(this, uri_n, cacheImage_n_name)) {
                        path_n = cacheImage_n_name;
                        Glide.with(this).load("file://" + cacheImage_n_name)
                                .apply(BbEnv.getLoaderOptionsSDCard()).into(iv_fan);
                        add_fan.setVisibility(View.GONE);
                        fan_clear.setVisibility(View.VISIBLE);
                        checkNowButtonSatus();
                    } else {
                        ToastUtils.showShort(this, R.drawable.toast_symbol_cancle, getString(R.string.getImagefail));
                    }
                } else {
                    ToastUtils.showShort(this, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }
                break;
            // The slot comes from isZheng rather than the request code, and the image is expected
            // to be in the cache file already; only the camera file is deleted.
            case PHOTO_REQUEST_Zoom:
                if (isZheng) {
                    FileUtil.deleteFile(camer_p);
                    path_p = cacheImage_p_name;
                    Glide.with(this).load("file://" + cacheImage_p_name)
                            .apply(BbEnv.getLoaderOptionsSDCard()).into(iv_zheng);
                    add_zheng.setVisibility(View.GONE);
                    zheng_clear.setVisibility(View.VISIBLE);
                } else {
                    FileUtil.deleteFile(camer_n);
                    path_n = cacheImage_n_name;
                    Glide.with(this).load("file://" + cacheImage_n_name)
                            .apply(BbEnv.getLoaderOptionsSDCard()).into(iv_fan);
                    add_fan.setVisibility(View.GONE);
                    fan_clear.setVisibility(View.VISIBLE);
                }
                checkNowButtonSatus();
                break;
            // CustomCameraActivity was given the cache path, so on success the slot points at that
            // file without a copy step.
            case PHOTO_CUSTOM_TAKEPHOTO_ZHENG:
                if (cacheImage_p_name != null && resultCode == RESULT_OK) {
                    path_p = cacheImage_p_name;
                    iv_zheng.setImageURI(Uri.parse("file://" + cacheImage_p_name));
                    add_zheng.setVisibility(View.GONE);
                    zheng_clear.setVisibility(View.VISIBLE);
                    checkNowButtonSatus();
                } else {
                    ToastUtils.showShort(this, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }

                break;
            case PHOTO_CUSTOM_TAKEPHOTO_FAN:
                if (cacheImage_n_name != null && resultCode == RESULT_OK) {
                    path_n = cacheImage_n_name;
                    iv_fan.setImageURI(Uri.parse("file://" + cacheImage_n_name));
                    add_fan.setVisibility(View.GONE);
                    fan_clear.setVisibility(View.VISIBLE);
                    checkNowButtonSatus();
                } else {
                    ToastUtils.showShort(this, R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disabled unless both paths are non-empty; the disabled look uses the theme gray from
     * initView, and the enabled look uses the selector drawable. It is called after every change
     * to either path.
     */
    public void checkNowButtonSatus() {
        if (TextUtils.isEmpty(path_p) || TextUtils.isEmpty(path_n)) {
            btn.setEnabled(false);
            btn.setRootBackgroundColor(gray_color);
        } else {
            btn.setEnabled(true);
            btn.setRootBackgroundResource(R.drawable.btn_bg_selector);
        }
    }

    /**
     * super.finish() is called directly, so the activity finishes before back() runs, whatever
     * back() does and whatever finish() overrides exist.
     */
    @Override
    public void onBackPressed() {
        super.finish();
        back();
    }

    /**
     * Overload with no callback, so the built-in button, loading and navigation handling applies.
     */
    public void updateIdCard(String fan, String zheng, final boolean hasSetting) {
        updateIdCard(fan, zheng, hasSetting, null);
    }


    /**
     * When supplied to updateIdCard, both outcomes go here and the button and loading state are
     * left to the implementer.
     */
    interface UpLoadCallBack {
        void success(Object result);

        void fail(Throwable error);
    }

    /**
     * Each path is sent only if non-empty, so passing one value sends just that key, and passing
     * both empty sends an empty map. Without a callback, an error resets the UI and shows a
     * message, and success either chains to confirmApplication when hasSetting is true or just
     * resets the UI.
     */
    public void updateIdCard(String fan, String zheng, final boolean hasSetting, final UpLoadCallBack callBack) {
        // 提交身份证正反面路径
        btn.showLoading();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(fan)) {
            params.put("backPath", fan);
        }
        if (!TextUtils.isEmpty(zheng)) {
            params.put("frontPath", zheng);
        }
        mCompositeSubscription.add(OpenNetManager.getIns().updateIdCard(params)
                .subscribeWith(new com.evtedex.commonlib.interfaces.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.fail(e);
                        } else {
                            btn.loadingComplete();
                            dissmissLoading();
                            showError(ErrorUtils.checkErrorType(e, UploadIdCardActivity.this));
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        if (callBack != null) {
                            callBack.success(result);
                        } else {
                            if (hasSetting) {
                                confirmApplication();
                            } else {
                                btn.loadingComplete();
                                dissmissLoading();
                            }
                        }

                    }
                }));
    }

    /**
     * On success it opens OpenStateActivity with OPEN_STATE 1 and the close-to-main flag; this
     * activity is not finished here.
     */
    public void confirmApplication() {
        btn.showLoading();
        mCompositeSubscription.add(OpenNetManager.getIns().confirmApplication()
                .subscribeWith(new com.evtedex.commonlib.interfaces.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        btn.loadingComplete();
                        dissmissLoading();
                        showError(ErrorUtils.checkErrorType(e, UploadIdCardActivity.this));
                    }

                    @Override
                    public void onNext(String result) {
                        btn.loadingComplete();
                        dissmissLoading();
                        Intent it = new Intent(UploadIdCardActivity.this, OpenStateActivity.class);
                        it.putExtra("OPEN_STATE", 1);
                        it.putExtra("INTENT_OPEN_STATE_CLOSE_TO_MAIN", true);
                        startActivity(it);
                    }
                }));
    }

    /**
     * Swaps the example images for theme-specific drawables, using the same white-style flag that
     * initView reads.
     */
    public void initTheme() {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            img_right.setImageResource(R.drawable.id_1_white);
            img_wrong1.setImageResource(R.drawable.id_2_white);
            img_wrong2.setImageResource(R.drawable.id_3_white);
            img_wrong3.setImageResource(R.drawable.id_4_white);
        } else {
            img_right.setImageResource(R.drawable.id_1_black);
            img_wrong1.setImageResource(R.drawable.id_2_black);
            img_wrong2.setImageResource(R.drawable.id_3_black);
            img_wrong3.setImageResource(R.drawable.id_4_black);
        }
    }


    /**
     * Both rationale branches make the same request and differ only in the log line. When the
     * permission is already held, the code is dispatched straight to the same action that
     * onRequestPermissionsResult would run after a grant; an unknown code does nothing.
     */
    public void checkPermission(int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                BLog.d("permission_six", "shouldShowRequestPermissionRationale:true");
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            } else {
                BLog.d("permission_six", "shouldShowRequestPermissionRationale:false");
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {
            if (requestCode == MY_PERMISSIONS_REQUEST_CUSTOM_CAMERA) {
                customCamera();
            } else if (requestCode == MY_PERMISSIONS_REQUEST_SYS_CAMERA) {
                systemCamera();
            } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL) {
                openGalleryPicker();
            }
        }
    }

    /**
     * grantResults can be empty when the request is interrupted, hence the length check. The two
     * camera codes share one branch and are split inside it; a denial only shows a toast and does
     * not ask again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CUSTOM_CAMERA:
            case MY_PERMISSIONS_REQUEST_SYS_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == MY_PERMISSIONS_REQUEST_CUSTOM_CAMERA) {
                        customCamera();
                    } else {
                        systemCamera();
                    }
                    BLog.d("permission_six", "onRequestPermissionsResult:success");
                } else {
                    ToastUtils.longToast(getString(R.string.camera_permission), this);
                    BLog.d("permission_six", "onRequestPermissionsResult:fail");
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                    BLog.d("permission_six", "onRequestPermissionsResult:read_extra_success");
                } else {
                    ToastUtils.longToast(getString(R.string.file_read_permission), this);
                    BLog.d("permission_six", "onRequestPermissionsResult:read_extra_fail");
                }
                break;
            }
        }
    }

    /**
     * Hands CustomCameraActivity the slot's cache path under "i1" and 1 for zheng or 2 for fan
     * under "i2"; if the launch throws, the catch turns it into a toast.
     */
    public void customCamera() {
        selectDailog.dismiss();
        Intent in = new Intent(mContext, CustomCameraActivity.class);
        if (isZheng) {
            in.putExtra("i1", cacheImage_p_name);
            in.putExtra("i2", 1);
        } else {
            in.putExtra("i1", cacheImage_n_name);
            in.putExtra("i2", 2);
        }
        try {
            if (isZheng) {
                startActivityForResult(in, PHOTO_CUSTOM_TAKEPHOTO_ZHENG);
            } else {
                startActivityForResult(in, PHOTO_CUSTOM_TAKEPHOTO_FAN);
            }
        } catch (Exception e) {
            ToastUtils.shortToast(getString(R.string.take_camera_error), mContext);
        }
    }

    public void systemCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isZheng) {
            FileUtil.deleteFile(camer_p);
            cacheImage_P = new File(camer_p);

            i.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this,
                    getPackageName() + ".internalfileprovider", cacheImage_P)
                    : Uri.fromFile(cacheImage_P));
        } else {
            FileUtil.deleteFile(camer_n);
            cacheImage_N = new File(camer_n);

            i.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this,
                    getPackageName() + ".internalfileprovider", cacheImage_N)
                    : Uri.fromFile(cacheImage_N));
        }
        // The sheet is dismissed before launching, and a launch failure, for example when no
        // camera app exists, only shows a toast.
        selectDailog.dismiss();
        try {
            if (isZheng) {
                startActivityForResult(i, PHOTO_REQUEST_TAKEPHOTO_ZHENG);
            } else {
                startActivityForResult(i, PHOTO_REQUEST_TAKEPHOTO_FAN);
            }
        } catch (Exception e) {
            ToastUtils.shortToast(getString(R.string.take_camera_error), mContext);
        }
    }

    /**
     * 子类初始化activity的View，跟着initView走
     */
    abstract void initChildViews();

    /**
     * 选择拍照时调用
     */
    abstract void takeCameraPhoto();

    /**
     * 返回
     */
    abstract void back();

    /**
     * 照片都上传成功后跳入
     *
     * @param map 照片上传返回结果
     */
    abstract void submitIdcard(Map<String, String> map);

}
