/*
 * Builds an edge-to-edge layout for an AppCompatActivity by placing the content view in a vertical
 * LinearLayout between two plain colored views that fill the status and navigation bar areas.
 * wrapContentView must run before adjustBarStyle for the inset step; without a wrapper,
 * adjustBarStyle only sets window colors, flags and icon appearance. Once insets are known, the
 * top and bottom views are resized to the inset heights and the wrapper is padded sideways.
 * SystemBarConfig supplies every color and icon choice, and onDestroy empties the wrapper and
 * drops the references.
 */
package com.evtedex.commonlib;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.evtedex.commonlib.utils.ViewUtil;

/**
 * 沉浸式布局
 */
public class SystemBarHelper {
    private final AppCompatActivity activity;
    private final SystemBarConfig config;
    /**
     * Set by wrapContentView and cleared by onDestroy; while it is null, adjustBarStyle skips the
     * inset work.
     */
    private LinearLayout wrapperLayout;
    /**
     * Kept so onDestroy can release them; inset sizing reaches the bars by child index in the
     * wrapper rather than through these fields.
     */
    private View topBar;
    private View bottomBar;

    public interface SystemBarConfig {
        @ColorInt int statusBarColor();
        @ColorInt int navigationBarColor();
        boolean isLightStatusBars();
        boolean isLightNavigationBars();
        /**
         * A return of -1 leaves the wrapper without a background color; any other value is applied
         * in wrapContentView.
         */
        int getWrapBackgroundColor();
    }

    public SystemBarHelper(AppCompatActivity activity, SystemBarConfig config) {

        this.activity = activity;
        this.config = config;
    }

    /**
     * Starts from the status-bar top inset and adjusts it for the support action bar. A showing
     * bar taller than the inset adds its height, e.g. inset 24 and bar 56 give 80. A hidden bar
     * shorter than the inset subtracts it, e.g. 80 becomes 24. In landscape the result is raised
     * to at least the status bar height from ViewUtil.
     */
    private int computeTopInset(WindowInsetsCompat insetsCompat) {
        int topInset = insetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            int actionBarHeight = ViewUtil.getActionBarHeight(activity);
            if (actionBar.isShowing() && topInset < actionBarHeight) {
                topInset += actionBarHeight;
            } else if (!actionBar.isShowing() && topInset > actionBarHeight) {
                topInset -= actionBarHeight;
            }
        }
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            int height = ViewUtil.getStatusBarHeight(activity);
            topInset = Math.max(topInset, height);
        }
        return topInset;
    }

    /**
     * Returns {left, right}. In landscape these are the navigation bar's side insets, so content
     * clears a side navigation bar. In portrait they are the view's current side padding, which
     * leaves it unchanged.
     */
    private int[] computePadding(Insets navigationInsets, View targetView) {
        boolean isLandscape = activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        int left = isLandscape ? navigationInsets.left : targetView.getPaddingLeft();
        int right = isLandscape ? navigationInsets.right : targetView.getPaddingRight();
        return new int[]{left, right};
    }

    private void applyWrapperPadding(ViewGroup wrapper, int topInset, int bottomInset, int[] horizontal) {
        // Top and bottom padding are zero because the bar children, not padding, take up the inset
        // heights.
        wrapper.setPadding(horizontal[0], 0, horizontal[1], 0);
        // Child 0 is the top bar and child 2 the bottom bar, matching the order wrapContentView
        // adds them; the count checks skip bars that are not present.
        if (wrapper.getChildCount() > 0) {
            styleBar(wrapper.getChildAt(0), config.statusBarColor(), topInset);
        }
        if (wrapper.getChildCount() > 2) {
            styleBar(wrapper.getChildAt(2), config.navigationBarColor(), bottomInset);
        }
    }

    private void applyWindowInsets(WindowInsetsCompat insetsCompat, View targetView) {
        // Only a ViewGroup holds the bar children, so any other view is left untouched.
        if (!(targetView instanceof ViewGroup)) {
            return;
        }
        ViewGroup wrapperLayout = (ViewGroup) targetView;
        int statusHeight = computeTopInset(insetsCompat);
        Insets navigationInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
        int[] horizontalPadding = computePadding(navigationInsets, targetView);
        applyWrapperPadding(wrapperLayout, statusHeight, navigationInsets.bottom, horizontalPadding);
    }

    /**
     * Bars start at the given height (0 from wrapContentView) and carry LinearLayout params, which
     * styleBar later reads and resizes.
     */
    private View createBar(int color, int height) {
        View bar = new View(activity);
        bar.setBackgroundColor(color);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        bar.setLayoutParams(layoutParams);
        return bar;
    }

    private LinearLayout createWrapperLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private void styleBar(View bar, int color, int height) {
        bar.setBackgroundColor(color);
        // Only the height changes; the width stays MATCH_PARENT as set in createBar.
        ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
        layoutParams.height = height;
        bar.setLayoutParams(layoutParams);
    }

    public void adjustBarStyle() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Below API 35 the window itself paints the configured bar colors. On API 35 and above, no
        // window colors are set and navigation bar contrast enforcement is turned off; the
        // wrapper's bar views carry the colors there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setNavigationBarColor(config.navigationBarColor());
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(config.statusBarColor());
        } else {
            window.setNavigationBarContrastEnforced(false);
        }
        // These flags let content lay out under the status bar, which is why the wrapper's top
        // view is sized to fill the inset height.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        // A light appearance draws dark bar icons, for use on light bar colors.
        insetsController.setAppearanceLightNavigationBars(config.isLightNavigationBars());
        insetsController.setAppearanceLightStatusBars(config.isLightStatusBars());
        if (wrapperLayout == null) {
            return;
        }
        // Root insets are null until the wrapper is attached to a window. In that case a listener
        // applies them whenever the system dispatches insets, and it returns them unchanged so
        // other views still receive them.
        WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(wrapperLayout);
        if (insetsCompat != null) {
            applyWindowInsets(insetsCompat, wrapperLayout);
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(wrapperLayout, (view, rootWindowInsets) -> {
                applyWindowInsets(rootWindowInsets, view);
                return rootWindowInsets;
            });
        }
    }

    public void onDestroy() {
        // With no wrapper this does nothing, so a second call has no effect.
        if (wrapperLayout != null) {
            wrapperLayout.removeAllViews();
            wrapperLayout = null;
            topBar = null;
            bottomBar = null;
        }
    }

    /**
     * Each call replaces the previous wrapper. The content is first detached from any current
     * parent, because a view that has a parent cannot be added elsewhere. It is then placed
     * between the bars with height 0 and weight 1, so it fills whatever space the two bars leave.
     */
    public LinearLayout wrapContentView(View contentView) {
        wrapperLayout = createWrapperLayout();
        int wrapColor = config.getWrapBackgroundColor();
        if (wrapColor != -1) {
            wrapperLayout.setBackgroundColor(wrapColor);
        }
        topBar = createBar(config.statusBarColor(), 0);
        bottomBar = createBar(config.navigationBarColor(), 0);
        if (contentView.getParent() != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeView(contentView);
        }
        wrapperLayout.addView(topBar);
        wrapperLayout.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        wrapperLayout.addView(bottomBar);
        return wrapperLayout;
    }
}
