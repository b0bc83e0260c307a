/*
 * Fetches the start-screen ad and caches its picture on disk for later launches. delayRequestAd
 * runs getStartAd on the main looper 5000 ms later. getStartAd requests the ad and derives a file
 * path under the "ad" storage dir from the image URL, and downloadAd runs only when that file is
 * absent. On download, saveBitmap writes the picture and then stores the ad as JSON under
 * "start_ad", and getAdPic later reads the picture back from the same path.
 */
package com.evtedex.anno.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtedex.anno.net.AppNetManager;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.FileUtility;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AdImageUtil {
    /**
     * Owned by the caller; adding the request here lets the caller dispose it together with its
     * other subscriptions.
     */
    private CompositeDisposable mCompositeSubscription;
    private Context context;

    public AdImageUtil(Context mContext, CompositeDisposable mCompositeSubscription) {
        this.context = mContext;
        this.mCompositeSubscription = mCompositeSubscription;
    }

    public void delayRequestAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Catches exceptions because a throw in this Runnable would propagate on the main
                // looper.
                try {
                    getStartAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
    }

    public void getStartAd() {
        // Without the caller's disposable or a context there is nothing to attach the request to,
        // so no request is made.
        if (mCompositeSubscription == null || context == null) {
            return;
        }
        mCompositeSubscription.add(AppNetManager.getIns().getStartAd().subscribeWith(new Subscriber<DynamicAvd>() {
            @Override
            public void onNext(DynamicAvd response) {
                // The image URL is both the download source and the source of the cache file name,
                // so without it nothing can be cached.
                if (response == null || TextUtils.isEmpty(response.image)) {
                    return;
                }
                String path = getAdPath(response);
                // An empty path means no file name could be derived, and the ad is skipped.
                if (!TextUtils.isEmpty(path)) {
                    // 若图片已经存在，则不下载
                    File file = new File(path);
                    if (!file.exists()) {
                        // 本地没有缓存，则下载
                        downloadAd(response);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }
        }));

    }

    private void downloadAd(final DynamicAvd response) {
        // enqueue delivers the callback on an OkHttp worker thread, so decoding and file writing
        // run off the main thread.
        ApiWrapper.getInstance().getOkHttpClient(15).newCall(new Request.Builder().url(response.image).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response1) throws IOException {
                try {
                    if (response1.isSuccessful()) {
                        // decodeStream returns null for data it cannot decode, and saveBitmap then
                        // returns without writing anything.
                        Bitmap bitmap = BitmapFactory.decodeStream(response1.body().byteStream());
                        // 保存图片到本地
                        saveBitmap(bitmap, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the response in finally so the body and connection are released even
                    // when decoding or saving throws.
                    response1.close();
                }
            }
        });
    }

    /**
     * 将广告图片保存到本地
     */
    private void saveBitmap(Bitmap bitmap, DynamicAvd response) {
        if (bitmap == null) {
            return;
        }
        String path = getAdPath(response);
        if (!TextUtils.isEmpty(path)) {
            // 缓存广告图片到本地
            FileUtility.savePic(bitmap, path);

            // 缓存广告对象, GSON格式
            String jsonString = new Gson().toJson(response);
            // Written only after the picture is saved, so a stored "start_ad" entry is one whose
            // picture went through savePic.
            SharePreferenceUtils.setString("start_ad", jsonString, BbEnv.getApplication());
        }
    }

    /**
     * 获取缓存中的广告图片
     */
    public static Bitmap getAdPic(DynamicAvd response) {
        return BitMapUtils.getDiskBitmap(getAdPath(response));
    }

    /**
     * 获取缓存的广告图片路径
     */
    private static String getAdPath(DynamicAvd response) {
        String fileName = getAdFileName(response);
        if (!TextUtils.isEmpty(fileName)) {
            // Example: a file name of "/a.png" gives "<ad dir>/a.png", because File joins the
            // child onto the parent directory.
            File file = new File(Storage.getFileDir(BbEnv.getApplication(), "ad"), fileName);
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * 获取广告图片的文件名称，
     * 取url最后一个"/"之后的部分
     */
    private static String getAdFileName(DynamicAvd response) {
        String fileName = "";
        if (response != null && !TextUtils.isEmpty(response.image)) {
            fileName = response.image.substring(response.image.lastIndexOf("/"));
            if (!TextUtils.isEmpty(fileName)) {
                return fileName;
            }
        }
        return fileName;
    }
}
