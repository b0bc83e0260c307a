/*
 * Converts a non-JPEG image to a JPEG file at quality 90 in the app's external pictures directory,
 * then points the ImageInfo at it and updates name, data, mime type and size. Images whose mime
 * type the StringUtil check matches to image/jpeg or image/jpg return at once, unchanged.
 */
package com.evtedex.lib.picker.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.evtedex.commonlib.model.media.ImageInfo;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.lib.JPEGImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JPEGCompressor implements JPEGImage {

    private final Context context;

    public JPEGCompressor(Context context) {
        this.context = context;
    }

    public void compress(ImageInfo imageInfo) throws IOException {
        if (StringUtil.isEqualOr(imageInfo.mimeType, new String[]{"image/jpeg", "image/jpg"})) {
            return;
        }
        final String displayName = fileNameOf(imageInfo.displayName);
        final File outFile;
        if (TextUtils.isEmpty(displayName)) {
            outFile = File.createTempFile("IMGB_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } else {
            // Only the last extension is replaced: "photo.png" becomes "photo.jpg", while a name
            // with no dot, such as "photo", is kept as it is.
            int dotIndex = displayName.lastIndexOf('.');
            final String targetName = (dotIndex > -1 ? displayName.substring(0, dotIndex) + ".jpg" : displayName);
            final File namedFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), targetName);
            // A name already taken in the pictures directory gets a temporary file instead.
            outFile = namedFile.createNewFile() ? namedFile : File.createTempFile("IMGB_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        }

        final Bitmap bitmap;
        try (InputStream inputStream = context.getContentResolver().openInputStream(imageInfo.getData())) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        // BitmapFactory returns null for data it cannot decode. The output file has already been
        // created, so it is deleted before the exception is thrown.
        if (bitmap == null) {
            outFile.delete();
            throw new IOException("Unable to decode image: " + imageInfo.getData());
        }
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }

        imageInfo.displayName = outFile.getName();
        imageInfo.setData(outFile);
        imageInfo.mimeType = "image/jpeg";
        imageInfo.size = outFile.length();
    }

    /**
     * Keeps only the last path segment, so "a/b/c.png" becomes "c.png". Empty names, "." and ".."
     * give null, which leads to a temporary file.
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
}
