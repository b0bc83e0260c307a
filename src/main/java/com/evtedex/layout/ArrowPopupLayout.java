/*
 * Wraps a popup background inflated from a binding. The background holds a content frame and two
 * arrow views, iconArrow and iconArrowUp, and upsideDown shows exactly one of them. Callers add
 * their view through setContentView or getContentLayout. The background setters forward to the
 * inner views so the arrows match the content. setArrowOffset moves both arrows by the same
 * amount, so switching direction keeps the arrow at the same horizontal position.
 */
package com.evtedex.layout;

import a.bbae.weight.databinding.LayoutArrowPopBackgroundBinding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public class ArrowPopupLayout extends FrameLayout {

    private final LayoutArrowPopBackgroundBinding binding;

    public ArrowPopupLayout(@NonNull Context context) {
        super(context);

        // Attached to this layout, so the inflated tree becomes its child at construction.
        binding = LayoutArrowPopBackgroundBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public FrameLayout getContentLayout() {
        return binding.layoutContent;
    }

    public void setArrowOffset(int offset) {
        // The offset is read as dp: at density 2.0 an offset of 12 becomes 24 px, and the cast
        // drops any fraction.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, getResources().getDisplayMetrics());

        // The cast requires the arrows' parent to be a LinearLayout; params of another type would
        // throw ClassCastException.
        LinearLayout.LayoutParams downArrowLayoutParams = (LinearLayout.LayoutParams) binding.iconArrow.getLayoutParams();
        downArrowLayoutParams.rightMargin = dp;
        binding.iconArrow.setLayoutParams(downArrowLayoutParams);

        LinearLayout.LayoutParams topArrowLayoutParams = (LinearLayout.LayoutParams) binding.iconArrowUp.getLayoutParams();
        topArrowLayoutParams.rightMargin = dp;
        binding.iconArrowUp.setLayoutParams(topArrowLayoutParams);

    }

    @Override
    public void setBackground(Drawable background) {
        binding.layoutContent.setBackground(background);
        // Only a ColorDrawable is copied to the arrows; any other drawable styles the content
        // frame alone.
        if (background instanceof ColorDrawable) {
            binding.iconArrow.setBackground(background);
            binding.iconArrowUp.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colors layoutRoot, then tints the arrows' existing background drawables in place, so
        // both arrows need a background already.
        binding.layoutRoot.setBackgroundColor(color);

        Drawable downArrowBackground = binding.iconArrow.getBackground();
        downArrowBackground.setTint(color);
        Drawable topArrowBackground = binding.iconArrowUp.getBackground();
        topArrowBackground.setTint(color);
    }

    public void setContentView(View contentView, FrameLayout.LayoutParams layoutParams) {
        binding.layoutContent.addView(contentView, layoutParams);
    }

    public void upsideDown(boolean isUpsideDown) {
        // GONE rather than INVISIBLE, so the hidden arrow takes no space.
        if (isUpsideDown) {
            binding.iconArrow.setVisibility(GONE);
            binding.iconArrowUp.setVisibility(VISIBLE);
        } else {
            binding.iconArrow.setVisibility(VISIBLE);
            binding.iconArrowUp.setVisibility(GONE);
        }
    }
}
