/*
 * Watches the device's external image store while this page is in front and reports new
 * screenshots. An observer registered in onResume and removed in onPause queries the newest image
 * on every change. The image counts only if it was added within MAX_AGE_SECONDS and its path looks
 * like a screenshot. A new path is stored in imgPath and passed to onScreenShot, which shows a
 * share tip only when a click listener is set.
 */
package com.evtedex.commonlib;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.toast.BBAEToast;

import java.util.Locale;

/**
 * Activity that notices screenshots taken while it is in front. The path of the newest screenshot
 * is kept in imgPath, and when a listener has been set a tip offers to share it.
 */
public class BaseScreenShotActivity extends KeyboardListenerActivity {
    /**
     * Only images added within this many seconds count as the screenshot just taken.
     */
    private static final long MAX_AGE_SECONDS = 10;

    /**
     * Path of the last screenshot reported; a change whose newest image has this same path is
     * ignored.
     */
    protected String imgPath;
    private View.OnClickListener shotTipOnClickListener;
    private ContentObserver screenShotObserver;

    /**
     * Null turns the share tip off; the listener is read again when the tip's button is clicked.
     */
    public void setShotTipOnClickListener(View.OnClickListener listener) {
        this.shotTipOnClickListener = listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerScreenShotObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterScreenShotObserver();
    }

    private void registerScreenShotObserver() {
        // Keeps one observer at a time, so a second call while registered adds no duplicate.
        if (screenShotObserver != null) {
            return;
        }
        // A main-looper handler makes onChange, and so the query and the tip, run on the UI
        // thread.
        screenShotObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                onMediaChanged();
            }
        };
        try {
            // The true flag also delivers changes to single image URIs below the collection.
            getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true, screenShotObserver);
        } catch (Exception e) {
            // Cleared on failure so the next onResume tries again and onPause has nothing to
            // remove.
            screenShotObserver = null;
        }
    }

    private void unregisterScreenShotObserver() {
        if (screenShotObserver == null) {
            return;
        }
        try {
            getContentResolver().unregisterContentObserver(screenShotObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when unregistering threw, so the next onResume registers afresh.
        screenShotObserver = null;
    }

    private void onMediaChanged() {
        String path = queryLatestScreenShot();
        // Several events for the same newest image show the tip once.
        if (TextUtils.isEmpty(path) || path.equals(imgPath)) {
            return;
        }
        imgPath = path;
        onScreenShot(path);
    }

    /**
     * Shows the share tip for the screenshot when a listener is set.
     */
    protected void onScreenShot(String path) {
        if (shotTipOnClickListener == null || isFinishing()) {
            return;
        }
        BBAEToast.makeText(this, R.string.icon_share, ThemeCompat.primaryColor(this),
                getString(R.string.share_stock_shot), getString(R.string.share_text),
                (toast, view) -> {
                    toast.dismiss();
                    // Checked again because the listener may have been set to null after the tip
                    // appeared.
                    if (shotTipOnClickListener != null) {
                        shotTipOnClickListener.onClick(view);
                    }
                }).show();
    }

    private String queryLatestScreenShot() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
            // DATE_ADDED is in seconds. With the image added at 1000 and now 1007 the age is 7 and
            // it is kept; at 1012 it is 12 and dropped.
            long now = System.currentTimeMillis() / 1000;
            if (data == null || Math.abs(now - dateAdded) > MAX_AGE_SECONDS) {
                return null;
            }
            String lower = data.toLowerCase(Locale.ROOT);
            // Compared in lower case, so a path such as ".../Screenshots/Screenshot_1.png" matches
            // "screenshot".
            if (lower.contains("screenshot") || lower.contains("screen_shot") || lower.contains("screencap")) {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
