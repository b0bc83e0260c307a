/*
 * Downloads a URL into one file under the app cache directory and reports it as a file-backed
 * OneOfSource. The file name comes from MD5Tools applied to the URL, so the same URL always maps
 * to the same file. getSource first emits any existing copy. It then compares sizes using a HEAD
 * request, and either completes or replaces the cache with a fresh download and emits again.
 */
package com.evtedex.commonlib.view.preview;

import a.bbae.weight.util.NumberUtils;

import android.accounts.NetworkErrorException;
import android.content.Context;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.utils.MD5Tools;
import com.github.barteksc.pdfviewer.util.FileUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CacheUrlSource implements CacheableSource {
    private final String cacheDirName = "url_caches";
    private final String url;
    private final File cacheDir;
    private final File cacheFile;

    public CacheUrlSource(@NonNull Context context, @NonNull String url) {
        this.url = url;
        this.cacheDir = new File(context.getCacheDir(), cacheDirName);
        if (!cacheDir.exists() && cacheDir.mkdirs()) {
            L.td(PdfViewerFragment.LOG_TAG, "CacheUrlSource", "mkdirs", cacheDir.getPath());
        }
        // Lower-casing with Locale.ROOT keeps the file name the same whatever the device locale
        // is.
        this.cacheFile = new File(cacheDir, MD5Tools.toMD5(url).toLowerCase(Locale.ROOT) + ".cache");
    }

    @Override
    public Observable<OneOfSource> getSource() {
        // The body runs at subscribe time, on whatever scheduler the caller subscribes on; an
        // exception thrown inside it reaches the subscriber as onError.
        return Observable.create(emitter -> {
            OneOfSource source = new OneOfSource();
            source.file = cacheFile;
            if (source.file.exists()) {
                // Emitting the existing copy first lets a viewer show something before the network
                // answers, so a subscriber may receive two file sources.
                emitter.onNext(source);
            }
            // callTimeout bounds each whole call, including reading the body, to ten minutes.
            OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.MINUTES).build();
            // The cached file is reused when its size matches the remote Content-Length.
            Request headRequest = new Request.Builder().head().url(url).build();
            Response headResponse = client.newCall(headRequest).execute();
            String contentLength = headResponse.header("Content-Length");
            // The header is parsed with 0 as the default, so without a Content-Length only an
            // empty cache file counts as current. Example: a cached 1048576-byte file and a header
            // of 1048576 complete after the single early emission.
            long length = NumberUtils.tryParseLong(contentLength, 0);
            if (cacheFile.exists() && cacheFile.length() == length) {
                L.td(PdfViewerFragment.LOG_TAG, "UrlSource", "hit file cache", cacheFile.getName());
                emitter.onComplete();
                return;
            }
            Request request = new Request.Builder().get().url(url).build();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new NetworkErrorException("request is not successful");
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new NetworkErrorException("response body is null");
            }

            L.td(PdfViewerFragment.LOG_TAG, "UrlSource", "convert to file and cache.");
            // Every file in the directory is deleted, including the previous cache and leftover
            // .tmp files, so after a download only one URL stays cached.
            File[] files = cacheDir.listFiles();
            if (files != null) {
                L.td(PdfViewerFragment.LOG_TAG, "Delete old caches", files.length);
                for (File f : files) {
                    // Old caches are removed now; a reader that already opened one keeps its copy.
                    f.delete();
                }
            }
            // Writing under a temporary name and renaming after the copy means the cache name
            // never points at a partly written download.
            File tmpFile = new File(cacheDir, cacheFile.getName() + ".tmp");
            FileUtils.copy(body.byteStream(), tmpFile);
            if (!tmpFile.renameTo(cacheFile)) {
                throw new IOException("rename cache file failed");
            }
            emitter.onNext(source);
            emitter.onComplete();
        });
    }
}
