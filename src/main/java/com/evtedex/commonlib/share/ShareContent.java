/*
 * Plain holder of everything one share action needs: text, link, image, target id, host Activity,
 * listener and content kind. ShareType.Builder.create fills it through the full constructor.
 * Values the builder never set stay null, and with the empty constructor every field stays null.
 */
package com.evtedex.commonlib.share;

import android.app.Activity;
import android.graphics.Bitmap;

public class ShareContent {

    public Bitmap mBitmap;
    public ShareListener mShareListener;

    public Activity mActivity;
    public String mShareId;
    public String mURL;
    public String mContent;
    public String mTitle;
    public ShareContentType contentType;

    public ShareContent() {
    }

    public ShareContent(String mTitle, String mContent, String mURL, String mShareId, Activity mActivity, ShareListener mShareListener, Bitmap mBitmap, ShareContentType contentType) {
        this.mTitle = mTitle;
        this.mContent = mContent;
        this.mURL = mURL;
        this.mShareId = mShareId;
        this.mActivity = mActivity;
        this.mShareListener = mShareListener;
        this.mBitmap = mBitmap;
        this.contentType = contentType;
    }
}
