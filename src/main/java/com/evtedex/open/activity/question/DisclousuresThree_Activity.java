/*
 * Runs one screen of an account-opening questionnaire. It shows the first question of the survey
 * model whose subcategory is "affiliated_exchange_or_FINRA", takes a typed answer, and requires a
 * supporting picture. The picture comes from the camera or the gallery after a runtime permission
 * check, is copied to a per-user cache file, and is shown with Glide. It is then uploaded as a
 * multipart request on a new thread, and the server path the upload returns is stored in
 * OpenManager's letterPath. next() accepts the screen only when the answer is non-empty, matches
 * digits and letterPath is set; it then saves and moves on.
 */
package com.evtedex.open.activity.question;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.ShowAllPictureActivity;
import com.evtedex.commonlib.constant.FileDataConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.common.ItemCallBack;
import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.BottomDialog;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Each method first calls PatchProxy.proxy; when its isSupported is true, a hot patch has handled
 * the call, so the body is skipped, and methods with a return value return pro.result instead.
 */
public class DisclousuresThree_Activity extends OpenBaseActivity {
    /**
     * 拍照
     */
    protected static final int PHOTO_REQUEST_TAKEPHOTO = 10;
    /**
     * 从相册选择
     */
    protected static final int PHOTO_REQUEST_GALLERY = 11;
    /**
     * 图片缩放
     */
    protected static final int PHOTO_REQUEST_Zoom = 12;
    /**
     * Passed as the third argument to FileUtility.savePic when getUpLoadImage writes the
     * re-encoded upload copy.
     */
    protected static final int TargetSize = 1048576; // 1MB = 1024KB，1024KB= 1024 * 1024B
    /**
     * 照片截图的宽，高与比例关系
     */
    protected static final int ZOOM_X = 486;
    protected static final int ZOOM_Y = 306;
    /**
     * Static redirect handed to every PatchProxy.proxy guard of this class; each anonymous class
     * below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by openCamera to the camer_p file; a camera result in onActivityResult is only processed
     * while this is non-null.
     */
    protected File cacheImage_P;        //拍照的图片
    protected BottomDialog selectDailog;
    /**
     * Part file name of the latest upload, set in upLoad on the worker thread and used by onNext
     * as the key into the server's response map.
     */
    protected String name_p;
    /**
     * Per-user local copy of the chosen picture; camera and gallery results both end up in this
     * file, which then becomes path_p.
     */
    protected String cacheImage_p_name;
    /**
     * Confirmation shown before clearing the picture; its buttons are wired in initListener, so it
     * must be created first.
     */
    protected TwoTextDialog dialog;
    private RelativeLayout add_zheng;

    private RelativeLayout rel;
    private TextView hintTextView;
    private HintEditText editText;
    private ImageView uploadPicImage;
    private ImageView clearImage;
    private ImageView uploadAddImage;
    private LinearLayout hintImageLayout;
    private LinearLayout updateImageLayout;
    /**
     * True from upLoad until onCompleted or onError; while set, the clear icon does not open the
     * confirmation dialog.
     */
    private boolean isUploading = false;
    private AccountButton nextButton;
    private LikeTestModel likeTestModel;
    /**
     * Null after the user confirms clearing, otherwise equal to cacheImage_p_name once a picture
     * has been picked.
     */
    protected String path_p;            //图片路径
    /**
     * Target of the re-encoded copy; it is uploaded instead of path_p when savePic reports
     * success.
     */
    protected String upload_p_real;
    /**
     * Single shared file the camera app writes into; it is deleted before each capture and after a
     * successful copy.
     */
    protected String camer_p;        //摄像头返回的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10980, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The order matters: initid must run before initdata and setvalue, which write into the
        // views, and initDialogs before initListener, which calls methods on dialog and would hit
        // a null field otherwise.
        setContentView(R.layout.activity_disclousures3);
        initTitleBar();
        initid();
        initdata();
        setvalue();
        initDialogs();
        initListener();
        ViewUtil.setupUI(DisclousuresThree_Activity.this,rel);
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getResources().getString(R.string.us_disclousuress));
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10999, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The title bar's logo acts as the system back action.
                onBackPressed();
            }
        });
    }

    public void initid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rel = findViewById(R.id.rel);
        hintTextView = findViewById(R.id.hinttext);
        editText = findViewById(R.id.edit_text);
        uploadPicImage = findViewById(R.id.upload_pic);
        clearImage = findViewById(R.id.img_clear);
        uploadAddImage = findViewById(R.id.upload_add);
        add_zheng = findViewById(R.id.uploadzheng_add_layout);
        hintImageLayout = findViewById(R.id.linear_img_hint);
        updateImageLayout = findViewById(R.id.linear_img_update);
        nextButton = findViewById(R.id.button_next);
    }

    public void next() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The match is computed before the empty check, but the checks are applied in order: empty
        // text, then a failed match, then no uploaded picture. For example, matching text with
        // letterPath "" shows the upload-picture toast and saves nothing.
        boolean isMatcher = StringUtil.isMatcher(editText.getEditText().getText().toString(),digits);
        if (TextUtils.isEmpty(editText.getEditText().getText().toString())) {
            ToastUtils.showShort(this,R.drawable.toast_symbol_cancle, R.string.us_error_uncomplete);
        }
        else  if (!isMatcher) {
            ToastUtils.showShort(this,R.drawable.toast_symbol_cancle, getResources().getString(R.string.us_error_strUnCorrect));
        }else if(TextUtils.isEmpty(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).letterPath)){
            ToastUtils.showShort(this,R.drawable.toast_symbol_cancle, getResources().getString(R.string.us_error_uploadpic));
        }
        else {
            // The answer is saved before navigating, so the next screen sees it in QuestionUtils
            // and OpenManager.
            saveData();
            // With openType 1 the dynamic question screen gets three keys paired by index with
            // their title strings ("property" with us_asset_info, and so on); any other type opens
            // the investment profile. This activity is not finished, so back returns here.
            if (openType == 1) {
                DynamicQuestionActivity.start(DisclousuresThree_Activity.this, openType,
                        Arrays.asList("property","investment","Others"),
                        Arrays.asList(R.string.us_asset_info,R.string.us_investment,R.string.us_others));
            } else {
                startActivity(new Intent(this, InvestmentProfileActivity.class));
            }
        }
    }



    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // throttleFirst lets the first click through and drops further clicks within one second,
        // so a double tap cannot open the picker twice.
        RxView.clicks(hintImageLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 11004, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showPhotoSelectDialog();
                    }
                });
        // Same view as nextButton, throttled so next() cannot run twice for one quick double tap.
        RxView.clicks(findViewById(R.id.button_next))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 11005, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        next();
                    }
                });
        RxView.clicks(clearImage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 11006, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Clearing is refused while an upload runs or when the dialog is already
                        // open, so the picture cannot be removed mid-upload.
                        if (dialog != null && !dialog.isShowing() && !isUploading) {
                            dialog.show();
                        }
                    }
                });
        dialog.setPositiveTextClick(getString(R.string.btn_sure), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11007, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirmed clear: the local path, preview and stored server path are all reset,
                // so next() blocks again until a new upload succeeds. The add prompt comes back
                // and the clear icon hides.
                path_p = null;
                uploadPicImage.setImageBitmap(null);
                OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).letterPath = "";
                add_zheng.setVisibility(View.VISIBLE);
                hintImageLayout.setVisibility(View.VISIBLE);
                uploadAddImage.setVisibility(View.VISIBLE);
                clearImage.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.setNegativeTextClick(getString(R.string.cancle_takephoto), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11008, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    public void initdata() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the model for this subcategory from the current open type's models; the result may
        // be null, and then the default layout texts stay.
        likeTestModel = QuestionUtils.getLikeTextModelBySubCategory(OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType), "affiliated_exchange_or_FINRA");
        if (likeTestModel != null) {
            if (likeTestModel.questions != null && likeTestModel.questions.size() > 0) {
                // Only the first question is used, both here and in saveData.
                hintTextView.setText(likeTestModel.questions.get(0).question);
                editText.setHintText(likeTestModel.questions.get(0).title);
            }
        }

        // For a user name "u1" the names are DIR_IMAGE + "u1_2.jpg" and DIR_IMAGE +
        // "u1_2_rule.jpg"; the camera file has no user part.
        String userName = AccountManager.getIns().getUserInfo().userName;
        cacheImage_p_name = FileDataConstant.DIR_IMAGE + userName + "_2.jpg";
        upload_p_real = FileDataConstant.DIR_IMAGE + userName + "_2_rule.jpg";
        camer_p = FileDataConstant.DIR_IMAGE + "rule" + ".jpg";
    }

    public void saveData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the answer from the first question's id, the current text and the model id.
        // QuestionUtils stores it, then saveAllFilled persists all filled data, letterPath
        // included.
        SurveyResult surveyResult = new SurveyResult(likeTestModel.questions.get(0).id, editText.getEditText().getText().toString(),likeTestModel.id);
        QuestionUtils.setSubSurveyResult(surveyResult);
        OpenManager.getIns().saveAllFilled();
    }

    public void setvalue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores an earlier answer for the two fixed ids given to QuestionUtils; an empty result
        // leaves the field as the layout set it.
        String result = QuestionUtils.getSubSurveyResult(105, 106);
        if (!TextUtils.isEmpty(result)) {
            editText.setText(result);
        }
        // Cleared on each creation, so a picture must be uploaded again in this visit before
        // next() proceeds.
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).letterPath = "";
    }



    private void initDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both dialogs are built once per activity and reused; the picker's items are set each
        // time it opens.
        dialog = new TwoTextDialog(this);
        dialog.setFirstText(getString(R.string.upload_clear_sure));
        selectDailog = new BottomDialog(this);
    }

    private void showPhotoSelectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each item asks for one permission under its own request code, 121 for the camera and 122
        // for storage. requestPermission and onRequestPermissionsResult map these codes to
        // openCamera and openGallery.
        List<ItemCallBack> callBacks = new ArrayList<>();
        callBacks.add(new ItemCallBack(getString(R.string.take_camera), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11009, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                requestPermission(121,
                        "android.permission.CAMERA");
            }
        }));
        callBacks.add(new ItemCallBack(getString(R.string.take_photo), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11010, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                requestPermission(122,
                        "android.permission.READ_EXTERNAL_STORAGE");
            }
        }));
        selectDailog.setItemList(callBacks);
        selectDailog.setThreeTextClick(getString(R.string.cancle_takephoto), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11011, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectDailog.dismiss();
            }
        });
        // Docks the picker at the bottom of the screen at full width, sized to its content.
        Window win = selectDailog.getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        selectDailog.show();
    }

    /**
     * 从相册选择
     */
    private void openGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The picker is closed first so it is not still showing when the user comes back.
        if (selectDailog != null && selectDailog.isShowing()) {
            selectDailog.dismiss();
        }
        // The picked image comes back as data.getData() and is handled under
        // PHOTO_REQUEST_GALLERY.
        startActivityForResult(new Intent(mContext, ShowAllPictureActivity.class), PHOTO_REQUEST_GALLERY);
    }

    private void requestPermission(int permissionsId, String permissions) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(permissionsId), permissions}, this, changeQuickRedirect, false, 10991, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the permission is already granted, the action for the id runs at once. Otherwise the
        // system is asked, and the answer arrives in onRequestPermissionsResult with the same id.
        // Both rationale branches request the permission the same way and differ only in the log
        // line.
        if (ContextCompat.checkSelfPermission(this, permissions)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions)) {
                BLog.d("permission_six", "shouldShowRequestPermissionRationale:true");
                ActivityCompat.requestPermissions(this, new String[]{permissions}, permissionsId);
            } else {
                BLog.d("permission_six", "shouldShowRequestPermissionRationale:false");
                ActivityCompat.requestPermissions(this, new String[]{permissions}, permissionsId);
            }
        } else {
            // Android version is lesser than 6.0 or the permission is already granted.
            if (permissionsId == 121) {
                openCamera();
            } else if (permissionsId == 122) {
                openGallery();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 10992, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only grantResults[0] is checked, since each request asks for a single permission; an
        // empty array, as on a cancelled request, counts as denied and shows a long toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 121: // 拍照
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                    BLog.d("permission_six", "onRequestPermissionsResult:success");
                } else {
                    // Permission Denied
                    ToastUtils.longToast(getString(R.string.camera_permission), this);
                    BLog.d("permission_six", "onRequestPermissionsResult:fail");
                }
                break;
            case 122: // 相册
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                    BLog.d("permission_six", "onRequestPermissionsResult:success");
                } else {
                    // Permission Denied
                    ToastUtils.longToast(getString(R.string.file_read_permission), this);
                    BLog.d("permission_six", "onRequestPermissionsResult:fail");
                }
                break;
        }

    }

    /**
     * 调用本地照相机
     */
    void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The camera app is told to write the full picture into camer_p through EXTRA_OUTPUT
        // instead of returning a thumbnail.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Removing the old file first keeps an earlier capture from being taken as the new one.
        FileUtil.deleteFile(camer_p);
        cacheImage_P = new File(camer_p);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getPackageName() + ".internalfileprovider", cacheImage_P);
        } else {
            uri = Uri.fromFile(cacheImage_P);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        selectDailog.dismiss();
        // Starting the capture fails with an exception when no app handles it; that case shows a
        // toast instead of crashing.
        try {
            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
        }catch (Exception e){
            ToastUtils.shortToast(getString(R.string.take_camera_error),mContext);
        }
    }


    public void upLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The UI switches to the progress layout at once, while the file work and request run in
        // subscribe on a new thread.
        isUploading = true;
        uploadAddImage.setVisibility(View.GONE);
        hintImageLayout.setVisibility(View.GONE);
        updateImageLayout.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 11000, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                String userName = AccountManager.getIns().getUserInfo().userName;
                MultipartBody.Builder builder = new MultipartBody.Builder();
                // The upload sends the re-encoded copy when savePic returns true, otherwise the
                // picked file as is. For user "u1" a successful re-encode names the part
                // "u1_2_rule.jpg", and onNext later looks up that same key.
                if (getUpLoadImage(path_p, upload_p_real)) {
                    name_p = userName + "_2_rule.jpg";
                    builder.addFormDataPart("uploadFiles",
                            name_p, RequestBody.create(MediaType.parse("multipart/form-data"),
                                    new File(upload_p_real)));
                } else {
                    name_p = userName + "_2.jpg";
                    builder.addFormDataPart("uploadFiles",
                            name_p, RequestBody.create(MediaType.parse("multipart/form-data"),
                                    new File(path_p)));
                }
                MultipartBody body = builder.build();
                // The request's subscription goes into mCompositeSubscription, and its results
                // arrive in UpSignSubscriber. The emitter completes right after the request
                // starts, without waiting for it.
                mCompositeSubscription.add(OpenNetManager.getIns().uploadPic(body).subscribeWith(UpSignSubscriber()));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    public boolean getUpLoadImage(String path_p, String upload_p_real) {
        PatchProxyResult pro = PatchProxy.proxy(new Object[]{path_p, upload_p_real}, this, changeQuickRedirect, false, 10995, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (pro.isSupported) {
            return (boolean) pro.result;
        }
        // Decodes the whole file into a bitmap, then savePic writes it to upload_p_real using
        // TargetSize; its boolean tells upLoad which file to send.
        Bitmap photo = BitmapFactory.decodeFile(path_p);
        return FileUtility.savePic(photo, upload_p_real, TargetSize);
    }

    /**
     * 回调涵数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10996, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the current picture state stays as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                if (cacheImage_P != null) {
                    try {
                        if (FileUtil.copy(camer_p, cacheImage_p_name)) {
                            FileUtil.deleteFile(camer_p);
                            path_p = cacheImage_p_name;

                            Glide.with(this).load("file://" + cacheImage_p_name)
                                    .apply(BbEnv.getLoaderOptionsSDCard())
                                    .into(uploadPicImage);
                            clearImage.setVisibility(View.VISIBLE);
                            upLoad();
                        } else {
                            ToastUtils.showShort(this,R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                        }
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort(this, R.drawable.toast_symbol_warn,getString(R.string.getpic_fail));
                    }
                } else {
                    ToastUtils.showShort(this,R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }
                break;
            case PHOTO_REQUEST_GALLERY:// 选择相册之后的处理
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    try {
                        // copyUri writes the chosen content into the same cache file as a capture,
                        // so both sources continue the same way from here.
                        if (FileUtility.copyUri(this, selectedImage, cacheImage_p_name)) {
                            path_p = cacheImage_p_name;
                            Glide.with(this).load("file://" + cacheImage_p_name)
                                    .apply(BbEnv.getLoaderOptionsSDCard())
                                    .into(uploadPicImage);
                            clearImage.setVisibility(View.VISIBLE);
                            upLoad();
                        } else {
                            ToastUtils.showShort(this,R.drawable.toast_symbol_cancle, getString(R.string.getImagefail));
                        }
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort(this,R.drawable.toast_symbol_cancle, getString(R.string.getImagefail));
                    }
                } else {
                    // A result without a URI is treated as a failed pick.
                    ToastUtils.showShort(this,R.drawable.toast_symbol_warn, getString(R.string.getpic_fail));
                }
                break;
            case PHOTO_REQUEST_Zoom:
                // Assumes cacheImage_p_name already holds the image and uploads it like the other
                // two cases.
                FileUtil.deleteFile(camer_p);
                path_p = cacheImage_p_name;
                Glide.with(this).load("file://" + cacheImage_p_name)
                        .apply(BbEnv.getLoaderOptionsSDCard())
                        .into(uploadPicImage);
                clearImage.setVisibility(View.VISIBLE);
                upLoad();
                break;
            default:
                break;
        }
    }

    public Subscriber<Map<String, String>> UpSignSubscriber() {
        PatchProxyResult pro = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10997, new Class[0], Subscriber.class);
        if (pro.isSupported) {
            return (Subscriber<Map<String, String>>) pro.result;
        }
        // onNext receives a map from part name to server path and stores the entry for name_p as
        // letterPath; a null map shows a failure toast and leaves letterPath unchanged.
        return new Subscriber<Map<String, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11001, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // After the request completes, all three picture layouts are hidden, so only the
                // preview and the clear icon remain.
                hintImageLayout.setVisibility(View.GONE);
                uploadAddImage.setVisibility(View.GONE);
                updateImageLayout.setVisibility(View.GONE);
                isUploading = false;
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11002, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the flag is cleared so the picture can be cleared and picked again.
                // The progress layout hides, the next button's loading state ends and the mapped
                // error is shown.
                isUploading = false;
                nextButton.loadingComplete();
                updateImageLayout.setVisibility(View.GONE);
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(final Map<String, String> s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 11003, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (s != null) {
                    // If the map has no entry for name_p, letterPath becomes null, and
                    // TextUtils.isEmpty(null) is true, so next() still refuses to proceed.
                    OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).letterPath = s.get(name_p);
                    ToastUtils.showShort(mContext,R.drawable.toast_symbol_ok, getString(R.string.upload_success));
                } else {
                    nextButton.loadingComplete();
                    ToastUtils.showShort(mContext,R.drawable.toast_symbol_cancle, getString(R.string.upload_idcard_fail));
                }
            }
        };
    }

    /**
     * Returns true only when the path names an existing file; a missing file or an exception while
     * building the File, such as a null path, returns false.
     */
    public boolean fileIsExists(String strFile) {
        PatchProxyResult pro = PatchProxy.proxy(new Object[]{strFile}, this, changeQuickRedirect, false, 10998, new Class[]{String.class}, Boolean.TYPE);
        if (pro.isSupported) {
            return (boolean) pro.result;
        }
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
