/*
 * Draws and animates a circular network-quality gauge as a custom Android view. `onDraw` fits a
 * 212 by 179 design box into the padded area and paints, in order, a cached blurred glow, a
 * rotating gradient arc, ticks, five dial labels and one or two centred text lines.
 * `startDetecting` spins the arc endlessly in the idle colour. `finishDetecting`,
 * `finishDetectingWithError` or their immediate variants then stop it at an angle and colour
 * derived from the result through the latency thresholds. Colour changes go through
 * `setIndicatorColor` and `setGlowColor`, which drop the cached shader and glow bitmap so the next
 * draw rebuilds them.
 */
package com.evtedex.commonlib.netstatus.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DensityUtil;

/**
 * 网络检测表盘。
 */
public class NetQualityGaugeView extends View {

    /** 仪表显示模式：按时延或按质量等级。 */
    public enum DialMode { NUMERIC, TIER }

    /** 文本放不下时，优先压缩字号，还是直接截断。 */
    public enum CenterTextOverflowMode {
        ELLIPSIZE,
        SHRINK_THEN_ELLIPSIZE
    }

    // ===== 默认刻度配置 =====
    private static final int[] majorTickAngles = new int[]{60, 120, 240, 300};
    /**
     * Angles are in degrees, clockwise from the top of the dial. Every tier angle appears here, so
     * `drawTicks` walks only this array, and 180 has no tick.
     */
    private static final int[] minorTickAngles = new int[]{0, 30, 60, 90, 120, 150, 210, 240, 270, 300, 330};
    /**
     * Order matters: `drawTierLabels` pairs `labels[i]` with this angle, so labels run from lower
     * left, over the top, to lower right.
     */
    private static final int[] tierTickAngles = new int[]{240, 300, 0, 60, 120};
    /**
     * The constant is converted from radians to degrees and is used only as a fixed offset in
     * `angleForMs`.
     */
    private static final float gapAngle = (float) Math.toDegrees(0.0555555559694767);

    /**
     * True only between `startDetecting` and a finish, stop or immediate-show call; while set,
     * colour and angle updates from other setters are skipped.
     */
    private boolean detecting;
    /**
     * Null after `startDetecting` and before any result; `tierIndexFor` maps null to tier 0.
     */
    private Long lastResultMs;
    private boolean errorShown;
    /**
     * Set by `setQualityTiers` so that `applyThemeColors` on a configuration change keeps the
     * caller's colours instead of reloading theme ones.
     */
    private boolean customTierColors;

    // ===== 颜色状态 =====
    private int[] tierColors;
    /**
     * Colour of the arc and glow while detecting, resolved from the theme in `applyThemeColors`.
     */
    private int idleColor;
    private int sweepColor;
    private int glowColor;
    private int centerValueColor;
    private int centerSubColor;

    // ===== 坐标状态 =====
    private float glowCenterX;
    private float glowCenterY;
    /**
     * A negative value can never equal the positive scale computed in `onDraw`, so setting it
     * forces `ensureGlowBitmap` to redraw the glow.
     */
    private float glowScale = -1;

    // ===== 动画状态 =====
    private ValueAnimator detectAnimator;
    private ValueAnimator settleAnimator;
    /**
     * Used only when `settleUsesSpinRate` is false.
     */
    private long settleDurationMs = 450L;
    /**
     * When true, settle length follows arc distance at the same 0.3 degrees per millisecond as the
     * detect spin (360 degrees in 1200 ms).
     */
    private boolean settleUsesSpinRate = true;

    // ===== 视觉开关 =====
    private boolean showMinorTicks = true;

    // ===== 刻度样式 =====
    private Integer customLongTickColor;
    /**
     * Null means use the theme default; non-null values survive theme reloads in
     * `applyThemeColors`.
     */
    private Integer customTickLabelColor;
    private Integer customShortTickColor;
    private int longTickColor;
    private int shortTickColor;
    private int tickLabelColor;

    // ===== 画笔和缓存 =====
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerSubTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix rotationMatrix = new Matrix();
    private final RectF arcBounds = new RectF();
    /**
     * Built lazily in `drawSweepArc` from `sweepColor`, and set back to null whenever that colour
     * changes.
     */
    private SweepGradient sweepShader;

    // ===== 仪表盘量程 =====
    private long[] tierThresholdsMs = new long[]{500, 1000, 2000, 10000};
    /**
     * With the defaults, `tierTickValue` spreads 1000 to 9000 over five ticks as 1000, 3000, 5000,
     * 7000 and 9000. `setMaxValue` keeps this ratio at one ninth of the maximum.
     */
    private long minValueMs = 1000;
    private long maxValueMs = 9000;
    /**
     * Upper clamp in `angleForMs` and the error-state target in numeric mode; `setMaxValue` sets
     * it to four thirds of the maximum.
     */
    private long scaleEndMs = 12000;
    /**
     * True once `setNumericDial` got explicit labels, which stops `setMaxValue` from regenerating
     * them.
     */
    private boolean customLabels;

    // ===== 刻度尺寸 =====
    private float tickStrokeWidth;
    private float longTickRadius;
    private float longTickLength;
    private float shortTickRadius;
    private float shortTickLength;
    private float tickLabelRadius;
    private float tickLabelTextSize;
    private float centerValueTextSize;
    private float centerSubTextSize;

    /**
     * Must hold as many entries as `tierTickAngles`, because `drawTierLabels` indexes both with
     * the same loop counter.
     */
    private String[] dialLabels = new String[]{"1000", "3000", "5000", "7000", "9000"};

    // ===== 发光层 =====
    private Bitmap glowBitmap;
    /**
     * Current rotation of the arc in degrees. The detect spin lets it grow past 360, and
     * `animateSettle` normalises only the distance it travels.
     */
    private float sweepAngle = 153f;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private String[] tierLabels = new String[]{"极速", "良好", "一般", "较差", "糟糕"};
    private String centerText = "";
    private String centerSubText = "";
    private DialMode dialMode = DialMode.TIER;
    private CenterTextOverflowMode overflowMode = CenterTextOverflowMode.ELLIPSIZE;
    /**
     * Lower bound on the shrunk size as a fraction of the base size; `setCenterTextMinShrinkRatio`
     * keeps it in (0, 1].
     */
    private float minShrinkRatio = 0.6f;

    public NetQualityGaugeView(Context context) {
        this(context, null);
    }

    /**
     * Linear scan of the tier angles; tier ticks get the long-tick colour in `drawTicks`.
     */
    private boolean isTierTick(int angle) {
        for (int a : tierTickAngles) {
            if (a == angle) return true;
        }
        return false;
    }

    /**
     * Major ticks take the long radius and length. Angle 0 is a tier tick but not major, so it is
     * drawn short with the long colour.
     */
    private boolean isMajorTick(int angle) {
        for (int a : majorTickAngles) {
            if (a == angle) return true;
        }
        return false;
    }

    /**
     * Sizes here are design units multiplied by the scale `s`. Text wider than 96 units is fitted
     * by `drawFittedText`.
     */
    private void drawCenterText(Canvas canvas, float cx, float cy, float s) {
        boolean hasSub = !TextUtils.isEmpty(centerSubText);
        boolean hasMain = !TextUtils.isEmpty(centerText);

        centerTextPaint.setColor(centerValueColor);
        centerSubTextPaint.setColor(centerSubColor);

        float mainSize = centerValueTextSize * s;
        float subSize = centerSubTextSize * s;
        float mainH = 24f * s;
        float subH = 18f * s;
        float gap = 2f * s;
        float maxW = s * 96f;

        // Empty or null strings on both lines draw nothing. A single line is centred on `cy`; two
        // lines are stacked as one block centred on `cy`.
        if (!hasMain && !hasSub) return;

        if (hasMain && hasSub) {
            // With s = 1 the block is 24 + 2 + 18 = 44 units tall, so the main line's box starts
            // 22 units above the centre.
            float totalH = mainH + gap + subH;
            float startH = cy - totalH / 2f;
            drawFittedText(canvas, centerText, cx, startH, mainH, centerTextPaint, maxW, mainSize);
            drawFittedText(canvas, centerSubText, cx, startH + mainH + gap, subH, centerSubTextPaint, maxW, subSize);
        } else if (hasMain) {
            drawFittedText(canvas, centerText, cx, cy - mainH / 2f, mainH, centerTextPaint, maxW, mainSize);
        } else {
            drawFittedText(canvas, centerSubText, cx, cy - subH / 2f, subH, centerSubTextPaint, maxW, subSize);
        }
    }

    /**
     * 中心文案默认只做截断；`SHRINK_THEN_ELLIPSIZE` 模式下先按比例缩小字号，仍放不下再截断。
     */
    private void drawFittedText(Canvas canvas, String text, float cx, float boxTop,
                                float boxHeight, TextPaint paint, float maxWidth, float baseSize) {
        // Sets the paint's text size as a side effect; the size persists until the next call.
        CharSequence finalText = text;

        if (overflowMode == CenterTextOverflowMode.SHRINK_THEN_ELLIPSIZE) {
            paint.setTextSize(baseSize);
            float measured = paint.measureText(text);
            if (measured > maxWidth) {
                // Scales the size by the overflow ratio, then floors it. Example: base 20,
                // measured 200, max 96 gives 9.6, raised to 12 with ratio 0.6. That still measures
                // about 120, so the recheck below ellipsizes.
                float shrunk = baseSize * maxWidth / measured;
                float min = baseSize * minShrinkRatio;
                paint.setTextSize(Math.max(min, shrunk));
            }
            if (paint.measureText(text) > maxWidth) {
                finalText = TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END);
            }
        } else {
            paint.setTextSize(baseSize);
            // `TextUtils.ellipsize` returns the text unchanged when it already fits, so this
            // branch truncates only on overflow.
            finalText = TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END);
        }

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Moves the baseline by half of ascent plus descent, so the glyphs sit centred vertically
        // in the box rather than resting on its top.
        float verticalCenter = boxTop + boxHeight / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(finalText, 0, finalText.length(), cx, verticalCenter, paint);
    }

    /**
     * The bitmap spans the whole view and already holds the glow at (`cx`, `cy`), so it is drawn
     * at the origin.
     */
    private void drawGlow(Canvas canvas, float cx, float cy, float s) {
        ensureGlowBitmap(cx, cy, s);

        if (glowBitmap != null) {
            canvas.drawBitmap(glowBitmap, 0, 0, null);
        }
    }

    private void drawSweepArc(Canvas canvas, float cx, float cy, float s) {
        // Arc radius of 72 units sits inside the tick radii set by resources or `setTickMetrics`.
        float radius = 72f * s;

        arcPaint.setStrokeWidth(8f * s);

        if (sweepShader == null) {
            // Clearing the alpha byte gives the same hue fully transparent, so the gradient fades
            // from invisible to the indicator colour around the circle.
            int transparent = sweepColor & 0x00FFFFFF;
            sweepShader = new SweepGradient(cx, cy,
                    new int[]{transparent, sweepColor},
                    null);
        }

        float gradientTrailingAngle = 90f;
        // Rotating the shader by `sweepAngle` moves the gradient seam, where the colour jumps from
        // opaque back to transparent, along with the arc.
        rotationMatrix.setRotate(sweepAngle, cx, cy);
        sweepShader.setLocalMatrix(rotationMatrix);
        arcPaint.setShader(sweepShader);

        // Works out to `sweepAngle` + 3. With a 354 degree sweep the arc ends 3 degrees before the
        // seam, so the seam falls inside the 6 degree gap.
        float drawStartAngle = sweepAngle + gradientTrailingAngle + 3f - 90f;

        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, drawStartAngle, 354f, false, arcPaint);
    }

    private void drawTierLabels(Canvas canvas, float cx, float cy, float s) {
        // Numeric mode shows the latency labels, tier mode the quality words; both arrays hold one
        // entry per tier angle.
        String[] labels = dialMode == DialMode.TIER ? tierLabels : dialLabels;
        labelPaint.setColor(tickLabelColor);
        labelPaint.setTextSize(tickLabelTextSize * s);
        float textRadius = tickLabelRadius * s;
        Paint.FontMetrics fm = labelPaint.getFontMetrics();

        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < tierTickAngles.length; i++) {
            // Subtracting 90 turns the dial's top-zero, clockwise angles into canvas angles, where
            // 0 points right and y grows downward. 240 becomes 150 degrees, at the lower left.
            double angle = Math.toRadians(tierTickAngles[i] - 90);
            float tx = cx + textRadius * (float) Math.cos(angle);
            float ty = cy + textRadius * (float) Math.sin(angle);
            canvas.drawText(labels[i], tx, ty + baselineOffset, labelPaint);
        }
    }

    private void drawTicks(Canvas canvas, float cx, float cy, float s) {
        tickPaint.setStrokeWidth(tickStrokeWidth * s);
        for (int angle : minorTickAngles) {
            // With minor ticks hidden, only the five tier angles are still drawn.
            if (!showMinorTicks && !isTierTick(angle)) {
                continue;
            }
            boolean major = isMajorTick(angle);
            tickPaint.setColor(isTierTick(angle) ? longTickColor : shortTickColor);
            float outerRadius = (major ? longTickRadius : shortTickRadius) * s;
            float length = (major ? longTickLength : shortTickLength) * s;
            // Ticks are radial segments running inward from the outer radius by their length.
            float innerRadius = outerRadius - length;
            double rad = Math.toRadians(angle - 90);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            canvas.drawLine(cx + cos * innerRadius, cy + sin * innerRadius,
                    cx + cos * outerRadius, cy + sin * outerRadius, tickPaint);
        }
    }

    private void ensureGlowBitmap(float cx, float cy, float s) {
        int width = getWidth();
        int height = getHeight();
        // Skips work until the view has a size; a zero-sized bitmap cannot be created.
        if (width <= 0 || height <= 0) return;
        // Rebuilds when the centre, scale or view size changed, or after `setGlowColor` reset
        // `glowScale`.
        if (glowBitmap == null || glowScale != s || glowCenterX != cx || glowCenterY != cy
                || glowBitmap.getWidth() != width || glowBitmap.getHeight() != height) {
            // Frees the old bitmap before replacing it, since `drawGlow` holds no other reference.
            if (glowBitmap != null) glowBitmap.recycle();

            glowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            glowCenterX = cx;
            glowCenterY = cy;
            glowScale = s;

            Canvas glowCanvas = new Canvas(glowBitmap);
            float glowRadius = 54f * s;
            Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            glowPaint.setColor(glowColor);
            glowPaint.setMaskFilter(new BlurMaskFilter(16f * s, BlurMaskFilter.Blur.NORMAL));
            // The blurred circle is drawn in a separate layer, then its disc is cleared. Only the
            // soft fringe outside radius 54 remains, a ring-shaped halo around the centre.
            int layer = glowCanvas.saveLayer(0, 0, width, height, null);
            glowCanvas.drawCircle(cx, cy, glowRadius, glowPaint);

            Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            glowCanvas.drawCircle(cx, cy, glowRadius, clearPaint);
            glowCanvas.restoreToCount(layer);
        }
    }

    /**
     * Error results settle at the last tier tick in tier mode (9000 by default), and at the clamp
     * maximum `scaleEndMs` in numeric mode.
     */
    private long getSettleTarget() {
        if (dialMode == DialMode.TIER) {
            return tierTickValue(tierTickAngles.length - 1);
        }
        return scaleEndMs;
    }

    // ===== XML 样式 =====
    private void readAttributes(Context context, AttributeSet attrs) {
        // Defaults come from dimension resources divided by density, so all sizes are kept in
        // design units that `onDraw` multiplies by `s`.
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;
        tickStrokeWidth = res.getDimension(R.dimen.nqg_default_tick_stroke_width) / density;
        longTickRadius = res.getDimension(R.dimen.nqg_default_long_tick_radius) / density;
        longTickLength = res.getDimension(R.dimen.nqg_default_long_tick_length) / density;
        shortTickRadius = res.getDimension(R.dimen.nqg_default_short_tick_radius) / density;
        shortTickLength = res.getDimension(R.dimen.nqg_default_short_tick_length) / density;
        tickLabelRadius = res.getDimension(R.dimen.nqg_default_tick_label_radius) / density;
        tickLabelTextSize = res.getDimension(R.dimen.nqg_default_tick_label_text_size) / density;
        centerValueTextSize = res.getDimension(R.dimen.nqg_default_center_value_text_size) / density;
        centerSubTextSize = res.getDimension(R.dimen.nqg_default_center_sub_text_size) / density;

        // Without XML attributes the resource defaults and theme colours stay as they are.
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetQualityGaugeView);

        // Colours given in XML are copied into the `custom*` fields so later theme reloads do not
        // overwrite them.
        if (a.hasValue(R.styleable.NetQualityGaugeView_nqg_long_tick_color)) {
            longTickColor = a.getColor(R.styleable.NetQualityGaugeView_nqg_long_tick_color, longTickColor);
            customLongTickColor = longTickColor;
        }
        if (a.hasValue(R.styleable.NetQualityGaugeView_nqg_short_tick_color)) {
            shortTickColor = a.getColor(R.styleable.NetQualityGaugeView_nqg_short_tick_color, shortTickColor);
            customShortTickColor = shortTickColor;
        }
        if (a.hasValue(R.styleable.NetQualityGaugeView_nqg_tick_label_color)) {
            tickLabelColor = a.getColor(R.styleable.NetQualityGaugeView_nqg_tick_label_color, tickLabelColor);
            customTickLabelColor = tickLabelColor;
        }

        // The current value is passed back in pixels as the fallback, so a missing attribute
        // leaves the resource default unchanged after dividing by density.
        tickStrokeWidth = a.getDimension(R.styleable.NetQualityGaugeView_nqg_tick_stroke_width,
                tickStrokeWidth * density) / density;
        longTickRadius = a.getDimension(R.styleable.NetQualityGaugeView_nqg_long_tick_radius,
                longTickRadius * density) / density;
        longTickLength = a.getDimension(R.styleable.NetQualityGaugeView_nqg_long_tick_length,
                longTickLength * density) / density;
        shortTickRadius = a.getDimension(R.styleable.NetQualityGaugeView_nqg_short_tick_radius,
                shortTickRadius * density) / density;
        shortTickLength = a.getDimension(R.styleable.NetQualityGaugeView_nqg_short_tick_length,
                shortTickLength * density) / density;
        tickLabelRadius = a.getDimension(R.styleable.NetQualityGaugeView_nqg_tick_label_radius,
                tickLabelRadius * density) / density;
        tickLabelTextSize = a.getDimension(R.styleable.NetQualityGaugeView_nqg_tick_label_text_size,
                tickLabelTextSize * density) / density;
        centerValueTextSize = a.getDimension(R.styleable.NetQualityGaugeView_nqg_center_value_text_size,
                centerValueTextSize * density) / density;
        centerSubTextSize = a.getDimension(R.styleable.NetQualityGaugeView_nqg_center_sub_text_size,
                centerSubTextSize * density) / density;
        a.recycle();
    }

    /**
     * Called from the constructor before `readAttributes`, and again on configuration changes so
     * resource colours are re-resolved for the new configuration.
     */
    private void applyThemeColors() {
        Context context = getContext();
        idleColor = ContextCompat.getColor(context, R.color.bbae_new_theme_bg_5);
        if (!customTierColors) tierColors = new int[]{
                ContextCompat.getColor(context, R.color.bbae_new_theme_text_green),
                ContextCompat.getColor(context, R.color.bbae_new_theme_text_cyan),
                ContextCompat.getColor(context, R.color.bbae_new_orange_normal),
                ContextCompat.getColor(context, R.color.bbae_new_theme_text_orange),
                ContextCompat.getColor(context, R.color.bbae_new_theme_text_red),
        };

        centerSubColor = ContextCompat.getColor(context, R.color.bbae_new_theme_text_2);
        longTickColor = ContextCompat.getColor(context, R.color.nqg_default_long_tick_color);
        shortTickColor = ContextCompat.getColor(context, R.color.nqg_default_short_tick_color);
        tickLabelColor = ContextCompat.getColor(context, R.color.nqg_default_tick_label_color);

        if (customLongTickColor != null) longTickColor = customLongTickColor;
        if (customShortTickColor != null) shortTickColor = customShortTickColor;
        if (customTickLabelColor != null) tickLabelColor = customTickLabelColor;

        // While detecting, the idle colour is used. In error state the last tier colour is used.
        // Otherwise the tier colour of the last result is used; a null result maps to tier 0.
        applyIndicatorColor(detecting ? idleColor
                : errorShown ? tierColors[tierColors.length - 1] : colorForMs(lastResultMs));
    }

    /** 检测中和结果态共用一套颜色语义，只是检测中固定走 idle 色。 */
    private void applyIndicatorColor(int color) {
        setIndicatorColor(color);
        setGlowColor(color);
    }

    /**
     * Called after `detectAnimator` is cancelled; any earlier settle is cancelled first, so only
     * one listener writes `sweepAngle` and the colour.
     */
    private void animateSettle(float endAngle, int endColor) {
        if (settleAnimator != null) settleAnimator.cancel();

        float startAngle = sweepAngle;
        // The double modulo gives a forward distance in [0, 360). Example: start 400, end 100
        // gives -300 % 360 = -300, then +360 = 60, so the arc moves 60 degrees clockwise and never
        // backward.
        float delta = ((endAngle - startAngle) % 360f + 360f) % 360f;
        int startColor = this.sweepColor;

        // The glow switches to the final colour at once, while the arc and centre text fade
        // through the animation below.
        setGlowColor(endColor);

        // At 0.3 degrees per ms, a 60 degree settle takes 200 ms; anything shorter than 45 degrees
        // is floored at 150 ms.
        long duration = settleUsesSpinRate
                ? Math.max(150L, (long) (delta / 0.3f))
                : settleDurationMs;

        settleAnimator = ValueAnimator.ofFloat(0f, 1f);
        settleAnimator.setDuration(duration);
        settleAnimator.setInterpolator(settleUsesSpinRate
                ? new LinearInterpolator()
                : new DecelerateInterpolator());
        settleAnimator.addUpdateListener(a -> {
            float v = (float) a.getAnimatedValue();
            // The start values were captured before the animation began, so each frame
            // interpolates from a fixed start and not from the previous frame.
            sweepAngle = startAngle + delta * v;
            setIndicatorColor((int) argbEvaluator.evaluate(v, startColor, endColor));
            invalidate();
        });
        settleAnimator.start();
    }

    /** 辉光颜色取原色并设为约 30% 不透明度，同时使辉光缓存失效。 */
    private void setGlowColor(int color) {
        // Replaces the alpha byte and keeps the colour's red, green and blue.
        glowColor = (color & 0x00FFFFFF) | 0x4D000000;
        glowScale = -1;
    }

    private void setIndicatorColor(int color) {
        sweepColor = color;
        centerValueColor = color;
        // Drops the cached gradient, which holds the old colour, so `drawSweepArc` rebuilds it.
        sweepShader = null;
    }

    /**
     * For 6000 this yields 667, 2000, 3333, 4667 and 6000, so the labels are spaced like the
     * values from `tierTickValue`.
     */
    private static String[] buildNumericLabels(long maxMs) {
        double max = maxMs;
        return new String[]{
                String.valueOf(Math.round(max / 9.0)),
                String.valueOf(Math.round(max / 3.0)),
                String.valueOf(Math.round(max * 5.0 / 9.0)),
                String.valueOf(Math.round(max * 7.0 / 9.0)),
                String.valueOf(maxMs),
        };
    }

    /**
     * Callers rely on `tierColors` having one more entry than the thresholds, because
     * `tierIndexFor` can return `tierThresholdsMs.length`.
     */
    private int colorForMs(Long resultMs) {
        return tierColors[tierIndexFor(resultMs)];
    }

    /**
     * Returns the first threshold at or above the result. With the defaults, 800 gives 1, exactly
     * 1000 gives 1, and 15000 gives 4.
     */
    private int tierIndexFor(Long resultMs) {
        if (resultMs == null) return 0;

        for (int i = 0; i < tierThresholdsMs.length; i++) {
            if (resultMs <= tierThresholdsMs[i]) return i;
        }
        return tierThresholdsMs.length;
    }

    private long tierTickValue(int index) {
        // Clamps the index into the tick range, then spreads minimum to maximum evenly. With
        // defaults, index 2 gives 1000 + round(8000 × 2 / 4) = 5000.
        int clampedIndex = Math.max(0, Math.min(index, tierTickAngles.length - 1));
        return minValueMs + Math.round((maxValueMs - minValueMs) * (double) clampedIndex / (tierTickAngles.length - 1));
    }

    private float angleForMs(long value) {
        // Clamping to [0, `scaleEndMs`] caps the angle. Values below `minValueMs` give a negative
        // ratio, so the arc can sit before the first labelled tick.
        long clamped = Math.max(0, Math.min(scaleEndMs, value));
        // With defaults, 5000 gives (5000 − 1000) / 8000 = 0.5, placing it 120 degrees past the
        // 240 base before the fixed offsets are applied.
        float ratio = (float) (clamped - minValueMs) / (maxValueMs - minValueMs);
        return 240f + ratio * 240f - gapAngle + 3f - 90f;
    }

    // ===== 生命周期 =====
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Colours are reloaded without restarting animations; a running detect keeps the idle
        // colour because `applyThemeColors` checks `detecting`.
        super.onConfigurationChanged(newConfig);
        applyThemeColors();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops update listeners from changing state and invalidating a detached view.
        if (detectAnimator != null) detectAnimator.cancel();
        if (settleAnimator != null) settleAnimator.cancel();
        // The bitmap is released; `ensureGlowBitmap` recreates it on the next draw after
        // reattachment because the field is null.
        if (glowBitmap != null) {
            glowBitmap.recycle();
            glowBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) return;

        // Fits the design box without distortion. A 424 × 179 content area gives s = min(2, 1), so
        // s = 1 and the box is centred horizontally.
        float s = Math.min(availableWidth / 212f, availableHeight / 179f);
        float left = getPaddingLeft() + (availableWidth - 212f * s) / 2f;
        float top = getPaddingTop() + (availableHeight - 179f * s) / 2f;
        // The dial centre is at 106 (half of 212) across but 103 down, below the box's vertical
        // middle of 89.5.
        float cx = left + 106f * s;
        float cy = top + 103f * s;

        // Glow first and centre text last, so the text is never covered by the arc or ticks.
        drawGlow(canvas, cx, cy, s);
        drawSweepArc(canvas, cx, cy, s);
        drawTicks(canvas, cx, cy, s);
        drawTierLabels(canvas, cx, cy, s);
        drawCenterText(canvas, cx, cy, s);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults use the same 212 by 179 proportions as the design box in `onDraw`;
        // `resolveSize` applies them only when the spec allows.
        int defaultWidth = DensityUtil.dip2px(getContext(), 212f);
        int defaultHeight = DensityUtil.dip2px(getContext(), 179f);
        int width = resolveSize(defaultWidth, widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    // ===== 交互 API =====
    /** 指定中心第二行说明文案。 */
    public void setCenterSubText(String text) {
        centerSubText = text;
        invalidate();
    }

    /** 指定中心第一行文案。 */
    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    /** 仅在 `SHRINK_THEN_ELLIPSIZE` 下生效，定义允许缩到的最小比例。 */
    public void setCenterTextMinShrinkRatio(float ratio) {
        // Zero would make the minimum size zero; the range is enforced here instead of in
        // `drawFittedText`.
        if (ratio <= 0f || ratio > 1f) {
            throw new IllegalArgumentException("ratio must be in (0, 1]");
        }
        minShrinkRatio = ratio;
        invalidate();
    }

    /** 控制中心文案的适配策略，默认直接截断。 */
    public void setCenterTextOverflowMode(@NonNull CenterTextOverflowMode mode) {
        overflowMode = mode;
        invalidate();
    }

    /** 设置数值量程上限。 */
    public void setMaxValue(long maxValueMs) {
        if (maxValueMs <= 0) {
            throw new IllegalArgumentException("maxValueMs must be > 0");
        }
        this.maxValueMs = maxValueMs;
        // For 9000 this reproduces the field defaults: minimum 1000 and scale end 12000.
        this.minValueMs = Math.round(maxValueMs / 9.0);
        this.scaleEndMs = Math.round(maxValueMs * 4.0 / 3.0);
        if (!customLabels) {
            dialLabels = buildNumericLabels(maxValueMs);
        }
        if (!detecting) {
            Long resultMs = lastResultMs;
            // Re-places the arc for the new range using the raw result in both dial modes, or the
            // range minimum when no result exists.
            sweepAngle = angleForMs(resultMs == null ? minValueMs : resultMs);
        }
        invalidate();
    }

    /** 切到按时延显示的模式。 */
    public void setNumericDial(@Nullable String[] labels) {
        dialMode = DialMode.NUMERIC;
        if (labels == null) {
            customLabels = false;
            dialLabels = buildNumericLabels(maxValueMs);
        } else {
            if (labels.length != tierTickAngles.length) {
                throw new IllegalArgumentException("labels.length must be " + tierTickAngles.length);
            }
            customLabels = true;
            dialLabels = labels.clone();
        }
        invalidate();
    }

    /** 替换时延阈值和对应颜色。 */
    public void setQualityTiers(@NonNull long[] thresholdsMs, @NonNull int[] colors) {
        // One colour per band: n thresholds split latency into n + 1 bands.
        if (colors.length != thresholdsMs.length + 1) {
            throw new IllegalArgumentException("colors.length must equal thresholdsMs.length + 1");
        }
        this.tierThresholdsMs = thresholdsMs;
        this.tierColors = colors;
        this.customTierColors = true;
        // While detecting the idle colour stays; the new colours apply at the next finish.
        if (!detecting) {
            applyIndicatorColor(errorShown ? colors[colors.length - 1] : colorForMs(lastResultMs));
            invalidate();
        }
    }

    /** 固定时长收敛时使用的目标时长。 */
    public void setSettleFixedDuration(long durationMs) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be > 0");
        }
        this.settleDurationMs = durationMs;
    }

    /** 控制检测完成后的收敛按速度还是按固定时长。 */
    public void setSettleUsesSpinRate(boolean usesSpinRate) {
        this.settleUsesSpinRate = usesSpinRate;
    }

    /** 控制是否绘制非档位刻度。 */
    public void setShowMinorTicks(boolean show) {
        showMinorTicks = show;
        invalidate();
    }

    /** 直接手动调整转盘绘制角度。 */
    public void setSweepRotation(float angle) {
        this.sweepAngle = angle;
        invalidate();
    }

    /** 一次性设置刻度文字和中心文案尺寸。 */
    public void setTextSizes(float tickLabelSp, float centerValueSp, float centerSubSp) {
        this.tickLabelTextSize = tickLabelSp;
        this.centerValueTextSize = centerValueSp;
        this.centerSubTextSize = centerSubSp;
        invalidate();
    }

    /** 手动覆盖长刻线和短刻线颜色。 */
    public void setTickColors(int longTickColor, int shortTickColor) {
        this.longTickColor = longTickColor;
        this.shortTickColor = shortTickColor;
        this.customLongTickColor = longTickColor;
        this.customShortTickColor = shortTickColor;
        invalidate();
    }

    /** 单独覆盖刻度文字颜色。 */
    public void setTickLabelColor(int color) {
        this.tickLabelColor = color;
        this.customTickLabelColor = color;
        invalidate();
    }

    /** 批量调整刻度几何参数。 */
    public void setTickMetrics(float tickStrokeWidth, float longTickRadius, float longTickLength,
                               float shortTickRadius, float shortTickLength, float tickLabelRadius) {
        this.tickStrokeWidth = tickStrokeWidth;
        this.longTickRadius = longTickRadius;
        this.longTickLength = longTickLength;
        this.shortTickRadius = shortTickRadius;
        this.shortTickLength = shortTickLength;
        this.tickLabelRadius = tickLabelRadius;
        invalidate();
    }

    /** 替换质量档标签，必须提供 5 段文案。 */
    public void setTierDial(@NonNull String[] labels) {
        if (labels.length != tierTickAngles.length) {
            throw new IllegalArgumentException("tierLabels.length must be " + tierTickAngles.length);
        }
        dialMode = DialMode.TIER;
        tierLabels = labels.clone();
        invalidate();
    }

    /** 立即切到错误态，不播放额外动画。 */
    public void showErrorImmediately(@Nullable String text) {
        detecting = false;
        errorShown = true;
        // Both animators are cancelled first so no pending frame overwrites the angle and colour
        // set below.
        if (detectAnimator != null) detectAnimator.cancel();
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }

        centerText = TextUtils.isEmpty(text) ? "超时" : text;

        int index = tierColors.length - 1;
        int endColor = tierColors[index];
        // Uses the same target as `finishDetectingWithError`, so the two paths end in the same
        // state.
        float endAngle = angleForMs(getSettleTarget());

        sweepAngle = endAngle;
        applyIndicatorColor(endColor);
        invalidate();
    }

    /** 立即切到最终结果态，不播放收敛动画。 */
    public void showResultImmediately(long resultMs, @Nullable String centerTextOverride) {
        detecting = false;
        errorShown = false;
        if (detectAnimator != null) detectAnimator.cancel();
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }

        lastResultMs = resultMs;
        // The default text is the raw result in milliseconds, for example "250ms".
        centerText = TextUtils.isEmpty(centerTextOverride) ? resultMs + "ms" : centerTextOverride;

        // The index may equal the number of thresholds; tier mode clamps it to the last tick for
        // the angle but still uses it for the colour.
        int index = tierIndexFor(resultMs);
        float endAngle = angleForMs(dialMode == DialMode.TIER
                ? tierTickValue(Math.min(index, tierTickAngles.length - 1))
                : resultMs);

        sweepAngle = endAngle;
        // `lastResultMs` was already set, so a later theme reload in `applyThemeColors` recomputes
        // this same colour.
        applyIndicatorColor(tierColors[index]);
        invalidate();
    }

    /** 进入检测中状态，并清空上一轮结果。 */
    public boolean isDetecting() {
        return detecting;
    }

    public void startDetecting() {
        detecting = true;
        errorShown = false;
        lastResultMs = null;
        centerText = "--";
        centerSubText = getContext().getString(R.string.Line_Testing);
        // The settle is cancelled before the idle colour is applied; otherwise its next frame
        // would overwrite `sweepColor` with an interpolated colour.
        if (settleAnimator != null) settleAnimator.cancel();

        if (detectAnimator != null) detectAnimator.cancel();
        applyIndicatorColor(idleColor);

        float sa = sweepAngle;
        // The spin continues from the current angle rather than jumping; each 1200 ms cycle adds
        // another full turn.
        detectAnimator = ValueAnimator.ofFloat(sa, sa + 360f);
        detectAnimator.setDuration(1200);
        detectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        detectAnimator.setInterpolator(new LinearInterpolator());
        detectAnimator.addUpdateListener(animation -> {
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        detectAnimator.start();
    }

    /** 停止检测中循环动画和收敛动画，不清空当前展示数据。 */
    public void stopDetecting() {
        // The arc stays at its current angle and colour; `lastResultMs` and both text lines are
        // left as they were.
        detecting = false;
        if (detectAnimator != null) detectAnimator.cancel();

        if (settleAnimator != null) settleAnimator.cancel();
        invalidate();
    }

    public NetQualityGaugeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** 以错误态收敛，文案为空时显示“超时”。 */
    public void finishDetectingWithError(@Nullable String text) {
        detecting = false;
        errorShown = true;
        if (detectAnimator != null) detectAnimator.cancel();
        // The detect spin is cancelled here, and `animateSettle` cancels any running settle before
        // starting from the current angle.
        centerText = TextUtils.isEmpty(text) ? "超时" : text;

        int index = tierColors.length - 1;
        int endColor = tierColors[index];
        float endAngle = angleForMs(getSettleTarget());

        animateSettle(endAngle, endColor);
    }

    public NetQualityGaugeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Theme colours are resolved first so XML colour attributes can override them and be
        // recorded as custom values.
        applyThemeColors();
        readAttributes(context, attrs);

        // Round caps soften the ends of the arc's gap and of each tick line.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);

        centerSubTextPaint.setTypeface(Typeface.DEFAULT);
        centerSubTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ===== 结果收敛 =====
    /** 停止检测并播放到指定结果角度。 */
    public void finishDetecting(long resultMs) {
        finishDetecting(resultMs, null);
    }

    /** 指定最终时间后，收敛到结果态并刷新中心文案。 */
    public void finishDetecting(long resultMs, @Nullable String centerTextOverride) {
        detecting = false;
        errorShown = false;
        if (detectAnimator != null) detectAnimator.cancel();

        lastResultMs = resultMs;
        // `centerSubText` is not touched, so the sub line set by `startDetecting` stays until
        // `setCenterSubText` changes it.
        centerText = TextUtils.isEmpty(centerTextOverride) ? resultMs + "ms" : centerTextOverride;

        int tier = tierIndexFor(resultMs);
        int endColor = tierColors[tier];
        // Tier mode snaps the angle to the tier's tick value; numeric mode uses the measured
        // value, clamped in `angleForMs`.
        float endAngle = angleForMs(dialMode == DialMode.TIER
                ? tierTickValue(Math.min(tier, tierTickAngles.length - 1))
                : resultMs);

        animateSettle(endAngle, endColor);
    }
}
