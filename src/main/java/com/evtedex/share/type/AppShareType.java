/*
 * Shares through a channel app with an ACTION_SEND intent aimed at its package. onShare checks the
 * package is installed and fails the listener with the subclass's error code if not; otherwise it
 * stores the content as the pending share, builds the text and, when the content's bitmap saves to
 * the cache, attaches it as a JPEG stream with read permission. Subclasses supply package and
 * error code and read the pending listener when the answer arrives.
 */
package com.evtedex.share.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.share.CodeException;
import com.evtedex.commonlib.share.ShareContent;
import com.evtedex.commonlib.share.ShareListener;
import com.evtedex.commonlib.share.ShareType;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.FileUtility;

import java.io.File;

/**
 * A share channel whose app takes the share through ACTION_SEND: the text (title, content and
 * link), and the content's picture, where it has one, as the stream. The pending share is kept
 * until the app's answer arrives.
 */
abstract class AppShareType extends ShareType {

    protected ShareContent shareModel;

    /**
     * Package of the channel's app.
     */
    protected abstract String getAppPackage();

    protected abstract CodeException.ErrorCode notInstalledCode();

    public boolean isInstalled() {
        try {
            // Any installed version counts; flags 0 asks for no extra package detail.
            BbEnv.getApplication().getPackageManager().getPackageInfo(getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public ShareListener getShareListener() {
        return shareModel == null ? null : shareModel.mShareListener;
    }

    public void updateShareModel(ShareContent shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    public void onShare(ShareContent content) {
        if (!isInstalled()) {
            if (content != null && content.mShareListener != null) {
                content.mShareListener.onFail(new CodeException(notInstalledCode()));
            }
            return;
        }
        // Stored before launching so the later answer can find its listener through
        // getShareListener.
        updateShareModel(content);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(getAppPackage());
        intent.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareText(content));
        Context context = content.mActivity != null ? content.mActivity : BbEnv.getApplication();
        // The file name comes from getShareId, so each channel overwrites its own previous
        // picture.
        File picture = new File(context.getCacheDir(), "share/" + getShareId() + ".jpg");
        // Type stays text/plain unless the picture saved; the grant lets the target app read the
        // stream Uri.
        if (content.mBitmap != null && FileUtility.savePic(content.mBitmap, picture.getPath())) {
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, FileUtil.generateFileUri(context, picture));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String shareText(ShareContent content) {
        StringBuilder text = new StringBuilder();
        // Non-empty parts are joined with newlines: title "A", empty content and url "u" give
        // "A\nu".
        for (String part : new String[]{content.mTitle, content.mContent, content.mURL}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
