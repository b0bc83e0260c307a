/*
 * Turns each picked ImageInfo into a FilePicker.Result on the io scheduler. For each item,
 * buildResult copies the metadata and renders a JPEG preview with Glide, scaled to fit the
 * config's preview box when the image is larger. When config.base64 is set, it also reads the
 * whole file into a data URI. Any IOException, InterruptedException or ExecutionException thrown
 * inside the map ends the stream with onError.
 */
package com.evtedex.lib.picker.transformer;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.evtedex.commonlib.model.media.ImageInfo;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.lib.JPEGImage;
import com.evtedex.lib.picker.gallery.FilePicker;
import com.evtedex.lib.picker.gallery.FilePicker.Result;
import com.evtedex.lib.stream.InputStreamHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class ImageInfoPickerResultTransformer implements ObservableTransformer<ImageInfo, FilePicker.Result>, JPEGImage {
    private final Context context;
    private final FilePicker.Config config;

    public ImageInfoPickerResultTransformer(Context context, FilePicker.Config config) {
        this.context = context;
        this.config = config;
    }

    private Result buildResult(ImageInfo imageInfo) throws IOException, InterruptedException, ExecutionException {
        Result result = new Result();
        Uri imageData = imageInfo.getData();
        // data keeps the content URI string, and file takes the ImageInfo id.
        result.data = imageData.toString();
        result.file = imageInfo.id;
        result.originalFileName = imageInfo.displayName;
        result.mimetype = imageInfo.mimeType;
        result.size = imageInfo.size;
        RequestBuilder<Bitmap> builder = Glide
                .with(context)
                .asBitmap()
                .load(imageInfo.getData());
        // Scales down only when either side is larger than the preview box; centerInside keeps the
        // aspect ratio, so 4000x3000 into 400x400 gives 400x300. Smaller images load at their own
        // size.
        if (imageInfo.height > config.previewHeight || imageInfo.width > config.previewWidth) {
            builder = builder.apply(
                    new RequestOptions().override(config.previewWidth, config.previewHeight)
                            .centerInside());
        }
        // Blocks until Glide finishes decoding, which is why apply subscribes on the io scheduler.
        Bitmap resource = builder.submit().get();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resource.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        // NO_WRAP keeps the Base64 on one line, so the data URI has no line breaks.
        result.preview = "data:image/jpeg;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        if (this.config.base64) {
            ContentResolver contentResolver = context.getContentResolver();
            try (InputStream inputStream = contentResolver.openInputStream(imageData)) {
                // openInputStream can return null, and then base64 is left unset.
                if (inputStream != null) {
                    // Encodes the original file bytes under their own mime type, not the
                    // recompressed preview.
                    result.base64 = "data:" + result.mimetype + ";base64," + Base64.encodeToString(new InputStreamHelper(inputStream).readAllBytes(), Base64.NO_WRAP);
                }
            }
        }
        return result;
    }

    @Override
    public ObservableSource<Result> apply(Observable<ImageInfo> upstream) {
        return upstream.map(this::buildResult).subscribeOn(SchedulerProvider.getInstance().io());
    }
}
