/*
 * Lets the user supply two identity-card images, the zheng side (path_p) and the fan side
 * (path_n), and uploads them once both exist. Each image comes from the system camera,
 * CustomCameraActivity or ShowAllPictureActivity, and is copied into a per-user cache file. The
 * isZheng flag records which side a dialog, camera launch or result applies to. On submit, upLoad
 * recompresses both files on a new thread and posts them as one multipart body; UpSignSubscriber
 * hands a two-entry reply to the subclass's submitIdcard, and updateIdCard and confirmApplication
 * send the stored paths and confirm the application. Every method first asks PatchProxy whether a
 * replacement implementation handles it, and returns early if one does.
 */
package com.evtedex.open.activity.upload;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.ShowAllPictureActivity;
import com.evtedex.commonlib.constant.FileDataConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.common.ItemCallBack;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.BottomDialog;
import com.evtedex.commonlib.view.TopMessageView;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.alert.OpenStateActivity;
import com.evtedex.open.net.OpenNetManager;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Subclasses supply initSubViews, startCameraCapture and submitIdcard. All view and path fields
 * stay null until onActivityCreated has run initView and initData, so no other method may run
 * before then.
 */
public abstract class UploadIdCardFragment extends BaseFragment {
    /**
     * Static, shared by every instance, and passed to each PatchProxy.proxy call below. When the
     * returned result reports isSupported, the method returns that result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onActivityResult switches on these values. openGallery, customCamera and systemCamera pass
     * the same numbers as plain literals, so changing a constant here means changing those
     * literals as well.
     */
    protected static final int PHOTO_REQUEST_TAKEPHOTO_ZHENG = 11;// 拍照
    protected static final int PHOTO_REQUEST_TAKEPHOTO_FAN = 12;// 拍照
    protected static final int PHOTO_REQUEST_GALLERY_ZHENG = 13;// 从相册中选择
    protected static final int PHOTO_REQUEST_GALLERY_FAN = 14;// 从相册中选择
    protected static final int PHOTO_REQUEST_Zoom = 15;// 剪裁
    protected static final int PHOTO_CUSTOM = 16;//自定义拍照
    protected static final int PHOTO_CUSTOM_TAKEPHOTO_ZHENG = 17;// 自定义拍照，正面
    protected static final int PHOTO_CUSTOM_TAKEPHOTO_FAN = 18;// 自定义拍照，反面
    interface UpLoadCallBack {
        void success(Object object);
        void fail(Throwable error);
    }
    /**
     * Bound in initView. initTheme later gives img_right and the three img_wrong views a white or
     * black drawable set.
     */
    protected ImageView select_img, img_front, img_signature, zheng_clear, fan_clear,
            img_right, img_wrong1, img_wrong2, img_wrong3;
    protected RelativeLayout add_zheng, add_fan;
    protected AccountButton btn;
    protected ImageView iv_zheng, iv_fan;
    protected TextView upload_top, passport_hint, idcart_msg_z, idcart_msg_f;
    /**
     * Set by the add and clear listeners before any dialog opens. openGallery, customCamera,
     * systemCamera, the clear dialog's positive button and onActivityResult case 15 all read it
     * later to decide which side they act on.
     */
    protected boolean isZheng;
    /**
     * Assigned only in systemCamera. onActivityResult cases 11 and 12 treat a null value as a
     * failed capture and show a warning toast.
     */
    protected File cacheImage_P, cacheImage_N;
    /**
     * Per-user cache files built in initData. After any successful capture or pick, path_p or
     * path_n is set to one of these names, and onDestroy deletes both.
     */
    protected String cacheImage_p_name, cacheImage_n_name;
    /**
     * Written by getUpLoadImage during upLoad. If that write fails, the file at path_p or path_n
     * is sent instead.
     */
    protected String upload_p_real; //压缩后用于上传的图片路径
    protected String upload_n_real;
    /**
     * Multipart file names chosen in upLoad; each depends on whether recompression succeeded for
     * that side.
     */
    protected String name_p, name_n;
    /**
     * The files picked for each side. Both must be non-empty to enable the button. The clear
     * dialog sets one back to null but leaves the file itself on disk.
     */
    protected String path_p, path_n;
    /**
     * Confirmation dialog shown by the clear buttons. Its positive and negative actions are
     * attached in initListener, so initDialogs must run before initListener.
     */
    protected TwoTextDialog dialog;
    /**
     * Temporary system-camera output paths without the user name. After a successful copy to the
     * cache name, the temporary file is deleted.
     */
    protected String camer_p, camer_n;

    /**
     * Bottom sheet offering camera or gallery. It is created once in initDialogs, and its item
     * list is replaced on every showSelectDialog call.
     */
    protected BottomDialog selectDailog;
    protected TopMessageView mTopMessageView;
    protected LinearLayout passport_select, lin_zheng, lin_fan;
    /**
     * These codes flow through checkPermission and come back in onRequestPermissionsResult, where
     * each one selects the action to run once permission is granted.
     */
    public static final int MY_PERMISSIONS_REQUEST_CUSTOM_CAMERA = 112;    //自定义相机（CustomCameraActivity）
    public static final int MY_PERMISSIONS_REQUEST_SYS_CAMERA = 113;         //系统相机（相机）
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL = 114;     //读写文件权限
    /**
     * Background for the disabled button. initView picks color SC7 for the white style and SC4
     * otherwise, and checkNowButtonSatus applies it.
     */
    protected int gray_color;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout root's layout_ attributes are not resolved
        // against the container. The view is kept in contentView, the field initView searches for
        // every child.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11279, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            contentView = inflater.inflate(R.layout.fragment_uploadidcard,null);
            return contentView;
        }
    }

    /**
     * The order matters. initView binds the views every later step uses, and initData sets the
     * file names. initTheme restyles views, and initDialogs creates the dialog that initListener
     * configures. checkNowButtonSatus needs gray_color from initView to grey the button while no
     * image is chosen.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11280, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.onActivityCreated(savedInstanceState);
            this.initView();
            this.initData();
            this.initTheme();
            this.initDialogs();
            this.checkNowButtonSatus();
            this.initListener();
        }
    }

    /**
     * Runs the four-argument overload without a callback, so this fragment handles the outcome
     * itself. On success, isNext decides whether confirmApplication follows or the loading state
     * simply ends.
     */
    public void updateIdCard(String father, String children, boolean isNext) {
        if (PatchProxy.proxy(new Object[]{father, children, new Byte((byte)(isNext ? 1 : 0))}, this, changeQuickRedirect, false, 11281, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // The cast on null picks the four-argument overload.
            this.updateIdCard(father, children, isNext, (UploadIdCardActivity.UpLoadCallBack)null);
        }

    }

    /**
     * Sends father as backPath and children as frontPath. A null or empty argument leaves its key
     * out, so two empty arguments send an empty map. With a callback, the callback receives the
     * result or error and must end the button's loading state itself.
     */
    public void updateIdCard(String father, String children, final boolean isNext, final UploadIdCardActivity.UpLoadCallBack callback) {
        if (PatchProxy.proxy(new Object[]{father, children, new Byte((byte)(isNext ? 1 : 0)), callback}, this, changeQuickRedirect, false, 11282, new Class[]{String.class, String.class, Boolean.TYPE, UploadIdCardActivity.UpLoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // The button stays in loading until the request ends. Only the callback-free paths
            // below call loadingComplete.
            this.btn.showLoading();
            Map<String, String> idCarParams = new HashMap();
            if (!TextUtils.isEmpty(father)) {
                idCarParams.put("backPath", father);
            }

            if (!TextUtils.isEmpty(children)) {
                idCarParams.put("frontPath", children);
            }

            // The request's subscription is kept in mCompositeSubscription together with this
            // fragment's other requests.
            this.mCompositeSubscription.add(OpenNetManager.getIns().updateIdCard(idCarParams).subscribeWith(new Subscriber<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11301, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // With a callback, the error goes to it untouched; the button, dialog and
                        // error display are left to the caller.
                        if (callback != null) {
                            callback.fail(e);
                        } else {
                            UploadIdCardFragment.this.btn.loadingComplete();
                            UploadIdCardFragment.this.dissmissDialog();
                            UploadIdCardFragment.this.showError(ErrorUtils.checkErrorType(e, UploadIdCardFragment.this.mContext));
                        }

                    }
                }

                public void onNext(String t) {
                    if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 11302, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // Example without a callback: isNext true leads to confirmApplication,
                        // which shows loading again and keeps the button busy. isNext false ends
                        // loading here.
                        if (callback != null) {
                            callback.success(t);
                        } else if (isNext) {
                            UploadIdCardFragment.this.confirmApplication();
                        } else {
                            UploadIdCardFragment.this.btn.loadingComplete();
                            UploadIdCardFragment.this.dissmissDialog();
                        }

                    }
                }
            }));
        }

    }

    /**
     * Sends the confirmation request while the button shows loading. On success it ends loading
     * and opens OpenStateActivity with OPEN_STATE 1 and INTENT_OPEN_STATE_CLOSE_TO_MAIN true. On
     * error it ends loading and shows the message ErrorUtils derives from the throwable.
     */
    public void confirmApplication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11283, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            this.btn.showLoading();
            this.mCompositeSubscription.add(OpenNetManager.getIns().confirmApplication().subscribeWith(new Subscriber<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11309, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        UploadIdCardFragment.this.btn.loadingComplete();
                        UploadIdCardFragment.this.dissmissDialog();
                        UploadIdCardFragment.this.showError(ErrorUtils.checkErrorType(e, UploadIdCardFragment.this.mContext));
                    }
                }

                public void onNext(String s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 11310, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        UploadIdCardFragment.this.btn.loadingComplete();
                        UploadIdCardFragment.this.dissmissDialog();
                        // mContext is the context held by BaseFragment. Unlike the success path,
                        // the error path starts no activity.
                        Intent intent = new Intent(UploadIdCardFragment.this.mContext, OpenStateActivity.class);
                        intent.putExtra("OPEN_STATE", 1);
                        intent.putExtra("INTENT_OPEN_STATE_CLOSE_TO_MAIN", true);
                        UploadIdCardFragment.this.startActivity(intent);
                    }
                }
            }));
        }

    }
    /**
     * Creates both dialogs once per view creation. Only the clear dialog's first text is set here;
     * its buttons and the sheet's items are set elsewhere.
     */
    private void initDialogs() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11284,new Class[0],Void.TYPE).isSupported) {
            return;
        } else {
            this.dialog = new TwoTextDialog(this.mContext);
            this.dialog.setFirstText(this.getString(R.string.upload_clear_sure));
            this.selectDailog = new BottomDialog(this.mContext);
        }

    }

    /**
     * Wires both add and clear buttons, the submit button and the clear dialog's two actions. Each
     * side's add and clear listener set isZheng before opening a dialog, because the later steps
     * depend on that flag.
     */
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11285, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Adding the zheng side sets isZheng first. The camera, gallery and result code that
            // follows reads the field, not the argument passed to showSelectDialog.
            this.add_zheng.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11311, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        UploadIdCardFragment.this.isZheng = true;
                        UploadIdCardFragment.this.showSelectDialog(true);
                    }

                }
            });
            // Clearing is ignored while the button is loading, so an image cannot be removed
            // during an upload. The isShowing check keeps repeated taps from opening the dialog
            // again.
            this.zheng_clear.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11312, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else if(!UploadIdCardFragment.this.btn.isLoading()) {
                        UploadIdCardFragment.this.isZheng = true;
                        if(UploadIdCardFragment.this.dialog != null && !UploadIdCardFragment.this.dialog.isShowing()) {
                            UploadIdCardFragment.this.dialog.show();
                        }
                    }
                }
            });
            this.add_fan.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11313, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        UploadIdCardFragment.this.isZheng = false;
                        UploadIdCardFragment.this.showSelectDialog(false);
                    }

                }
            });
            this.fan_clear.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11314, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else if(!UploadIdCardFragment.this.btn.isLoading()) {
                        UploadIdCardFragment.this.isZheng = false;
                        if(UploadIdCardFragment.this.dialog != null && !UploadIdCardFragment.this.dialog.isShowing()) {
                            UploadIdCardFragment.this.dialog.show();
                        }
                    }
                }
            });
            // throttleFirst passes the first tap and drops any others in the next second, so a
            // double tap starts one upload. Both paths are checked again here; if either is empty,
            // only a warning toast appears.
            RxView.clicks(this.btn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void accept(Unit unit) throws Exception {
                    if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 11315, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        if (!TextUtils.isEmpty(UploadIdCardFragment.this.path_p) && !TextUtils.isEmpty(UploadIdCardFragment.this.path_n)) {
                            UploadIdCardFragment.this.btn.showLoading();
                            UploadIdCardFragment.this.upLoad();
                        } else {
                            ToastUtils.showShort(UploadIdCardFragment.this.mContext, R.drawable.toast_symbol_warn, UploadIdCardFragment.this.getString(R.string.upload_unerror));
                        }
                    }
                }
            });
            // Resets only the side named by isZheng: the path becomes null, the preview is emptied
            // and the add layout returns. Example: after tapping fan_clear, isZheng is false, so
            // path_n becomes null and the button greys out through checkNowButtonSatus.
            this.dialog.setPositiveTextClick(this.getString(R.string.btn_sure), new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11316, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        if (UploadIdCardFragment.this.isZheng) {
                            UploadIdCardFragment.this.path_p = null;
                            UploadIdCardFragment.this.iv_zheng.setImageBitmap((Bitmap)null);
                            UploadIdCardFragment.this.add_zheng.setVisibility(View.VISIBLE);
                            UploadIdCardFragment.this.zheng_clear.setVisibility(View.GONE);
                        } else {
                            UploadIdCardFragment.this.path_n = null;
                            UploadIdCardFragment.this.iv_fan.setImageBitmap((Bitmap)null);
                            UploadIdCardFragment.this.add_fan.setVisibility(View.VISIBLE);
                            UploadIdCardFragment.this.fan_clear.setVisibility(View.GONE);
                        }

                        UploadIdCardFragment.this.dialog.dismiss();
                        UploadIdCardFragment.this.checkNowButtonSatus();
                    }
                }
            });
            // Cancel only closes the dialog; the path and preview stay as they were.
            this.dialog.setNegativeTextClick(this.getString(R.string.cancle_takephoto), new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11317, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        UploadIdCardFragment.this.dialog.dismiss();
                    }

                }
            });
        }

    }

    /**
     * Picks the example images for the current style. The isWhiteStyle preference is read again
     * here, separately from initView.
     */
    public void initTheme() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11286,new Class[0],Void.TYPE).isSupported) {
            return;
        } else {
            boolean isWhite = SPUtility.getBoolean2SP("isWhiteStyle");
            if(isWhite) {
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
    }

    /**
     * Builds every file name from the stored user name. Example: user name u1 gives DIR_IMAGE +
     * "u1_2.jpg" and "u1_3.jpg" for the cache files, and "u1_2_upload.jpg" and "u1_3_upload.jpg"
     * for the recompressed copies.
     */
    private void initData() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11287,new Class[0],Void.TYPE).isSupported) {
            return;
        } else {
            String userName = SPUtility.getString2SP("username");
            this.cacheImage_p_name = FileDataConstant.DIR_IMAGE + userName + "_2.jpg";
            this.cacheImage_n_name = FileDataConstant.DIR_IMAGE + userName + "_3.jpg";
            this.upload_p_real = FileDataConstant.DIR_IMAGE + userName + "_2_upload.jpg";
            this.upload_n_real = FileDataConstant.DIR_IMAGE + userName + "_3_upload.jpg";
            // These camera paths hold no user name, so every user shares the same temporary files.
            this.camer_p = FileDataConstant.DIR_IMAGE + "zheng.jpg";
            this.camer_n = FileDataConstant.DIR_IMAGE + "fan.jpg";
        }

    }

    /**
     * Binds every view from contentView, so onCreateView must have run first. It also chooses the
     * clear icons and gray_color from the isWhiteStyle preference.
     */
    private void initView() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11288,new Class[0],Void.TYPE).isSupported) {
            return;
        } else {
            this.iv_zheng = this.contentView.findViewById(R.id.upload_zheng);
            this.add_zheng = this.contentView.findViewById(R.id.uploadzheng_add_layout);
            this.zheng_clear = this.contentView.findViewById(R.id.zheng_clear);
            this.img_signature = this.contentView.findViewById(R.id.upload_add_fan);
            this.img_front = this.contentView.findViewById(R.id.upload_add_zheng);
            this.img_right = this.contentView.findViewById(R.id.img_right);
            this.img_wrong1 = this.contentView.findViewById(R.id.img_wrong1);
            this.img_wrong2 = this.contentView.findViewById(R.id.img_wrong2);
            this.img_wrong3 = this.contentView.findViewById(R.id.img_wrong3);

            this.iv_fan = this.contentView.findViewById(R.id.upload_fan);
            this.add_fan = this.contentView.findViewById(R.id.uploadfan_add_layout);
            this.fan_clear = this.contentView.findViewById(R.id.fan_clear);
            this.select_img = this.contentView.findViewById(R.id.select_img);
            this.btn = this.contentView.findViewById(R.id.upload_sendrequest);
            this.upload_top = this.contentView.findViewById(R.id.upload_top);
            this.passport_hint = this.contentView.findViewById(R.id.passport_hint);
            this.idcart_msg_z = this.contentView.findViewById(R.id.idcart_msg_z);
            this.idcart_msg_f = this.contentView.findViewById(R.id.idcart_msg_f);
            this.passport_select = this.contentView.findViewById(R.id.passport_select);
            this.lin_fan = this.contentView.findViewById(R.id.lin_fan);
            this.lin_zheng = this.contentView.findViewById(R.id.lin_zheng);
            // The top banner shows the open_apply_select_photo text in its centre.
            mTopMessageView = this.contentView.findViewById(R.id.account_apply_top_message_view);
            mTopMessageView.setContentInfoCenter(getString(R.string.open_apply_select_photo));
            boolean isWhite = SPUtility.getBoolean2SP("isWhiteStyle");
            if(isWhite) {
                this.gray_color = getResources().getColor(R.color.SC7);
                this.zheng_clear.setImageResource(R.drawable.idcard_close_white);
                this.fan_clear.setImageResource(R.drawable.idcard_close_white);
            } else {
                this.gray_color = getResources().getColor(R.color.SC4);
                this.zheng_clear.setImageResource(R.drawable.idcard_close);
                this.fan_clear.setImageResource(R.drawable.idcard_close);
            }
            // Runs last, so a subclass can rely on every bound view and on gray_color.
            initSubViews();
        }

    }

    /**
     * Enables the button only when both path_p and path_n are non-empty; otherwise it disables the
     * button and paints it gray_color. Call it after any change to either path.
     */
    public void checkNowButtonSatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11289, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (!TextUtils.isEmpty(this.path_p) && !TextUtils.isEmpty(this.path_n)) {
            this.btn.setEnabled(true);
            this.btn.setRootBackgroundResource(R.drawable.btn_bg_selector);
        } else {
            this.btn.setEnabled(false);
            this.btn.setRootBackgroundColor(this.gray_color);
        }
    }

    /**
     * Replaces the sheet's items on every call with two entries. The camera entry delegates to the
     * subclass's startCameraCapture, and the gallery entry requests read permission first. The
     * isZheng argument is not used for the choice; the field already set by the caller is.
     */
    private void showSelectDialog(boolean isZheng) {
        if(PatchProxy.proxy(new Object[]{

                new Byte((byte)(isZheng?1:0))},this,changeQuickRedirect,false,11290,new Class[]{Boolean.TYPE},Void.TYPE).isSupported) {
            return;
        } else {
            List<ItemCallBack> dataLits = new ArrayList();
            dataLits.add(new ItemCallBack(this.getString(R.string.take_camera), new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11303, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        startCameraCapture();
                    }

                }
            }));
            dataLits.add(new ItemCallBack(this.getString(R.string.take_photo), new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11304, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // 114 is MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL, so a granted permission,
                        // now or after the prompt, leads to openGallery.
                        UploadIdCardFragment.this.checkPermission(114,"android.permission.READ_EXTERNAL_STORAGE");

                    }

                }
            }));
            this.selectDailog.setItemList(dataLits);
            this.selectDailog.setThreeTextClick(this.getString(R.string.cancle_takephoto), new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11305, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        UploadIdCardFragment.this.selectDailog.dismiss();
                    }

                }
            });
            // getWindow can return null. In that case the sheet still shows, but with its default
            // position and size.
            Window dialogWindow = this.selectDailog.getWindow();
            if(dialogWindow != null) {
                // The sheet spans the full width at the bottom of the screen.
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            this.selectDailog.show();
        }

    }
    /**
     * Closes the sheet if it is open, then opens the picture list. The result comes back as 13 for
     * the zheng side or 14 for the fan side.
     */
    private void openGallery() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11291,new Class[0],Void.TYPE).isSupported) {
            return;
        } else {
            if (this.selectDailog != null && this.selectDailog.isShowing()) {
                this.selectDailog.dismiss();
            }

            Intent intent = new Intent(this.mContext, ShowAllPictureActivity.class);
            if (this.isZheng) {
                this.startActivityForResult(intent, 13);
            } else {
                this.startActivityForResult(intent, 14);
            }
        }
    }
    /**
     * If permissionName is already granted, the action for the code runs at once: 112 runs
     * customCamera, 113 runs systemCamera, 114 runs openGallery, and any other code does nothing.
     * Otherwise it requests the permission, and the action runs from onRequestPermissionsResult.
     */
    public void checkPermission(int PermissionsRequestCode,String permissionName) {
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(PermissionsRequestCode),permissionName},this,changeQuickRedirect,false,11292,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported) {
            return;
        } else {
            // Both branches make the same request; the rationale check only changes what is
            // logged.
            if (ContextCompat.checkSelfPermission(getActivity(),permissionName) !=
                    PackageManager.PERMISSION_GRANTED) {
                //判断是否需要 向用户解释，为什么要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        permissionName)) {
                    BLog.d("permission_six", "shouldShowRequestPermissionRationale:true");
                    //请求权限
                    this.requestPermissions( new String[]{permissionName}, PermissionsRequestCode);
                } else {
                    BLog.d("permission_six", "shouldShowRequestPermissionRationale:false");
                    //请求权限
                    this.requestPermissions( new String[]{permissionName}, PermissionsRequestCode);
                }
            } else {
                //已经授权，执行操作
                if(PermissionsRequestCode == MY_PERMISSIONS_REQUEST_CUSTOM_CAMERA) {
                    customCamera();
                } else if(PermissionsRequestCode == MY_PERMISSIONS_REQUEST_SYS_CAMERA) {
                    systemCamera();
                } else if(PermissionsRequestCode == MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL) {
                    openGallery();
                }
            }
        }
    }
    /**
     * Only the first grant result is checked, since each request asks for a single permission. A
     * denied camera request shows camera_permission and a denied read request shows
     * file_read_permission; the requested action does not run.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode),permissions,grantResults},this,changeQuickRedirect,false,11293,new Class[]{Integer.TYPE,String[].class,int[].class},Void.TYPE).isSupported) {
            return;
        } else {
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_CUSTOM_CAMERA:
                case MY_PERMISSIONS_REQUEST_SYS_CAMERA: {
                    //如果请求被取消了，那么结果数组就是空的。
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // 112 and 113 share this branch, so the code is checked again to pick the
                        // custom or the system camera.
                        if(requestCode == MY_PERMISSIONS_REQUEST_CUSTOM_CAMERA) {
                            customCamera();
                        } else {
                            systemCamera();
                        }
                        BLog.d("permission_six","onRequestPermissionsResult:success");
                    } else {
                        ToastUtils.longToast(getString(R.string.camera_permission), getActivity());
                        BLog.d("permission_six","onRequestPermissionsResult:fail");
                    }
                    break;
                }
                case MY_PERMISSIONS_REQUEST_READ_EXTRA_FILL: {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                        BLog.d("permission_six","onRequestPermissionsResult:read_extra_success");
                    } else {
                        ToastUtils.longToast(getString(R.string.file_read_permission), getActivity());
                        BLog.d("permission_six","onRequestPermissionsResult:read_extra_fail");
                    }
                    break;
                }
            }
        }
    }
    /**
     * Package-private hooks that subclasses in this package must supply. submitIdcard receives the
     * upload reply map only when it holds exactly two entries.
     */
    abstract void initSubViews();
    abstract void startCameraCapture();
    abstract void submitIdcard(Map<String,String> maps);

    /**
     * Passes the side's cache file name as extra "i1" and 1 or 2 as extra "i2". On RESULT_OK,
     * cases 17 and 18 point path_p or path_n at that name without reading any returned data.
     */
    public void customCamera() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11294,new Class[0],Void.TYPE).isSupported) {
            return;
        } else {
            this.selectDailog.dismiss();
            final Intent intent = new Intent(this.mContext, CustomCameraActivity.class);
            if (this.isZheng) {
                intent.putExtra("i1", this.cacheImage_p_name);
                intent.putExtra("i2", 1);
            } else {
                intent.putExtra("i1", this.cacheImage_n_name);
                intent.putExtra("i2", 2);
            }

            // A failed launch only shows take_camera_error; no path or view changes.
            try {
                if (this.isZheng) {
                    this.startActivityForResult(intent, 17);
                } else {
                    this.startActivityForResult(intent, 18);
                }
            } catch (Exception e) {
                ToastUtils.shortToast(this.getString(R.string.take_camera_error), this.mContext);
            }
        }
    }
    public void systemCamera() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11295,new Class[0],Void.TYPE).isSupported) {
            return;
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if(this.isZheng) {
                FileUtil.deleteFile(this.camer_p);
                this.cacheImage_P = new File(this.camer_p);
                intent.putExtra("output", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?FileProvider.getUriForFile(this.mContext, this.mContext.getPackageName() + ".internalfileprovider", this.cacheImage_P):Uri.fromFile(this.cacheImage_P));
            } else {
                FileUtil.deleteFile(this.camer_n);
                this.cacheImage_N = new File(this.camer_n);
                intent.putExtra("output", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?FileProvider.getUriForFile(this.mContext, this.mContext.getPackageName() + ".internalfileprovider", this.cacheImage_N):Uri.fromFile(this.cacheImage_N));
            }

            this.selectDailog.dismiss();

            // A device with no app for IMAGE_CAPTURE fails here, and only a toast is shown.
            try {
                if(this.isZheng) {
                    this.startActivityForResult(intent, 11);
                } else {
                    this.startActivityForResult(intent, 12);
                }
            } catch (Exception e) {
                ToastUtils.shortToast(this.getString(R.string.take_camera_error), this.mContext);
            }

        }
    }
    /**
     * Builds the request on a new thread because decoding and recompressing both images is slow.
     * Each side adds one "uploadFiles" part, zheng first and then fan. Example: if recompression
     * to u1_2_upload.jpg succeeds, that file is sent under that name; if it fails, path_p is sent
     * as u1_2.jpg. The emitter completes once the request is queued, and the reply reaches
     * UpSignSubscriber.
     */
    public void upLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11296, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            Observable.create(new ObservableOnSubscribe<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void subscribe(ObservableEmitter<Void> e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11306, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        String userName = SPUtility.getString2SP("username");
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        if (UploadIdCardFragment.this.getUpLoadImage(UploadIdCardFragment.this.path_p, UploadIdCardFragment.this.upload_p_real)) {
                            UploadIdCardFragment.this.name_p = userName + "_2_upload.jpg";
                            builder.addFormDataPart("uploadFiles", UploadIdCardFragment.this.name_p, RequestBody.create(MediaType.parse("multipart/form-data"), new File(UploadIdCardFragment.this.upload_p_real)));
                        } else {
                            UploadIdCardFragment.this.name_p = userName + "_2.jpg";
                            builder.addFormDataPart("uploadFiles", UploadIdCardFragment.this.name_p, RequestBody.create(MediaType.parse("multipart/form-data"), new File(UploadIdCardFragment.this.path_p)));
                        }

                        if (UploadIdCardFragment.this.getUpLoadImage(UploadIdCardFragment.this.path_n, UploadIdCardFragment.this.upload_n_real)) {
                            UploadIdCardFragment.this.name_n = userName + "_3_upload.jpg";
                            builder.addFormDataPart("uploadFiles", UploadIdCardFragment.this.name_n, RequestBody.create(MediaType.parse("multipart/form-data"), new File(UploadIdCardFragment.this.upload_n_real)));
                        } else {
                            UploadIdCardFragment.this.name_n = userName + "_3.jpg";
                            builder.addFormDataPart("uploadFiles", UploadIdCardFragment.this.name_n, RequestBody.create(MediaType.parse("multipart/form-data"), new File(UploadIdCardFragment.this.path_n)));
                        }

                        MultipartBody requestBody = builder.build();
                        UploadIdCardFragment.this.mCompositeSubscription.add(OpenNetManager.getIns().uploadPic(requestBody).subscribeWith(UploadIdCardFragment.this.UpSignSubscriber()));
                        e.onComplete();
                    }

                }
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }

    }
    /**
     * Decodes the whole file at path into a Bitmap, then returns whatever FileUtility.savePic
     * reports after writing it to real with 524288 as its third argument.
     */
    public boolean getUpLoadImage(String path, String real) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, real}, this, changeQuickRedirect, false, 11297, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            return FileUtility.savePic(bitmap, real, 524288);
        }
    }
    /**
     * Returns a new subscriber on each call. An error ends loading and shows the derived message.
     * A reply with exactly two entries goes to submitIdcard with the button still loading. A null
     * reply, or one with any other count, such as 1 or 3 entries, ends loading and shows
     * upload_idcard_fail.
     */
    public Subscriber<Map<String, String>> UpSignSubscriber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11298, new Class[0], Subscriber.class);
        return result.isSupported ? (Subscriber)result.result : new Subscriber<Map<String, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCompleted() {
            }

            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11307, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                } else {
                    UploadIdCardFragment.this.btn.loadingComplete();
                    UploadIdCardFragment.this.showError(ErrorUtils.checkErrorType(e, UploadIdCardFragment.this.mContext));
                }
            }

            public void onNext(Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 11308, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                } else {
                    if (map != null && map.size() == 2) {
                        UploadIdCardFragment.this.submitIdcard(map);
                    } else {
                        UploadIdCardFragment.this.btn.loadingComplete();
                        ToastUtils.showShort(UploadIdCardFragment.this.mContext, R.drawable.toast_symbol_cancle, UploadIdCardFragment.this.getString(R.string.upload_idcard_fail));
                    }

                }
            }
        };
    }
    /**
     * Only RESULT_OK is handled. Each case copies or points path_p or path_n at the side's cache
     * file, shows the preview, swaps the add layout for the clear button and rechecks the submit
     * button.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{

                new Integer(requestCode),new Integer(resultCode),data},this,changeQuickRedirect,false,11299,new Class[]{Integer.TYPE,Integer.TYPE,Intent.class},Void.TYPE).isSupported) {
            return;
        } else {
            super.onActivityResult(requestCode,resultCode,data);
            // Any other result, such as a cancelled capture or pick, is ignored without a message.
            if(resultCode == Activity.RESULT_OK) {
                // Reused by cases 11 and 12 to hold the decoded preview.
                Bitmap bitmapKey;
                switch(requestCode) {
                    // Copies the shared camera output to the per-user cache file, then deletes the
                    // temporary file. If the copy fails, nothing changes and no message is shown.
                    case 11:// 相机拍照 正
                        if(this.cacheImage_P != null) {
                            if(FileUtil.copy(this.camer_p, this.cacheImage_p_name)) {
                                FileUtil.deleteFile(this.camer_p);
                                this.path_p = this.cacheImage_p_name;
                                // If decoding fails, the old preview stays, but the path, layouts
                                // and button still update.
                                bitmapKey = BitMapUtils.getDiskBitmap(this.path_p);
                                if(bitmapKey != null) {
                                    this.iv_zheng.setImageBitmap(bitmapKey);
                                }

                                this.add_zheng.setVisibility(View.GONE);
                                this.zheng_clear.setVisibility(View.VISIBLE);
                                this.checkNowButtonSatus();
                            }
                        } else {
                            ToastUtils.showShort(this.mContext, R.drawable.toast_symbol_warn, this.getString(R.string.getpic_fail));
                        }
                        break;
                    // Same as case 11 for the fan side, using camer_n, cacheImage_N and
                    // cacheImage_n_name.
                    case 12:// 相机拍照 反
                        if(this.cacheImage_N != null) {
                            if(FileUtil.copy(this.camer_n, this.cacheImage_n_name)) {
                                FileUtil.deleteFile(this.camer_n);
                                this.path_n = this.cacheImage_n_name;
                                bitmapKey = BitMapUtils.getDiskBitmap(this.path_n);
                                if(bitmapKey != null) {
                                    this.iv_fan.setImageBitmap(bitmapKey);
                                }

                                this.add_fan.setVisibility(View.GONE);
                                this.fan_clear.setVisibility(View.VISIBLE);
                                this.checkNowButtonSatus();
                            }
                        } else {
                            ToastUtils.showShort(this.mContext, R.drawable.toast_symbol_warn, this.getString(R.string.getpic_fail));
                        }
                        break;
                    // Copies the picked URI's content into the per-user cache file, so later steps
                    // can work with a file path. A null URI shows getpic_fail, and a failed copy
                    // shows getImagefail.
                    case 13:// 相册选择 正
                        Uri uri = data.getData();
                        if(uri != null) {
                            if(FileUtility.copyUri(this.getActivity(), uri, this.cacheImage_p_name)) {
                                this.path_p = this.cacheImage_p_name;
                                Glide.with(this).load("file://" + this.cacheImage_p_name).apply(BbEnv.getLoaderOptionsSDCard()).into(this.iv_zheng);
                                this.add_zheng.setVisibility(View.GONE);
                                this.zheng_clear.setVisibility(View.VISIBLE);
                                this.checkNowButtonSatus();
                            } else {
                                ToastUtils.showShort(this.mContext, R.drawable.toast_symbol_cancle, this.getString(R.string.getImagefail));
                            }
                        } else {
                            ToastUtils.showShort(this.mContext, R.drawable.toast_symbol_warn, this.getString(R.string.getpic_fail));
                        }
                        break;
                    // Same as case 13 for the fan side, using cacheImage_n_name and iv_fan.
                    case 14:// 相册选择 反
                        Uri uri1 = data.getData();
                        if(uri1 != null) {
                            if(FileUtility.copyUri(this.getActivity(), uri1, this.cacheImage_n_name)) {
                                this.path_n = this.cacheImage_n_name;
                                Glide.with(this).load("file://" + this.cacheImage_n_name).apply(BbEnv.getLoaderOptionsSDCard()).into(this.iv_fan);
                                this.add_fan.setVisibility(View.GONE);
                                this.fan_clear.setVisibility(View.VISIBLE);
                                this.checkNowButtonSatus();
                            } else {
                                ToastUtils.showShort(this.mContext, R.drawable.toast_symbol_cancle, this.getString(R.string.getImagefail));
                            }
                        } else {
                            ToastUtils.showShort(this.mContext, R.drawable.toast_symbol_warn, this.getString(R.string.getpic_fail));
                        }
                        break;
                    // Reads isZheng to choose the side, deletes that side's camera file and points
                    // its path at the cache file without checking that it exists.
                    case 15:// 裁剪
                        if(this.isZheng) {
                            FileUtil.deleteFile(this.camer_p);
                            this.path_p = this.cacheImage_p_name;
                            Glide.with(this).load("file://" + this.cacheImage_p_name).apply(BbEnv.getLoaderOptionsSDCard()).into(this.iv_zheng);
                            this.add_zheng.setVisibility(View.GONE);
                            this.zheng_clear.setVisibility(View.VISIBLE);
                        } else {
                            FileUtil.deleteFile(this.camer_n);
                            this.path_n = this.cacheImage_n_name;
                            Glide.with(this).load("file://" + this.cacheImage_n_name).apply(BbEnv.getLoaderOptionsSDCard()).into(this.iv_fan);
                            this.add_fan.setVisibility(View.GONE);
                            this.fan_clear.setVisibility(View.VISIBLE);
                        }

                        this.checkNowButtonSatus();
                        break;
                    // The cache name is set in initData, so this branch takes the file
                    // CustomCameraActivity was given in extra "i1" and shows it with setImageURI.
                    case 17:// 自定义拍照 正
                        if(this.cacheImage_p_name != null && resultCode == Activity.RESULT_OK) {
                            this.path_p = this.cacheImage_p_name;
                            this.iv_zheng.setImageURI(Uri.parse("file://" + this.cacheImage_p_name));
                            this.add_zheng.setVisibility(View.GONE);
                            this.zheng_clear.setVisibility(View.VISIBLE);
                            this.checkNowButtonSatus();
                        } else {
                            ToastUtils.showShort(this.mContext, R.drawable.toast_symbol_warn, this.getString(R.string.getpic_fail));
                        }
                        break;
                    // Same as case 17 for the fan side, using cacheImage_n_name and iv_fan.
                    case 18:// 自定义拍照 反
                        if(this.cacheImage_n_name != null && resultCode == Activity.RESULT_OK) {
                            this.path_n = this.cacheImage_n_name;
                            this.iv_fan.setImageURI(Uri.parse("file://" + this.cacheImage_n_name));
                            this.add_fan.setVisibility(View.GONE);
                            this.fan_clear.setVisibility(View.VISIBLE);
                            this.checkNowButtonSatus();
                        } else {
                            ToastUtils.showShort(this.mContext, R.drawable.toast_symbol_warn, this.getString(R.string.getpic_fail));
                        }
                }
            }

        }
    }

    /**
     * Deletes the two per-user cache files and their two recompressed copies. The shared camera
     * files are removed earlier, after each successful copy.
     */
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11300, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onDestroy();
            FileUtil.deleteFile(this.cacheImage_p_name);
            FileUtil.deleteFile(this.cacheImage_n_name);
            FileUtil.deleteFile(this.upload_p_real);
            FileUtil.deleteFile(this.upload_n_real);
        }

    }
}
