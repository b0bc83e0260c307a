/*
 * A capsule-shaped, horizontally scrolling tab bar that builds one TextView per string and draws
 * the selected state as a separate pill view sliding behind the tabs. Taps (selectTab),
 * programmatic calls (setSelectedIndex) and an optional ViewPager2 (syncSelection,
 * setScrollPosition) all end in updateSelection or updateIndicator, which set the pill's
 * translationX and width. A selection requested before the views have sizes is parked in
 * selectionPending and applied later from onLayout or a posted runnable. The listener is reached
 * only through dispatchTabSelected, which records lastNotifiedIndex so pager-driven changes are
 * not reported twice. In fixed mode the tabs share the full width by equal weight and the bar
 * neither scrolls nor consumes touches.
 */
package com.evtedex.newstyle.weight.custom;

import a.bbae.weight.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Capsule segmented control.
 *
 * <p>The selected background is drawn by one independent animated capsule view placed behind the
 * tab container, so its position and width can be interpolated between tabs of unequal width.</p>
 */
public class SegmentedControl extends HorizontalScrollView {

    /**
     * In scrollable mode tabs wrap their content and the bar scrolls. In fixed mode tabs split the
     * width by equal weight. setTabMode maps any value other than MODE_FIXED to MODE_SCROLLABLE.
     */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /**
     * Length in milliseconds of the pill's slide after a tap.
     */
    private static final long INDICATOR_ANIMATION_DURATION = 220L;

    /**
     * The scroll view's only child. It stacks the pill under the tab row, so both scroll together
     * and share one coordinate space.
     */
    private final FrameLayout capsuleContainer;
    /**
     * Its horizontal place comes from translationX and its width from layout params, both set in
     * setIndicator, not from normal layout.
     */
    private final CapsuleIndicatorView indicator;
    private final LinearLayout tabContainer;
    /**
     * Kept parallel by rebuildTabs: tabViews.get(i) shows tabs.get(i), and both lists always have
     * the same length.
     */
    private final List<String> tabs = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * Reused on every draw to build the rounded clip without allocating.
     */
    private final Path clipPath = new Path();
    private final RectF clipBounds = new RectF();

    private OnTabSelectedListener tabSelectedListener;
    /**
     * The current tap animation. It is cancelled before any new animation starts and before any
     * direct pill placement.
     */
    private ValueAnimator indicatorAnimator;
    /**
     * The bound pager and the callback registered on it. They stay set after window detach so the
     * callback can be registered again on re-attach.
     */
    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    private Typeface baseTypeface;
    private Typeface regularTypeface;
    private Typeface boldTypeface;

    /**
     * Colors and pixel sizes read by initAttributes from resource defaults, overridden by XML
     * attributes when given.
     */
    private int backgroundColor;
    private int selectedBackgroundColor;
    private int selectedShadowColor;
    private int textColor;
    private int selectedTextColor;
    private int textSize;
    private int capsuleHeight;
    private int capsuleRadius;
    private int innerPadding;
    private int tabPaddingHorizontal;
    private int tabPaddingVertical;
    private int tabMinWidth;
    private int selectedPaddingHorizontal;
    private int selectedElevation;
    private int tabMode;
    /**
     * Held in the range of tabs, and 0 when there are no tabs.
     */
    private int selectedIndex;

    /**
     * The rounded left edge and width last passed to setIndicator, used as the animation's
     * starting point. A width of 0 means the pill was never placed, so updateSelectedIndicator
     * jumps instead of animating.
     */
    private int indicatorPosition;
    private int indicatorWidth;
    /**
     * Mirrors the pager's scroll state, so onPageSelected knows whether to apply a page now or
     * wait for IDLE.
     */
    private int scrollState = ViewPager2.SCROLL_STATE_IDLE;
    /**
     * A page reported by onPageSelected or chosen by a tap, waiting to be applied when scrolling
     * goes IDLE. A value of -1 means none.
     */
    private int pendingPage = -1;
    /**
     * The last index sent to the listener, or -1 before any. syncSelection compares against it to
     * suppress repeat notifications.
     */
    private int lastNotifiedIndex = -1;
    /**
     * Extra right padding on the tab row after the last tab, never negative.
     */
    private int tabContainerExtraPaddingRight;

    /**
     * A selection change waiting for a usable layout. It is consumed in onLayout or in the posted
     * runnable from scheduleLayoutUpdate.
     */
    private boolean selectionPending;
    /**
     * Set once any queued request asked for animation, and cleared together with selectionPending.
     */
    private boolean animatePending;
    /**
     * Ensures at most one scheduleLayoutUpdate runnable is queued at a time.
     */
    private boolean updatePosted;
    /**
     * True while the pager is moving because of a tab tap. onPageScrolled then leaves the pill to
     * the tap animation.
     */
    private boolean programmaticScroll;

    /**
     * Callback for selection events. reselected is true only for a tap on the tab already
     * selected. fromUser is true for taps and false for changes driven by the pager.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(
            @NonNull SegmentedControl segmentedControl,
            int index,
            int previousIndex,
            @NonNull String text,
            boolean reselected,
            boolean fromUser
        );
    }

    public SegmentedControl(@NonNull Context context) {
        this(context, null);
    }

    public SegmentedControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initAttributes sets tabMode, the sizes and the colors that every later step
     * reads, and the font is resolved before any tab view is created.
     */
    public SegmentedControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        initAttributes(context, attrs);
        baseTypeface = resolveFont(context, attrs, defStyleAttr);
        // In fixed mode the child is stretched to the viewport, so weighted tabs fill the visible
        // width.
        setFillViewport(tabMode == MODE_FIXED);
        setBackground(new ColorDrawable(backgroundColor));
        // Top and bottom padding equal to the elevation leave room for the pill's shadow, which is
        // why the minimum height below adds twice the elevation.
        setPadding(0, selectedElevation, 0, selectedElevation);

        capsuleContainer = new FrameLayout(context);
        addView(capsuleContainer, new FrameLayout.LayoutParams(getCapsuleContainerWidth(), capsuleHeight));

        indicator = new CapsuleIndicatorView(context);
        // The pill's corner radius is the capsule radius minus the inner padding, so it sits
        // concentric inside the capsule. For example, radius 16 and padding 3 give 13. The inner
        // padding is also the pill's vertical inset.
        indicator.update(
            selectedBackgroundColor,
            selectedShadowColor,
            Math.max(0, capsuleRadius - innerPadding),
            innerPadding,
            selectedElevation
        );
        // Starts at width 0. setIndicator gives it its real width once a tab has been measured.
        capsuleContainer.addView(indicator, new FrameLayout.LayoutParams(0, capsuleHeight));

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Children and padding are not clipped, so tabs may draw into the inner padding. The outer
        // rounded clip in draw still bounds everything.
        tabContainer.setClipChildren(false);
        tabContainer.setClipToPadding(false);
        updateTabContainerPadding();
        // Raising the row one pixel above the selected elevation keeps the tab text in front of
        // the pill in z-order.
        tabContainer.setElevation(selectedElevation + 1f);
        tabContainer.setTranslationZ(selectedElevation + 1f);
        capsuleContainer.addView(tabContainer, new FrameLayout.LayoutParams(getTabContainerWidth(), LayoutParams.MATCH_PARENT));

        setMinimumHeight(capsuleHeight + selectedElevation * 2);

        // In the layout editor, a tools "tabs" attribute such as "Day,Week" is split on commas
        // into two preview tabs.
        if (isInEditMode() && attrs != null) {
            String previewTabs = attrs.getAttributeValue("http://schemas.android.com/tools", "tabs");
            if (previewTabs != null) {
                setTabs(previewTabs.split(","));
            }
        }
    }

    /**
     * draw clips the whole view to a rounded rectangle, so this plain color fill appears as the
     * capsule.
     */
    public void setCapsuleBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        setBackground(new ColorDrawable(backgroundColor));
        invalidate();
    }

    /**
     * CapsuleIndicatorView.update takes the full style at once, so the unchanged values are passed
     * again.
     */
    public void setSelectedBackgroundColor(@ColorInt int color) {
        selectedBackgroundColor = color;
        indicator.update(
            selectedBackgroundColor,
            selectedShadowColor,
            Math.max(0, capsuleRadius - innerPadding),
            innerPadding,
            selectedElevation
        );
    }

    public void setTabTextColor(@ColorInt int normalColor, @ColorInt int selectedColor) {
        textColor = normalColor;
        selectedTextColor = selectedColor;
        updateTabColors();
    }

    /**
     * A null array clears all tabs.
     */
    public void setTabs(@Nullable String... newTabs) {
        setTabs(newTabs == null ? null : Arrays.asList(newTabs));
    }

    /**
     * Copies the strings, so later changes to the caller's list are not seen. Replaces the tab
     * views without notifying the listener or moving a bound pager.
     */
    public void setTabs(@Nullable List<String> newTabs) {
        tabs.clear();
        if (newTabs != null) {
            tabs.addAll(newTabs);
        }
        // Keeps the old selection when it still fits. For example, index 4 with 3 new tabs becomes
        // 2, and no tabs gives 0.
        selectedIndex = clampIndex(selectedIndex);
        rebuildTabs();
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    /**
     * Changes only the visual selection. The listener is not called and a bound pager is not
     * moved. Out-of-range input is clamped; for example, -3 becomes 0.
     */
    public void setSelectedIndex(int index, boolean animated) {
        if (tabs.isEmpty()) {
            selectedIndex = 0;
            return;
        }

        // updateSelection may defer the pill move until the views have sizes.
        selectedIndex = Math.max(0, Math.min(index, tabs.size() - 1));
        updateTabColors();
        updateSelection(animated);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getCapsuleHeight() {
        return capsuleHeight;
    }

    public int getCapsuleRadius() {
        return capsuleRadius;
    }

    public int getInnerPadding() {
        return innerPadding;
    }

    public int getSelectedElevation() {
        return selectedElevation;
    }

    /**
     * Returns the corner radius of the selected indicator: the capsule radius minus the inner padding.
     */
    public int getIndicatorRadius() {
        return Math.max(0, capsuleRadius - innerPadding);
    }

    public int getSelectedShadowColor() {
        return selectedShadowColor;
    }

    public int getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    /**
     * A read-only view over the live list, so it reflects later setTabs calls.
     */
    public List<String> getTabs() {
        return Collections.unmodifiableList(tabs);
    }

    public void setOnTabSelectedListener(@Nullable OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    /**
     * Changing mode affects fill-viewport, both container widths, and each tab's layout params,
     * padding and min width. That is why the tabs are rebuilt and not just re-laid out.
     */
    public void setTabMode(int mode) {
        int newMode = mode == MODE_FIXED ? MODE_FIXED : MODE_SCROLLABLE;
        if (tabMode == newMode) {
            return;
        }
        tabMode = newMode;
        setFillViewport(tabMode == MODE_FIXED);
        updateContainerWidths();
        // rebuildTabs reads the new tabMode, so it must come after the field is set.
        rebuildTabs();
    }

    /**
     * Adds extra space after the last tab as right padding of the tab container.
     */
    public void setTabContainerExtraPaddingRight(int extraPaddingRight) {
        // Negative values become 0.
        tabContainerExtraPaddingRight = Math.max(0, extraPaddingRight);
        updateTabContainerPadding();
    }

    /**
     * The content padding changes only in scrollable mode, since fixed mode uses innerPadding.
     * getTabWidth reads selectedPaddingHorizontal directly in both cases.
     */
    public void setSelectedPaddingHorizontal(int paddingHorizontal) {
        selectedPaddingHorizontal = Math.max(0, paddingHorizontal);
        int contentPaddingHorizontal = getTabContentPaddingHorizontal();
        for (TextView view : tabViews) {
            view.setPadding(contentPaddingHorizontal, tabPaddingVertical, contentPaddingHorizontal, tabPaddingVertical);
        }
        // requestLayout marks the view as needing layout, so the following updateSelection
        // normally defers until after that layout pass.
        requestLayout();
        updateSelection(false);
    }

    /**
     * Binds a ViewPager2, moving it to the current selection and keeping both in sync afterwards.
     */
    public void setupWithViewPager2(@Nullable ViewPager2 newViewPager) {
        // Drops any earlier pager binding first, so two callbacks never stay registered.
        detachFromViewPager2();
        viewPager = newViewPager;
        if (viewPager == null) {
            return;
        }

        // Clamps the current selection to the tabs and then to the adapter. For example,
        // selectedIndex 5 with 3 pages gives 2. With no adapter or no items the pager is left
        // where it is.
        int syncPage = clampIndex(selectedIndex);
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getItemCount() > 0) {
            syncPage = Math.min(syncPage, viewPager.getAdapter().getItemCount() - 1);
            if (viewPager.getCurrentItem() != syncPage) {
                viewPager.setCurrentItem(syncPage, false);
            }
        }

        // Between drag and IDLE, onPageSelected only records pendingPage, so the selection and the
        // listener change once per settled page while onPageScrolled moves the pill continuously.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // A user drag clears programmaticScroll, so finger movement drives the pill again
                // even if a tap-driven scroll was running.
                scrollState = state;
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    programmaticScroll = false;
                }
                // On IDLE the page from onPageSelected wins, with the pager's current item as
                // fallback. The result goes through syncSelection, which also fires the listener
                // if it changed.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    programmaticScroll = false;
                    int newPage = pendingPage >= 0 ? pendingPage : viewPager.getCurrentItem();
                    syncSelection(newPage);
                    pendingPage = -1;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a tap-driven setCurrentItem the tap animation owns the pill. Calling
                // setScrollPosition here would cancel it through updateIndicator.
                if (programmaticScroll) {
                    return;
                }
                setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Applied at once only when the pager is already idle, for example after
                // setCurrentItem without smooth scrolling. Otherwise it waits for the IDLE state.
                pendingPage = position;
                if (scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                    syncSelection(position);
                    pendingPage = -1;
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Set before syncSelection so the initial sync sees an unchanged index and does not call
        // the listener.
        lastNotifiedIndex = syncPage;
        syncSelection(syncPage);
    }

    /**
     * Unlike stopFollowingViewPager2, forgets the pager and callback, so re-attach to the window
     * will not register again.
     */
    public void detachFromViewPager2() {
        stopFollowingViewPager2();
        viewPager = null;
        pageChangeCallback = null;
    }

    /**
     * Stops hearing the pager's page changes and forgets a scroll in progress. The pager and its
     * callback are kept, so onAttachedToWindow can register the callback again.
     */
    private void stopFollowingViewPager2() {
        // Also resets the scroll bookkeeping, so a scroll cut off mid-way cannot leave a stale
        // pendingPage or programmaticScroll.
        if (viewPager != null && pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        scrollState = ViewPager2.SCROLL_STATE_IDLE;
        pendingPage = -1;
        programmaticScroll = false;
    }

    /**
     * Updates the selected capsule for fractional ViewPager2 scroll progress.
     */
    public void setScrollPosition(int position, float positionOffset) {
        // For example, position 1 with offset 0.25 places the pill a quarter of the way from tab 1
        // toward tab 2. On the last tab, left and right are the same tab.
        if (tabViews.isEmpty()) {
            return;
        }

        // Clamps indices and offset, so out-of-range pager values still land on a real tab.
        int left = Math.max(0, Math.min(position, tabViews.size() - 1));
        int right = Math.min(left + 1, tabViews.size() - 1);
        float offset = Math.max(0f, Math.min(positionOffset, 1f));
        updateIndicator(left, right, offset, false);

        // The selection and colors switch only when the pill rests exactly on a tab. Intermediate
        // frames move the pill alone.
        if (offset == 0f) {
            selectedIndex = left;
            updateTabColors();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first prevents a second registration when no detach happened in between.
        if (viewPager != null && pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the animator stops it from changing the pill while the view is off-window.
        stopFollowingViewPager2();
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The forced exact measure must run after super, which would otherwise leave its own sizes
        // in place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureTabContainers();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // In the layout preview the pill is measured and laid out directly, and the
        // deferred-selection path is skipped.
        layoutTabContainer();

        if (isInEditMode()) {
            if (selectedIndex >= 0 && selectedIndex < tabViews.size()) {
                TextView tab = tabViews.get(selectedIndex);
                float center = tab.getLeft() + (tab.getWidth() - getTabWidth(tab)) / 2f;
                int tabWidth = getTabWidth(tab);
                setIndicator(center, tabWidth);
                int indicatorWidth = tabWidth + selectedElevation * 2;
                indicator.measure(
                    MeasureSpec.makeMeasureSpec(indicatorWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(capsuleHeight, MeasureSpec.EXACTLY)
                );
                indicator.layout(0, 0, indicatorWidth, capsuleHeight);
            }
            return;
        }

        // Applies a selection parked by updateSelection once the selected tab has a width and no
        // layout is pending. The flags are cleared before the call so it runs once.
        if (selectionPending && isSelectionLaidOut()) {
            boolean animated = animatePending;
            selectionPending = false;
            animatePending = false;
            updateSelectedIndicator(animated);
        }
    }

    /**
     * Clips background and children to a rounded rectangle of the capsule radius. Shifting by
     * scrollX keeps the clip fixed on screen while the content scrolls.
     */
    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        int scrollX = getScrollX();
        clipPath.reset();
        // The clip starts at the top padding and spans only capsuleHeight.
        clipBounds.set(scrollX, getPaddingTop(), scrollX + getWidth(), getPaddingTop() + capsuleHeight);
        clipPath.addRoundRect(clipBounds, capsuleRadius, capsuleRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In fixed mode the bar never intercepts, so every touch reaches the tabs.
        if (tabMode == MODE_FIXED) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In fixed mode touches are left unconsumed, so no scroll is started.
        if (tabMode == MODE_FIXED) {
            return false;
        }
        boolean handled = super.onTouchEvent(event);
        // Each finger lift in scrollable mode also calls performClick, which only delegates to
        // View.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * In fixed mode the tab row is laid out to fill the capsule container at its origin. Nothing
     * happens until that container has a width.
     */
    private void layoutTabContainer() {
        if (tabMode != MODE_FIXED || capsuleContainer.getWidth() <= 0) {
            return;
        }

        int width = capsuleContainer.getWidth();
        int height = capsuleContainer.getHeight();
        tabContainer.layout(0, 0, width, height);
    }

    /**
     * In fixed mode both containers are measured exactly at this view's measured width and the
     * capsule height, so the weighted tabs divide that width.
     */
    private void measureTabContainers() {
        if (tabMode != MODE_FIXED || getMeasuredWidth() <= 0) {
            return;
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(capsuleHeight, MeasureSpec.EXACTLY);
        capsuleContainer.measure(widthSpec, heightSpec);
        tabContainer.measure(widthSpec, heightSpec);
    }

    /**
     * Resource defaults are loaded first, so each XML attribute that is absent keeps its default.
     * The shadow color is read only from resources.
     */
    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        Resources resources = context.getResources();
        backgroundColor = ContextCompat.getColor(context, R.color.segmented_control_default_background);
        selectedBackgroundColor = ContextCompat.getColor(context, R.color.segmented_control_default_selected_background);
        selectedShadowColor = ContextCompat.getColor(context, R.color.segmented_control_default_selected_shadow_color);
        textColor = ContextCompat.getColor(context, R.color.segmented_control_default_text_color);
        selectedTextColor = ContextCompat.getColor(context, R.color.segmented_control_default_selected_text_color);
        textSize = resources.getDimensionPixelSize(R.dimen.segmented_control_default_text_size);
        capsuleHeight = resources.getDimensionPixelSize(R.dimen.segmented_control_default_height);
        capsuleRadius = resources.getDimensionPixelSize(R.dimen.segmented_control_default_radius);
        innerPadding = resources.getDimensionPixelSize(R.dimen.segmented_control_default_inner_padding);
        tabPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.segmented_control_default_tab_padding_horizontal);
        tabPaddingVertical = resources.getDimensionPixelSize(R.dimen.segmented_control_default_tab_padding_vertical);
        tabMinWidth = resources.getDimensionPixelSize(R.dimen.segmented_control_default_tab_min_width);
        selectedPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.segmented_control_default_selected_padding_horizontal);
        selectedElevation = resources.getDimensionPixelSize(R.dimen.segmented_control_default_selected_elevation);
        tabMode = MODE_SCROLLABLE;

        // Without attributes, for example when built in code, the resource defaults stay in place.
        if (attrs == null) {
            return;
        }

        // Only the SegmentedControl styleable is read here. Font attributes are handled separately
        // in readFontFamily.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedControl);
        backgroundColor = a.getColor(R.styleable.SegmentedControl_segmentedControlBackgroundColor, backgroundColor);
        selectedBackgroundColor = a.getColor(R.styleable.SegmentedControl_segmentedControlSelectedBackgroundColor, selectedBackgroundColor);
        textColor = a.getColor(R.styleable.SegmentedControl_segmentedControlTextColor, textColor);
        selectedTextColor = a.getColor(R.styleable.SegmentedControl_segmentedControlSelectedTextColor, selectedTextColor);
        textSize = a.getDimensionPixelSize(R.styleable.SegmentedControl_segmentedControlTextSize, textSize);
        capsuleHeight = a.getDimensionPixelSize(R.styleable.SegmentedControl_segmentedControlHeight, capsuleHeight);
        capsuleRadius = a.getDimensionPixelSize(R.styleable.SegmentedControl_segmentedControlRadius, capsuleRadius);
        innerPadding = a.getDimensionPixelSize(R.styleable.SegmentedControl_segmentedControlInnerPadding, innerPadding);
        tabPaddingHorizontal = a.getDimensionPixelSize(R.styleable.SegmentedControl_segmentedControlTabPaddingHorizontal, tabPaddingHorizontal);
        tabPaddingVertical = a.getDimensionPixelSize(R.styleable.SegmentedControl_segmentedControlTabPaddingVertical, tabPaddingVertical);
        tabMinWidth = a.getDimensionPixelSize(R.styleable.SegmentedControl_segmentedControlTabMinWidth, tabMinWidth);
        selectedPaddingHorizontal = a.getDimensionPixelSize(R.styleable.SegmentedControl_segmentedControlSelectedPaddingHorizontal, selectedPaddingHorizontal);
        selectedElevation = a.getDimensionPixelSize(R.styleable.SegmentedControl_segmentedControlSelectedElevation, selectedElevation);
        // Read as a raw int, unlike setTabMode, which normalizes its argument.
        tabMode = a.getInt(R.styleable.SegmentedControl_segmentedControlTabMode, tabMode);
        a.recycle();
    }

    /**
     * Rebuilds every tab view from the strings and re-places the pill without animation.
     */
    private void rebuildTabs() {
        tabContainer.removeAllViews();
        tabViews.clear();

        for (int i = 0; i < tabs.size(); i++) {
            TextView view = createTabView();
            view.setText(tabs.get(i));
            // The min width is based on the bold text width, so a tab does not grow when selection
            // switches it to bold. For example, bold text of 57.2 px becomes 58, and 58 plus 2×12
            // padding gives 82, which beats a min of 64.
            Paint boldPaint = new Paint(view.getPaint());
            boldPaint.setTypeface(getTypeface(true));
            int boldTextWidth = (int) Math.ceil(boldPaint.measureText(tabs.get(i)));
            int contentPaddingHorizontal = getTabContentPaddingHorizontal();
            // Overrides the min width set in createTabView. In fixed mode it limits how narrow a
            // weighted tab may get.
            view.setMinWidth(Math.max(tabMinWidth, boldTextWidth + contentPaddingHorizontal * 2));
            final int tabIndex = i;
            // Each listener captures its own index, so it stays valid until the next rebuild
            // replaces the views.
            view.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectTab(tabIndex);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tabViews.add(view);
            tabContainer.addView(view, createTabLayoutParams());
        }

        // The new views have no size yet, so updateSelection usually queues the pill move for
        // after layout.
        updateTabColors();
        updateSelection(false);
    }

    /**
     * A centered, single-line tab that ends with an ellipsis when too long, with text size in
     * pixels. Each tab starts unselected, with the regular typeface.
     */
    private TextView createTabView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setIncludeFontPadding(false);
        if (tabMode == MODE_SCROLLABLE) {
            view.setMinWidth(tabMinWidth);
        }
        int contentPaddingHorizontal = getTabContentPaddingHorizontal();
        view.setPadding(contentPaddingHorizontal, tabPaddingVertical, contentPaddingHorizontal, tabPaddingVertical);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTypeface(getTypeface(false));
        view.setClickable(true);
        return view;
    }

    /**
     * In fixed mode a width of 0 with weight 1 gives every tab an equal share. In scrollable mode
     * each tab wraps its text.
     */
    private LinearLayout.LayoutParams createTabLayoutParams() {
        if (tabMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Container widths depend on tabMode. These updates take effect on the next layout.
     */
    private void updateContainerWidths() {
        ViewGroup.LayoutParams capsuleParams = capsuleContainer.getLayoutParams();
        if (capsuleParams != null) {
            capsuleParams.width = getCapsuleContainerWidth();
            capsuleContainer.setLayoutParams(capsuleParams);
        }

        ViewGroup.LayoutParams tabParams = tabContainer.getLayoutParams();
        if (tabParams != null) {
            tabParams.width = getTabContainerWidth();
            tabContainer.setLayoutParams(tabParams);
        }
    }

    /**
     * Applies the inner padding to the tab container, plus the extra trailing space on the right.
     */
    private void updateTabContainerPadding() {
        if (tabContainer == null) {
            return;
        }
        tabContainer.setPadding(
            innerPadding,
            innerPadding,
            innerPadding + tabContainerExtraPaddingRight,
            innerPadding
        );
    }

    /**
     * Fixed mode fills the viewport. Scrollable mode wraps the tabs so the content can be wider
     * than the view.
     */
    private int getCapsuleContainerWidth() {
        return tabMode == MODE_FIXED
            ? LayoutParams.MATCH_PARENT
            : LayoutParams.WRAP_CONTENT;
    }

    private int getTabContainerWidth() {
        return tabMode == MODE_FIXED
            ? LayoutParams.MATCH_PARENT
            : LayoutParams.WRAP_CONTENT;
    }

    /**
     * Fixed-mode tabs use the inner padding horizontally; scrollable tabs use the larger of the
     * tab and selected paddings.
     */
    private int getTabContentPaddingHorizontal() {
        // For example, tab padding 12 with selected padding 16 gives 16 in scrollable mode.
        if (tabMode == MODE_FIXED) {
            return innerPadding;
        }
        return Math.max(tabPaddingHorizontal, selectedPaddingHorizontal);
    }

    /**
     * Text color is set on every call. Selected state and typeface change only on a transition, so
     * unchanged tabs do not re-apply a typeface.
     */
    private void updateTabColors() {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView view = tabViews.get(i);
            boolean selected = i == selectedIndex;
            view.setTextColor(selected ? selectedTextColor : textColor);
            if (view.isSelected() != selected) {
                view.setSelected(selected);
                view.setTypeface(getTypeface(selected));
            }
        }
    }

    /**
     * Bold and regular variants are built lazily from baseTypeface on first use and cached.
     * baseTypeface is set in the constructor before any tab exists.
     */
    private Typeface getTypeface(boolean selected) {
        if (selected && boldTypeface != null) {
            return boldTypeface;
        }
        if (!selected && regularTypeface != null) {
            return regularTypeface;
        }

        // Typeface.create with a style derives the weight from the resolved family.
        Typeface typeface = Typeface.create(baseTypeface, selected ? Typeface.BOLD : Typeface.NORMAL);
        if (selected) {
            boldTypeface = typeface;
        } else {
            regularTypeface = typeface;
        }
        return typeface;
    }

    /**
     * Order of preference: android:fontFamily from the view's attributes or style, then the
     * theme's fontFamily, then Typeface.DEFAULT.
     */
    private Typeface resolveFont(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        Typeface typeface = readFontFamily(context, attrs, defStyleAttr);
        if (typeface != null) {
            return typeface;
        }

        typeface = resolveThemeFont(context);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    /**
     * Reading through defStyleAttr means a fontFamily set in the default style also counts.
     */
    private Typeface readFontFamily(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        int[] attrRes = new int[]{android.R.attr.fontFamily};
        // Recycled in finally, so the TypedArray is returned even if loading throws.
        TypedArray a = context.obtainStyledAttributes(attrs, attrRes, defStyleAttr, 0);
        try {
            return loadFont(context, a, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Returns null when the theme has no fontFamily, so resolveFont falls back to the default.
     */
    private Typeface resolveThemeFont(@NonNull Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.fontFamily, value, true)) {
            return null;
        }

        // A font resource id is tried first. A missing resource yields null, not an exception.
        if (value.resourceId != 0) {
            try {
                return ResourcesCompat.getFont(context, value.resourceId);
            } catch (Resources.NotFoundException ignored) {
                return null;
            }
        }

        // A plain family-name string is created by name in the normal style.
        if (value.string != null) {
            return Typeface.create(value.string.toString(), Typeface.NORMAL);
        }
        return null;
    }

    /**
     * Like resolveThemeFont, a resource id takes precedence over a family-name string, and an
     * empty string gives null.
     */
    private Typeface loadFont(@NonNull Context context, @NonNull TypedArray a, int index) {
        int fontResId = a.getResourceId(index, 0);
        if (fontResId != 0) {
            try {
                return ResourcesCompat.getFont(context, fontResId);
            } catch (Resources.NotFoundException ignored) {
                return null;
            }
        }

        String fontFamily = a.getString(index);
        return !TextUtils.isEmpty(fontFamily) ? Typeface.create(fontFamily, Typeface.NORMAL) : null;
    }

    /**
     * Handles a tab tap. Out-of-range indices are ignored, and the listener is always called with
     * fromUser true, including on reselection.
     */
    private void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }

        int previousIndex = selectedIndex;
        boolean reselected = index == previousIndex;
        // When a pager is bound on another page, the pill animates at once and the pager follows.
        // pendingPage and programmaticScroll make the pager's later callbacks settle on the same
        // index. Because dispatchTabSelected below records it in lastNotifiedIndex, syncSelection
        // on IDLE sends no second notice.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            pendingPage = index;
            programmaticScroll = true;
            selectedIndex = index;
            updateTabColors();
            updateSelectedIndicator(true);
            viewPager.setCurrentItem(index, true);
        } else if (!reselected) {
            selectedIndex = index;
            updateTabColors();
            updateSelectedIndicator(true);
        }
        // Called last, so the listener sees the state already applied.
        dispatchTabSelected(index, previousIndex, reselected, true);
    }

    /**
     * Applies a pager-driven page without animation and notifies only when the index differs from
     * the last one reported.
     */
    private void syncSelection(int index) {
        index = clampIndex(index);
        // The previous index comes from lastNotifiedIndex, not selectedIndex, because
        // setScrollPosition may already have moved selectedIndex to this page at offset 0.
        int previousIndex = lastNotifiedIndex;
        selectedIndex = index;
        updateTabColors();
        updateSelection(false);
        // This check uses lastNotifiedIndex before dispatchTabSelected overwrites it.
        if (index != lastNotifiedIndex) {
            dispatchTabSelected(index, previousIndex, false, false);
        }
    }

    /**
     * Ignores indices outside the tabs; for example, with no tabs clampIndex gives 0, which is
     * dropped here.
     */
    private void dispatchTabSelected(int index, int previousIndex, boolean reselected, boolean fromUser) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }

        // Recorded before the callback, so a listener that triggers another sync sees the updated
        // value.
        lastNotifiedIndex = index;
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(this, index, previousIndex, tabs.get(index), reselected, fromUser);
        }
    }

    /**
     * Moves the pill now if the selected tab is laid out. Otherwise it queues the move and
     * schedules a check.
     */
    private void updateSelection(boolean animated) {
        if (isSelectionLaidOut()) {
            selectionPending = false;
            animatePending = false;
            updateSelectedIndicator(animated);
            return;
        }

        selectionPending = true;
        // Once any queued request asks for animation, the deferred move animates.
        animatePending = animatePending || animated;
        scheduleLayoutUpdate();
    }

    /**
     * Does nothing when the index has no view, for example with no tabs.
     */
    private void updateSelectedIndicator(boolean animated) {
        if (selectedIndex < 0 || selectedIndex >= tabViews.size()) {
            return;
        }

        // Animates only when the pill has been placed before. The first placement jumps, and the
        // jump path also scrolls the tab into view.
        if (animated && indicatorWidth > 0) {
            animateIndicatorTo(selectedIndex);
        } else {
            updateIndicator(selectedIndex, selectedIndex, 0f, true);
        }
    }

    /**
     * Slides the pill from where it is now to the target tab, then scrolls the bar toward that
     * tab.
     */
    private void animateIndicatorTo(int targetIndex) {
        if (targetIndex < 0 || targetIndex >= tabViews.size()) {
            return;
        }

        // Cancelling first means a new tap restarts from the pill's current spot, since
        // setIndicator keeps indicatorPosition current.
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }

        // The start values are captured once. The animation interpolates from them, not from
        // values updated during the run.
        final int startIndicatorPosition = indicatorPosition;
        final int startIndicatorWidth = indicatorWidth;
        TextView targetTab = tabViews.get(targetIndex);
        final float targetIndicatorPosition = getTabCenterX(targetTab);
        final int targetWidth = getTabWidth(targetTab);

        // The animator runs a plain fraction from 0 to 1 that each frame maps onto position and
        // width.
        indicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
        indicatorAnimator.setDuration(INDICATOR_ANIMATION_DURATION);
        indicatorAnimator.setInterpolator(new DecelerateInterpolator());
        indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // For example, start 40, target 140 and fraction 0.5 give 90, while widths 80 and
                // 60 give 70.
                float left = startIndicatorPosition + (targetIndicatorPosition - startIndicatorPosition) * fraction;
                int width = Math.round(startIndicatorWidth + (targetWidth - startIndicatorWidth) * fraction);
                setIndicator(left, width);
            }
        });
        indicatorAnimator.start();

        // The scroll is posted, so it reads tab bounds after the current pass.
        smoothScrollToTab(targetIndex, true);
    }

    /**
     * Interpolates the independent capsule position and width between two tabs.
     */
    private void updateIndicator(int leftIndex, int rightIndex, float positionOffset, boolean smoothScroll) {
        // Places the pill between two tabs at a fraction in the range 0 to 1. Invalid indices
        // leave it untouched.
        if (leftIndex < 0 || leftIndex >= tabViews.size() || rightIndex < 0 || rightIndex >= tabViews.size()) {
            return;
        }

        // Direct placement overrides any running tap animation.
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }

        TextView leftTab = tabViews.get(leftIndex);
        TextView rightTab = tabViews.get(rightIndex);

        float leftCenter = getTabCenterX(leftTab);
        float rightCenter = getTabCenterX(rightTab);
        int leftWidth = getTabWidth(leftTab);
        int rightWidth = getTabWidth(rightTab);
        // For example, edges 20 and 120 at offset 0.25 give 45, and widths 80 and 100 give 85.
        float indicatorPosition = leftCenter + (rightCenter - leftCenter) * positionOffset;
        int indicatorWidth = Math.round(leftWidth + (rightWidth - leftWidth) * positionOffset);

        setIndicator(indicatorPosition, indicatorWidth);

        if (smoothScroll) {
            scrollIndicatorIntoView(indicatorPosition, indicatorWidth, true);
        }
    }

    /**
     * Returns the left edge at which a pill of getTabWidth sits centered within the tab. For
     * example, tab left 100, tab width 120 and pill 90 give 115.
     */
    private float getTabCenterX(TextView tab) {
        return tab.getLeft() + (tab.getWidth() - getTabWidth(tab)) / 2f;
    }

    /**
     * Pill width for a tab. In fixed mode, and for the first and last tab, it is the whole tab
     * width, or a computed minimum before layout.
     */
    private int getTabWidth(TextView tab) {
        if (tabMode == MODE_FIXED || isEdgeTab(tab)) {
            return tab.getWidth() > 0 ? tab.getWidth() : measureMinTabWidth(tab);
        }

        // Middle scrollable tabs use text width plus selected padding on both sides, at least
        // tabMinWidth plus that padding, capped by the tab width. For example, text 50, padding 10
        // and min 64 give 84, capped at 84 by a tab of width 90.
        int textWidth = (int) Math.ceil(tab.getPaint().measureText(tab.getText().toString()));
        int preferredWidth = Math.max(textWidth + selectedPaddingHorizontal * 2, tabMinWidth + selectedPaddingHorizontal * 2);
        int width = Math.min(preferredWidth, tab.getWidth() > 0 ? tab.getWidth() : measureMinTabWidth(tab));
        return Math.max(0, width);
    }

    /**
     * Compares by identity against the first and last views.
     */
    private boolean isEdgeTab(TextView tab) {
        int count = tabViews.size();
        return count != 0 && (tab == tabViews.get(0) || tab == tabViews.get(count - 1));
    }

    /**
     * Uses the same formula as the min width set in rebuildTabs, so the fallback before layout
     * matches what layout will produce.
     */
    private int measureMinTabWidth(TextView tab) {
        Paint boldPaint = new Paint(tab.getPaint());
        boldPaint.setTypeface(getTypeface(true));
        int boldTextWidth = (int) Math.ceil(boldPaint.measureText(tab.getText().toString()));
        int contentPaddingHorizontal = getTabContentPaddingHorizontal();
        return Math.max(tabMinWidth, boldTextWidth + contentPaddingHorizontal * 2);
    }

    /**
     * Places the pill with its left edge at left and its drawn width at width.
     */
    private void setIndicator(float left, int width) {
        indicatorPosition = Math.round(left);
        indicatorWidth = width;
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // This local shadows the field. The view is wider than the pill by the elevation on each
        // side, so the shadow is not cut off. For example, width 80 with elevation 4 gives a view
        // width of 88.
        int indicatorWidth = width + selectedElevation * 2;
        // Layout params change only when the width changes, so frames with an unchanged width do
        // not trigger a layout.
        if (params.width != indicatorWidth) {
            params.width = indicatorWidth;
            indicator.setLayoutParams(params);
        }
        // Shifting left by the elevation cancels the pill's inner offset in onDraw, so the pill's
        // edge lands exactly at left.
        indicator.setTranslationX(left - selectedElevation);
        indicator.setIndicatorWidth(width);
    }

    /**
     * True only when this view, the tab row and the selected tab all have width and none of them
     * awaits layout. Only then are tab bounds reliable for placing the pill.
     */
    private boolean isSelectionLaidOut() {
        if (selectedIndex < 0 || selectedIndex >= tabViews.size()) {
            return false;
        }

        TextView selectedTab = tabViews.get(selectedIndex);
        return getWidth() > 0
            && tabContainer.getWidth() > 0
            && selectedTab.getWidth() > 0
            && !isLayoutRequested()
            && !tabContainer.isLayoutRequested()
            && !selectedTab.isLayoutRequested();
    }

    /**
     * Brings a tab into view after the current frame's work.
     */
    private void smoothScrollToTab(int index, boolean animated) {
        if (index < 0 || index >= tabViews.size()) {
            return;
        }

        // The lambda-free runnable captures index. The size check repeats because tabs may have
        // been rebuilt before it runs.
        post(new Runnable() {
            @Override public void run() {
                if (index >= tabViews.size()) {
                    return;
                }
                TextView tab = tabViews.get(index);
                scrollIndicatorIntoView(getTabCenterX(tab), getTabWidth(tab), animated);
            }
        });
    }

    /**
     * Scrolls so the pill is centered in the viewport, clamped to the scrollable range.
     */
    private void scrollIndicatorIntoView(float indicatorPosition, int indicatorWidth, boolean animated) {
        int viewWidth = Math.max(0, getWidth() - getPaddingRight());
        // For example, pill at 300 with width 80 in a 360 px view gives 300 − 140 = 160. With 600
        // px of content the maximum is 240, so 160 stays.
        int scrollX = Math.round(indicatorPosition - (viewWidth - indicatorWidth) / 2f) + getPaddingLeft();
        scrollX = Math.max(0, scrollX);
        // The upper bound is content width minus viewport, never below 0, so short content does
        // not scroll.
        scrollX = Math.min(scrollX, Math.max(0, capsuleContainer.getWidth() - viewWidth));

        if (animated) {
            smoothScrollTo(scrollX, 0);
        } else {
            scrollTo(scrollX, 0);
        }
    }

    /**
     * Retries a deferred selection on the next message loop turn, with one runnable queued at
     * most.
     */
    private void scheduleLayoutUpdate() {
        if (updatePosted) {
            return;
        }

        // Set before posting so calls made before the runnable runs do not queue another.
        updatePosted = true;
        post(new Runnable() {
            @Override public void run() {
                // Cleared first, so requests arriving during this run can schedule again.
                updatePosted = false;
                if (!selectionPending) {
                    return;
                }
                if (isSelectionLaidOut()) {
                    boolean animated = animatePending;
                    selectionPending = false;
                    animatePending = false;
                    updateSelectedIndicator(animated);
                } else {
                    // Still not laid out, so a layout is requested; onLayout then applies the
                    // pending selection when the tab has a size.
                    requestLayout();
                }
            }
        });
    }

    /**
     * The same clamping as setSelectedIndex. An empty tab list gives 0, not -1.
     */
    private int clampIndex(int index) {
        if (tabs.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, tabs.size() - 1));
    }

    /**
     * Draws one rounded filled pill below the tab text, with an optional shadow.
     */
    private static class CapsuleIndicatorView extends View {

        /**
         * Paint and bounds are reused on every draw.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();

        /**
         * Style values set by update. The vertical inset is the gap between the pill and the
         * capsule's top and bottom edges.
         */
        private int color;
        private int shadowColor;
        private int radius;
        private int verticalInset;
        private int elevation;
        private int indicatorWidth;

        /**
         * The width field stays 0 until setIndicatorWidth. onDraw then fills the view minus the
         * shadow margins.
         */
        CapsuleIndicatorView(@NonNull Context context) {
            super(context);
            // A software layer makes the paint's shadow layer render on the rounded rectangle,
            // since hardware rendering on older platform releases draws shadow layers only for
            // text.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        /**
         * Takes all style values in one call and redraws.
         */
        void update(int color, int shadowColor, int radius, int verticalInset, int elevation) {
            this.color = color;
            this.shadowColor = shadowColor;
            this.radius = radius;
            this.verticalInset = verticalInset;
            this.elevation = elevation;
            invalidate();
        }

        /**
         * Skips the redraw when the width has not changed.
         */
        void setIndicatorWidth(int indicatorWidth) {
            if (this.indicatorWidth == indicatorWidth) {
                return;
            }
            this.indicatorWidth = indicatorWidth;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Uses the explicit width when set, otherwise the view width minus the elevation on
            // both sides. For example, a view of 88 with elevation 4 gives 80.
            int resolvedIndicatorWidth = indicatorWidth > 0
                ? indicatorWidth
                : Math.max(0, getWidth() - elevation * 2);
            float left = elevation;
            float right = left + resolvedIndicatorWidth;
            // The pill is inset vertically by the inner padding, so a strip of the capsule
            // background shows above and below it.
            float top = verticalInset;
            float bottom = getHeight() - verticalInset;
            if (right <= left || bottom <= top) {
                return;
            }

            // The radius is capped at half the pill's width and height, so a narrow or short pill
            // stays a full capsule. For example, radius 13 with a width of 20 gives 10.
            float resolvedRadius = Math.min(
                radius,
                Math.min((right - left) / 2f, (bottom - top) / 2f)
            );
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            // The shadow blur is twice the elevation with no offset, so it spreads evenly around
            // the pill inside the margins kept by setIndicator.
            if (elevation > 0) {
                paint.setShadowLayer(elevation * 2f, 0f, 0f, shadowColor);
            } else {
                paint.clearShadowLayer();
            }
            bounds.set(left, top, right, bottom);
            canvas.drawRoundRect(bounds, resolvedRadius, resolvedRadius, paint);
        }
    }

}
