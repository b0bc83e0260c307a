/*
 * Plain holder for one share request, with public mutable fields. They are filled either by the
 * full constructor, which ShareApi.Builder.create() calls, or one by one after the no-argument
 * constructor.
 */
package com.evtedex.commonlib.share;

import android.app.Activity;
import android.graphics.Bitmap;

public class ShareModel{
    public String mTitle;
    public String mContent;
    public String mURL;
    public String mImageUrl;
    public ShareType mShareType;
    public Activity mActivity;
    public ShareListener mShareListener;
    public Bitmap mBitmap;
    public ShareContentType contentType;

    public ShareModel(String mTitle, String mContent, String mURL, String mImageUrl, ShareType
            mShareType, Activity mActivity, ShareListener listener, Bitmap bitmap, ShareContentType contentType) {
        this.mTitle = mTitle;
        this.mContent = mContent;
        this.mURL = mURL;
        this.mImageUrl = mImageUrl;
        this.mShareType = mShareType;
        this.mActivity = mActivity;
        this.mShareListener = listener;
        this.mBitmap = bitmap;
        this.contentType = contentType;
    }

    /**
     * Leaves every field null, so callers must assign the fields they need directly.
     */
    public ShareModel() {
    }
}
