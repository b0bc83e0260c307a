/*
 * A singleton AppShareType for the package below, failing with QQ_NOT_INSTALLED when it is
 * missing. The share starts in the inherited onShare, and the host must forward the activity
 * result to shareResult, which settles the pending listener.
 */
package com.evtedex.share.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.commonlib.share.CodeException;
import com.evtedex.commonlib.share.ShareListener;

/**
 * QQ 分享. The activity result that follows a share is its answer.
 */
public class QQApi extends AppShareType {

    private static QQApi instance;

    private QQApi() {
    }

    /**
     * Synchronized lazy creation, so all callers share one instance and therefore one pending
     * share.
     */
    public static synchronized QQApi getInstance() {
        if (instance == null) {
            instance = new QQApi();
        }
        return instance;
    }

    /**
     * RESULT_OK counts as shared, anything else as cancelled; the pending share is then cleared.
     * Without a pending share nothing happens.
     */
    public void shareResult(int requestCode, int resultCode, Intent data) {
        // A result with no pending share, or after one was already settled, is ignored.
        ShareListener listener = getShareListener();
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onSuccess();
        } else {
            listener.onCancel();
        }
        // Cleared so a later result can't report the same share twice.
        updateShareModel(null);
    }

    @Override
    protected String getAppPackage() {
        return "com.tencent.mobileqq";
    }

    @Override
    protected CodeException.ErrorCode notInstalledCode() {
        return CodeException.ErrorCode.QQ_NOT_INSTALLED;
    }

    @Override
    public String getShareId() {
        return Constants.SHARE_QQ;
    }

    @Override
    public String getTrackShareChannel() {
        return "QQ";
    }

    @Override
    public String getShareName(Context context) {
        return context.getString(R.string.share_qq);
    }

    @Override
    public Drawable getShareDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.share_qq);
    }
}
