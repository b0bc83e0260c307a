/*
 * Turns each picked Uri into a FilePicker.Result on the io scheduler. It reads the mime type from
 * the ContentResolver, reads the display name and size from the provider's OpenableColumns row,
 * and gives the result a random id.
 */
package com.evtedex.lib.picker.transformer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.lib.picker.gallery.FilePicker.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.UUID;

public class UriFilePickResultTransformer implements ObservableTransformer<Uri, FilePicker.Result> {
    private final Context context;

    public UriFilePickResultTransformer(Context context) {
        this.context = context;
    }

    private Result buildResult(Uri uri) {
        Result result = new Result();
        // A null Uri gives an empty Result instead of an error.
        if (uri == null) {
            return result;
        }
        result.data = uri.toString();
        ContentResolver contentResolver = context.getContentResolver();
        result.mimetype = contentResolver.getType(uri);
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
            if (cursor != null) {
                // Only the first row is read.
                cursor.moveToFirst();
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getColumnIndex returns -1 when the provider lacks the column, and the field is
                // then left unset.
                if (nameIndex > -1) {
                    result.originalFileName = cursor.getString(nameIndex);
                }
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (sizeIndex > -1) {
                    result.size = cursor.getLong(sizeIndex);
                }
                // A UUID with its dashes removed is 32 hex characters; it is set only when the
                // query returns a cursor.
                result.file = UUID.randomUUID().toString().replace("-", "");
            }
        }
        return result;
    }

    @Override
    public ObservableSource<Result> apply(Observable<Uri> upstream) {
        return upstream.map(this::buildResult).subscribeOn(SchedulerProvider.getInstance().io());
    }
}
