/*
 * Renders one transfer-method row from a layout: a title, subtitle, arrow, icon glyph, rounded
 * tag, status text and up to three dotted bullet lines. init looks up all child views once, and
 * every setter writes straight to those references. setAccentColor recolors the whole row from one
 * strong color and one light background color, and the four named theme methods only supply
 * resource color pairs to it. The tag can also be colored on its own through the three-argument
 * setTag, and whichever of that and setAccentColor runs last decides the tag's look.
 */
package com.evtedex.transfer.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeTextView;

public class TransferMethodItemView extends FrameLayout {

    /**
     * Row container; its GradientDrawable background is filled with the light background color.
     */
    private View transferLayout;
    private TextView titleView;
    private TextView subTitleView;
    private TextView arrowView;
    private TextView iconView;
    private ShapeTextView tagView;
    private TextView statusView;
    private TextView bulletView1;
    private TextView bulletView2;
    private TextView bulletView3;
    private LinearLayout bulletLayout1;
    private LinearLayout bulletLayout2;
    private LinearLayout bulletLayout3;
    /**
     * Bullet markers; their shape backgrounds take the strong accent color rather than the light
     * one.
     */
    private View dot1;
    private View dot2;
    private View dot3;

    public TransferMethodItemView(Context context) {
        super(context);
        init(null);
    }

    public TransferMethodItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TransferMethodItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating with this view as root attaches the layout as a child, so the returned view is
        // this FrameLayout and the lookups below search the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_transfer_method, this);
        transferLayout = view.findViewById(R.id.layout_transfer);
        titleView = view.findViewById(R.id.tv_title_transfer);
        tagView = view.findViewById(R.id.tv_tag_transfer);
        statusView = view.findViewById(R.id.tv_status);
        subTitleView = view.findViewById(R.id.tv_sub_title_transfer);
        arrowView = view.findViewById(R.id.tv_arrow_transfer);
        iconView = view.findViewById(R.id.tv_icon_transfer);
        bulletView1 = view.findViewById(R.id.tv_bullet_1);
        bulletView2 = view.findViewById(R.id.tv_bullet_2);
        bulletView3 = view.findViewById(R.id.tv_bullet_3);
        dot1 = view.findViewById(R.id.dot_1);
        dot2 = view.findViewById(R.id.dot_2);
        dot3 = view.findViewById(R.id.dot_3);
        bulletLayout1 = view.findViewById(R.id.layout_bullet_1);
        bulletLayout2 = view.findViewById(R.id.layout_bullet_2);
        bulletLayout3 = view.findViewById(R.id.layout_bullet_3);
    }

    /**
     * 设置颜色
     *
     * @param color   颜色
     * @param bgColor 背景颜色
     */
    public void setAccentColor(@ColorInt int color, @ColorInt int bgColor) {
        // Only a GradientDrawable background is recolored; any other background, or none, is left
        // as the layout set it. mutate() gives this view its own drawable state, so recoloring
        // does not spread to other views built from the same drawable resource.
        if (transferLayout.getBackground() instanceof GradientDrawable) {
            GradientDrawable bg = (GradientDrawable) transferLayout.getBackground().mutate();
            bg.setColor(bgColor);
            transferLayout.setBackground(bg);
        }
        subTitleView.setTextColor(color);
        arrowView.setTextColor(color);
        tagView.setTextColor(color);
        // Rebuilds the tag background as a pill with 16dp corners filled with bgColor;
        // applyDimension turns 16dp into pixels, for example 48 px at density 3.0.
        tagView.getShapeDrawableBuilder()
                .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()))
                .setSolidColor(bgColor)
                .buildBackgroundDrawable();
        iconView.setTextColor(color);
        if (iconView.getBackground() instanceof GradientDrawable) {
            GradientDrawable bg = (GradientDrawable) iconView.getBackground().mutate();
            bg.setColor(bgColor);
            iconView.setBackground(bg);
        }
        // Dots take the strong color, not bgColor, so they stand out against the light row
        // background.
        if (dot1.getBackground() instanceof GradientDrawable) {
            GradientDrawable bg = (GradientDrawable) dot1.getBackground().mutate();
            bg.setColor(color);
            dot1.setBackground(bg);
        }
        if (dot2.getBackground() instanceof GradientDrawable) {
            GradientDrawable bg = (GradientDrawable) dot2.getBackground().mutate();
            bg.setColor(color);
            dot2.setBackground(bg);
        }
        if (dot3.getBackground() instanceof GradientDrawable) {
            GradientDrawable bg = (GradientDrawable) dot3.getBackground().mutate();
            bg.setColor(color);
            dot3.setBackground(bg);
        }
    }

    /**
     * Each theme method resolves a text color and its matching light background through
     * ContextCompat for the current configuration, then applies both through setAccentColor.
     */
    public void setAmberTheme() {
        setAccentColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_amber),
                ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_amber_alpha_1));
    }

    /**
     * 设置三行文案
     *
     * @param text1 文案1
     * @param text2 文案2
     * @param text3 文案3
     */
    public void setBullets(CharSequence text1, CharSequence text2, CharSequence text3) {
        // A null text hides the whole bullet row, dot included; an empty string still shows the
        // row with no text. Each call sets all three rows, so passing (a, null, null) shows only
        // the first bullet.
        if (text1 != null) {
            bulletLayout1.setVisibility(VISIBLE);
            bulletView1.setText(text1);
        } else {
            bulletLayout1.setVisibility(GONE);
        }
        if (text2 != null) {
            bulletLayout2.setVisibility(VISIBLE);
            bulletView2.setText(text2);
        } else {
            bulletLayout2.setVisibility(GONE);
        }
        if (text3 != null) {
            bulletLayout3.setVisibility(VISIBLE);
            bulletView3.setText(text3);
        } else {
            bulletLayout3.setVisibility(GONE);
        }
    }

    public void setCyanTheme() {
        setAccentColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_cyan),
                ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_cyan_alpha_1));
    }

    public void setGreenTheme() {
        setAccentColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_green),
                ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_green_alpha_1));
    }

    public void setIcon(int unicode) {
        iconView.setText(unicode);
        iconView.setVisibility(VISIBLE);
    }

    public void setPrimaryTheme() {
        setAccentColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_primary),
                ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_primary_alpha_1));
    }

    public void setStatus(CharSequence text) {
        // Null leaves the previous status text in place rather than clearing it; visibility is
        // controlled separately.
        if (text != null) {
            statusView.setText(text);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setStatusVisibility(int visibility) {
        statusView.setVisibility(visibility);
    }

    public void setSubTitle(CharSequence text) {
        subTitleView.setText(text);
    }

    public void setTag(CharSequence text) {
        // Null keeps the old tag text; colors are not touched here, so the tag keeps whatever
        // setAccentColor or the colored setTag last applied.
        if (text != null) {
            tagView.setText(text);
        }
    }

    /**
     * Green colors go to the tag only; the rest of the row keeps its current theme.
     */
    public void setTagGreen(CharSequence text) {
        setTag(text,
                ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_green),
                ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_green_alpha_1));
    }

    public void setTagVisibility(int visibility) {
        tagView.setVisibility(visibility);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * Colors apply only when text is non-null, so a null text leaves text and colors as they were.
     * The pill matches the one setAccentColor builds: 16dp corners filled with bgColor.
     */
    public void setTag(CharSequence text, @ColorInt int textColor, @ColorInt int bgColor) {
        if (text != null) {
            tagView.setText(text);
            tagView.setTextColor(textColor);
            tagView.getShapeDrawableBuilder()
                    .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()))
                    .setSolidColor(bgColor)
                    .buildBackgroundDrawable();
        }
    }
}
