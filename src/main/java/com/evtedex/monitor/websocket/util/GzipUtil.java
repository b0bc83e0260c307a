/*
 * Compresses a byte array with GZIP in memory.
 */
package com.evtedex.monitor.websocket.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /**
     * 数据压缩
     */
    public static byte[] compress(byte[] data) throws IOException {
        // Null or empty input is returned unchanged. Other input yields the compressed bytes, or
        // null if compression throws, since output is cleared first.
        byte[] output = data;
        if (data != null && data.length > 0) {
            output = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(bos);
                gos.write(data);
                // Closing writes the GZIP trailer, so bos is read only after this.
                gos.close();
                output = bos.toByteArray();
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return output;
    }
}
