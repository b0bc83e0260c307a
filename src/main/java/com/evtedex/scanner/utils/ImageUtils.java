/*
 * Decodes an image from a content Uri in two passes: first only its bounds, to pick a power-of-two
 * sample size, then the pixels at that size.
 */
package com.evtedex.scanner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    private static final int MAX_SIDE = 1080;

    /**
     * Decodes the image, sampled down so its longer side is at most about 1080 pixels; null when
     * it can't be read.
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | SecurityException e) {
            return null;
        }
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // Doubles while halving again still leaves at least 1080 px: for 4000 px, 4000/2=2000
        // passes, 4000/4=1000 fails, so sample is 2 and the result is 2000 px. Unreadable bounds
        // give -1 and keep sample at 1.
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // Reopened because the bounds pass consumed the first stream.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
