/*
 * Runs two compressors in place on each ImageInfo, first JPEGCompressor and then
 * ImageSizeCompressor with sizeLimit, and emits the same instance. No scheduler is set here, so
 * the work runs on whatever thread the upstream emits on.
 */
package com.evtedex.lib.picker.transformer;

import android.content.Context;

import com.evtedex.commonlib.model.media.ImageInfo;
import com.evtedex.lib.picker.gallery.ImageSizeCompressor;
import com.evtedex.lib.picker.gallery.JPEGCompressor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class ImageInfoResizeTransformer implements ObservableTransformer<ImageInfo, ImageInfo> {
    private final Context context;
    private final long sizeLimit;

    public ImageInfoResizeTransformer(Context context, long sizeLimit) {
        this.context = context;
        this.sizeLimit = sizeLimit;
    }

    @Override
    public ObservableSource<ImageInfo> apply(Observable<ImageInfo> upstream) {
        // A new compressor pair is built for each item.
        return upstream.map(imageInfo -> {
            new JPEGCompressor(context).compress(imageInfo);
            new ImageSizeCompressor(context, sizeLimit).compress(imageInfo);
            return imageInfo;
        });
    }
}
