/*
 * Base for a share target. It gives the target's id, a tracking channel name, a label and an icon
 * for the picker, and onShare, which performs the share from a ShareContent. Builder collects
 * values one at a time, and create turns them into a ShareContent; values never set stay null.
 * SharePopupWindow compares ids and treats "qq" as hideable.
 */
package com.evtedex.commonlib.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 分享类型
 */
public abstract class ShareType {

    public abstract String getShareId();

    /**
     * 规定上报统计时的分享渠道.
     */
    public abstract String getTrackShareChannel();

    public abstract String getShareName(Context context);

    public abstract Drawable getShareDrawable(Context context);

    public abstract void onShare(final ShareContent content);

    /**
     * 点击后需要添加权限
     */
    public boolean needPermission() {
        return false;
    }

    /**
     * 利用startActivityForResult跳转，onActivityResult返回的data
     */
    public void onActivityResultCall(Intent data) {
    }

    public static class Builder {
        protected Bitmap mImageBitMap;
        protected ShareListener mShareListener;
        protected String mShareId;
        protected String mURL;
        protected String mContent;
        protected String mTitle;
        protected Activity mActivity;
        protected ShareContentType contentType;

        public Builder(String shareId, Activity activity) {
            mShareId = shareId;
            mActivity = activity;
        }

        public Builder setTitle(String shareTitle) {
            mTitle = shareTitle;
            return this;
        }

        public Builder setContent(String shareContent) {
            mContent = shareContent;
            return this;
        }

        public Builder setContentType(ShareContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setURL(String url) {
            mURL = url;
            return this;
        }

        public Builder setImageBitMap(Bitmap bitmap) {
            mImageBitMap = bitmap;
            return this;
        }

        public Builder setShareListener(ShareListener shareListener) {
            mShareListener = shareListener;
            return this;
        }

        /**
         * Each call makes a new ShareContent from the current values, so one Builder can produce
         * several; each setter returns the same Builder so calls can be chained.
         */
        public ShareContent create() {
            return new ShareContent(mTitle, mContent, mURL, mShareId, mActivity, mShareListener, mImageBitMap, contentType);
        }
    }

}
