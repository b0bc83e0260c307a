/*
 * A popup frame whose only direct child is an inflated background layout holding an arrow and a
 * card; children added later, and removals, go to the card instead. Background drawables and
 * colors also go to the card, and a plain color is copied to the arrow text so the two match.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.evtedex.commonlib.R;

public class DropPopupLayout extends FrameLayout {

    private final TextView arrowIcon;
    private final CardView contentLayout;

    public DropPopupLayout(@NonNull Context context) {
        this(context, null);
    }

    public DropPopupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropPopupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //背景布局通过父类的方法添加，其余子view都添加到contentLayout中
        super.addView(LayoutInflater.from(context).inflate(R.layout.layout_drop_pop_background, this, false), -1,
                generateDefaultLayoutParams());

        arrowIcon = findViewById(R.id.icon_arrow);
        contentLayout = findViewById(R.id.layout_content);

        // The View constructor applies an XML background before contentLayout exists, so
        // setBackground falls back to super at that point; here the background is taken off the
        // frame and reapplied to the card.
        Drawable background = getBackground();
        if (background != null) {
            super.setBackground(null);
            setBackground(background);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        contentLayout.addView(child, index, params);
    }

    @Override
    public void removeAllViews() {
        contentLayout.removeAllViews();
    }

    @Override
    public void removeView(View view) {
        contentLayout.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        contentLayout.removeViewAt(index);
    }

    @Override
    public void setBackground(Drawable background) {
        // contentLayout is null only while the superclass constructor runs, before the fields are
        // assigned.
        if (contentLayout == null) {
            super.setBackground(background);
            return;
        }
        contentLayout.setBackground(background);
        // Only a ColorDrawable has a single color to copy; other drawables leave the arrow's color
        // as it was.
        if (background instanceof ColorDrawable) {
            arrowIcon.setTextColor(((ColorDrawable) background).getColor());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
        arrowIcon.setTextColor(color);
    }
}
