/*
 * OkHttp request body that streams the content behind a content Uri from a ContentResolver,
 * reading 2 KB at a time. It reports bytes written to a ProgressListener at most once every 200
 * ms, then once more at the end. The stream is reopened on each writeTo call, so the body can be
 * written more than once.
 */
package com.evtedex.commonlib.http;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UriProgressRequestBody extends RequestBody {

  private final ContentResolver contentResolver;
  private final Uri uri;
  private final ProgressListener progressListener;
  /**
   * The earliest time in ms at which the next intermediate progress report may fire.
   */
  private long lastProgressTime = 0;

  public UriProgressRequestBody(ContentResolver resolver, Uri uri, final ProgressListener listener) {
    this.contentResolver = resolver;
    this.uri = uri;
    this.progressListener = listener;
  }

  @Override
  public long contentLength() throws IOException {
    try (AssetFileDescriptor afd = contentResolver.openAssetFileDescriptor(uri, "r")) {
      if (afd == null) {
        // -1 tells OkHttp the length is unknown, and the total passed to the listener is then -1
        // as well.
        return -1;
      }
      return afd.getLength();
    }
  }

  @Nullable
  @Override
  public MediaType contentType() {
    String type = contentResolver.getType(uri);
    return TextUtils.isEmpty(type) ? null : MediaType.parse(type);
  }

  @Override
  public void writeTo(@NonNull BufferedSink bufferedSink) throws IOException {
    long total = contentLength();
    long current = 0;
    try (InputStream stream = contentResolver.openInputStream(uri)) {
      if (stream == null) {
        // Nothing is written and no progress is reported.
        return;
      }
      try (Source source = Okio.source(stream)) {
        final int KB = 1024;
        long readCount = 0;
        while ((readCount = source.read(bufferedSink.buffer(), KB * 2)) != -1) {
          current += readCount;
          // Flushing each chunk moves it out of the sink's buffer, so the counted bytes have been
          // handed on.
          bufferedSink.flush();
          // 每200ms最多回调一次进度
          if (System.currentTimeMillis() > lastProgressTime) {
            progressListener.onProgress(current, total);
            // Example: a report at t=1000 sets the value to 1200, so reads before 1200 ms skip the
            // callback.
            lastProgressTime = System.currentTimeMillis() + 200;
          }
        }
        progressListener.onProgress(current, total);
      }
    }
  }


  public interface ProgressListener {
    void onProgress(long value, long total);
  }
}
