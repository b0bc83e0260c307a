/*
 * Holds one of five alternative locations of a document or image; each factory sets exactly one
 * field and leaves the others null.
 */
package com.evtedex.commonlib.view.preview;

import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public class OneOfSource {
    /**
     * The fields are public and mutable, and each engine takes the first non-null one in its own
     * order, so setting several gives engine-dependent results.
     */
    public Uri uri;
    public File file;
    public String assetName;

    public static OneOfSource fromUri(Uri uri) {
        OneOfSource source = new OneOfSource();
        source.uri = uri;
        return source;
    }

    public static OneOfSource fromFile(File file) {
        OneOfSource source = new OneOfSource();
        source.file = file;
        return source;
    }

    public static OneOfSource fromAsset(String assetName) {
        OneOfSource source = new OneOfSource();
        source.assetName = assetName;
        return source;
    }

    public String url;

    public static OneOfSource fromUrl(String url) {
        OneOfSource source = new OneOfSource();
        source.url = url;
        return source;
    }

    public InputStream inputStream;

    public static OneOfSource fromInputStream(InputStream inputStream) {
        OneOfSource source = new OneOfSource();
        source.inputStream = inputStream;
        return source;
    }
}
