/*
 * Captures views as bitmaps and sets simple visibility and background states. On API 26 and up,
 * shot draws the view into a new bitmap, and shotInWindow copies the window's rendered pixels
 * under the view with PixelCopy, reporting asynchronously on the main thread. Older versions copy
 * the view's drawing cache and report at once. Failures come back as a null bitmap, with false in
 * the callback.
 */
package com.evtedex.commonlib.extensions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.interfaces.BI;

public class ViewExt {


    /**
     * Zero or negative sizes return null up front, since Bitmap.createBitmap rejects them.
     */
    private static Bitmap captureViewBitmap(View v) {
        if (v.getWidth() <= 0) {
            return null;
        }
        if (v.getHeight() <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return bmp;
    }

    private static Bitmap captureDrawingCache(View v) {
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap sourceBp = v.getDrawingCache();
        Bitmap cacheBp = null;
        // The cached bitmap is copied before destroyDrawingCache, which frees it; a null or
        // recycled cache yields null.
        if (null != sourceBp && !sourceBp.isRecycled()) {
            cacheBp = Bitmap.createBitmap(sourceBp);
        }
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        return cacheBp;
    }

    private static Bitmap captureDrawingCacheCopy(View v) {
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap sourceBp = v.getDrawingCache();
        Bitmap cacheBp = null;
        if (null != sourceBp && !sourceBp.isRecycled()) {
            cacheBp = Bitmap.createBitmap(sourceBp);
        }
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        return cacheBp;
    }

    /**
     * The source rectangle is in window coordinates: a 100x50 view at (10, 20) copies (10, 20,
     * 110, 70). The listener runs on the main looper.
     */
    private static void pixelCopyInWindow(View src, Window window, Bitmap dest, PixelCopy.OnPixelCopyFinishedListener listener) {
        int[] locationInView = new int[2];
        src.getLocationInWindow(locationInView);
        PixelCopy.request(window, new Rect(locationInView[0],
                locationInView[1],
                locationInView[0] + src.getWidth(),
                locationInView[1] + src.getHeight()), dest, listener, new Handler(Looper.getMainLooper()));
    }

    /**
     * 截取View的绘制
     */
    public static Bitmap shot(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return captureViewBitmap(v);
        } else {
            return captureDrawingCache(v);

        }
    }


    /**
     * 在视图所在的界面上，截取视图的绘制区域
     *
     * @param src    需要截取的视图
     * @param window 视图所在的Window （如果是Dialog建议传入Dialog的Window）
     * @param cb     相关回调，参数一表示截取的图片，参数二表示成功或失败
     */
    public static void shotInWindow(@NonNull View src, @NonNull Window window, @NonNull final BI.ICallback2<Bitmap, Boolean> cb) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The bitmap stays referenced until the callback, which delivers it only when the copy
            // succeeds.
            final Bitmap deskUiBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888, true);
            pixelCopyInWindow(src, window, deskUiBitmap, copyResult -> {
                if (copyResult == PixelCopy.SUCCESS) {
                    cb.call(deskUiBitmap, true);
                } else {
                    cb.call(null, false);
                }
            });
        } else {
            Bitmap b = captureDrawingCacheCopy(src);
            cb.call(b, null != b);
        }
    }


    /**
     * Shows vTrue or vFalse according to the flag and hides the other with GONE.
     */
    public static void visibleOr(boolean v, View vTrue, View vFalse) {
        visibleOr(v, vTrue, vFalse, null);
    }

    /**
     * Replaces the view's background with a GradientDrawable that has the given corner radius in
     * pixels and a stroke.
     */
    public static void withBorderBackground(View view, int corner, int color, int colorBorder) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(corner);
        background.setStroke(color, colorBorder);
        view.setBackground(background);

    }

    /**
     * Replaces the view's background with a rounded rectangle filled with color; corner is in
     * pixels.
     */
    public static void withRadiusBackground(View view, int corner, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(corner);
        background.setColor(color);
        view.setBackground(background);

    }

    public static void visibleOr(boolean v, View vTrue, View vFalse, View vOthers) {
        if (null != vTrue) vTrue.setVisibility(v ? View.VISIBLE : View.GONE);
        if (null != vFalse) vFalse.setVisibility(!v ? View.VISIBLE : View.GONE);
        // Unlike the other two, vOthers becomes INVISIBLE rather than GONE when v is true, so it
        // keeps its layout space.
        if (null != vOthers) vOthers.setVisibility(v ? View.INVISIBLE : View.VISIBLE);
    }
}
