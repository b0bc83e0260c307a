/*
 * Draws a capsule-shaped navbar button: a FrameLayout with a rounded GradientDrawable background,
 * a centred single-line TextView that draws a glyph from an icon font, and an optional oval red
 * dot laid over the top-end corner. The constructor reads default colours and sizes from resources
 * before any child view exists. Each style setter stores its value and then reapplies one of two
 * things: updateAppearance for the background and glyph, or updateRedDot, which throws away the
 * dot view and builds a new one. A touch listener handles presses: it dims the view and calls
 * performClick itself when the finger lifts inside the view.
 */
package com.evtedex.newstyle.widget;

import a.bbae.weight.R;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * 胶囊样式的导航栏操作按钮，展示字体图标，可叠加小红点。
 */
public class NavbarCapsuleActionView extends FrameLayout {
    /**
     * Shared empty value, so a null icon text clears the glyph instead of passing null to the
     * TextView.
     */
    private static final CharSequence EMPTY_TEXT = "";

    private final TextView titleView;

    /**
     * Null whenever the dot is hidden; while the dot is visible, every updateRedDot call replaces
     * it with a new view.
     */
    private View redDotView;

    /**
     * Pixel sizes read once in loadStyleResources: actionSize is the minimum width and height of
     * the capsule, iconSize is the square box of the glyph TextView, and iconGlyphSize is the
     * glyph text size in pixels.
     */
    private int actionSize;
    private int iconSize;
    private int iconGlyphSize;
    private int actionRadius;
    private int redDotSize;
    /**
     * Top and right margin of the dot when it sits on the capsule rather than on the icon.
     */
    private int redDotCapsuleOffset;
    private int actionBackgroundColor;
    private int actionIconColor;
    private int redDotColor;

    private boolean redDotVisible;

    private RedDotPosition redDotPosition = RedDotPosition.CAPSULE;

    public NavbarCapsuleActionView(@NonNull Context context) {
        this(context, null);
    }

    public NavbarCapsuleActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavbarCapsuleActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before createTitleLayoutParams and updateAppearance, which read iconSize,
        // actionSize and the colours; run later, those would see zeros.
        loadStyleResources(context);

        setClickable(true);
        setFocusable(true);
        // The listener consumes every event, so a click reaches listeners only through the
        // performClick call made inside it.
        setupTouchListener();

        titleView = createTitleView(context);
        // The glyph is added first, so the red dot, added later, draws above it.
        addView(titleView, createTitleLayoutParams());

        updateAppearance();
        // With redDotVisible still false, this only clears and adds no dot.
        updateRedDot();
    }

    // region 公开交互方法

    @Override
    public boolean performClick() {
        // Called by the touch listener when the finger lifts inside the bounds; delegating lets
        // the registered click listener and the accessibility click event run.
        return super.performClick();
    }

    // endregion

    // region 公开样式方法

    public void setActionBackgroundColor(@ColorInt int actionBackgroundColor) {
        this.actionBackgroundColor = actionBackgroundColor;
        updateAppearance();
    }

    public void setActionIconColor(@ColorInt int actionIconColor) {
        this.actionIconColor = actionIconColor;
        updateAppearance();
    }

    public void setIconGlyphSize(int iconGlyphSize) {
        // The early return skips the text relayout when the size has not changed.
        if (this.iconGlyphSize == iconGlyphSize) return;
        this.iconGlyphSize = iconGlyphSize;
        updateAppearance();
    }

    public void setIconResource(@StringRes int resId) {
        // Resolves the string resource that holds the icon-font glyph; an id that does not exist
        // throws from getString.
        setIconText(getContext().getString(resId));
    }

    public void setIconText(@Nullable CharSequence iconText) {
        titleView.setText(iconText == null ? EMPTY_TEXT : iconText);
    }

    public void setRedDotColor(@ColorInt int redDotColor) {
        this.redDotColor = redDotColor;
        updateRedDot();
    }

    public void setRedDotPosition(@NonNull RedDotPosition redDotPosition) {
        // Skipping unchanged values avoids removing and recreating the dot view.
        if (this.redDotPosition == redDotPosition) return;
        this.redDotPosition = redDotPosition;
        updateRedDot();
    }

    public void setRedDotVisible(boolean redDotVisible) {
        if (this.redDotVisible == redDotVisible) return;
        this.redDotVisible = redDotVisible;
        updateRedDot();
    }

    /**
     * Sets both fields without checking them and rebuilds once, where separate setRedDotVisible
     * and setRedDotPosition calls could rebuild twice.
     */
    public void showRedDot(boolean redDotVisible,
                           @NonNull RedDotPosition redDotPosition) {
        this.redDotVisible = redDotVisible;
        this.redDotPosition = redDotPosition;
        updateRedDot();
    }

    // endregion

    // region 内部辅助方法

    private void setupTouchListener() {
        setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Half alpha is the pressed look; UP or CANCEL restores it.
                    v.setAlpha(0.5f);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1);
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setAlpha(1);
                    // A click counts only when the finger lifts inside the view's own local
                    // bounds; for a 40 px wide view, x from 0 up to just under 40 is accepted.
                    if (event.getX() >= 0 && event.getX() < v.getWidth()
                            && event.getY() >= 0 && event.getY() < v.getHeight()) {
                        v.performClick();
                    }
                    return true;
                default:
                    break;
            }
            // MOVE and all other events are still consumed, so the gesture stays with this view.
            return true;
        });
    }

    private TextView createTitleView(@NonNull Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Without font padding, the glyph sits visually centred in the iconSize box.
        textView.setIncludeFontPadding(false);
        textView.setSingleLine(true);
        textView.setText(EMPTY_TEXT);
        textView.setTypeface(loadFont(context));
        // Not clickable, so touches pass through to the capsule, whose listener handles them.
        textView.setClickable(false);
        textView.setFocusable(false);
        return textView;
    }

    private Typeface loadFont(@NonNull Context context) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.icomoon);
        // If the font cannot be loaded, the glyph text is drawn in the default typeface.
        return typeface == null ? Typeface.DEFAULT : typeface;
    }

    private LayoutParams createTitleLayoutParams() {
        return new LayoutParams(iconSize, iconSize, Gravity.CENTER);
    }

    private void loadStyleResources(@NonNull Context context) {
        actionBackgroundColor = ContextCompat.getColor(context, R.color.navbar_default_action_background_color);
        actionIconColor = ContextCompat.getColor(context, R.color.navbar_default_action_icon_color);
        redDotColor = ContextCompat.getColor(context, R.color.navbar_default_red_dot_color);

        actionSize = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_single_action_size);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_icon_size);
        iconGlyphSize = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_icon_glyph_size);
        actionRadius = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_action_radius);
        redDotSize = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_red_dot_size);
        redDotCapsuleOffset = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_red_dot_capsule_offset);
    }

    private void updateAppearance() {
        // These are minimums, not fixed sizes, so a parent can still make the capsule larger.
        setMinimumWidth(actionSize);
        setMinimumHeight(actionSize);
        // A new drawable on every call, so the background is never reused between calls.
        setBackground(createBackground(actionBackgroundColor, actionRadius));
        titleView.setTextColor(actionIconColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconGlyphSize);
    }

    private LayoutParams createRedDotLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(redDotSize, redDotSize, Gravity.END | Gravity.TOP);
        if (redDotPosition == RedDotPosition.CAPSULE) {
            layoutParams.topMargin = redDotCapsuleOffset;
            layoutParams.rightMargin = redDotCapsuleOffset;
        } else {
            // In ICON mode the dot lines up with the corner of the centred icon box, so the margin
            // is half the free space. For example, actionSize 32 and iconSize 20 give round(6.0) =
            // 6 px; if the icon is larger than the capsule, the margin is clamped to 0.
            int iconMargin = Math.max(0, Math.round((actionSize - iconSize) / 2f));
            layoutParams.topMargin = iconMargin;
            layoutParams.rightMargin = iconMargin;
        }
        return layoutParams;
    }

    private GradientDrawable createBackground(@ColorInt int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private void updateRedDot() {
        if (redDotView != null) {
            // The old dot is always removed first, so a change of colour, position or visibility
            // never leaves two dots.
            removeView(redDotView);
            redDotView = null;
        }
        if (!redDotVisible) return;

        redDotView = new View(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(redDotColor);
        redDotView.setBackground(drawable);
        addView(redDotView, createRedDotLayoutParams());
    }

    /**
     * Package-private hook the navbar parts use to push all three colours at once; it recreates
     * the dot even when nothing has changed.
     */
    void applyStyle(@ColorInt int backgroundColor,
                    @ColorInt int iconColor,
                    @ColorInt int redDotColor) {
        this.actionBackgroundColor = backgroundColor;
        this.actionIconColor = iconColor;
        this.redDotColor = redDotColor;
        updateAppearance();
        updateRedDot();
    }

    // endregion
}
