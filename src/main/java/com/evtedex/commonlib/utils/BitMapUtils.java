package com.evtedex.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap helpers: drawing views into bitmaps, QR codes, reading and saving images.
 */
public class BitMapUtils {

    /**
     * Draws a view that is already laid out into a bitmap of its size; null when it has no size.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background == null) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws a view into a bitmap, measuring and laying it out first when it has no size yet.
     */
    public static Bitmap drawViewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return getViewBitmap(view);
    }

    /**
     * The bitmap of a view that is to be saved to the gallery.
     */
    public static Bitmap saveViewAsBitmap(View view) {
        return drawViewToBitmap(view);
    }

    /**
     * A black-on-white QR code of content in the given size; null when it cannot be encoded.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The image file at path, or null when there is none.
     */
    public static Bitmap getDiskBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales bitmap down so its longer side is at most size pixels; smaller bitmaps are returned
     * as they are.
     */
    public static Bitmap getTargeBigMap(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= size) {
            return bitmap;
        }
        float scale = size * 1f / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * Saves a camera picture to outputPath, cut to the given part of the picture. The bounds are
     * fractions of the width and height (0..1); with rotate the picture is first turned by 90
     * degrees, as the camera delivers it sideways.
     */
    public static void saveBitMap(Context context, String outputPath, byte[] data, float left, float top,
                                  float right, float bottom, boolean rotate) throws IOException {
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (source == null) {
            throw new IOException("picture can not be decoded");
        }
        if (rotate) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if (rotated != source) {
                source.recycle();
            }
            source = rotated;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int x = clamp(Math.round(left * width), 0, width - 1);
        int y = clamp(Math.round(top * height), 0, height - 1);
        int cropWidth = clamp(Math.round(right * width) - x, 1, width - x);
        int cropHeight = clamp(Math.round(bottom * height) - y, 1, height - y);
        Bitmap cropped = Bitmap.createBitmap(source, x, y, cropWidth, cropHeight);
        File file = new File(outputPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            if (cropped != source) {
                cropped.recycle();
            }
            source.recycle();
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Saves bitmap to the gallery as name.jpg, off the main thread; emits the URI of the new
     * picture.
     */
    public static Observable<Uri> saveBitmapToPicture(Context context, String name, Bitmap bitmap) {
        return Observable.fromCallable(() -> {
            Uri uri = FileUtility.saveBitmapToPicturesAsUri(bitmap, name + ".jpg");
            if (uri == null) {
                throw new IOException("save picture failed");
            }
            return uri;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks the media scanner to add the image file at path to the gallery; false when there is no
     * such file.
     */
    public static boolean sendMediaImage(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        return true;
    }
}
