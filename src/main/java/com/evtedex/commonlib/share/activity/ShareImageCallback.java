/*
 * Receives the download of one share image on OkHttp's thread and hands the outcome to the main
 * thread as a ShowFailureRunnable or a ShowImageRunnable. Those runnables read the activity and
 * image kept here.
 */
package com.evtedex.commonlib.share.activity;

import android.os.Handler;
import android.os.Looper;

import com.evtedex.commonlib.share.ShareImage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ShareImageCallback implements Callback {
    final ShareReportActivity activity;
    final ShareImage image;

    ShareImageCallback(ShareReportActivity activity, ShareImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new ShowFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is read here, off the main thread; the runnable decodes it from memory.
            if (response.isSuccessful()) {
                // Only successful bodies are buffered; an unsuccessful response is still posted
                // and yields no bitmap.
                response.body().source().request(Long.MAX_VALUE);
            }
        } catch (IOException e) {
            // If buffering fails, the response is closed here and the error takes the failure path
            // instead.
            response.close();
            onFailure(call, e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new ShowImageRunnable(this, response));
    }
}
