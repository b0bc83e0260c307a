/*
 * Downloads a URL with OkHttp as an RxJava Observable that emits the response body as one
 * InputStream. bitmap() decodes that stream into a Bitmap. The request runs synchronously on the
 * subscribing thread, and disposing cancels the call and stops all further events. The response is
 * closed as soon as onNext returns, so the stream must be read inside onNext, which the decoding
 * map does.
 */
package com.evtedex.commonlib.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ShareImageFetcher extends Observable<InputStream> {

    private final String url;

    public ShareImageFetcher(@NonNull String url) {
        this.url = url;
    }

    @Override
    protected void subscribeActual(Observer<? super InputStream> observer) {
        // The same Call serves the request and the cancel action, so disposing during execute
        // makes execute fail with an IOException, which is then not reported.
        Call call = ApiWrapper.getInstance().getOkHttpClient(15L).newCall(new Request.Builder().url(url).build());
        Disposable d = Disposables.fromAction(call::cancel);
        observer.onSubscribe(d);
        try {
            Response response = call.execute();
            Throwable primaryError = null;

            try {
                if (!d.isDisposed()) {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            observer.onNext(body.byteStream());
                            if (!d.isDisposed()) {
                                observer.onComplete();
                            }
                            return;
                        }
                    }
                    // Reached for an unsuccessful status or a missing body; the error carries the
                    // HTTP status message.
                    if (!d.isDisposed()) {
                        observer.onError(new ResponseError(response.message()));
                    }
                    return;
                }
            } catch (Throwable error) {
                // An exception thrown by the downstream observer is rethrown after the response is
                // closed. A failure while closing is attached to it as suppressed instead of
                // replacing it.
                primaryError = error;
                throw error;
            } finally {
                if (response != null) {
                    if (primaryError != null) {
                        try {
                            response.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        response.close();
                    }
                }

            }
        } catch (IOException e) {
            if (!d.isDisposed()) {
                observer.onError(e);
            }
        }

    }

    /**
     * subscribeOn runs the blocking download and the decoding on the io scheduler, and the Bitmap
     * or error is delivered on the ui scheduler.
     */
    public static Observable<Bitmap> bitmap(String url) {
        return (new ShareImageFetcher(url)).map((input) -> {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream returns null for bytes it cannot decode, and throwing here turns that
            // into onError.
            if (bitmap == null) {
                throw new NullPointerException("BitmapFactory.decodeStream(InputStream) returned null");
            } else {
                return bitmap;
            }
        }).observeOn(SchedulerProvider.getInstance().ui()).subscribeOn(SchedulerProvider.getInstance().io());
    }
}
