/*
 * Binds the detail navbar layout: a back capsule, a title with an optional subtitle inside a
 * container whose gravity can be changed, and an action view. Unlike the other parts, it keeps
 * subtitle text, colour, visibility and title gravity in fields, so values set before inflation
 * are applied in bindViews. Title text is not kept and comes from the navbar in bindData.
 * ensureActionView forces inflation, so callers can add actions before the first refresh.
 */
package com.evtedex.newstyle.widget;

import a.bbae.weight.R;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 详情页布局部件。
 *
 * <p>标题始终展示，副标题可按需显示。</p>
 */
class NavbarDetailPart extends NavbarPart {

    private NavbarCapsuleActionView backView;
    private NavbarActionView actionView;
    private LinearLayout titleContainer;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Cached so they last until inflation; a subtitleColor of 0 means unset, so a fully
     * transparent colour set before inflation is never applied.
     */
    private CharSequence subtitle;

    private int subtitleColor;

    private boolean subtitleVisible;

    /**
     * Horizontal part of the title container gravity; vertical centring is added in applyGravity.
     */
    private int titleGravity = Gravity.CENTER;

    NavbarDetailPart(Navbar navbar) {
        super(navbar);
    }

    @Override
    int getLayoutId() {
        return R.layout.navbar_detail;
    }

    @Override
    void bindViews(@NonNull View view) {
        titleContainer = view.findViewById(R.id.navbar_detail_title_container);
        titleView = view.findViewById(R.id.navbar_detail_title);
        subtitleView = view.findViewById(R.id.navbar_detail_subtitle);
        backView = view.findViewById(R.id.navbar_detail_back);
        actionView = view.findViewById(R.id.navbar_detail_action_view);

        titleView.setTypeface(navbar.getTitleTypeface());
        if (navbar.getOnTitleClickListener() != null) {
            titleView.setOnClickListener(navbar.getOnTitleClickListener());
        }
        // The back listener is read at click time, so one set after binding still works; every
        // click is also passed to the analytics helper.
        backView.setOnClickListener(v -> {
            View.OnClickListener listener = navbar.getOnBackClickListener();
            if (listener != null) {
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The resource holds a whole percentage, which is turned into a fraction; for example, 40
        // becomes 0.4f.
        int maxWidthPercent = navbar.getResources().getInteger(R.integer.navbar_default_detail_action_max_width_percent);
        actionView.setTextActionMaxWidthPercent(maxWidthPercent / 100f);
        applyGravity(titleGravity);
        // A null subtitle keeps the text defined in the layout.
        if (subtitle != null) {
            subtitleView.setText(subtitle);
        }
        if (subtitleColor != 0) {
            subtitleView.setTextColor(subtitleColor);
        }
        // Hidden by default, because subtitleVisible starts out false.
        subtitleView.setVisibility(subtitleVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    void bindData() {
        titleView.setText(navbar.getTitle());
        titleView.setTextColor(navbar.getTitleColor());

        backView.setIconResource(navbar.getNavigationIconRes());
        backView.setIconGlyphSize(navbar.getBackIconSize());
        backView.applyStyle(
                navbar.getActionBackgroundColor(),
                navbar.getActionIconColor(),
                navbar.getRedDotColor()
        );

        // With no actions the action view is hidden, so refresh must run again after actions are
        // added to show it.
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
        // Does nothing if the layout already exists; otherwise it also runs bindViews, so
        // actionView is not null on return.
        inflate();
        return actionView;
    }

    /**
     * Returns null before inflation, unlike ensureActionView.
     */
    NavbarActionView getActionView() {
        return actionView;
    }

    void setTitleClickListener(View.OnClickListener listener) {
        if (titleView != null) {
            titleView.setOnClickListener(listener);
        }
    }

    void setSubtitle(CharSequence text) {
        this.subtitle = text;
        if (subtitleView != null) {
            subtitleView.setText(text);
        }
    }

    void setSubtitleColor(int textColor) {
        this.subtitleColor = textColor;
        if (subtitleView != null) {
            subtitleView.setTextColor(textColor);
        }
    }

    void setSubtitleVisible(boolean visible) {
        subtitleVisible = visible;
        if (subtitleView != null) {
            subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    void setTitle(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    void setTitleGravity(int gravity) {
        titleGravity = gravity;
        if (titleContainer != null) {
            applyGravity(gravity);
        }
    }

    private void applyGravity(int gravity) {
        if (titleContainer == null) return;
        // Vertical centring is always added, so callers pass only the horizontal part; for
        // example, START becomes START|CENTER_VERTICAL.
        titleContainer.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }
}
