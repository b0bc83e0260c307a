/*
 * Shows a bottom sheet of share targets and sends a captured bitmap to whichever target the user
 * tapped. The targets come from the global default share list plus one local "save to gallery"
 * entry, and each is rendered as a ShareItemView in shareContainer. A tap only records
 * selectedShareType and forwards the click to the listener set through setOnClickShareListener.
 * The host then hands over the bitmap through postShare or postRealShare. Permission requests use
 * codes 220 (save) and 221 (share), whose results come back through onRequestPermissionsResult
 * using the bitmap kept in shareBitmap.
 */
package com.evtedex.commonlib.share.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.ITrackPageSource;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.share.CodeException;
import com.evtedex.commonlib.share.ShareContent;
import com.evtedex.commonlib.share.ShareContentType;
import com.evtedex.commonlib.share.ShareListener;
import com.evtedex.commonlib.share.ShareType;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ShareItemView;

import java.util.ArrayList;
import java.util.List;

public class SharePicBottomFragment extends BaseFragment {


    /**
     * Row that initListener fills with one ShareItemView per share type; it is looked up in
     * onCreateView, so views can only be added after that.
     */
    private LinearLayout shareContainer;

    /**
     * External click hook; it is called after selectedShareType is updated, so the host can read
     * the selection and then call postShare.
     */
    private View.OnClickListener shareClickListener;

    /**
     * Target picked by the last tap; postRealShare does nothing while it is null, and
     * onActivityResult forwards results to it.
     */
    private ShareType selectedShareType;

    /**
     * Bitmap kept across the asynchronous permission flow so onRequestPermissionsResult and the
     * local save entry can reach it later.
     */
    private Bitmap shareBitmap;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Items are built here rather than in onCreateView, which runs earlier, so shareContainer
        // already exists.
        initListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (selectedShareType != null) {
            // Third-party share targets get the activity result data so they can complete their
            // own callbacks.
            selectedShareType.onActivityResultCall(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.share_bottom_layout, container, false);
        shareContainer = contentView.findViewById(R.id.share_bottom_content_ln);
        return contentView;
    }

    /**
     * From Android Q on, saving to the shared pictures collection needs no storage permission, so
     * it saves at once. Older versions request WRITE_EXTERNAL_STORAGE with code 220 and save in
     * the granted callback.
     */
    private void saveBitmapWithPermission(final Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToPictures(bitmap);
        } else {
            checkPermissionCallBack(220, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> saveBitmapToPictures(bitmap));
        }
    }


    private void saveBitmapToPictures(Bitmap bitmap) {
        if (bitmap != null) {
            // The name is the current epoch time in milliseconds plus ".jpg", so two saves a
            // millisecond apart or more get distinct files.
            String filenName = System.currentTimeMillis() + ".jpg";
            if (FileUtility.savePicToPictures(bitmap, filenName)) {
                // The confirmation toast appears only when the save reports success; a failed save
                // is silent.
                ToastUtils.shortToast(getString(R.string.fund_ybcdbdxc), mContext);
            }
        }

    }


    private void initListener() {
        // A null default list is treated as empty, so the local save entry is still shown on its
        // own.
        List<ShareType> defaultShareType = BbEnv.getIns().getDefaultShareType();
        List<ShareType> finalShareType = new ArrayList<>();
        if (defaultShareType != null) {
            finalShareType.addAll(defaultShareType);
        }
        // The built-in save entry is added last, so it always appears after the configured
        // targets; postRealShare recognises it by its "SHARE_SAVE" id.
        finalShareType.add(new ShareType() {

            @Override
            public String getShareId() {
                return "SHARE_SAVE";
            }

            @Override
            public Drawable getShareDrawable(Context context) {
                // isThemeWhite selects the icon variant that matches the current theme.
                if (isThemeWhite) {
                    return getResources().getDrawable(R.drawable.share_save_white);
                }
                return getResources().getDrawable(R.drawable.share_save_black);
            }

            @Override
            public String getShareName(Context context) {
                return getResources().getString(R.string.share_pic);
            }

            @Override
            public String getTrackShareChannel() {
                return "保存图片";
            }

            @Override
            public void onShare(ShareContent shareContent) {
                // Uses the stored shareBitmap field, so it saves whatever bitmap was last passed
                // to postShare or postRealShare.
                saveBitmapWithPermission(shareBitmap);
            }
        });

        if (finalShareType.size() > 0) {
            for (int i = 0; i < finalShareType.size(); i++) {
                // Each item's listener captures its own final shareType, so a tap selects exactly
                // the item that was pressed.
                final ShareType shareType = finalShareType.get(i);
                ShareItemView shareItemView = new ShareItemView(getContext());
                shareItemView.setContent(shareType);
                shareItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedShareType = shareType;
                        if (shareClickListener != null) {
                            shareClickListener.onClick(v);
                        }
                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                shareContainer.addView(shareItemView, layoutParams);
            }
        }
    }

    public void setOnClickShareListener(View.OnClickListener listener) {
        this.shareClickListener = listener;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 220:
                // Only the first grant result is checked, because each request asks for a single
                // permission. An empty result array, as on an interrupted request, counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code 220 comes from saveBitmapWithPermission, so a grant finishes the
                    // pending save with the stored bitmap.
                    saveBitmapToPictures(shareBitmap);
                    BLog.d("permission_six", "onRequestPermissionsResult:success");
                } else {
                    ToastUtils.longToast(getString(R.string.file_write_permission), getActivity());
                    BLog.d("permission_six", "onRequestPermissionsResult:fail");
                }
                break;
            case 221:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code 221 comes from postShare; calling it again re-checks the permission
                    // through checkPermissionCallBack before the real share runs.
                    postShare(shareBitmap);
                } else {
                    ToastUtils.longToast(getString(R.string.file_write_permission), getActivity());
                }
                break;
        }
    }

    public void postRealShare(Bitmap bitmap) {
        // Stored first so the save path and any later permission result see the same bitmap.
        this.shareBitmap = bitmap;

        if (selectedShareType != null) {
            if (selectedShareType.getShareId().equals("SHARE_SAVE")) {
                // The save entry bypasses the share builder and the closeShare switch and goes
                // through the same permission-gated save as the gallery button.
                saveBitmapWithPermission(bitmap);
                Context currentContext = getContext();
                if (currentContext instanceof ITrackPageSource) {
                    TrackMonitorUtil.trackShare(((ITrackPageSource) currentContext).trackPageSourceName(), "保存图片", selectedShareType.getShareName(currentContext));
                }
            } else {
                // When the global closeShare switch is on, non-save targets do nothing: no share,
                // toast or tracking.
                if (!BbEnv.getBbSwitch().closeShare) {
                    // The content is always an IMAGE built from the given bitmap, with a listener
                    // that turns the outcome into a toast.
                    ShareContent shareContent = new ShareType.Builder(selectedShareType.getShareId(), getActivity()).setContentType(ShareContentType.IMAGE).setImageBitMap(bitmap).setShareListener(new ShareListener() {

                        @Override
                        public void onSuccess() {
                            ToastUtils.showShort(getActivity(), R.drawable.toast_symbol_ok, getActivity().getString(R.string.share_sucess));
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // Defaults to the "cancelled" message. Specific CodeException codes
                            // (WeChat missing, WeChat timeline unsupported, QQ missing, Weibo
                            // missing) replace it with a clearer reason, and any other error keeps
                            // the default.
                            String shareTip = getActivity().getString(R.string.share_cancle);
                            if (e instanceof CodeException) {
                                CodeException.ErrorCode errorCode = ((CodeException) e).errorCode;
                                if (errorCode == CodeException.ErrorCode.WINXIN_NOT_INSTALLED) {
                                    shareTip = getActivity().getString(R.string.share_weixin_not_install);
                                } else if (errorCode == CodeException.ErrorCode.WINXIN_TIMELINE_NOT_SUPPORT) {
                                    shareTip = getActivity().getString(R.string.share_weixin_timeline_not_support);
                                } else if (errorCode == CodeException.ErrorCode.QQ_NOT_INSTALLED) {
                                    shareTip = getActivity().getString(R.string.share_qq_not_install);
                                } else if (errorCode == CodeException.ErrorCode.WEIBO_NOT_INSTALLED) {
                                    shareTip = getActivity().getString(R.string.share_weibo_not_install);
                                }
                            }
                            ToastUtils.showShort(getActivity(), R.drawable.toast_symbol_cancle, shareTip);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showShort(getActivity(), R.drawable.toast_symbol_cancle, getActivity().getString(R.string.share_cancle));
                        }
                    }).create();

                    selectedShareType.onShare(shareContent);

                    Context currentContext = getContext();
                    // Tracking runs only when the hosting context provides a page source name;
                    // otherwise the share still happens but is not recorded.
                    if (currentContext instanceof ITrackPageSource) {
                        TrackMonitorUtil.trackShare(((ITrackPageSource) currentContext).trackPageSourceName(), selectedShareType.getTrackShareChannel(), selectedShareType.getShareName(currentContext));
                    }
                }
            }

        }
    }

    public void postShare(Bitmap bitmap) {
        // Expects a target to have been selected first. Targets needing storage access store the
        // bitmap and request code 221; postRealShare runs right away if already granted, or later
        // from onRequestPermissionsResult.
        if (selectedShareType.needPermission()) {
            this.shareBitmap = bitmap;
            checkPermissionCallBack(221, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> postRealShare(bitmap));
        } else {
            postRealShare(bitmap);
        }
    }
}
