/*
 * Describes a share action and collects its input. Callers create a Builder with a target platform
 * and an activity, chain any optional setters, and call create() to get a ShareModel. A concrete
 * subclass takes that model in share() and also implements shareQQResult.
 */
package com.evtedex.commonlib.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public abstract class ShareApi {

    public abstract void share(ShareModel bbtradeShareModel);
    /**
     * The parameters match those of Activity.onActivityResult.
     */
    public abstract void shareQQResult(int requestCode,int resultCode,Intent data);

    public static class Builder{
        protected ShareType mPlatform;
        protected Activity mActivity;
        protected ShareListener mShareListener;
        protected String mTitle;
        protected String mContent;
        protected String mURL;
        protected String mImageUrl;
        protected Bitmap mImageBitMap;
        protected ShareContentType contentType;

        /**
         * Only the platform and activity are given up front. Every other field stays null until
         * its setter runs, and create() passes those nulls through as they are.
         */
        public Builder(ShareType target, Activity activity) {
            this.mPlatform = target;
            this.mActivity = activity;
        }

        public Builder setContentType(ShareContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareListener(ShareListener listener) {
            this.mShareListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setURL(String url) {
            this.mURL = url;
            return this;
        }

        public Builder setImageUrl(String iconUrl){
            this.mImageUrl = iconUrl;
            return this;
        }

        public Builder setImageBitMap(Bitmap imageBitMap) {
            this.mImageBitMap = imageBitMap;
            return this;
        }

        /**
         * Each call builds a new ShareModel from the current field values, so one Builder can
         * yield several models. The argument order must match ShareModel's constructor: several
         * adjacent parameters are Strings, so a swap would still compile.
         */
        public ShareModel create() {
            return new ShareModel(mTitle,mContent,mURL,mImageUrl,mPlatform,mActivity,mShareListener,mImageBitMap,contentType);
        }
    }
}
