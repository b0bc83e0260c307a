/*
 * Full-width popup that lists share targets plus a copy-link entry and runs the one the user
 * picks. The constructor inflates the layout, builds the row of targets through updateView, stores
 * the text and link, and sets up the window. updateView takes the configured ShareType list,
 * inserts the copy entry and adds one clickable ShareItemView per type. A click calls share(),
 * which packs the stored text, link and app icon into a ShareContent, passes it to the ShareType,
 * dismisses the popup and reports the choice for tracking. Each dismissal resets the host window
 * alpha to 1.
 */
package com.evtedex.commonlib.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.ITrackPageSource;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ShareItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享选择Pop
 */
public class SharePopupWindow extends PopupWindow {
    private View contentView;
    private Activity activity;
    private LinearLayout shareContainer;

    private String shareContent;
    private String shareUrl;
    private String shareTitle;
    private String lastText;
    /**
     * Passed to share targets as the content type, and also decides what the copy entry puts on
     * the clipboard.
     */
    private ShareContentType shareContentType = ShareContentType.WEB;

    /**
     * Read only while updateView builds the row, so hideQQ changes nothing on screen until the row
     * is rebuilt, for example by a later updateView or setLastText call.
     */
    private boolean qqHidden;//隐藏QQ分享

    public SharePopupWindow(Activity activity) {
        this(activity, null, null, null);
    }

    /**
     * The text arguments are used only when url is not null; with a null url the resource strings
     * and the about-us link are stored instead.
     */
    public SharePopupWindow(Activity activity, String shareContent, String shareTitle, String url) {
        super(activity);
        initView(activity);
        shareContainer = contentView.findViewById(R.id.share_pop_ln);
        setContentView(contentView);
        // Building the row before the share data is stored is harmless, because the click handlers
        // read the text and link fields only when an item is clicked.
        updateView();

        if (url == null) {
            setShareData(activity.getString(R.string.share_title), activity
                    .getString(R.string.share_content),
                    BbEnv.urlConfig().aboutUsUrl());
        } else {
            setShareData(shareContent, shareTitle, url);
        }

        initWindow();
    }

    private void initView(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(
                R.layout.sharelayout, null);
    }

    /**
     * These fields are read at click time, so updateShareData changes what the next click shares
     * without rebuilding the row.
     */
    private void setShareData(String shareContent, String shareTitle, String url) {
        this.shareTitle = shareContent;
        this.shareContent = shareTitle;
        this.shareUrl = url;
    }

    /**
     * 初始化window
     */
    private void initWindow() {
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The int literal 0000 is 0, a color with zero alpha, so the popup background is fully
        // transparent.
        ColorDrawable dw = new ColorDrawable(0000);
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new AlphaResetListener());
    }

    /**
     * Changes the host Activity's window, not the popup, so the screen behind the popup fades; the
     * dismiss listener puts it back to 1f.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private class AlphaResetListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    public void hideQQ() {
        qqHidden = true;
    }

    /**
     * Null or empty text is ignored, which keeps the default copy-link label; otherwise the whole
     * row is rebuilt so the copy entry shows the new label.
     */
    public void setLastText(String text) {
        if (!TextUtils.isEmpty(text)) {
            lastText = text;
            updateView();
        }
    }

    public void setShareType(ShareContentType shareType) {
        this.shareContentType = shareType;
    }

    public void updateShareData(String shareContent, String shareTitle, String url) {
        setShareData(shareContent, shareTitle, url);
    }

    public void updateView() {
        // Clearing first makes repeated calls replace the row instead of adding a second set of
        // items.
        shareContainer.removeAllViews();
        List<ShareType> list = BbEnv.getIns().getDefaultShareType();
        // A new list is used so that inserting the copy entry never changes the list object
        // returned by getDefaultShareType.
        List<ShareType> typeInfos = new ArrayList<>();
        if (list != null) {
            typeInfos.addAll(list);
        }
        // A new copy entry is built on each rebuild. It reads lastText, shareContentType, shareUrl
        // and shareContent from this popup when asked, so it uses their latest values.
        final ShareType copyType = new ShareType() {
            @Override
            public String getShareId() {
                return "SHARE_COPY";
            }

            @Override
            public Drawable getShareDrawable(Context context) {
                // Chooses the drawable variant according to the white-style flag stored in shared
                // preferences.
                if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                    return activity.getResources().getDrawable(R.drawable.share_copy_whitestyle);
                }
                return activity.getResources().getDrawable(R.drawable.share_copy);
            }

            @Override
            public String getTrackShareChannel() {
                return "复制链接";
            }

            @Override
            public String getShareName(Context context) {
                if (TextUtils.isEmpty(lastText)) {
                    return activity.getResources().getString(R.string.copy_link);
                } else {
                    return lastText;
                }
            }

            @Override
            public void onShare(ShareContent content) {
                // For web shares the link is copied, or the about-us text from the URL config when
                // no link is set; for any other content type the shareContent field is copied.
                if (shareContentType == ShareContentType.WEB) {
                    if (StringUtil.isNotEmpty(shareUrl)) {
                        DeviceUtil.copyClipboard(activity, "BBAE", shareUrl);
                    } else {
                        DeviceUtil.copyClipboard(activity, "BBAE", BbEnv.urlConfig().aboutUsWebSiteTitle());
                    }
                } else {
                    DeviceUtil.copyClipboard(activity, "BBAE", shareContent);
                }
                dismiss();
                ToastUtils.showShort(activity, R.drawable.toast_symbol_ok, activity.getString(R.string.invest_yfzdztb));
            }
        };
        // Example: with three configured types a, b and c the row becomes a, b, copy, c; with two
        // or fewer, copy goes first, as in copy, a, b.
        int addAt = typeInfos.size() > 2 ? 2 : 0;
        typeInfos.add(addAt, copyType);
        if (typeInfos.size() > 0) {
            for (int i = 0; i < typeInfos.size(); i++) {
                final ShareType shareType = typeInfos.get(i);
                // Only an entry whose id is exactly "qq" is hidden. A null entry passes this
                // check, and share() returns early when it is clicked.
                if (shareType != null && "qq".equals(shareType.getShareId())
                        && qqHidden) {
                    continue;
                }
                ShareItemView itemView = new ShareItemView(activity);
                itemView.setContent(shareType);
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        share(shareType);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                shareContainer.addView(itemView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        // 取消按钮
        contentView.findViewById(R.id.share_cancle).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View arg0) {
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
    }

    /**
     * When the type is null or the closeShare switch is on, it returns without dismissing, so the
     * popup stays open and no toast is shown.
     */
    private void share(ShareType type) {
        if (type == null) {
            return;
        }
        if (BbEnv.getBbSwitch().closeShare) {
            return;
        }
        // The image passed is always the app launcher icon decoded from resources, and the
        // listener turns each outcome into a toast.
        ShareContent shareContent = new ShareType.Builder(
                type.getShareId(), activity).setTitle(shareTitle).setContentType(shareContentType)
                .setContent(this.shareContent).setURL(this.shareUrl).setImageBitMap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher))
                .setShareListener(new ShareListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort(activity, R.drawable.toast_symbol_ok, activity.getString(R.string.share_sucess));
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Any failure without one of the listed CodeException codes, including
                        // errors that are not CodeException, shows the same text as a
                        // cancellation.
                        String fail_hint = activity.getString(R.string.share_cancle);
                        if (e instanceof CodeException) {
                            CodeException.ErrorCode errorCode = ((CodeException) e).errorCode;
                            if (errorCode == CodeException.ErrorCode.WINXIN_NOT_INSTALLED) {
                                fail_hint = activity.getString(R.string.share_weixin_not_install);
                            } else if (errorCode == CodeException.ErrorCode.WINXIN_TIMELINE_NOT_SUPPORT) {
                                fail_hint = activity.getString(R.string.share_weixin_timeline_not_support);
                            } else if (errorCode == CodeException.ErrorCode.QQ_NOT_INSTALLED) {
                                fail_hint = activity.getString(R.string.share_qq_not_install);
                            } else if (errorCode == CodeException.ErrorCode.WEIBO_NOT_INSTALLED) {
                                fail_hint = activity.getString(R.string.share_weibo_not_install);
                            }
                        }
                        ToastUtils.showShort(activity, R.drawable.toast_symbol_cancle, fail_hint);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(activity, R.drawable.toast_symbol_cancle, activity.getString(R.string.share_cancle));
                    }

                }).create();
        // The popup is dismissed once onShare returns, whatever the outcome; the copy entry also
        // dismisses it from inside its own onShare.
        type.onShare(shareContent);

        dismiss();

        // Tracking is reported only when the host Activity supplies a page source name; the
        // channel and display name come from the chosen type.
        if (activity instanceof ITrackPageSource) {
            TrackMonitorUtil.trackShare(((ITrackPageSource) activity).trackPageSourceName(), type.getTrackShareChannel(), type.getShareName(activity));
        }
    }

}
