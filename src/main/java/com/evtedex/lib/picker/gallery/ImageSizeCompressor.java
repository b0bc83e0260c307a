/*
 * Shrinks an image until its JPEG encoding fits a byte limit, and rewrites the ImageInfo in place
 * to point at the result. compress hands off to compressToLimit, which decodes through Glide at
 * smaller and smaller sizes and writes each attempt over the same output file in the app's
 * external pictures directory. It stops once the file fits or after 21 attempts. Glide's get()
 * blocks, so calls belong on a worker thread.
 */
package com.evtedex.lib.picker.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.evtedex.commonlib.model.media.ImageInfo;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.lib.JPEGImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class ImageSizeCompressor implements JPEGImage {

    private final Context context;

    private final long maxSize;

    public ImageSizeCompressor(Context context, long maxSize) {
        this.context = context;
        this.maxSize = maxSize;
    }

    private void compressToLimit(ImageInfo imageInfo) throws IOException, ExecutionException, InterruptedException {
        long startTime = System.nanoTime();
        long originalSize = imageInfo.size;
        // A limit of zero or less, or an image already within the limit, leaves the ImageInfo
        // untouched.
        if (maxSize <= 0 || originalSize <= maxSize) {
            return;
        }
        final Uri data = imageInfo.getData();
        final String displayName = fileNameOf(imageInfo.displayName);
        final File outFile;
        // createNewFile both claims the display name and reports whether it was free. An empty or
        // unusable name also falls back to a temporary IMGB_ file.
        if (TextUtils.isEmpty(displayName)
                || !new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), displayName).createNewFile()) {
            outFile = File.createTempFile("IMGB_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } else {
            // A name already taken in the pictures directory gets a temporary file instead.
            outFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), displayName);
        }

        double scale = 1.0;

        // shrink the dimensions step by step until the file fits the size limit
        for (int i = 0; i <= 20; i++) {
            // Dividing both sides by the square root of the size ratio aims at the limit. For
            // example, a 4,000,000-byte result against a 1,000,000 limit gives scale 2, which
            // turns 4000x3000 into 2000x1500, about a quarter of the pixels. The first pass uses
            // scale 1.0 and keeps the recorded size.
            imageInfo.width = (int) (imageInfo.width / scale);
            imageInfo.height = (int) (imageInfo.height / scale);
            int targetWidth = imageInfo.width;
            int targetHeight = imageInfo.height;
            // Unknown dimensions, such as zero from the media store, ask Glide for the original
            // size, and the decoded bitmap then supplies real values for later passes.
            if (targetWidth <= 0 || targetHeight <= 0) {
                targetWidth = Target.SIZE_ORIGINAL;
                targetHeight = Target.SIZE_ORIGINAL;
            }
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(data)
                    .submit(targetWidth, targetHeight)
                    .get();
            if (targetWidth == Target.SIZE_ORIGINAL) {
                imageInfo.width = bitmap.getWidth();
                imageInfo.height = bitmap.getHeight();
            }
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            imageInfo.mimeType = "image/jpeg";
            imageInfo.size = outFile.length();
            scale = Math.sqrt((imageInfo.size) / (maxSize * 1f));

            if (imageInfo.size <= maxSize) {
                break;
            }
            if (!(scale > 1)) {
                break;
            }
        }

        // Name and URI are updated only after the loop, so the ImageInfo points at the last
        // attempt even when 21 passes did not reach the limit.
        imageInfo.displayName = outFile.getName();
        imageInfo.setData(FileUtil.generateFileUri(context, outFile));
    }

    /**
     * Keeps only the last path segment, so "a/b/c.png" becomes "c.png". Empty names, "." and ".."
     * give null, which leads the caller to a temporary file.
     */
    private static String fileNameOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String fileName = new File(name).getName();
        if (".".equals(fileName) || "..".equals(fileName)) {
            return null;
        }
        return fileName;
    }

    @WorkerThread
    public void compress(ImageInfo imageInfo) throws IOException, ExecutionException, InterruptedException {
        compressToLimit(imageInfo);
    }
}
