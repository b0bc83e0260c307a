/*
 * Handles the passport step of document upload, with an optional second page that the user
 * switches on or off through passport_select. The flag field sets the required photo count to one
 * or two, and every stage reads it: button state, the submit check, which parts upLoad sends, and
 * how many results onNext accepts. A button click builds a multipart request off the main thread
 * and sends it through OpenNetManager. UpPicSubscriber then passes the returned map to
 * submitIdcard, which writes the front and back paths into OpenManager's record for the current
 * type before finishUpload reports them through updateIdCard.
 */
package com.evtedex.open.activity.upload;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.open.R;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApplyPassportFragment extends UploadIdCardFragment {

    private TranslateAnimation slideAnimation;
    /**
     * True when a second page is required. It starts false, and only the passport_select click
     * handler flips it.
     */
    private boolean flag;//判断看是否需要检查是否是双面的

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btn.setButtonText(getResources().getString(R.string.signature_submit));
        // Starts in single-page mode to match flag's default of false: the back panel is hidden,
        // the hint is shown and the front panel is 260×160 dp.
        lin_fan.setVisibility(View.GONE);
        passport_hint.setVisibility(View.VISIBLE);
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            img_signature.setImageResource(R.drawable.signature_white);
        } else {
            img_signature.setImageResource(R.drawable.signature_black);
        }
        idcart_msg_z.setText(R.string.passport_info);
        idcart_msg_f.setText(R.string.passport_pic);
        setViewSize(lin_zheng, 260, 160, 0);
        // Builds slideAnimation, which the passport_select handler plays each time it switches to
        // two-page mode.
        initAction();
    }

    @Override
    void submitIdcard(Map<String, String> result) {
        // With a single entry the back path is cleared, so no earlier back page is sent with the
        // new front page.
        if (result.size() == 2) { //护照传两个
            OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath = result.get(name_n);
        } else {
            OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath = null;
        }
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgFrontPath = result.get(name_p);

        finishUpload();
    }

    @Override
    void initSubViews() {
        upload_top.setTextColor(ThemeCompat.mainTextColor(getContext()));
        upload_top.setText(R.string.upload_passport_alert2);
    }

    @Override
    void startCameraCapture() {//启动相机
        // Request code 113 tags this camera permission request so its result can be matched later.
        checkPermission(113, "android.permission.CAMERA");
    }

    private void finishUpload() {
        ToastUtils.showShort(mContext, R.drawable.toast_symbol_ok, getString(R.string.upload_success));
        showLoadingDialog(false);
        // The back path (null in single-page mode) and the front path are read back from the
        // record just filled, so they are passed as stored.
        updateIdCard(
                OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath
                , OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgFrontPath, true);
    }

    public Subscriber<Map<String, String>> UpPicSubscriber() {
        // A new subscriber is built for each upload, and each one handles the result of a single
        // request.
        return new Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Map<String, String> map) {

                // For example, with flag true a map of size 1 fails, while with flag false any
                // non-empty map is accepted; a null map always fails and resets the button.
                if (flag && map != null && map.size() == 2) {
                    submitIdcard(map);
                } else if (!flag && (map != null && map.size() > 0)) {
                    submitIdcard(map);
                } else {
                    btn.loadingComplete();
                    ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, getString(R.string.upload_idcard_fail));
                }

            }

            @Override
            public void onError(Throwable e) {
                btn.loadingComplete();
                // Stops the button's loading state so the user can retry, and shows the message
                // that ErrorUtils derives from the throwable.
                showError(ErrorUtils.checkErrorType(e, mContext));
            }
        };
    }

    @Override
    public void upLoad() {//多线程图片上传
        // The files are read and the request body is built on a new thread, keeping that work off
        // the UI thread.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                String account = SPUtility.getString2SP("username");
                MultipartBody.Builder builder = new MultipartBody.Builder();
                // If getUpLoadImage returns true, the upload_p_real file is sent as
                // account_2_upload.jpg; otherwise the raw path_p file is sent as account_2.jpg, so
                // the chosen name differs by source.
                if (getUpLoadImage(path_p, upload_p_real)) {
                    name_p = account + "_2_upload.jpg";
                    builder.addFormDataPart("uploadFiles", name_p, RequestBody.create(MediaType.parse("multipart/form-data"), new File(upload_p_real)));
                } else {
                    name_p = account + "_2.jpg";
                    builder.addFormDataPart("uploadFiles", name_p, RequestBody.create(MediaType.parse("multipart/form-data"), new File(path_p)));
                }

                // The second uploadFiles part is added only in two-page mode, which is why onNext
                // expects a map of size 2 exactly when flag is true.
                if (flag) {
                    if (getUpLoadImage(path_n, upload_n_real)) {
                        name_n = account + "_3_upload.jpg";
                        builder.addFormDataPart("uploadFiles", name_n, RequestBody.create(MediaType.parse("multipart/form-data"), new File(upload_n_real)));
                    } else {
                        name_n = account + "_3.jpg";
                        builder.addFormDataPart("uploadFiles", name_n, RequestBody.create(MediaType.parse("multipart/form-data"), new File(path_n)));
                    }
                }

                MultipartBody requestBody = builder.build();

                // The request subscription is added to mCompositeSubscription, and its result
                // reaches UpPicSubscriber rather than this emitter.
                mCompositeSubscription.add(OpenNetManager.getIns().uploadPic(requestBody)
                        .subscribeWith(UpPicSubscriber()));

                // Completes as soon as the request has been started, not when the upload finishes.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * 设置界面大小
     */
    private void setViewSize(View view, int width, int height, int topMargin) {
        // The cast requires the view's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = DensityUtil.dip2px(mContext, height);
        params.width = DensityUtil.dip2px(mContext, width);
        params.topMargin = DensityUtil.dip2px(mContext, topMargin);
        view.setLayoutParams(params);
    }

    private void initAction() {
        // Slides the view from 10% of its own height above its place down to rest, over 100 ms.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.10f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(100);
    }

    @Override
    public void initListener() {
        super.initListener();
        passport_select.setVisibility(View.VISIBLE);
        RxView.clicks(passport_select)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit aVoid) throws Exception {
                        if (flag) {
                            lin_fan.setVisibility(View.GONE);
                            passport_hint.setVisibility(View.VISIBLE);
                            flag = false;
                            updateSelectImage(flag);
                            // Restores the 260×160 dp front panel used when only one page is
                            // shown.
                            setViewSize(lin_zheng, 260, 160, 0);
                        } else {
                            lin_fan.startAnimation(slideAnimation);
                            lin_fan.setVisibility(View.VISIBLE);
                            passport_hint.setVisibility(View.GONE);
                            //滑动翻转
                            flag = true;
                            updateSelectImage(flag);
                            // Shrinks the front panel to 192×120 dp while the back panel is
                            // visible.
                            setViewSize(lin_zheng, 192, 120, 0);
                        }
                        // The required photos changed, so the submit button's enabled state is
                        // computed again.
                        checkNowButtonSatus();
                    }
                });
        RxView.clicks(btn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit aVoid) throws Exception {
                        // The front page is checked first, and the back page only in two-page
                        // mode, so each case gets its own warning.
                        if (TextUtils.isEmpty(path_p)) {
                            ToastUtils.showShort(mContext, R.drawable.toast_symbol_warn,
                                    getString(R.string.upload_passport_alert3));
                            return;
                        } else if (TextUtils.isEmpty(path_n) && flag) {
                            ToastUtils.showShort(mContext, R.drawable.toast_symbol_warn,
                                    getString(R.string.upload_passport_alert4));
                            return;
                        }
                        // The loading state ends in onNext's failure branch or in onError; the
                        // success path goes through finishUpload.
                        btn.showLoading();
                        upLoad();
                    }
                });
    }

    /**
     * The parameter shadows the field: true selects the close icon and false the open icon, in the
     * variant that matches the white or black theme.
     */
    private void updateSelectImage(boolean flag) {
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            if (flag)
                select_img.setImageResource(R.drawable.icon_textclose_white);
            else
                select_img.setImageResource(R.drawable.icon_textopen_white);
        } else {
            if (flag)
                select_img.setImageResource(R.drawable.icon_textclose_black);
            else
                select_img.setImageResource(R.drawable.icon_textopen_black);
        }
    }

    @Override
    public void checkNowButtonSatus() {
        // Enabled when a front path exists and either a back path exists or flag is false, e.g.
        // front set, back empty, flag true gives disabled.
        if (!TextUtils.isEmpty(path_p) &&
                (!(TextUtils.isEmpty(path_n)) || !flag) ) {
            btn.setEnabled(true);
            btn.setRootBackgroundResource(R.drawable.btn_bg_selector);
        } else {
            btn.setEnabled(false);
            btn.setRootBackgroundColor(gray_color);
        }
    }
}
