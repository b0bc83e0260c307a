/*
 * Binds the major navbar layout: a title and an action view, with no back button. bindViews wires
 * the title listener once after inflation. bindData copies the title, colours and action styling
 * from the navbar and hides the action view when it holds no actions. Title text or listeners set
 * before inflation are lost.
 */
package com.evtedex.newstyle.widget;

import a.bbae.weight.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 标题和动作按钮组成的导航栏布局部件。
 */
class NavbarMajorPart extends NavbarPart {

    private NavbarActionView actionView;
    private TextView titleView;

    NavbarMajorPart(Navbar navbar) {
        super(navbar);
    }

    @Override
    int getLayoutId() {
        return R.layout.navbar_major;
    }

    @Override
    void bindViews(@NonNull View view) {
        titleView = view.findViewById(R.id.navbar_major_title);
        actionView = view.findViewById(R.id.navbar_action_view);
        titleView.setTypeface(navbar.getTitleTypeface());
        // Attached only if the navbar has a title listener at bind time; later ones go through
        // setTitleClickListener.
        if (navbar.getOnTitleClickListener() != null) {
            titleView.setOnClickListener(navbar.getOnTitleClickListener());
        }
    }

    @Override
    void bindData() {
        titleView.setText(navbar.getTitle());
        titleView.setTextColor(navbar.getTitleColor());

        // An empty action view stays hidden until a later refresh runs after actions are added.
        actionView.setVisibility(actionView.getActionCount() > 0 ? View.VISIBLE : View.GONE);
        actionView.applyStyle(
                navbar.getActionBackgroundColor(),
                navbar.getActionIconColor(),
                navbar.getTextIconActionIconColor(),
                navbar.getDividerColor(),
                navbar.getRedDotColor()
        );
        actionView.setIconGlyphSize(navbar.getIconGlyphSize());
    }

    @NonNull
    NavbarActionView ensureActionView() {
        // Inflates on first use, which also runs bindViews, so the returned view is not null.
        inflate();
        return actionView;
    }

    /**
     * Returns null until the part has been inflated.
     */
    NavbarActionView getActionView() {
        return actionView;
    }

    void setTitleClickListener(View.OnClickListener listener) {
        if (titleView != null) {
            titleView.setOnClickListener(listener);
        }
    }

    void setTitle(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}
