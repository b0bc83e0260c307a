/*
 * Runs on the main thread with a buffered image response, decodes it, and hands the bitmap with
 * the image title to the fragment matching the image category.
 */
package com.evtedex.commonlib.share.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;

class ShowImageRunnable implements Runnable {
    final ShareImageCallback callback;
    final Response response;

    ShowImageRunnable(ShareImageCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = null;
            if (response.isSuccessful()) {
                // The bitmap stays null for an unsuccessful response or for data BitmapFactory
                // cannot decode, and the fragment is then updated with null.
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            }
            // A category other than the three constants updates no fragment.
            switch (callback.image.category) {
                case ShareReportActivity.IMAGE_TYPE_COMMISSION:
                    callback.activity.commissionFragment.updateTitleAndImage(callback.image.title, bitmap);
                    break;
                case ShareReportActivity.IMAGE_TYPE_RANKING:
                    callback.activity.rankingFragment.updateTitleAndImage(callback.image.title, bitmap);
                    break;
                case ShareReportActivity.IMAGE_TYPE_EARNING:
                    callback.activity.earningFragment.updateTitleAndImage(callback.image.title, bitmap);
                    break;
            }
            // Loading is hidden 100 ms later rather than at once; on an exception it is hidden
            // immediately in the catch block.
            new Handler(Looper.getMainLooper()).postDelayed(new DismissLoadingRunnable(this), 100);
        } catch (Exception e) {
            e.printStackTrace();
            callback.activity.dissmissLoading();
        } finally {
            // The response is closed whether or not decoding succeeded.
            response.close();
        }
    }
}
