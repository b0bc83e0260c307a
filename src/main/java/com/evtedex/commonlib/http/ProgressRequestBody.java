/*
 * Streams an InputStream as an OkHttp request body and reports the cumulative bytes written after
 * each write to the sink. Callers may set the media type, which defaults to multipart/form-data.
 * They may also set the length, which defaults to -1 for unknown and is passed through to the
 * listener as the total.
 */
package com.evtedex.commonlib.http;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(InputStream stream, long progress, long total);
    }

    private final ProgressListener listener;
    private final InputStream stream;
    private MediaType contentType;
    /**
     * Returned by contentLength(); -1 tells OkHttp the size is unknown, so over HTTP/1.1 it sends
     * the body with chunked encoding.
     */
    private long contentLength = -1;

    public ProgressRequestBody(InputStream stream, ProgressListener listener) {
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType == null ? MediaType.parse("multipart/form-data") : contentType;
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(stream);
            // The wrapper counts bytes as the buffered sink passes them to the real sink, so
            // progress rises in steps and reaches the full byte count after flush.
            BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
                long bytesWritten = 0L;

                @Override
                public void write(@NonNull Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    bytesWritten += byteCount;
                    listener.onProgress(stream, bytesWritten, contentLength);
                }
            });

            bufferedSink.writeAll(source);
            bufferedSink.flush();
        } finally {
            // Closing the Okio source also closes the wrapped stream, so writeTo can run only once
            // per body instance; a retried request would find the stream already closed.
            Util.closeQuietly(source);
        }
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setMediaType(MediaType contentType) {
        this.contentType = contentType;
    }
}
