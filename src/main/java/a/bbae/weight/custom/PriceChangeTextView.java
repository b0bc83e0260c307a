/*
 * Draws a price string inside its padding and animates each change from the previous value to the
 * new one, slot by slot, while shrinking the font to fit the view. setPriceText keeps the previous
 * text, compares the two strings as BigDecimal to get a direction, and starts a ValueAnimator.
 * That animator's progress drives both onMeasure, through measureTotalWidth, and onDraw.
 * buildSegments splits both strings at their last dot into right-aligned integer slots, one dot
 * slot and left-aligned fraction slots, each with a start and an end width. Two shared TextPaints
 * hold the live size: the primary paint draws integers, the secondary paint draws the dot and
 * fraction. The secondary size is kept at the ratio secondaryTextSize / textSize, and
 * computeAutoSize binary-searches the largest size that fits.
 */
package a.bbae.weight.custom;

import a.bbae.weight.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 价格变化文本。
 * 这是项目里一个专用自定义控件。
 * 它解决变化时的局部动画和自动缩放问题。
 */
public class PriceChangeTextView extends View
{
    /**
     * Passes null attrs, so every styled attribute falls back to the defaults read in the
     * three-argument constructor.
     */
    public PriceChangeTextView(@NonNull Context context)
    {
        this(context, null);
    }

    // 一个对齐槽位上的新旧字符及其静止宽度。
    // 整数、小数点和小数各自按槽位计算动画宽度。
    private static class PriceSegment
    {
        private final String fromText;

        private final String toText;

        private final boolean fromSecondary;

        private final boolean toSecondary;

        private final float fromWidth;

        private final float toWidth;

        private final boolean isInsertion;

        /**
         * Only buildSegments creates segments; an empty side always gets width 0 because
         * measureTextWidth returns 0 for empty text.
         */
        private PriceSegment(String fromText, String toText, boolean fromSecondary, boolean toSecondary,
                             float fromWidth, float toWidth, boolean isInsertion)
        {
            // oldValue 对应的片段文本。
            this.fromText = fromText;
            // newValue 对应的片段文本。
            this.toText = toText;
            // oldValue 片段是否使用小数主题。
            this.fromSecondary = fromSecondary;
            // newValue 片段是否使用小数主题。
            this.toSecondary = toSecondary;
            // oldValue 片段的静止宽度。
            this.fromWidth = fromWidth;
            // newValue 片段的静止宽度。
            this.toWidth = toWidth;
            // 当前片段是否属于补位后的新增位，比如 9.99 -> 10.00。
            this.isInsertion = isInsertion;
        }

        /**
         * Gives the slot's current width, which onDraw and measureTotalWidth both use, so layout
         * and drawing advance together. For example, fromWidth 20 and toWidth 30 at progress 0.5
         * give 20 + 10 * 0.5 = 25. An empty side grows from 0 or shrinks to 0.
         */
        private float interpolateWidth(float animProgress)
        {
            if (TextUtils.isEmpty(fromText))
            {
                return toWidth * animProgress;
            }
            if (TextUtils.isEmpty(toText))
            {
                return fromWidth * (1F - animProgress);
            }
            return fromWidth + (toWidth - fromWidth) * animProgress;
        }

        /**
         * True only when both sides are a single character '0' to '9'; drawDigitSweep relies on
         * this before parsing charAt(0) of each side.
         */
        private boolean bothDigits()
        {
            return isDigit(fromText) && isDigit(toText);
        }

        /**
         * Rejects null, empty and multi-character strings, so a slot holding "," or "-" is never
         * treated as a digit.
         */
        private static boolean isDigit(String value)
        {
            return !TextUtils.isEmpty(value) && value.length() == 1 && value.charAt(0) >= '0' && value.charAt(0) <= '9';
        }
    }

    /**
     * createInterpolator maps these values to interpolators; any other value falls through to the
     * decelerate interpolator.
     */
    public static final int INTERPOLATOR_LINEAR = 0;

    public static final int INTERPOLATOR_ACCELERATE = 1;

    public static final int INTERPOLATOR_DECELERATE = 2;

    // 主文本画笔，负责整数位和大多数静态回显。
    private final TextPaint primaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // 小数画笔，只负责小数位，因此可以独立字号、字重和颜色。
    private final TextPaint secondaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Base size in px. It is also the divisor in scaleToSecondary, so changing it alters the
     * secondary ratio as well as the primary size.
     */
    private float textSize;
    /**
     * Only its ratio to textSize is used; the secondary paint size is always derived from the
     * current primary size.
     */
    private float secondaryTextSize;
    /**
     * Lower bound of the auto-size search, and the result when even this size does not fit.
     */
    private float minTextSize;
    private float maxTextSize;
    /**
     * Primary size actually applied to primaryPaint after clamping or auto sizing.
     */
    private float currentTextSize;
    private float currentSecondaryTextSize;
    private int textColor;
    private int secondaryTextColor;
    private boolean textBold;
    private boolean secondaryTextBold;
    /**
     * Length in milliseconds of the next animation; startAnimation reads it when it builds an
     * animator.
     */
    private long animDuration;
    private boolean autoSizeEnabled;
    private boolean digitSweepEnabled;
    // 数字扫动轨道间距，允许超过 1 让竖向轨道更果断。
    private float digitSweepSpacing;
    // 透明度曲线在进度一半时对应的透明度。
    private float digitSweepMinAlpha;
    /**
     * Chooses the interpolator of the whole change animator through createInterpolator, not only
     * the digit sweep, so it shapes every slot's width and motion.
     */
    private int digitSweepInterpolator;
    // 按字重缓存的派生字体。
    private Typeface regularTypeface;
    private Typeface boldTypeface;

    // 基础字体，样式切换时会在这里派生 normal/bold 两种 Typeface。
    private Typeface baseTypeface;
    /**
     * Target text shown at rest; setPriceText maps null to "", so it is never null.
     */
    private String priceText = "";
    // 上一次完整价格。
    // 变化动画就是从这个旧值过渡到 priceText。
    private String oldText = "";
    /**
     * Non-null only while a change animation is running; cancelAnimation and onAnimationEnd reset
     * it to null.
     */
    private ValueAnimator animator;
    /**
     * Runs from 0 to 1 during a change. At 1, isTransitioning is false and only priceText is
     * measured.
     */
    private float animProgress = 1F;
    // 1 表示 newValue > oldValue，-1 表示 newValue < oldValue，0 表示不做价格变化动画。
    private int changeDirection;

    public PriceChangeTextView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PriceChangeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // 35sp in px, the default for textSize; maxTextSize in turn defaults to textSize.
        final float defaultMaxTextSize = spToPx(35F);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceChangeTextView);

        textColor = typedArray.getColor(R.styleable.PriceChangeTextView_price_change_text_color,
                ContextCompat.getColor(context, R.color.titleColor));
        textBold = typedArray.getBoolean(R.styleable.PriceChangeTextView_price_change_text_bold, false);
        textSize = typedArray.getDimension(R.styleable.PriceChangeTextView_price_change_text_size, defaultMaxTextSize);
        secondaryTextColor = typedArray.getColor(R.styleable.PriceChangeTextView_price_change_secondary_text_color, textColor);
        // 没单独配置小数字重时跟主文本保持一致。
        secondaryTextBold = typedArray.getBoolean(R.styleable.PriceChangeTextView_price_change_secondary_text_bold, textBold);
        // Defaults to 70% of the primary size, for example 35px gives 24.5px, and that ratio is
        // kept when auto sizing scales the primary size.
        secondaryTextSize =
                typedArray.getDimension(R.styleable.PriceChangeTextView_price_change_secondary_text_size, textSize * 0.7f);
        // Auto sizing may shrink text to half the base size by default, for example 35px down to
        // 17.5px.
        minTextSize =
                typedArray.getDimension(R.styleable.PriceChangeTextView_price_change_min_text_size, textSize * 0.5f);
        maxTextSize =
                typedArray.getDimension(R.styleable.PriceChangeTextView_price_change_max_text_size, textSize);
        autoSizeEnabled =
                typedArray.getBoolean(R.styleable.PriceChangeTextView_price_change_auto_size_enabled, true);
        digitSweepEnabled =
                typedArray.getBoolean(R.styleable.PriceChangeTextView_price_change_digit_sweep_enabled, false);
        digitSweepSpacing =
                clampSpacing(typedArray.getFloat(R.styleable.PriceChangeTextView_price_change_digit_sweep_spacing, 1f));
        digitSweepMinAlpha =
                clamp01(typedArray.getFloat(R.styleable.PriceChangeTextView_price_change_digit_sweep_min_alpha, 0.5f));
        digitSweepInterpolator =
                typedArray.getInt(R.styleable.PriceChangeTextView_price_change_digit_sweep_interpolator, INTERPOLATOR_DECELERATE);
        // Default animation length is 260 ms.
        animDuration = typedArray.getInt(R.styleable.PriceChangeTextView_price_change_anim_duration, 260);

        // May be null when the attribute is absent; setPriceText turns that into "" and returns
        // early because priceText is already "".
        String initialText = typedArray.getString(R.styleable.PriceChangeTextView_price_change_text);

        typedArray.recycle();

        // Must be set before applyPaints, because getStyledTypeface derives and caches the bold
        // and regular variants from baseTypeface.
        baseTypeface = resolveTypeface(context, attrs, defStyleAttr);
        // Start size before any measure pass, clamped into [min, max]; onMeasure replaces it once
        // the view has a real size.
        currentTextSize = Math.min(Math.max(textSize, minTextSize), maxTextSize);
        currentSecondaryTextSize = scaleToSecondary(currentTextSize);

        applyPaints(currentTextSize);

        // Not animated: there is no previous value, and the view has no height yet.
        setPriceText(initialText, false);
    }

    public String getPriceText()
    {
        return priceText;
    }

    /**
     * 默认按新值变化自动触发动画。
     */
    public void setPriceText(String text)
    {
        setPriceText(text, true);
    }

    /**
     * 设置价格文本。
     * 真正负责价格变化动画的入口，调用方只传目标值，不需要关心动画细节。
     * <p>
     *
     * @param newText 目标价格
     * @param animated 是否需要动画
     */
    public void setPriceText(String newText, boolean animated)
    {
        // Normalising to "" keeps priceText non-null, so TextUtils checks and substring calls
        // later never see null.
        if (newText == null)
        {
            newText = "";
        }

        // 新旧文本相同，直接返回
        if (TextUtils.equals(priceText, newText))
        {
            return;
        }

        // 保存旧值，用于动画的起始状态
        String newOldText = priceText;

        // The previous value must be read before priceText is overwritten; otherwise the animation
        // would start from the new value.
        priceText = newText;
        oldText = newOldText;
        // 判断本次变化方向
        // 0: 无变化或无法比较，1: 上涨，-1: 下跌
        changeDirection = compareValues(priceText, oldText);

        // 文本发生变化，需要重新测量自己期望的尺寸和文字的大小
        remeasureText();

        // 动画条件：
        // 1. 外部没有关闭 animated
        // 2. 能比较出大小变化
        // 3. 旧文本不为空
        // 4. View 已测量出有效高度，真正绘制时才有起点
        if (animated && changeDirection != 0 && !TextUtils.isEmpty(oldText) && getHeight() > 0)
        {
            // Reached only when both strings parse as numbers and differ. Text that cannot be
            // parsed, or equal values such as "1.0" and "1.00", switch with no animation.
            startAnimation();
        }
        else
        {
            // 如果有上一次动画正在执行，需要停止动画，避免与本次动画冲突
            // 不需动画直接跳到终态
            cancelAnimation();
            // oldText stays set here, but isTransitioning is false at progress 1, so measuring
            // uses priceText only and onDraw draws each slot's target text.
            animProgress = 1F;
            invalidate();
        }

        // 请求父容器重新测量和布局本控件
        requestLayout();
    }

    /**
     * Each change restarts from progress 0 against the oldText captured by setPriceText; a running
     * animation is dropped rather than continued.
     */
    private void startAnimation()
    {
        // 取消上一次动画，避免与本次动画冲突
        cancelAnimation();
        // 为方便计算，先把动画从头开始.
        animProgress = 0F;

        // The animator only supplies progress from 0 to 1. Widths, positions and alpha are all
        // derived from it in onDraw and measureTotalWidth.
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(animDuration);
        animator.setInterpolator(createInterpolator());
        animator.addUpdateListener(animation ->
        {
            // The stored value has already passed through the interpolator, so every slot and the
            // digit-sweep step maths use eased progress.
            animProgress = (float)animation.getAnimatedValue();
            // 这里要同时重新布局和绘制
            // 宽度才会随着animProgress改变，从而实现平滑过渡的效果
            requestLayout();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            // cancelAnimation removes listeners before cancelling, so a replaced animator does not
            // reach this callback. The identity check also ignores any animator that is no longer
            // current.
            @Override
            public void onAnimationEnd(@NonNull Animator animation)
            {
                // 只处理当前这次动画的结束
                if (animation == animator)
                {
                    // 清空旧文本，回到动画终态
                    oldText = "";
                    animProgress = 1F;
                    // Clearing oldText and the animator here makes isTransitioning false from now
                    // on, even if animProgress is changed later.
                    animator = null;

                    requestLayout();
                    invalidate();
                }
            }
        });

        // Each frame calls requestLayout, so the view's measured width follows the interpolated
        // slot widths during the animation.
        animator.start();
    }

    /**
     * Also swaps the interpolator on a running animator, so the new curve applies to the rest of
     * the current change.
     */
    public void setDigitSweepInterpolator(int digitSweepInterpolator)
    {
        this.digitSweepInterpolator = digitSweepInterpolator;
        if (animator != null)
        {
            animator.setInterpolator(createInterpolator());
        }
    }

    public void setDigitSweepSpacing(float digitSweepSpacing)
    {
        // 间距限制在 1~2 之间。
        float clampedValue = clampSpacing(digitSweepSpacing);
        // Compares after clamping, so values outside [1, 2] that clamp to the current spacing
        // cause no redraw.
        if (this.digitSweepSpacing == clampedValue)
        {
            return;
        }

        this.digitSweepSpacing = clampedValue;
        // 间距只影响纵向轨道偏移，因此这里不需要重排。
        invalidate();
    }

    /**
     * Clamped to [0, 1]. At exactly 0 or 1, applyCurve falls back to a linear alpha.
     */
    public void setDigitSweepMinAlpha(float digitSweepMinAlpha)
    {
        float clampedValue = clamp01(digitSweepMinAlpha);
        if (this.digitSweepMinAlpha == clampedValue)
        {
            return;
        }

        this.digitSweepMinAlpha = clampedValue;
        invalidate();
    }

    /**
     * Negative durations become 0; a running animator keeps its old duration, because only
     * startAnimation reads this field.
     */
    public void setAnimDuration(long animDuration)
    {
        this.animDuration = Math.max(0L, animDuration);
    }

    public void setDigitSweepEnabled(boolean digitSweepEnabled)
    {
        if (this.digitSweepEnabled == digitSweepEnabled)
        {
            return;
        }

        this.digitSweepEnabled = digitSweepEnabled;
        requestLayout();
        invalidate();
    }

    /**
     * Turning auto size on or off changes which size applySize picks, so it must be recomputed,
     * not only redrawn.
     */
    public void setAutoSizeEnabled(boolean autoSizeEnabled)
    {
        if (this.autoSizeEnabled == autoSizeEnabled)
        {
            return;
        }

        this.autoSizeEnabled = autoSizeEnabled;
        remeasureText();
        requestLayout();
        invalidate();
    }

    /**
     * No clamp here: applySize clamps into [min, max]. The secondary ratio also changes; with
     * secondaryTextSize 28, a textSize of 40 gives 0.7, and setTextSize(56) gives 0.5.
     */
    public void setTextSize(float textSizePx)
    {
        textSize = textSizePx;
        remeasureText();
        requestLayout();
        invalidate();
    }

    /**
     * Colour does not affect widths, so the paints are refreshed and redrawn without remeasuring.
     */
    public void setTextColor(int textColor)
    {
        if (this.textColor == textColor)
        {
            return;
        }

        this.textColor = textColor;
        applyPaints(currentTextSize);
        invalidate();
    }

    /**
     * Bold glyphs change widths, so the paints are updated and the size recomputed, then layout is
     * requested.
     */
    public void setTextBold(boolean bold)
    {
        if (textBold == bold)
        {
            return;
        }

        textBold = bold;
        applyPaints(currentTextSize);
        remeasureText();
        requestLayout();
        invalidate();
    }

    /**
     * Changes only the secondary/primary ratio used by scaleToSecondary; the secondary paint size
     * is rederived at the next applyPaints.
     */
    public void setSecondaryTextSize(float secondarySizePx)
    {
        secondaryTextSize = secondarySizePx;
        remeasureText();
        requestLayout();
        invalidate();
    }

    public void setSecondaryTextColor(int secondaryTextColor)
    {
        if (this.secondaryTextColor == secondaryTextColor)
        {
            return;
        }

        this.secondaryTextColor = secondaryTextColor;
        applyPaints(currentTextSize);
        invalidate();
    }

    public void setSecondaryTextBold(boolean secondaryTextBold)
    {
        if (this.secondaryTextBold == secondaryTextBold)
        {
            return;
        }

        this.secondaryTextBold = secondaryTextBold;
        applyPaints(currentTextSize);
        remeasureText();
        requestLayout();
        invalidate();
    }

    /**
     * The minimum is floored at 0 and the maximum is raised to at least the minimum; for example
     * (30, 20) becomes min 30 and max 30.
     */
    public void setTextSizeRange(float minTextSizePx, float maxTextSizePx)
    {
        minTextSize = Math.max(0F, minTextSizePx);
        maxTextSize = Math.max(minTextSize, maxTextSizePx);
        remeasureText();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // 走默认绘制
        super.onDraw(canvas);

        // Both strings empty leaves nothing to draw; one empty side still yields slots to animate
        // or draw.
        if (TextUtils.isEmpty(priceText) && TextUtils.isEmpty(oldText))
        {
            return;
        }

        float baseLine = getCenterBaseLine();
        // Height of the padded content box; sweep and slide offsets are derived from it.
        float transitionContentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        boolean transitioning = isTransitioning();
        // Segments are rebuilt on every frame from the current paints, so their widths match what
        // measureTotalWidth just reported.
        List<PriceSegment> segments = buildSegments(oldText, priceText);
        float progress = transitioning ? animProgress : 1F;
        float animatedX = getPaddingLeft();

        // The clip keeps digits sliding by the vertical offset, and static insertions moving left
        // past the slot, inside the padding.
        int saveCount = canvas.save();
        // 文本区域裁剪
        canvas.clipRect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        // 没有动画时 progress 为 1，各片段直接按目标文本绘制
        for (PriceSegment segment : segments)
        {
            float segmentWidth = segment.interpolateWidth(progress);
            // Slots whose text is unchanged, or any slot at rest, take the else branch and draw
            // their target text centred.
            if (transitioning && !TextUtils.equals(segment.fromText, segment.toText))
            {
                // Padding slots, such as the new leading "1" in 9.99 -> 10.00, animate by
                // appearing or disappearing instead of sliding.
                if (segment.isInsertion)
                {
                    drawSegment(canvas, segment, animatedX, segmentWidth, baseLine, progress);
                }
                else if (digitSweepEnabled && segment.bothDigits())
                {
                    // animProgress equals progress here because transitioning is true; both come
                    // from the interpolated animator value.
                    drawDigitSweep(canvas, segment, animatedX, segmentWidth, baseLine,
                            transitionContentHeight, animProgress);
                }
                else
                {
                    // Non-digit slots, and digit slots when the sweep is off, cross-fade one step
                    // in the price's change direction.
                    drawSlidingSegment(canvas, segment, animatedX, segmentWidth, baseLine,
                            transitionContentHeight, animProgress);
                }
            }
            else
            {
                drawCentered(canvas, segment.toText, segment.toSecondary, animatedX, segmentWidth, baseLine);
            }
            // Slots are laid side by side from the left padding, so a growing or shrinking slot
            // pushes every later slot.
            animatedX += segmentWidth;
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Uses the spec size whatever its mode; under UNSPECIFIED this can be 0, which leaves that
        // axis unconstrained in computeAutoSize.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Must run before measuring, because measureTotalWidth and getTextHeight read the shared
        // paints that applySize updates.
        applySize(width, height);

        // Widths are rounded up so that fractional glyph widths are not cut off.
        int desiredWidth = (int)Math.ceil(measureTotalWidth()) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int)Math.ceil(getTextHeight()) + getPaddingTop() + getPaddingBottom();

        // resolveSize lets an EXACTLY spec win, and caps the desired size at an AT_MOST spec.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // 宽度变化会影响自动缩放，不能只止步在重新绘制
        remeasureText();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Stops per-frame requestLayout and invalidate callbacks on a detached view.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Both dimensions are raw view sizes; padding is taken off before auto sizing. A size of 0, as
     * before the first layout, means no limit on that axis.
     */
    private void applySize(int widthSize, int heightSize)
    {
        // 计算当前要使用的文字大小：
        // 1. 默认先用 textSize，并限制在 min/max 之间
        // 2. 如果开启 autoSize，就按可用宽高重新计算
        // 3. 最后把同一个比例换算到 secondaryTextSize
        float appliedTextSize = Math.min(Math.max(textSize, minTextSize), maxTextSize);
        if (autoSizeEnabled)
        {
            appliedTextSize = computeAutoSize(
                    widthSize - getPaddingLeft() - getPaddingRight(),
                    heightSize - getPaddingTop() - getPaddingBottom()
            );
        }

        // computeAutoSize leaves the paints at the last size it tried, so applying the chosen size
        // here is needed to put them back in line.
        currentTextSize = appliedTextSize;
        currentSecondaryTextSize = scaleToSecondary(currentTextSize);
        applyPaints(currentTextSize);
    }

    /**
     * 把价格拆成整数段和小数段。
     * 切分的目标是让动画只作用在“确实发生变化”的那个位数上。
     */
    private List<PriceSegment> buildSegments(String fromValue, String toValue)
    {
        // Null inputs become "", so the split below always works on strings.
        String fromText = fromValue == null ? "" : fromValue;
        String toText = toValue == null ? "" : toValue;

        // 先把“整数区”和“小数区”拆开。
        // 主文本负责整数，小数文本负责小数点后的内容。
        int fromDotIndex = fromText.lastIndexOf('.');
        // The last dot splits the string; for "1.2.3" the integer part is "1.2" and the fraction
        // is "3".
        int toDotIndex = toText.lastIndexOf('.');

        boolean fromHasDecimal = fromDotIndex >= 0;
        boolean toHasDecimal = toDotIndex >= 0;

        int fromIntegerEnd = fromHasDecimal ? fromDotIndex : fromText.length();
        int toIntegerEnd = toHasDecimal ? toDotIndex : toText.length();

        String fromInteger = fromText.substring(0, fromIntegerEnd);
        String toInteger = toText.substring(0, toIntegerEnd);
        // The fraction excludes the dot itself, which gets its own slot below.
        String fromFraction = fromHasDecimal ? fromText.substring(fromDotIndex + 1) : "";
        String toFraction = toHasDecimal ? toText.substring(toDotIndex + 1) : "";

        List<PriceSegment> result = new ArrayList<>();

        // 整数区逐位右对齐。
        // 如果整数位数不同，比如 9.99 -> 10.00，缺位的一侧为空。
        int integerLength = Math.max(fromInteger.length(), toInteger.length());
        // Example 9.99 -> 10.00: the integer parts "9" and "10" give 2 slots. Slot 0 goes from ""
        // to "1" as an insertion, and slot 1 goes from "9" to "0".
        for (int i = 0; i < integerLength; i++)
        {
            String fromChar = alignedCharAt(fromInteger, i, integerLength);
            String toChar = alignedCharAt(toInteger, i, integerLength);
            // 位数扩容时允许某一侧为空，这类槽位算插入片段，动画不能按比例缩成零宽。
            boolean isIntegerInsertion = i < Math.abs(fromInteger.length() - toInteger.length())
                    && (TextUtils.isEmpty(fromChar) || TextUtils.isEmpty(toChar));
            // Both calls measure only their first argument, so fromWidth is the old character's
            // width and toWidth the new one's, and an empty side gives 0.
            float fromWidth = measureSegment(fromChar, toChar, false, isIntegerInsertion);
            float toWidth = measureSegment(toChar, fromChar, false, isIntegerInsertion);
            result.add(new PriceSegment(fromChar, toChar, false, false, fromWidth, toWidth, isIntegerInsertion));
        }

                // 显式建一个点片段，让主文本和小数文本共享同一个起始分界线。
                if (fromHasDecimal || toHasDecimal)
                {
                        // The dot is drawn with the secondary paint, so it sits with the fraction.
                        // It is an insertion when only one side has a decimal part, for example 5
                        // -> 5.5.
                        String fromDot = fromHasDecimal ? "." : "";
                        String toDot = toHasDecimal ? "." : "";
                        boolean isDotInsertion = TextUtils.isEmpty(fromDot) || TextUtils.isEmpty(toDot);
                        result.add(new PriceSegment(fromDot, toDot, true, true,
                                        measureTextWidth(fromDot, true), measureTextWidth(toDot, true), isDotInsertion));
                }

        // 小数区逐位左对齐。
        // 小数继续用独立画笔绘制。
        int fractionLength = Math.max(fromFraction.length(), toFraction.length());
        for (int i = 0; i < fractionLength; i++)
        {
            // Fraction slots line up from the left, so 1.5 -> 1.25 pairs "5" with "2" and "" with
            // "5".
            String fromChar = charAtOrEmpty(fromFraction, i);
            String toChar = charAtOrEmpty(toFraction, i);
            // 小数精度扩容时，末尾缺位的占位槽只做插入反馈，不参与缩放过渡。
            boolean isFractionInsertion = TextUtils.isEmpty(fromChar) || TextUtils.isEmpty(toChar);
            // A fraction slot with one empty side is always an insertion, so it fades and scales
            // in drawFadingSegment.
            float fromWidth = measureSegment(fromChar, toChar, true, isFractionInsertion);
            float toWidth = measureSegment(toChar, fromChar, true, isFractionInsertion);
            result.add(new PriceSegment(fromChar, toChar, true, true, fromWidth, toWidth, isFractionInsertion));
        }
        return result;
    }

    /**
     * 按右对齐取出第 index 个槽位的字符，缺位时返回空串。
     */
    private String alignedCharAt(String text, int index, int maxLength)
    {
        // Shifts the index by the missing leading positions; for "10" with maxLength 3, index 0
        // gives -1 and so "".
        int realIndex = index - (maxLength - text.length());
        return charAtOrEmpty(text, realIndex);
    }

    private String charAtOrEmpty(String text, int index)
    {
        // Out-of-range indexes give "" instead of throwing, which marks a missing position in the
        // shorter string.
        if (index < 0 || index >= text.length())
        {
            return "";
        }
        return String.valueOf(text.charAt(index));
    }

    /**
     * Insertions with a secondary flag, meaning the dot and fraction, scale and fade. Integer
     * insertions only slide.
     */
    private void drawSegment(Canvas canvas, PriceSegment segment, float x, float width, float baseLine, float progress)
    {
        if (segment.fromSecondary || segment.toSecondary)
        {
            // 小数区片段（含小数点）补位时走缩放加淡入淡出。
            drawFadingSegment(canvas, segment, x, baseLine, progress);
            return;
        }

        drawStaticSegment(canvas, segment, x, width, baseLine, progress);
    }

    private void drawStaticSegment(Canvas canvas, PriceSegment segment, float x, float width, float baseLine, float progress)
    {
        // 整数区的补位片段不做淡入淡出，只随槽位宽度变化平移。
        String text;
        boolean secondary;
        float textWidth;
        float drawWidth;
        // An appearing character is offset left by toWidth * (1 - p). At p=0 it starts a full slot
        // plus half its width left of x, where the clip hides it; at p=1 it sits centred in the
        // full slot.
        if (TextUtils.isEmpty(segment.fromText))
        {
            text = segment.toText;
            secondary = segment.toSecondary;
            textWidth = getPaint(secondary).measureText(text);
            drawWidth = segment.toWidth * (1F - progress);
        }
        else
        {
            // A disappearing character starts centred (p=0) and slides left by fromWidth * p while
            // its slot shrinks, leaving the clip by p=1.
            text = segment.fromText;
            secondary = segment.fromSecondary;
            textWidth = getPaint(secondary).measureText(text);
            drawWidth = segment.fromWidth * progress;
        }

        // 需要的过渡宽度，以支持平滑过渡的效果
        float startX = x - drawWidth + ((width - textWidth) / 2F);
        canvas.drawText(text, startX, baseLine, getPaint(secondary));
    }

    private void drawFadingSegment(Canvas canvas, PriceSegment segment, float x, float baseLine, float progress)
    {
        String text;
        boolean secondary;
        float centerX;
        if (TextUtils.isEmpty(segment.fromText))
        {
            text = segment.toText;
            secondary = segment.toSecondary;
            // The centre tracks the middle of the growing slot; scale and alpha both equal p, so
            // the character grows from nothing.
            centerX = x + segment.toWidth * progress / 2F;
        }
        else
        {
            text = segment.fromText;
            secondary = segment.fromSecondary;
            // 消失的片段按剩余进度缩小淡出
            progress = 1F - progress;
            centerX = x + segment.fromWidth * progress / 2F;
        }

        // Skips the draw once a vanishing character reaches scale 0.
        if (progress <= 0F || TextUtils.isEmpty(text))
        {
            return;
        }

        drawScaledText(canvas, text, secondary, centerX, baseLine, progress, progress);
    }

    /**
     * Rolls through every intermediate digit. From 2 to 7 at progress 0.5: distance 5, swept 2.5,
     * visibleSteps 2, step progress 0.5, so 4 moves out while 5 moves in.
     */
    private void drawDigitSweep(Canvas canvas, PriceSegment segment, float x, float width, float baseLine,
                                float contentHeight, float progress)
    {
        int fromDigit = Character.digit(segment.fromText.charAt(0), 10);
        int toDigit = Character.digit(segment.toText.charAt(0), 10);
        // +1 counts upward, -1 downward; the sign decides whether digits leave upward or downward.
        int step = Integer.compare(toDigit, fromDigit);
        int distance = Math.abs(toDigit - fromDigit);

        // 数字没有变化时直接静态绘制目标值。
        if (step == 0 || distance <= 0)
        {
            // Defensive path: equal digits also fail the caller's text-difference check and would
            // not reach this method.
            drawCentered(canvas, segment.toText, segment.toSecondary, x, width, baseLine);
            return;
        }

        // Min guards progress values over 1. The total sweep is spread across all steps, so a
        // larger distance means faster individual rolls.
        float sweepedDistance = Math.min(progress * distance, (float)distance);
        int visibleSteps = (int)Math.floor(sweepedDistance);
        // Capping at distance - 1 keeps nextDigit at or before toDigit; at progress 1 the values
        // are 2 steps short... that is, current 6 and next 7 at full step progress, so 7 lands
        // exactly on the baseline.
        visibleSteps = Math.min(visibleSteps, distance - 1);
        float currentStepProgress = sweepedDistance - visibleSteps;
        float offset = digitSweepOffset(contentHeight);

        // Canvas y grows downward. When counting up, the current digit rises by the offset while
        // the next digit comes up from below; counting down reverses both.
        float fromY = baseLine + (-step * offset * currentStepProgress);
        float toY = baseLine + (step * offset * (1F - currentStepProgress));
        int currentDigit = fromDigit + visibleSteps * step;
        int nextDigit = fromDigit + (visibleSteps + 1) * step;

        // 这里才是数字扫动真正发生的地方：
        // 当前片段内部，当前数字移出，下一个数字从对侧补位。
        drawTextAlpha(canvas, String.valueOf(currentDigit), segment.fromSecondary, x, width, fromY,
                applyCurveForAlpha(1F - currentStepProgress));
        // Alpha runs through applyCurveForAlpha, so at the midpoint of each step both digits sit
        // at digitSweepMinAlpha.
        drawTextAlpha(canvas, String.valueOf(nextDigit), segment.toSecondary, x, width, toY,
                applyCurveForAlpha(currentStepProgress));
    }

    /**
     * A single cross-slide step: the old text leaves while the new text enters from the opposite
     * side, moving by one full offset over the whole animation.
     */
    private void drawSlidingSegment(Canvas canvas, PriceSegment segment, float x, float width, float baseLine,
                                    float contentHeight, float progress)
    {
        // Digits choose their own direction, so 19 -> 20 moves 1->2 up and 9->0 down. Other
        // characters follow the overall change direction.
        int step = digitDirection(segment);
        float offset = digitSweepOffset(contentHeight);

        float fromY = baseLine + (-step * offset * progress);
        float toY = baseLine + (step * offset * (1F - progress));

        drawTextAlpha(canvas, segment.fromText, segment.fromSecondary, x, width, fromY,
                applyCurveForAlpha(1F - progress));
        drawTextAlpha(canvas, segment.toText, segment.toSecondary, x, width, toY, applyCurveForAlpha(progress));
    }

    private int digitDirection(PriceSegment segment)
    {
        if (segment.bothDigits())
        {
            // Compares character codes, which for '0' to '9' matches numeric order.
            return Integer.compare(segment.toText.charAt(0), segment.fromText.charAt(0));
        }
        return changeDirection;
    }

    private void drawCentered(Canvas canvas, String text, boolean secondary, float x, float width, float baseLine)
    {
        drawTextAlpha(canvas, text, secondary, x, width, baseLine, 1F);
    }

    /**
     * Scales the paint's existing alpha, not a fixed 255, and restores it afterwards, so shared
     * paints keep their colour alpha for later draws.
     */
    private void drawTextAlpha(Canvas canvas, String text, boolean secondary, float x, float width, float baseLine, float alpha)
    {
        if (TextUtils.isEmpty(text))
        {
            return;
        }

        TextPaint paint = getPaint(secondary);
        int previousAlpha = paint.getAlpha();
        paint.setAlpha(Math.round(previousAlpha * clamp01(alpha)));
        float textWidth = paint.measureText(text);
        // 通过 textWidth 求出中心点
        // 确保文本在当前片段中居中
        float startX = x + ((width - textWidth) / 2F);
        canvas.drawText(text, startX, baseLine, paint);
        paint.setAlpha(previousAlpha);
    }

    /**
     * The canvas is moved to the centre point on the baseline before scaling, so text shrinks
     * toward its centre and stays on the baseline.
     */
    private void drawScaledText(Canvas canvas, String text, boolean secondary, float centerX, float baseLine, float scale,
                                float alpha)
    {
        if (TextUtils.isEmpty(text))
        {
            return;
        }

        TextPaint paint = getPaint(secondary);
        int previousAlpha = paint.getAlpha();
        paint.setAlpha(Math.round(previousAlpha * clamp01(alpha)));
        float textWidth = paint.measureText(text);
        int saveCount = canvas.save();
        canvas.translate(centerX, baseLine);
        canvas.scale(scale, scale);
        canvas.drawText(text, -textWidth / 2F, 0F, paint);
        canvas.restoreToCount(saveCount);
        paint.setAlpha(previousAlpha);
    }

    private TextPaint getPaint(boolean secondary)
    {
        return secondary ? secondaryPaint : primaryPaint;
    }

    /**
     * Half the content height times spacing; for example a 40px content height at spacing 1.5
     * gives a 30px travel.
     */
    private float digitSweepOffset(float contentHeight)
    {
        return contentHeight * digitSweepSpacing / 2F;
    }

    private float applyCurveForAlpha(float progress)
    {
        // 透明度按 minAlpha 决定的幂曲线映射。
        return applyCurve(progress);
    }

    /**
     * Chooses an exponent so that 0.5 raised to it equals digitSweepMinAlpha. With minAlpha 0.25
     * the exponent is 2, so progress 0.5 gives alpha 0.25, and both cross-fading texts meet at
     * that alpha.
     */
    private float applyCurve(float progress)
    {
        progress = clamp01(progress);
        // Endpoints are returned as-is, so text at rest is always fully opaque or fully hidden.
        if (progress == 0F || progress == 1F)
        {
            return progress;
        }

        // log(0) is undefined and log(1) gives exponent 0, a constant curve, so both ends fall
        // back to linear.
        if (digitSweepMinAlpha <= 0F || digitSweepMinAlpha >= 1F)
        {
            return progress;
        }

        // 把 minAlpha 当成 progress=0.5 时刚好要落到的透明度。
        double exponent = Math.log(digitSweepMinAlpha) / Math.log(0.5D);
        return (float)Math.pow(progress, exponent);
    }

    /**
     * 把 sp 换算成像素。
     */
    private float spToPx(float sp)
    {
        // COMPLEX_UNIT_SP applies the user's font scale along with the screen density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Called with trial sizes during auto sizing, so the paints always hold the most recently
     * applied size until applySize reapplies the chosen one.
     */
    private void applyPaints(float primarySizePx)
    {
        // 整数主文本和小数共用同一条基线，因此两者必须维持稳定比例。
        // 同时允许 secondary theme 继续保留自己的字重和颜色微调。
        primaryPaint.setColor(textColor);
        primaryPaint.setTextSize(primarySizePx);
        primaryPaint.setTypeface(getStyledTypeface(textBold));

        secondaryPaint.setColor(secondaryTextColor);
        // The secondary paint is rederived from the given primary size each time, so the fraction
        // scales with the integer part.
        secondaryPaint.setTextSize(scaleToSecondary(primarySizePx));
        secondaryPaint.setTypeface(getStyledTypeface(secondaryTextBold));
    }

    /**
     * For example, with textSize 40 and secondaryTextSize 28, a primary size of 30 gives 21. A
     * textSize of 0 or less returns the primary size unchanged instead of dividing by it.
     */
    private float scaleToSecondary(float primarySizePx)
    {
        if (textSize <= 0F)
        {
            return primarySizePx;
        }

        return primarySizePx * secondaryTextSize / textSize;
    }

    /**
     * The variants are cached on first use; baseTypeface is assigned only in the constructor, so
     * the cache never goes stale.
     */
    private Typeface getStyledTypeface(boolean bold)
    {
        if (bold && boldTypeface != null)
        {
            return boldTypeface;
        }

        if (!bold && regularTypeface != null)
        {
            return regularTypeface;
        }

        Typeface styledTypeface = Typeface.create(baseTypeface, bold ? Typeface.BOLD : Typeface.NORMAL);
        if (bold)
        {
            boldTypeface = styledTypeface;
        }
        else
        {
            regularTypeface = styledTypeface;
        }

        return styledTypeface;
    }

    private Typeface resolveTypeface(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // 字体优先级：
        // 1. XML 中直接声明的 fontFamily
        // 2. 当前主题里的 fontFamily
        // 3. Typeface.DEFAULT 兜底
        TypedArray fontArray = context.obtainStyledAttributes(attrs, new int[]
        {
                android.R.attr.fontFamily
        }, defStyleAttr, 0);
        // The finally block recycles the TypedArray on the early return as well.
        try
        {
            Typeface typeface = loadTypeface(context, fontArray, 0);
            if (typeface != null)
            {
                return typeface;
            }
        }
        finally
        {
            fontArray.recycle();
        }

        // Theme lookup runs only when the view's own attributes give no font.
        Typeface themeTypeface = resolveThemeTypeface(context);
        return themeTypeface == null ? Typeface.DEFAULT : themeTypeface;
    }

    private Typeface resolveThemeTypeface(Context context)
    {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a theme attribute that points to another attribute is followed
        // through to its final value.
        if (!context.getTheme().resolveAttribute(android.R.attr.fontFamily, typedValue, true))
        {
            return null;
        }

        // A resource id means a font resource; a missing resource yields null, and the caller then
        // uses Typeface.DEFAULT.
        if (typedValue.resourceId != 0)
        {
            try
            {
                return ResourcesCompat.getFont(context, typedValue.resourceId);
            }
            catch (Resources.NotFoundException ignored)
            {
                return null;
            }
        }

        if (typedValue.string != null)
        {
            // Theme value given as a family name string rather than a resource.
            return Typeface.create(typedValue.string.toString(), Typeface.NORMAL);
        }

        return null;
    }

    private Typeface loadTypeface(Context context, TypedArray array, int index)
    {
        // A font resource id takes precedence; a plain family name string is tried only when there
        // is no id.
        int fontResId = array.getResourceId(index, 0);
        if (fontResId != 0)
        {
            try
            {
                return ResourcesCompat.getFont(context, fontResId);
            }
            catch (Resources.NotFoundException ignored)
            {
                return null;
            }
        }

        String fontFamily = array.getString(index);
        if (!TextUtils.isEmpty(fontFamily))
        {
            return Typeface.create(fontFamily, Typeface.NORMAL);
        }

        return null;
    }

    /**
     * Callers swap the first two arguments to get a slot's from and to widths from the same
     * method.
     */
    private float measureSegment(String fromValue, String toValue, boolean secondary, boolean isInsertion)
    {
        // 目前只按片段自身文本测量宽度，toValue 和 isInsertion 暂未参与计算。
        return measureTextWidth(fromValue, secondary);
    }

    /**
     * Twelve halvings shrink the search range by 4096 times; a range of 17.5px to 35px ends within
     * about 0.004px. low only ever takes sizes that fit, so the result never overflows unless even
     * minTextSize does not fit.
     */
    private float computeAutoSize(int availableWidth, int availableHeight)
    {
        // 没有可用空间时，直接回退到 min/max 约束后的默认值，不进入二分。
        if (availableWidth <= 0 && availableHeight <= 0)
        {
            return Math.min(Math.max(textSize, minTextSize), maxTextSize);
        }

        // 二分法在 [minTextSize, maxTextSize] 区间里找到能塞进去的最大字号。
        float low = minTextSize;
        float high = maxTextSize;

        for (int i = 0; i < 12; i++)
        {
            float current = (low + high) / 2F;
            // measureTotalWidth and getTextHeight read the shared paints, so each trial size must
            // be applied before it is tested.
            applyPaints(current);

            // The width test includes in-flight animation widths, so the size can change during an
            // animation as slots widen.
            boolean fitWidth = availableWidth <= 0 || measureTotalWidth() <= availableWidth;
            boolean fitHeight = availableHeight <= 0 || getTextHeight() <= availableHeight;

            if (fitWidth && fitHeight)
            {
                low = current;
            }
            else
            {
                high = current;
            }
        }

        return low;
    }

    private float clamp01(float value)
    {
        return Math.max(0F, Math.min(1F, value));
    }

    private float clampSpacing(float value)
    {
        // 把间距限制在 [1, 2] 区间。
        return Math.max(1F, Math.min(2F, value));
    }

    private float measureTotalWidth()
    {
        // 有动画时宽度是连续插值的；
        // 无动画时直接量当前展示串即可，保持测量/绘制最简单。
        if (!isTransitioning())
        {
            return measureCharWidths(priceText);
        }

        float width = 0F;
        // During animation, the width is the sum of slot widths at the current progress; for 9.99
        // -> 10.00 the leading "1" slot grows from 0.
        for (PriceSegment segment : buildSegments(oldText, priceText))
        {
            width += segment.interpolateWidth(animProgress);
        }
        return width;
    }

    private float getCenterBaseLine()
    {
        // 主文本和小数文本统一共享同一条基线，并在内容区内垂直居中。
        float baseLine = (getPaddingTop() + (getHeight() - getPaddingBottom())) / 2F;
        return baseLine - (getTextAscent() + getTextDescent()) / 2F;
    }

    private float getTextAscent()
    {
        Paint.FontMetrics primaryMetrics = primaryPaint.getFontMetrics();
        Paint.FontMetrics secondaryMetrics = secondaryPaint.getFontMetrics();
        // Ascent is negative, so min takes the taller of the two paints; the secondary can be
        // larger when its ratio exceeds 1.
        return Math.min(primaryMetrics.ascent, secondaryMetrics.ascent);
    }

    private float getTextDescent()
    {
        Paint.FontMetrics primaryMetrics = primaryPaint.getFontMetrics();
        Paint.FontMetrics secondaryMetrics = secondaryPaint.getFontMetrics();
        return Math.max(primaryMetrics.descent, secondaryMetrics.descent);
    }

    private float getTextHeight()
    {
        return getTextDescent() - getTextAscent();
    }

    private boolean isTransitioning()
    {
        // All three conditions must hold; progress below 1 with an empty oldText, as in the first
        // frame after a clear, still counts as at rest.
        return animProgress < 1F && changeDirection != 0 && !TextUtils.isEmpty(oldText);
    }

    private float measureTextWidth(String text, boolean secondary)
    {
        if (TextUtils.isEmpty(text))
        {
            return 0F;
        }

        // 这里单独给每个槽位留 1px 余量。
        return (float)Math.ceil(getPaint(secondary).measureText(text)) + 1F;
    }

    private float measureCharWidths(String text)
    {
        if (text == null)
        {
            return 0F;
        }

        float width = 0F;
        for (int i = 0; i < text.length(); i++)
        {
            // The dot and everything after the last dot are measured with the secondary paint,
            // matching the dot and fraction slots in buildSegments.
            width += measureTextWidth(String.valueOf(text.charAt(i)), isAfterDecimal(text, i));
        }
        return width;
    }

    private boolean isAfterDecimal(String text, int index)
    {
        // 小数点及其后为小数区。
        int dotIndex = text.lastIndexOf('.');
        // Includes the dot itself, which buildSegments also draws with the secondary paint.
        return dotIndex >= 0 && index >= dotIndex;
    }

    private int compareValues(String a, String b)
    {
        BigDecimal left = parseDecimal(a);
        BigDecimal right = parseDecimal(b);
        if (left != null && right != null)
        {
            // compareTo ignores scale, so "1.0" and "1.00" compare equal and give 0, which means
            // the change is not animated.
            int result = left.compareTo(right);
            if (result > 0)
            {
                return 1;
            }
            if (result < 0)
            {
                return -1;
            }
        }
        // Also returned when either side fails to parse, which turns animation off for that
        // change.
        return 0;
    }

    /**
     * Commas are removed and surrounding space trimmed, so "1,234.50" parses. Text such as "$5"
     * throws and yields null.
     */
    @Nullable
    private BigDecimal parseDecimal(String value)
    {
        if (TextUtils.isEmpty(value))
        {
            return null;
        }

        try
        {
            return new BigDecimal(value.replace(",", "").trim());
        }
        catch (NumberFormatException ignored)
        {
            return null;
        }
    }

    /**
     * 移除监听并取消当前动画。
     */
    private void cancelAnimation()
    {
        if (animator != null)
        {
            // Listeners are removed before cancel, so the cancelled animator's end callback does
            // not clear oldText or reset the progress; callers set animProgress themselves.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void remeasureText()
    {
        // 只要字号、字体、文本或尺寸变了，都得重新计算一遍 autoSize 和控件自身大小。
        applySize(getWidth(), getHeight());
    }

    private Interpolator createInterpolator()
    {
        // A new interpolator instance is created for each call; any unrecognised value gives the
        // decelerate curve.
        if (digitSweepInterpolator == INTERPOLATOR_LINEAR)
        {
            return new LinearInterpolator();
        }
        if(digitSweepInterpolator == INTERPOLATOR_ACCELERATE) {
            return new AccelerateInterpolator();
        }
        return new  DecelerateInterpolator();
    }
}
