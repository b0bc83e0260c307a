/*
 * Fetches the start-up advertisement and keeps its image cached on disk. delayRequestAd schedules
 * getStartAd on the main looper after 5000 ms. getStartAd subscribes to the ad API, tracks the
 * subscription in the caller's CompositeDisposable, and downloads the image only when no file
 * exists for it yet. The download runs through an OkHttp callback and decodes the body into a
 * Bitmap, which saveImage writes to the "ad" directory before it records the ad as JSON under the
 * "start_ad" preference. getAdPic reads the cached file back using the same path rule.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.storage.Storage;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AdImageUtil{

    private Context context;
    private CompositeDisposable disposables;

    public AdImageUtil(Context context, CompositeDisposable disposables){
        this.context = context;
        this.disposables = disposables;
    }


    /**
     * Takes the image URL's text from its last slash onward, slash included, e.g. image
     * "x/a/b.png" gives "/b.png"; a null ad or an empty image gives "".
     */
    private static String getImageFileName(DynamicAvd ad) {
        String imageFileName = "";
        if (ad != null) {
            if (!TextUtils.isEmpty(ad.image)) {
                imageFileName = ad.image.substring(ad.image.lastIndexOf("/"));
            }
        }
        return imageFileName;
    }

    /**
     * Ads whose URLs end in the same file name map to the same cached file; an empty name yields
     * an empty path, which callers treat as having no cache location.
     */
    private static String getImageFilePath(DynamicAvd ad) {
        String imgPath = "";
        String fileName = getImageFileName(ad);
        if (!TextUtils.isEmpty(fileName)) {
            imgPath = new File(Storage.getFileDir(BbEnv.getApplication(), "ad"), fileName).getAbsolutePath();
        }
        return imgPath;
    }


    private void downloadImage(DynamicAvd ad) {
        Call call = ApiWrapper.getInstance().getOkHttpClient(15L).newCall(new Request.Builder().url(ad.image).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            // Runs on an OkHttp worker thread. Failures and unsuccessful responses are dropped
            // without retry, and the body is closed in finally whether or not decoding succeeded.
            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        saveImage(bitmap, ad);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.body().close();
                }
            }
        });

    }

    private void saveImage(Bitmap bitmap, DynamicAvd ad) {
        if(bitmap != null){
            String path = getImageFilePath(ad);
            if (!TextUtils.isEmpty(path)) {
                FileUtility.savePic(bitmap, path);
                // The preference is written only after savePic has been called, so a stored ad
                // record always comes after a save attempt for its picture.
                SharePreferenceUtils.setString("start_ad", new Gson().toJson(ad), BbEnv.getApplication());
            }
        }

    }

    public static Bitmap getAdPic(DynamicAvd ad) {
        String imgPath = getImageFilePath(ad);
        return BitMapUtils.getDiskBitmap(imgPath);
    }

    public void delayRequestAd() {
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getStartAd();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }, 5000);
    }

    public void getStartAd() {
        // With no disposables or no context, the request is skipped silently.
        if(disposables != null && context != null){
            disposables.add(ApiWrapper.getInstance().getStartAd().subscribeWith(new Subscriber<DynamicAvd>() {

                @Override
                public void onNext( DynamicAvd ad) {
                    if (ad != null && !TextUtils.isEmpty(ad.image)) {
                        String imgPath = getImageFilePath(ad);
                        if (!TextUtils.isEmpty(imgPath)) {
                            File imgeFile = new File(imgPath);
                            if (!imgeFile.exists()) {
                                downloadImage(ad);
                            }
                        }
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }
            }));
        }
    }

}
