package com.evtedex.patch.robust.crypto;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers for patch download and crypto.
 */
public final class IoUtils {

    private static final int BUFFER_SIZE = 32 * 1024;

    private IoUtils() {
    }

    /**
     * Told after each chunk; returning false stops the copy.
     */
    public interface CopyListener {
        boolean onBytesCopied(int current, int total);
    }

    /**
     * Copies until the end of the input. Returns false when the listener stopped the copy.
     * total is the input's available() at the start.
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener) throws IOException {
        int total = is.available();
        int current = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
            current += count;
            if (listener != null && !listener.onBytesCopied(current, total)) {
                return false;
            }
        }
        os.flush();
        return true;
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
