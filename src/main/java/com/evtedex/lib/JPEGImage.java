/*
 * Shared JPEG file settings: compression quality, file name prefix and suffix, MIME type.
 */
package com.evtedex.lib;

public interface JPEGImage {
    public static final int QUALITY = 90;
    public static final String PREFIX = "IMGB_";
    public static final String SUFFIX = ".jpg";
    public static final String MIME_TYPE = "image/jpeg";
}
