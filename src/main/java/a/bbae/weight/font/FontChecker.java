/*
 * Tests whether a Typeface renders differently from the default font. check draws the same sample
 * characters into two bitmaps on the calling thread, one with the default paint font and one with
 * the given typeface, then compares them on an io scheduler and reports on the main thread through
 * Callback. similarity counts matching against differing pixels among those drawn in either
 * bitmap, and similarPercent turns the counts into a ratio; any ratio below one is reported as a
 * custom font being present.
 */
package a.bbae.weight.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FontChecker {
    /**
     * Reference ratio: exactly one means every compared pixel matched.
     */
    private static final BigDecimal ONE_DECIMAL = BigDecimal.ONE;

    private static boolean customFontEnabled = false;

    public static boolean canCustomFont() {
        return customFontEnabled;
    }

    private static Bitmap renderText(InnerTextView view) {
        // The bitmap is 120 px wide and getTextBlockWidth px tall, because onDraw stacks one
        // character per row; at size 50 a 10-character sample gives a height of 550.
        Bitmap rst = Bitmap.createBitmap(view.getMeasuredWidthPx(), (view.getTextBlockWidth()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rst);
        // draw runs onDraw straight onto the canvas; the view is never attached or laid out, so
        // sizes come from fixed helpers instead of measurement.
        view.draw(canvas);
        return rst;
    }

    @MainThread
    public static void checkSilence(final Context ctx, final Typeface typeface) {
        // No callback is passed, so the comparison runs but its result is dropped.
        check(ctx, null, typeface, null, null);
    }

    /**
     * Call in main thread
     */
    @MainThread
    public static void check(final Context ctx, final ViewGroup root, final Typeface typeface, final String sampleStr, final Callback callback) {
        try {
            // Both renderings happen synchronously on the caller's thread; passing null as the
            // font leaves the baseline paint on its default typeface.
            final Bitmap bmp_def = renderText(new InnerTextView(ctx, null, sampleStr));
            final Bitmap bmp_new = renderText(new InnerTextView(ctx, typeface, sampleStr));
            // Only the pixel comparison is moved to the io scheduler; an exception thrown inside
            // it reaches onError.
            Single<BigDecimal> single = Single.create(emitter -> emitter.onSuccess(similarity(bmp_def, bmp_new)));
            single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<BigDecimal>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(BigDecimal t) {
                            // True when the ratio is strictly below one: 0.98000 gives true,
                            // 1.00000 gives false.
                            boolean result = ONE_DECIMAL.compareTo(t) > 0;
                            if (null != callback) {
                                callback.onResult(result, t);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != callback) {
                                // Errors in the comparison report no custom font with a zero
                                // ratio, the same as the catch below.
                                callback.onResult(false, BigDecimal.ZERO);
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures while creating or drawing the bitmaps are reported the same way as
            // asynchronous errors.
            if (null != callback) {
                callback.onResult(false, BigDecimal.ZERO);
            }
        }
    }

    public static void checkSimple(final Context ctx, final Typeface typeface, @Nullable final Callback callback) {
        // sampleStr is null, so the built-in sample text is used; root is not read by check.
        check(ctx, null, typeface, null, callback);
    }

    public static BigDecimal similarPercent(final int totalSimilarity, final int totalSimilarityCheckedCount) {
        // Both values get scale 5 and divide with only a rounding mode keeps the dividend's scale,
        // so the result has five decimals rounded down: 98 and 100 give 0.98000. A zero count
        // throws ArithmeticException, which check receives through onError.
        return new BigDecimal(totalSimilarity)
                .setScale(5, RoundingMode.DOWN)
                .divide(new BigDecimal(totalSimilarityCheckedCount)
                        .setScale(5, RoundingMode.DOWN), RoundingMode.DOWN);
    }

    public static BigDecimal similarity(Bitmap b1, Bitmap b2) {
        int similarity = 0;
        int diff = 0;
        // When sizes differ, only the overlapping area is compared.
        for (int i = 0; i < Math.min(b1.getWidth(), b2.getWidth()); i++) {
            for (int j = 0; j < Math.min(b1.getHeight(), b2.getHeight()); j++) {
                // Pixels equal to 0 in both bitmaps are skipped, so the ratio covers only pixels
                // where at least one rendering drew something.
                if (b1.getPixel(i, j) != 0 || b2.getPixel(i, j) != 0) {
                    if (b1.getPixel(i, j) == b2.getPixel(i, j)) {
                        similarity++;
                    } else {
                        diff++;
                    }
                }
            }
        }
        // If neither bitmap drew anything, total is zero and similarPercent throws.
        int total = similarity + diff;
        return similarPercent(similarity, total);
    }

    @SuppressLint("ViewConstructor")
    private static final class InnerTextView extends View {
        private final int smallPadding = dpToPx(10);
        private final int largePadding = dpToPx(20);
        private final TextPaint paint;
        /**
         * Default sample, replaced when a non-empty sampleStr is given.
         */
        private String sampleText = "甲乙丙丁AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz0123456789~!@#$%^&*()[]{},.<>/;':";

        public InnerTextView(final Context context, final Typeface targetFont, final String sampleText) {
            super(context);
            if (!TextUtils.isEmpty(sampleText)) {
                this.sampleText = sampleText;
            }
            // Anti-aliasing gives glyph edges partial alpha, so small shape differences between
            // fonts show up as mismatched pixels.
            paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            paint.setTextSize(50.f);
            paint.setColor(Color.GRAY);
            if (null != targetFont) {
                paint.setTypeface(targetFont);
            }
        }

        private int getMeasuredWidthPx() {
            // Fixed width of the render target, also used to centre each character at x = 60.
            return 120;
        }

        private float getTextSizeValue() {
            return paint.getTextSize();
        }

        public int dpToPx(float dp) {
            float density = getContext().getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.
            return (int) (dp * density + 0.5f);
        }

        public int getTextBlockWidth() {
            // The cast applies to the text size before multiplying: one row per character plus
            // one, so a 5-character sample at size 50 gives 300.
            return (int) getTextSizeValue() * (sampleText.length() + 1);
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            // Horizontal centre of the 120-px bitmap; with Align.CENTER each glyph is centred on
            // it.
            float std_x = (0f + getMeasuredWidthPx()) / 2.f;
            for (int i = 0; i < sampleText.length(); i++) {
                float std_y = getTextSizeValue();
                // Character i has its baseline at textSize*(i+1): the first at 50, each next one
                // 50 px lower.
                std_y = std_y * (i + 1);
                paint.setStrokeWidth(2.f);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(sampleText.charAt(i)), std_x, std_y, paint);
            }
        }
    }

    public interface Callback {
        /**
         * hasCustomFont is true when the ratio is below one; percent is that ratio, or zero on
         * failure.
         */
        void onResult(boolean hasCustomFont, BigDecimal percent);
    }
}
