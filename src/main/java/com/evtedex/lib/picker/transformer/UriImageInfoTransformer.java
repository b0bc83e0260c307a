/*
 * Builds an ImageInfo from a Uri on the io scheduler. It sets a random id, the mime type, the
 * display name and size from the provider, and the pixel size from a bounds-only decode. Unlike
 * UriFilePickResultTransformer, a missing name or size column throws IllegalArgumentException, and
 * that error ends the stream. IOExceptions from opening the stream also end it.
 */
package com.evtedex.lib.picker.transformer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.evtedex.commonlib.model.media.ImageInfo;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class UriImageInfoTransformer implements ObservableTransformer<Uri, ImageInfo> {
    private final Context context;

    public UriImageInfoTransformer(Context context) {
        this.context = context;
    }

    private ImageInfo buildImageInfo(Uri uri) throws IOException {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setData(uri.toString());
        // replaceAll treats "-" as a regex, but it matches only dashes, so this gives the same 32
        // hex characters as replace.
        imageInfo.id = UUID.randomUUID().toString().replaceAll("-", "");
        ContentResolver contentResolver = context.getContentResolver();
        imageInfo.mimeType = contentResolver.getType(uri);
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
            if (cursor != null) {
                // Both columns must exist, or this throws before any row is read.
                int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                cursor.moveToFirst();
                imageInfo.displayName = cursor.getString(nameIndex);
                imageInfo.size = cursor.getLong(sizeIndex);
            }
        }
        // Decode only the bounds to read the image dimensions
        try (InputStream inputStream = contentResolver.openInputStream(uri)) {
            if (inputStream != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // BitmapFactory sets outWidth and outHeight to -1 when it cannot decode the
                // stream, so unreadable images get -1 dimensions.
                imageInfo.width = options.outWidth;
                imageInfo.height = options.outHeight;
            }
        }
        return imageInfo;
    }

    @Override
    public ObservableSource<ImageInfo> apply(Observable<Uri> upstream) {
        return upstream.map(this::buildImageInfo).subscribeOn(SchedulerProvider.getInstance().io());
    }
}
