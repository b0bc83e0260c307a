/*
 * Runs the passport upload screen on top of the inherited ID card upload flow. It relabels the
 * inherited views, starts in single-image mode, and lets passport_select add a second image slot.
 * The boolean flag holds that mode and is read by the button check, the submit click, the
 * multipart builder and the result handler. A valid submit click calls upLoad, which posts one or
 * two files on a background thread. The response map is checked against flag, submitIdcard copies
 * the returned values into the record picked by OpenManager's currentType, and onUploadSuccess
 * passes both paths to updateIdCard.
 */
package com.evtedex.open.activity.upload;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class ApplyPassportActivity extends UploadIdCardActivity {
    /**
     * Slide-in played on lin_fan when two-image mode is switched on; it is built once in
     * initAction, so initAction must run before the first toggle click.
     */
    private TranslateAnimation mHiddenAction;

    /**
     * False by default, meaning only path_p is required and sent; true means path_n is also
     * required, uploaded and expected back, giving a result map of size 2.
     */
    private boolean flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn.setButtonText(getResources().getString(R.string.signature_submit));
        // Starts in single-image mode to match flag's initial false: the second slot is hidden and
        // the passport hint is shown.
        lin_fan.setVisibility(View.GONE);
        passport_hint.setVisibility(View.VISIBLE);
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            img_signature.setImageResource(R.drawable.signature_white);
        } else {
            img_signature.setImageResource(R.drawable.signature_black);
        }
        idcart_msg_z.setText(R.string.passport_info);
        idcart_msg_f.setText(R.string.passport_pic);
        //调整正面区域大小
        resizeView(lin_zheng, 260, 160, 20);
        // Builds mHiddenAction here, because the toggle listener starts it on its first click into
        // two-image mode.
        initAction();
    }


    @Override
    public void initTitle() {
        super.initTitle();
        mTitleBar.setCenterTitleView(getString(R.string.passport_tittle));

    }

    @Override
    void submitIdcard(Map<String, String> FileMaps) {
        //认证成功 设置标示
        if (FileMaps.size() == 2) {
            // A map of size 2 means both images came back, so the back path is looked up under
            // name_n; any other size sets the back path to null.
            OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath= FileMaps.get(name_n);
        } else {
            OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath = null;
        }
        // The front path is looked up under name_p in both cases; name_p and name_n must still
        // hold the names set by the latest upLoad call, since they are the keys of the returned
        // map.
        OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgFrontPath = FileMaps.get(name_p);
        onUploadSuccess();
    }

    @Override
    void back() {
        finish();
    }

    @Override
    void initChildViews() {
        upload_top.setTextColor(ThemeCompat.mainTextColor(this));
        upload_top.setText(R.string.upload_passport_alert2);
    }

    @Override
    void takeCameraPhoto() {
        // Requests the CAMERA permission with request code 113 rather than opening the camera
        // here.
        checkPermission(113, Manifest.permission.CAMERA);
    }

    private void onUploadSuccess() {
        ToastUtils.showShort(this, R.drawable.toast_symbol_ok, getString(R.string.upload_success));
        showLoading(false);
        // Reads both paths back from the record submitIdcard just filled; in single-image mode the
        // back path is null.
        updateIdCard(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgBackPath,
                OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).idCardImgFrontPath, true);
    }

    public Subscriber<Map<String, String>> UpPicSubscriber() {
        return new Subscriber<Map<String, String>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Clears the button's loading state so the user can submit again, then shows a
                // message chosen from the error type.
                btn.loadingComplete();
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Map<String, String> FileMaps) {
                // Two-image mode needs exactly 2 entries and single-image mode any non-empty map;
                // for example, flag true with a 1-entry map ends loading and shows the failure
                // toast, as does a null map.
                if (flag && FileMaps != null && FileMaps.size() == 2) {  //认证正反面
                    submitIdcard(FileMaps);
                } else if (!flag && FileMaps != null && FileMaps.size() > 0) {//只认证正面或反面
                    submitIdcard(FileMaps);
                } else {
                    btn.loadingComplete();
                    ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle,
                            getString(R.string.upload_idcard_fail));
                }
            }
        };
    }

    @Override
    public void upLoad() {
        // The Observable emits nothing and only runs the body on a new thread; the real result
        // arrives through UpPicSubscriber, and the emitter completes right after the request
        // starts.
        Observable.create(new ObservableOnSubscribe<Void>() {

            @Override
            public void subscribe(ObservableEmitter<Void> observableEmitter) {
                // Part names are the stored username plus a side suffix: username u1 gives
                // u1_2.jpg for the front, or u1_2_upload.jpg when getUpLoadImage returns true and
                // the file at upload_p_real is sent instead of path_p.
                String name = SPUtility.getString2SP("username");
                MultipartBody.Builder mbody = new MultipartBody.Builder();
                //身份证正面
                if (getUpLoadImage(path_p, upload_p_real)) {
                    name_p = name + "_2_upload.jpg";
                    mbody.addFormDataPart("uploadFiles", name_p,
                            RequestBody.create(MediaType.parse("multipart/form-data"), new File(upload_p_real)));
                } else {
                    name_p = name + "_2.jpg";
                    mbody.addFormDataPart("uploadFiles", name_p,
                            RequestBody.create(MediaType.parse("multipart/form-data"), new File(path_p)));
                }

                //身份证反面
                if (flag) {
                    // The back part is added only in two-image mode, so in single-image mode the
                    // body has one uploadFiles part and name_n keeps its previous value.
                    if (getUpLoadImage(path_n, upload_n_real)) {
                        name_n = name + "_3_upload.jpg";
                        mbody.addFormDataPart("uploadFiles", name_n,
                                RequestBody.create(MediaType.parse("multipart/form-data"), new File(upload_n_real)));
                    } else {
                        name_n = name + "_3.jpg";
                        mbody.addFormDataPart("uploadFiles", name_n,
                                RequestBody.create(MediaType.parse("multipart/form-data"), new File(path_n)));
                    }
                }
                MultipartBody requestBody = mbody.build();
                // subscribeWith returns the subscriber, which is kept in mCompositeSubscription.
                mCompositeSubscription.add(
                        OpenNetManager.getIns().uploadPic(requestBody).subscribeWith(UpPicSubscriber()));
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }


    /**
     * 修改View大小
     *
     * @param mdis 距离
     */
    private void resizeView(View view, int w, int h, int mdis) {
        // The cast requires the view's layout params to be LinearLayout.LayoutParams; any other
        // type throws ClassCastException.
        ViewGroup.LayoutParams param = view.getLayoutParams();
        LinearLayout.LayoutParams param_lin = (LinearLayout.LayoutParams) param;
        // Width, height and top margin all pass through DensityUtil.dip2px; setLayoutParams then
        // requests a new layout with the changed values.
        param_lin.height = DensityUtil.dip2px(this, h);
        param_lin.width = DensityUtil.dip2px(this, w);
        param_lin.topMargin = DensityUtil.dip2px(this, mdis);
        view.setLayoutParams(param_lin);
    }

    /**
     * 初始化动画
     */
    private void initAction() {
        // Moves vertically from -0.1 of the view's own height to its resting place, so a
        // 120-pixel-tall slot starts 12 pixels higher and slides down over 100 ms; horizontal
        // offsets stay 0.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(100);
    }

    @Override
    public void initListener() {
        super.initListener();
        passport_select.setVisibility(View.VISIBLE);
        // throttleFirst passes the first click and drops further clicks for one second, so a quick
        // double tap cannot toggle twice.
        RxView.clicks(passport_select).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit o) throws Exception {

                // Leaving two-image mode hides the back slot and restores the front to 260 by 160;
                // entering it slides the back slot in and shrinks the front to 192 by 120.
                if (flag) {
                    lin_fan.setVisibility(View.GONE);
                    passport_hint.setVisibility(View.VISIBLE);
                    flag = false;
                    updateSelectIcon(flag);
                    resizeView(lin_zheng, 260, 160, 20);
                } else {
                    lin_fan.startAnimation(mHiddenAction);
                    lin_fan.setVisibility(View.VISIBLE);
                    passport_hint.setVisibility(View.GONE);
                    flag = true;
                    updateSelectIcon(flag);
                    resizeView(lin_zheng, 192, 120, 20);
                }
                // The required paths change with flag, so the submit button is re-evaluated after
                // every toggle.
                checkNowButtonSatus();
            }
        });
        RxView.clicks(btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit o) throws Exception {
                // Repeats the checkNowButtonSatus rule, with a separate warning for each missing
                // image, before loading starts.
                if (TextUtils.isEmpty(path_p)) {
                    ToastUtils.showShort(ApplyPassportActivity.this, R.drawable.toast_symbol_warn,
                            getString(R.string.upload_passport_alert3));
                    return;
                }
                if (TextUtils.isEmpty(path_n) && flag) {
                    ToastUtils.showShort(ApplyPassportActivity.this, R.drawable.toast_symbol_warn,
                            getString(R.string.upload_passport_alert4));
                    return;
                }
                btn.showLoading();
                upLoad();
            }
        });
    }

    /**
     * 设置选中icon
     */
    private void updateSelectIcon(boolean select) {
        // Selected shows the close icon and unselected the open icon, each in the white or black
        // variant picked by the isWhiteStyle preference.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            if (select) {
                select_img.setImageResource(R.drawable.icon_textclose_white);
            } else {
                select_img.setImageResource(R.drawable.icon_textopen_white);
            }
        } else {
            if (select) {
                select_img.setImageResource(R.drawable.icon_textclose_black);
            } else {
                select_img.setImageResource(R.drawable.icon_textopen_black);
            }
        }
    }

    @Override
    public void checkNowButtonSatus() {
        // Enabled only when path_p is set and, in two-image mode, path_n too; flag false with only
        // path_p set enables it, while flag true with path_n empty grays it out.
        if (TextUtils.isEmpty(path_p) || (TextUtils.isEmpty(path_n) && flag)) {
            btn.setEnabled(false);
            btn.setRootBackgroundColor(gray_color);
        } else {
            btn.setEnabled(true);
            btn.setRootBackgroundResource(R.drawable.btn_bg_selector);
        }
    }
}
