/*
 * Shared lifecycle for the navbar layouts. inflate builds the layout once into the navbar and
 * binds view references; refresh rebinds data, but only after inflation; setVisible shows or hides
 * the inflated root. Subclasses provide the layout id and the two binding steps.
 */
package com.evtedex.newstyle.widget;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 导航栏内部共享的布局部件生命周期。
 *
 * <p>每种样式保留自己的布局和对外方法。</p>
 */
abstract class NavbarPart {

    protected final Navbar navbar;

    private View view;

    NavbarPart(Navbar navbar) {
        this.navbar = navbar;
    }

    abstract int getLayoutId();

    abstract void bindViews(@NonNull View view);

    abstract void bindData();

    final void inflate() {
        if (view != null) return;
        // Inflating against the navbar without attaching gives the layout params matching the
        // navbar's type; addView attaches it next.
        view = LayoutInflater.from(navbar.getContext()).inflate(getLayoutId(), navbar, false);
        navbar.addView(view);
        bindViews(view);
    }

    final void refresh() {
        // Does nothing before inflation, so bindData never sees null views.
        if (view == null) return;
        bindData();
    }

    final void setVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
