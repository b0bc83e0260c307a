/*
 * Provides the row of share targets under a share preview and performs the share once the host
 * supplies an image. Each target button records its ShareType in shareType and then calls the
 * host's listener; in ShareShotActivity that listener captures the preview and calls postShare,
 * which reads shareType. For SAVE, postShare writes the image to external storage behind a runtime
 * permission check. For any other type it builds an image share model and passes it to the share
 * API held by BbEnv. The bitmap is kept in a field so that the permission result callback can
 * still save it after the system dialog returns.
 */
package com.evtedex.anno.fragment.share;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtedex.anno.R;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BasePermissionActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.share.CodeException;
import com.evtedex.commonlib.share.ShareApi;
import com.evtedex.commonlib.share.ShareContentType;
import com.evtedex.commonlib.share.ShareListener;
import com.evtedex.commonlib.share.ShareModel;
import com.evtedex.commonlib.share.ShareType;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.ToastUtils;

import java.io.File;

public class SharePicBottomFragment extends BaseFragment {

    /**
     * Set by the last button tapped and null until a button is tapped.
     */
    private ShareType shareType;
    private View.OnClickListener onClickListener;
    /**
     * Holds the image from the latest postShare, because onRequestPermissionsResult receives no
     * image of its own.
     */
    private Bitmap bitmap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView is inherited from BaseFragment, and initListener looks the buttons up in it.
        contentView = inflater.inflate(R.layout.share_bottom_layout, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in onCreateView, after the inflated view has
        // been returned and stored.
        initListener();
    }

    private void initListener() {

        // The five handlers differ only in the ShareType stored and the button id. With no host
        // listener set, a tap only records the type.
        contentView.findViewById(R.id.share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = ShareType.SINA;
                if (onClickListener != null) {
                    onClickListener.onClick(contentView.findViewById(R.id.share_sina));
                }
            }
        });

        contentView.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = ShareType.WEIXIN_FRIENDS;
                if (onClickListener != null) {
                    onClickListener.onClick(contentView.findViewById(R.id.share_weixin));
                }
            }
        });

        contentView.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = ShareType.WEIXIN_TIMELINE;
                if (onClickListener != null) {
                    onClickListener.onClick(contentView.findViewById(R.id.share_pengyouquan));
                }
            }
        });

        contentView.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = ShareType.QQ;
                if (onClickListener != null) {
                    onClickListener.onClick(contentView.findViewById(R.id.share_qq));
                }
            }
        });

        contentView.findViewById(R.id.share_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = ShareType.SAVE;
                if (onClickListener != null) {
                    onClickListener.onClick(contentView.findViewById(R.id.share_save));
                }
            }
        });
    }

    /**
     * This may be called before the view exists, because the handlers read the field only when a
     * button is tapped.
     */
    public void setOnClickShareListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void postShare(final Bitmap bitmap) {

        this.bitmap = bitmap;
        // SAVE never reaches the share API, so saving still works when closeShare is on or no
        // ShareApi is registered.
        if (shareType == ShareType.SAVE) {
            savePicWithPermission(bitmap);
            return;
        }
        // When no ShareApi is registered or closeShare is set, nothing is shared and no message is
        // shown.
        if (BbEnv.getIns().getShareApi() != null && !BbEnv.getBbSwitch().closeShare) {
            ShareModel model = new ShareApi.Builder(shareType, getActivity())
                    .setContentType(ShareContentType.IMAGE)
                    .setImageBitMap(bitmap)// 图片的Bitmap
                    .setShareListener(new ShareListener() { // 分享的回调
                        @Override
                        public void onSuccess(ShareType shareType) {
                            ToastUtils.showShort(getActivity(), R.drawable.toast_symbol_ok, getActivity().getString(R.string.share_sucess));
                        }

                        @Override
                        public void onFail(ShareType shareType, Throwable throwable) {
                            // The default message is the cancel text. Only the two WeChat error
                            // codes get their own text, and any other failure shows the cancel
                            // text.
                            String errorMsg = getActivity().getString(R.string.share_cancle);
                            if (throwable instanceof CodeException) {
                                if (((CodeException) throwable).errorCode == CodeException.ErrorCode.WINXIN_NOT_INSTALLED) {
                                    errorMsg = getActivity().getString(R.string.share_weixin_not_install);
                                } else if (((CodeException) throwable).errorCode == CodeException.ErrorCode.WINXIN_TIMELINE_NOT_SUPPORT) {
                                    errorMsg = getActivity().getString(R.string.share_weixin_timeline_not_support);
                                }
                            }
                            ToastUtils.showShort(getActivity(), R.drawable.toast_symbol_cancle, errorMsg);
                        }

                        @Override
                        public void onCancel(ShareType shareType) {
                            ToastUtils.showShort(getActivity(), R.drawable.toast_symbol_cancle, getActivity().getString(R.string.share_cancle));
                        }
                    }).create();
            // The outcome comes back through the listener above, and each outcome shows a short
            // toast.
            BbEnv.getIns().getShareApi().share(model);
        }
    }

    private void savePicWithPermission(final Bitmap bitmap) {
        // Request code 220 must match the case in onRequestPermissionsResult. When the callback's
        // onSuccess runs, the image passed here is saved.
        checkPermissionCallBack(220,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new BasePermissionActivity.PermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        savePicToGallery(bitmap);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 220:
                // An empty grantResults array counts as denied. Only the first result is checked,
                // since a single permission is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This uses the field from the latest postShare, because the system callback
                    // carries no image.
                    savePicToGallery(bitmap);
                    BLog.d("permission_six", "onRequestPermissionsResult:success");
                } else {
                    ToastUtils.longToast(getString(R.string.file_write_permission), getActivity());
                    BLog.d("permission_six", "onRequestPermissionsResult:fail");
                }
                break;
        }
    }

    private void savePicToGallery(Bitmap bitmap) {
        // A null bitmap saves nothing and shows no toast.
        if (bitmap != null) {
            String fullName = getFileName();
            FileUtility.savePic(bitmap, fullName);
            // The success toast appears only when sendMediaImage returns true.
            if (BitMapUtils.sendMediaImage(mContext, fullName)) {
                ToastUtils.shortToast(getString(R.string.fund_ybcdbdxc), mContext);
            }
        }
    }

    private String getFileName() {
        // Files go under a "bbae-pub/image" folder in external storage, and the folder is created
        // with any missing parents on the first save.
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "bbae-pub/image");
        if (!f.exists()) {
            f.mkdirs();
        }
        // The name is the current time in milliseconds; for example, a time value of 1234 gives
        // ".../bbae-pub/image/1234.jpg".
        String suffix = System.currentTimeMillis() + ".jpg";
        f = new File(f, suffix);
        return f.getAbsolutePath();
    }
}
