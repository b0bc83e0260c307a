/*
 * Binds the centre-title navbar layout, which holds a title TextView and a capsule back button.
 * bindViews runs once after inflation and wires the listeners; bindData copies the current title,
 * colours, back glyph and capsule style from the owning navbar and can run again on every refresh.
 * The setters act only once the views exist, so calls made before inflation are lost.
 */
package com.evtedex.newstyle.widget;

import a.bbae.weight.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 标题和胶囊返回按钮组成的导航栏布局部件。
 */
class NavbarCenterPart extends NavbarPart {

    private NavbarCapsuleActionView backView;
    private TextView titleView;

    NavbarCenterPart(Navbar navbar) {
        super(navbar);
    }

    @Override
    int getLayoutId() {
        return R.layout.navbar_center;
    }

    @Override
    void bindViews(@NonNull View view) {
        titleView = view.findViewById(R.id.navbar_center_title);
        backView = view.findViewById(R.id.navbar_back);
        titleView.setTypeface(navbar.getTitleTypeface());
        // The title listener is attached at bind time only if the navbar already has one; later
        // changes go through setTitleClickListener.
        if (navbar.getOnTitleClickListener() != null) {
            titleView.setOnClickListener(navbar.getOnTitleClickListener());
        }
        // The back listener is read at click time, so one set after binding still works; the click
        // is passed to the analytics helper whether or not a listener exists.
        backView.setOnClickListener(v -> {
            View.OnClickListener listener = navbar.getOnBackClickListener();
            if (listener != null) {
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    void bindData() {
        titleView.setText(navbar.getTitle());
        titleView.setTextColor(navbar.getTitleColor());

        backView.setIconResource(navbar.getNavigationIconRes());
        backView.setIconGlyphSize(navbar.getBackIconSize());
        // Runs after setIconGlyphSize and rebuilds the red dot from the capsule's own visibility
        // state.
        backView.applyStyle(
                navbar.getActionBackgroundColor(),
                navbar.getActionIconColor(),
                navbar.getRedDotColor()
        );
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
