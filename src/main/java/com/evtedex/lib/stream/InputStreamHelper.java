package com.evtedex.lib.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream into memory.
 */
public class InputStreamHelper {

    private final InputStream inputStream;

    public InputStreamHelper(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Reads to the end of the stream; the stream is not closed.
     */
    public byte[] readAllBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
