/*
 * Combines a SegmentedControl from an inflated layout with a right-hand action container, whose
 * contents and visibility are driven by setActionIcon and setActionView. The container holds a
 * custom-drawn background, added first so it stays beneath any action view added later. When an
 * action is set, the background takes its fill color and corner radius from the tab control.
 * Showing an action gives the tab control right padding of tabActionOverlap, and removing it puts
 * that padding back to 0. A touch listener dims the action view while it is pressed but never
 * consumes events, so the container's click listener still fires.
 */
package com.evtedex.newstyle.weight.custom;

import a.bbae.weight.R;
import a.bbae.weight.font.FontInjector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * @Description 左侧分段页签，右侧固定动作按钮的组合组件；
 * 左侧由 {@link SegmentedControl} 负责承载页签，右侧为独立的动作容器。
 */
public class SegmentedControlBar extends FrameLayout {

    private final SegmentedControl tabLayout;
    private final FrameLayout actionContainer;
    private final ActionBackgroundView actionBackground;
    private View actionView;
    /**
     * Created by the first setActionIcon call with a non-null icon and reused for later icons.
     */
    private TextView actionIconView;
    /**
     * Pixel sizes read once from dimension resources in the constructor.
     */
    private final int actionButtonSize;
    private final int actionIconSize;
    private final int tabActionOverlap;
    /**
     * A fraction from 0 to 1, derived from an integer percent resource, e.g. 60 becomes 0.6.
     */
    private final float actionPressedAlpha;

    /**
     * 动作按钮背景：
     * 1. 外层用从透明到实色的渐变画出裁剪后的遮罩区域
     * 2. 内层用与选中页签同色、带阴影的圆角矩形作为按钮底图
     */
    private static class ActionBackgroundView extends View {

        /**
         * Reused on every onDraw pass; the shader and the shadow layer are set and cleared within
         * each pass.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();
        private float defaultHeight;
        private float buttonSize;
        private float shadowBlur;
        private float shadowDy;
        private int shadowColor;
        private int fillColor;
        private int radius;
        /**
         * Rebuilt in onSizeChanged from the current width.
         */
        private LinearGradient gradient;
        private int fadeSolidColor;
        private int fadeTransparentColor;

        ActionBackgroundView(Context context) {
            super(context);
            Resources resources = context.getResources();
            // A plain View skips onDraw unless this flag is cleared.
            setWillNotDraw(false);
            // Software layer for the setShadowLayer call that onDraw makes on the rounded rect.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fadeSolidColor = ContextCompat.getColor(context, R.color.segmented_control_bar_action_fade_solid);
            fadeTransparentColor =
                    ContextCompat.getColor(context, R.color.segmented_control_bar_action_fade_transparent);
            shadowColor = ContextCompat.getColor(context, R.color.segmented_control_bar_action_shadow_color);
            defaultHeight = resources.getDimensionPixelSize(R.dimen.segmented_control_default_height);
            buttonSize = resources.getDimensionPixelSize(R.dimen.segmented_control_bar_action_button_size);
            shadowBlur = resources.getDimensionPixelSize(R.dimen.segmented_control_bar_action_shadow_blur);
            shadowDy = resources.getDimensionPixelSize(R.dimen.segmented_control_bar_action_shadow_dy);
        }

        /**
         * Called by the bar each time an action view is set; invalidate redraws with the new
         * values.
         */
        void setFillAndRadius(int fillColor, int radius) {
            this.fillColor = fillColor;
            this.radius = radius;
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Colors run from transparent at x=0 to solid at 17% of the width and stay solid to
            // the right edge, e.g. a width of 100 is solid from x=17.
            gradient = new LinearGradient(
                    0, 0, w, 0,
                    new int[]{fadeTransparentColor, fadeSolidColor, fadeSolidColor},
                    new float[]{0f, 0.17f, 1f},
                    Shader.TileMode.CLAMP
            );
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // A band defaultHeight tall, centered vertically. For example, height 48 with
            // defaultHeight 32 gives barTop 8 and barBottom 40. barR adds barTop to radius but is
            // capped at half the band height, 16 here.
            float barTop = (getHeight() - defaultHeight) / 2f;
            float barBottom = barTop + defaultHeight;
            float barR = Math.min(radius + barTop, defaultHeight / 2f);

            /*
             * 左侧从透明淡入的遮罩：
             * 裁剪区域向左超出容器，左边缘为透明色。
             */
            int save = canvas.save();
            path.reset();
            // The clip rect starts defaultHeight to the left of the view, so its left rounded
            // corners fall outside and only the right end shows rounding.
            rect.set(-defaultHeight, barTop, getWidth(), barBottom);
            path.addRoundRect(rect, barR, barR, Path.Direction.CW);
            canvas.clipPath(path);
            // Removes any shadow left from the previous pass so the fade fill has none.
            paint.clearShadowLayer();
            paint.setShader(gradient);
            paint.setStyle(Paint.Style.FILL);
            rect.set(0, barTop, getWidth(), barBottom);
            canvas.drawRect(rect, paint);
            paint.setShader(null);
            canvas.restoreToCount(save);

            /*
             * 居中绘制带阴影的圆角按钮底图。
             */
            float dotSize = Math.min(buttonSize, Math.min(getWidth(), getHeight()));
            float dotLeft = (getWidth() - dotSize) / 2f;
            float dotTop = (getHeight() - dotSize) / 2f;
            float dotRadius = Math.min(radius, dotSize / 2f);
            paint.setColor(fillColor);
            paint.setShadowLayer(shadowBlur, 0f, shadowDy, shadowColor);
            rect.set(dotLeft, dotTop, dotLeft + dotSize, dotTop + dotSize);
            canvas.drawRoundRect(rect, dotRadius, dotRadius, paint);
            paint.clearShadowLayer();
        }
    }

    public SegmentedControlBar(@NonNull Context context) {
        this(context, null);
    }

    public SegmentedControlBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedControlBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets children draw outside their own bounds and into the padding.
        setClipChildren(false);
        setClipToPadding(false);
        Resources resources = getResources();
        actionButtonSize = resources.getDimensionPixelSize(R.dimen.segmented_control_bar_action_button_size);
        actionIconSize = resources.getDimensionPixelSize(R.dimen.segmented_control_bar_action_icon_size);
        tabActionOverlap = resources.getDimensionPixelSize(R.dimen.segmented_control_bar_tab_action_overlap);
        actionPressedAlpha = resources.getInteger(R.integer.segmented_control_bar_action_pressed_alpha_percent) / 100f;
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_segmented_control_bar, this, true);
        tabLayout = findViewById(R.id.segmented_control_bar_tabs);
        actionContainer = findViewById(R.id.segmented_control_bar_action_container);
        actionBackground = new ActionBackgroundView(context);
        // Added before any action view, so it draws beneath it; setActionView removes only the
        // action view and leaves this in place.
        actionContainer.addView(actionBackground, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        setupActionTouchListener();
    }

    /**
     * 使用拖动图标作为默认动作图标。
     */
    public void setDefaultDragActionIcon() {
        setActionIcon(getContext().getString(R.string.icon_drag));
    }

    public SegmentedControl getTabLayout() {
        return tabLayout;
    }

    public void setOnActionClickListener(@Nullable OnClickListener listener) {
        actionContainer.setOnClickListener(listener);
    }

    /**
     * 在右侧固定位置设置一个图标字体图标；传 null 则移除动作区。
     */
    public void setActionIcon(@Nullable String icon) {
        // A null icon goes through setActionView(null), which hides the container.
        if (icon == null) {
            setActionView(null);
            return;
        }
        // The icon view is set up once with the icon font and a pixel text size; later calls
        // change only its text.
        if (actionIconView == null) {
            actionIconView = new TextView(getContext());
            actionIconView.setTypeface(FontInjector.getIconFont());
            actionIconView.setGravity(Gravity.CENTER);
            actionIconView.setTextColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_1));
            actionIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionIconSize);
            actionIconView.setIncludeFontPadding(false);
        }
        actionIconView.setText(icon);
        setActionView(actionIconView);
    }

    /**
     * 在固定动作区设置任意自定义视图；
     *
     * @param actionView 传 null 则移除右侧动作区视图并隐藏动作区。
     */
    public void setActionView(@Nullable View actionView) {
        // Removes only the previous action view, so the background view stays in the container.
        if (this.actionView != null) {
            actionContainer.removeView(this.actionView);
            this.actionView = null;
        }
        if (actionView == null) {
            actionContainer.setVisibility(GONE);
            // Both the tab control's padding and its extra container padding go back to 0 when no
            // action is shown.
            applyTabPaddingRight(0);
            tabLayout.setTabContainerExtraPaddingRight(0);
            return;
        }
        actionContainer.setVisibility(VISIBLE);
        // Uses the tab control's selected color and indicator radius at this moment; later changes
        // to them take effect only when setActionView is called again.
        actionBackground.setFillAndRadius(
                tabLayout.getSelectedBackgroundColor(),
                tabLayout.getIndicatorRadius()
        );
        // The action view becomes a centered square of actionButtonSize.
        LayoutParams params = new LayoutParams(actionButtonSize, actionButtonSize);
        params.gravity = Gravity.CENTER;
        actionContainer.addView(actionView, params);
        this.actionView = actionView;
        // tabActionOverlap is applied both as tabLayout's right padding and through
        // setTabContainerExtraPaddingRight.
        applyTabPaddingRight(tabActionOverlap);
        tabLayout.setTabContainerExtraPaddingRight(tabActionOverlap);
    }

    /**
     * 按下时降低动作视图透明度，抬起或取消时恢复。
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupActionTouchListener() {
        actionContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 容器不可用或 actionView 为空时不做过渡动画，但仍 return false 让事件继续下传，点击照常工作；
                if (!v.isEnabled() || actionView == null) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    // 手指按下，切换为按下透明度；
                    case MotionEvent.ACTION_DOWN:
                        // Cancels any fade back still running from an earlier release so it cannot
                        // override the pressed alpha.
                        actionView.animate().cancel();
                        actionView.setAlpha(actionPressedAlpha);
                        break;
                    // 手指弹起 / 事件被取消，则恢复不透明；
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Fades back to fully opaque over 120 ms.
                        actionView.animate().alpha(1f).setDuration(120).start();
                        break;
                    default:
                        break;
                }
                // false 表示不消费事件，事件仍正常分发给 actionContainer 的 OnClick，点击正常执行；
                return false;
            }
        });
    }

    private void applyTabPaddingRight(int paddingRight) {
        // Top and bottom padding both equal getSelectedElevation, left padding is 0, and right
        // padding is the caller's value.
        int top = tabLayout.getSelectedElevation();
        tabLayout.setPadding(0, top, paddingRight, top);
    }
}
