/*
 * Builds a top bar that shows one of three part delegates chosen by mode, and holds the shared
 * title, colors, listeners, bold title typeface and padding, which it exposes through
 * package-private getters. Construction loads color and size defaults, lets XML attributes
 * override them, captures the base padding and resolves the typeface before the first refresh.
 * Each action add goes to the detail part's action view in detail mode and to the major part's in
 * the other modes, then calls refresh. Refresh inflates the active part, sets visibility by mode
 * and refreshes all three parts. A window insets listener adds the status bar height to the top
 * padding while immersive mode is on.
 */
package com.evtedex.newstyle.widget;

import a.bbae.weight.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 顶部导航栏
 */
public class Navbar extends FrameLayout {

    /**
     * getActiveDelegate maps these mode values to a part, and any other value falls to the major
     * part there; refresh shows a part only when mode equals its constant.
     */
    public static final int MODE_MAJOR = 0;
    public static final int MODE_CENTER = 1;
    public static final int MODE_DETAIL = 2;
    /**
     * setNavigationIcon turns every value other than NAVIGATION_ICON_CLOSE into
     * NAVIGATION_ICON_BACK.
     */
    public static final int NAVIGATION_ICON_BACK = 0;
    public static final int NAVIGATION_ICON_CLOSE = 1;
    /**
     * In the shown code this group id is only the base for edit-mode preview groups, which start
     * one above it.
     */
    public static final int DEFAULT_ACTION_GROUP_ID = 0;

    /**
     * Returned for blank or unresolvable titles, so callers get an empty sequence instead of null.
     */
    private static final CharSequence EMPTY_TEXT = "";

    /**
     * All three parts are created with the view; field initializers run before the constructor
     * body, so the parts exist when refresh first runs.
     */
    private final NavbarMajorPart majorDelegate = new NavbarMajorPart(this);
    private final NavbarCenterPart centerDelegate = new NavbarCenterPart(this);
    private final NavbarDetailPart detailDelegate = new NavbarDetailPart(this);

    private CharSequence title;
    private View.OnClickListener onTitleClickListener;
    private View.OnClickListener onBackClickListener;
    private int mode = MODE_MAJOR;
    private int navigationIcon = NAVIGATION_ICON_BACK;
    private int backgroundColor;
    private int titleColor;
    private int actionBackgroundColor;
    private int actionIconColor;
    private int textIconActionIconColor;
    private int dividerColor;
    private int redDotColor;
    private int iconGlyphSize;
    private boolean immersiveEnabled;
    /**
     * Status bar height in pixels, added to the top padding; it is forced to 0 whenever immersive
     * mode is off.
     */
    private int statusBarInset;
    /**
     * The padding from XML, saved once, so that adding the inset never builds on an inset that was
     * added earlier.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Final and assigned in the constructor before refresh or any tools action runs.
     */
    private final Typeface titleTypeface;

    public Navbar(@NonNull Context context) {
        this(context, null);
    }

    public Navbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Navbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults must load before the styled attributes are read, because each attribute read
        // uses the current field value as its fallback.
        initDefaultColors(context);
        readStyledAttributes(context, attrs);

        // This runs after super has applied the XML padding and before applyPadding changes it, so
        // these fields hold the base padding without any inset.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        Typeface baseTypeface = resolveTypeface(context, attrs, defStyleAttr);
        // Bold is applied on top of whatever family was resolved, for example a theme font or
        // Typeface.DEFAULT when no font family is set.
        titleTypeface = Typeface.create(baseTypeface, Typeface.BOLD);

        setBackgroundColor(backgroundColor);
        installInsetsListener();
        applyPadding();
        // The edit-mode actions call addAction, which runs refresh; the final refresh below then
        // covers the case where no actions were added.
        applyToolsActions(attrs);
        refresh();
    }

    // region APIs
    CharSequence getTitle() {
        return title;
    }

    View.OnClickListener getOnTitleClickListener() {
        return onTitleClickListener;
    }

    int getTitleColor() {
        return titleColor;
    }

    Typeface getTitleTypeface() {
        return titleTypeface;
    }

    int getActionBackgroundColor() {
        return actionBackgroundColor;
    }

    int getActionIconColor() {
        return actionIconColor;
    }

    int getTextIconActionIconColor() {
        return textIconActionIconColor;
    }

    /**
     * Uses the accessor that can return null, so when the current mode has no action view yet,
     * nothing is cleared but the parts are still refreshed.
     */
    public void clearActions() {
        NavbarActionView actionView = getAlternateActionView();
        if (actionView != null) {
            actionView.clearActions();
        }
        refresh();
    }

    /**
     * Unlike clearActions, this does not call refresh.
     */
    public void clearRedDots() {
        NavbarActionView actionView = getAlternateActionView();
        if (actionView != null) {
            actionView.clearRedDots();
        }
    }

    public int getActionCount() {
        NavbarActionView actionView = getAlternateActionView();
        // Reports 0 when the current mode's action view does not exist yet.
        return actionView == null ? 0 : actionView.getActionCount();
    }

    public NavbarActionView getActionView() {
        // Goes through getCurrentActionView, whose result the add and red dot methods use without
        // a null check, unlike the nullable accessor used by the clear and count methods.
        return getCurrentActionView();
    }

    public int getIconGlyphSize() {
        return iconGlyphSize;
    }

    View.OnClickListener getOnBackClickListener() {
        return onBackClickListener;
    }

    public boolean isImmersiveEnabled() {
        return immersiveEnabled;
    }

    int getDividerColor() {
        return dividerColor;
    }

    int getBackIconSize() {
        // Reads a dimension resource, not the iconGlyphSize field, so setIconGlyphSize has no
        // effect here; the close icon uses the icon glyph size and the back icon uses the back
        // glyph size.
        int dimenResId = navigationIcon == NAVIGATION_ICON_CLOSE
                ? R.dimen.navbar_default_icon_glyph_size
                : R.dimen.navbar_default_back_glyph_size;
        return getResources().getDimensionPixelSize(dimenResId);
    }

    int getNavigationIconRes() {
        // Any value other than NAVIGATION_ICON_CLOSE selects the left icon string.
        return navigationIcon == NAVIGATION_ICON_CLOSE
                ? R.string.icon_nb_close
                : R.string.icon_left;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Insets requested before attach are skipped by requestInsets, so this call asks again
        // once the view is in a window.
        requestInsets();
    }

    int getRedDotColor() {
        return redDotColor;
    }

    public void setDetailTitleGravity(int gravity) {
        detailDelegate.setTitleGravity(gravity);
    }

    public TextView addAction(@StringRes int titleResId, @Nullable View.OnClickListener listener) {
        // In MODE_CENTER actions go to the major part's action view, because only MODE_DETAIL
        // selects the detail one.
        TextView action = getCurrentActionView().addAction(titleResId, listener);
        refresh();
        return action;
    }

    public View addTextIconAction(@NonNull CharSequence title, @NonNull CharSequence iconText,
                                  @Nullable View.OnClickListener listener) {
        View action = getCurrentActionView().addTextIconAction(title, iconText, listener);
        refresh();
        return action;
    }

    public TextView addAction(@NonNull CharSequence title, @Nullable View.OnClickListener listener) {
        TextView action = getCurrentActionView().addAction(title, listener);
        refresh();
        return action;
    }

    public View addTextIconAction(@StringRes int titleResId, @StringRes int iconResId,
                                  @Nullable View.OnClickListener listener) {
        View action = getCurrentActionView().addTextIconAction(titleResId, iconResId, listener);
        refresh();
        return action;
    }

    public View addAction(@NonNull CharSequence title, @NonNull CharSequence iconText,
                          @Nullable View.OnClickListener listener) {
        View action = getCurrentActionView().addAction(title, iconText, listener);
        refresh();
        return action;
    }

    public void setIconGlyphSize(int iconGlyphSize) {
        // A repeated size does nothing; when no action view exists yet, only the field changes.
        if (this.iconGlyphSize != iconGlyphSize) {
            this.iconGlyphSize = iconGlyphSize;
            NavbarActionView actionView = getAlternateActionView();
            if (actionView != null) {
                actionView.setIconGlyphSize(iconGlyphSize);
            }
        }
    }

    public void setImmersiveEnabled(boolean immersiveEnabled) {
        if (this.immersiveEnabled == immersiveEnabled) {
            return;
        }
        this.immersiveEnabled = immersiveEnabled;
        // Turning immersive off zeroes the inset at once; turning it on leaves the inset at 0
        // until the insets listener runs after requestInsets, which needs the view to be attached.
        if (!immersiveEnabled) {
            statusBarInset = 0;
        }
        applyPadding();
        requestInsets();
    }

    public void setMode(int mode) {
        // The value is not checked; refresh then makes the matching part the only visible one.
        this.mode = mode;
        refresh();
    }

    public void setNavigationIcon(int navigationIcon) {
        this.navigationIcon = navigationIcon == NAVIGATION_ICON_CLOSE ? NAVIGATION_ICON_CLOSE : NAVIGATION_ICON_BACK;
        // Only the center and detail parts are refreshed here.
        centerDelegate.refresh();
        detailDelegate.refresh();
    }

    public void setOnBackClickListener(@Nullable View.OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnTitleClickListener(@Nullable View.OnClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
        // Pushed to all three parts whatever the current mode is; the title in setTitle is handled
        // the same way.
        majorDelegate.setTitleClickListener(onTitleClickListener);
        centerDelegate.setTitleClickListener(onTitleClickListener);
        detailDelegate.setTitleClickListener(onTitleClickListener);
    }

    public void setSubtitle(@Nullable CharSequence subtitle) {
        detailDelegate.setSubtitle(subtitle);
    }

    public void setSubtitleColor(int textColor) {
        detailDelegate.setSubtitleColor(textColor);
    }

    public void setSubtitleVisible(boolean visible) {
        detailDelegate.setSubtitleVisible(visible);
    }

    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
        majorDelegate.setTitle(title);
        centerDelegate.setTitle(title);
        detailDelegate.setTitle(title);
    }

    public void showGroupRedDot(int actionId, boolean visible) {
        // These red dot calls use the action view of the current mode, as the add calls do.
        getCurrentActionView().showGroupRedDot(actionId, visible);
    }

    public void showRedDot(int actionId, boolean visible) {
        getCurrentActionView().showRedDot(actionId, visible);
    }

    public void showGroupRedDot(int actionId, boolean visible, @NonNull RedDotPosition position) {
        getCurrentActionView().showGroupRedDot(actionId, visible, position);
    }

    public void showRedDot(int actionId, boolean visible, @NonNull RedDotPosition position) {
        getCurrentActionView().showRedDot(actionId, visible, position);
    }

    public void showGroupRedDot(int groupId, int actionId, boolean visible) {
        getCurrentActionView().showGroupRedDot(groupId, actionId, visible);
    }

    public void showRedDot(View actionView, boolean visible) {
        getCurrentActionView().showRedDot(actionView, visible);
    }

    public void showGroupRedDot(int groupId, int actionId, boolean visible, @NonNull RedDotPosition position) {
        getCurrentActionView().showGroupRedDot(groupId, actionId, visible, position);
    }

    public void showRedDot(View actionView, boolean visible, @NonNull RedDotPosition position) {
        getCurrentActionView().showRedDot(actionView, visible, position);
    }

    public TextView addAction(@StringRes int titleResId, @Nullable View.OnClickListener listener, int groupId) {
        TextView action = getCurrentActionView().addAction(titleResId, listener, groupId);
        refresh();
        return action;
    }

    public TextView addAction(@NonNull CharSequence title, @Nullable View.OnClickListener listener, int groupId) {
        TextView action = getCurrentActionView().addAction(title, listener, groupId);
        refresh();
        return action;
    }

    public TextView addAction(@StringRes int titleResId, @Nullable View.OnClickListener listener, int groupId,
                              @NonNull RedDotPosition position) {
        TextView action = getCurrentActionView().addAction(titleResId, listener, groupId, position);
        refresh();
        return action;
    }

    public TextView addAction(@NonNull CharSequence title, @Nullable View.OnClickListener listener, int groupId,
                              @NonNull RedDotPosition position) {
        TextView action = getCurrentActionView().addAction(title, listener, groupId, position);
        refresh();
        return action;
    }

    public View addAction(@StringRes int titleResId, @StringRes int iconResId,
                          @Nullable View.OnClickListener listener) {
        View action = getCurrentActionView().addAction(titleResId, iconResId, listener);
        refresh();
        return action;
    }

    public View addAction(@StringRes int titleResId, @StringRes int iconResId,
                          @Nullable View.OnClickListener listener, int groupId) {
        View action = getCurrentActionView().addAction(titleResId, iconResId, listener, groupId);
        refresh();
        return action;
    }

    public View addAction(@NonNull CharSequence title, @NonNull CharSequence iconText,
                          @Nullable View.OnClickListener listener, int groupId) {
        View action = getCurrentActionView().addAction(title, iconText, listener, groupId);
        refresh();
        return action;
    }

    public View addAction(@StringRes int titleResId, @StringRes int iconResId,
                          @Nullable View.OnClickListener listener, int groupId,
                          @NonNull RedDotPosition position) {
        View action = getCurrentActionView().addAction(titleResId, iconResId, listener, groupId, position);
        refresh();
        return action;
    }

    public View addAction(@NonNull CharSequence title, @NonNull CharSequence iconText,
                          @Nullable View.OnClickListener listener, int groupId,
                          @NonNull RedDotPosition position) {
        View action = getCurrentActionView().addAction(title, iconText, listener, groupId, position);
        refresh();
        return action;
    }
    // endregion

    // region Shared setup and action routing
    private void initDefaultColors(Context context) {
        backgroundColor = ContextCompat.getColor(context, R.color.navbar_default_background_color);
        titleColor = ContextCompat.getColor(context, R.color.navbar_default_title_color);
        actionBackgroundColor = ContextCompat.getColor(context,
                R.color.navbar_default_action_background_color);
        actionIconColor = ContextCompat.getColor(context, R.color.navbar_default_action_icon_color);
        textIconActionIconColor = ContextCompat.getColor(context,
                R.color.navbar_default_text_icon_action_icon_color);
        dividerColor = ContextCompat.getColor(context, R.color.navbar_default_divider_color);
        redDotColor = ContextCompat.getColor(context, R.color.navbar_default_red_dot_color);
        iconGlyphSize = context.getResources().getDimensionPixelSize(
                R.dimen.navbar_default_icon_glyph_size);
        // Immersive mode is on by default, so the status bar inset is applied unless XML or
        // setImmersiveEnabled turns it off.
        immersiveEnabled = true;
        title = EMPTY_TEXT;
    }

    private void installInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(this, (view, insets) -> {
            // Only the status bar type is read; for example a 63 px status bar with an XML top
            // padding of 8 px gives a top padding of 71 px.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            statusBarInset = immersiveEnabled ? systemBars.top : 0;
            applyPadding();
            // The insets are returned unconsumed, so they keep dispatching past this view.
            return insets;
        });
    }

    private void requestInsets() {
        if (ViewCompat.isAttachedToWindow(this)) {
            ViewCompat.requestApplyInsets(this);
        }
    }

    private void applyPadding() {
        // The immersive check is repeated here, so a stale statusBarInset is never added while
        // immersive mode is off.
        int topPaddingExtra = immersiveEnabled ? statusBarInset : 0;
        setPadding(paddingLeft, paddingTop + topPaddingExtra, paddingRight, paddingBottom);
    }

    private void readStyledAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Every attribute read uses the current field as its default, so unset attributes keep the
        // values from initDefaultColors.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Navbar);
        try {
            title = array.getString(R.styleable.Navbar_navbarTitle);
            mode = array.getInt(R.styleable.Navbar_navbarMode, mode);
            navigationIcon = array.getInt(
                    R.styleable.Navbar_navbarNavigationIcon, navigationIcon);
            backgroundColor = array.getColor(
                    R.styleable.Navbar_navbarBackgroundColor, backgroundColor);
            titleColor = array.getColor(R.styleable.Navbar_navbarTitleColor, titleColor);
            actionBackgroundColor = array.getColor(
                    R.styleable.Navbar_navbarActionBackgroundColor, actionBackgroundColor);
            actionIconColor = array.getColor(R.styleable.Navbar_navbarActionIconColor, actionIconColor);
            textIconActionIconColor = array.getColor(
                    R.styleable.Navbar_navbarTextIconActionIconColor, textIconActionIconColor);
            dividerColor = array.getColor(R.styleable.Navbar_navbarDividerColor, dividerColor);
            iconGlyphSize = array.getDimensionPixelSize(
                    R.styleable.Navbar_navbarIconGlyphSize, iconGlyphSize);
            immersiveEnabled = array.getBoolean(
                    R.styleable.Navbar_immersiveEnabled, immersiveEnabled);
        } finally {
            // recycle runs in finally, so the TypedArray is released even if a read throws.
            array.recycle();
        }
    }

    // Edit-mode preview: tools:actions holds ';'-separated groups of ','-separated titles.
    private void applyToolsActions(@Nullable AttributeSet attrs) {
        // Runs only in the layout editor preview; at runtime this method adds nothing.
        if (!isInEditMode() || attrs == null) {
            return;
        }

        String actionsGroups = attrs.getAttributeValue("http://schemas.android.com/tools", "actions");
        if (TextUtils.isEmpty(actionsGroups)) {
            return;
        }

        // Groups are numbered from 1. For example "Save,Edit;More" puts Save and Edit in group 1
        // and More in group 2.
        int groupId = DEFAULT_ACTION_GROUP_ID + 1;
        for (String group : actionsGroups.split(";")) {
            String groupValue = group.trim();
            if (TextUtils.isEmpty(groupValue)) {
                // A blank group is skipped before groupId is increased, so ";;A" still puts A in
                // group 1.
                continue;
            }

            for (String action : groupValue.split(",")) {
                CharSequence actionTitle = resolveTitleText(action.trim());
                // Titles that resolve to empty, such as an unknown string resource, are dropped.
                if (!TextUtils.isEmpty(actionTitle)) {
                    addAction(actionTitle, null, groupId);
                }
            }
            groupId++;
        }
    }

    private void refresh() {
        setBackgroundColor(backgroundColor);
        // Only the active part is inflated, before visibility is set and all three parts are
        // refreshed.
        getActiveDelegate().inflate();
        majorDelegate.setVisible(mode == MODE_MAJOR);
        centerDelegate.setVisible(mode == MODE_CENTER);
        detailDelegate.setVisible(mode == MODE_DETAIL);
        majorDelegate.refresh();
        centerDelegate.refresh();
        detailDelegate.refresh();
    }

    private NavbarPart getActiveDelegate() {
        switch (mode) {
            case MODE_CENTER:
                return centerDelegate;
            case MODE_DETAIL:
                return detailDelegate;
            case MODE_MAJOR:
            default:
                return majorDelegate;
        }
    }

    private NavbarActionView getCurrentActionView() {
        // Every mode except MODE_DETAIL shares the major part's action view.
        return mode == MODE_DETAIL ? detailDelegate.ensureActionView() : majorDelegate.ensureActionView();
    }

    private NavbarActionView getAlternateActionView() {
        // Can return null; every caller in this class checks for that.
        return mode == MODE_DETAIL ? detailDelegate.getActionView() : majorDelegate.getActionView();
    }

    private CharSequence resolveTitleText(String title) {
        if (title == null) {
            return EMPTY_TEXT;
        }

        String actualTitle = title.trim();
        if (TextUtils.isEmpty(actualTitle)) {
            return EMPTY_TEXT;
        }

        // A plain title such as "Save" is not a resource reference, so it is returned as typed.
        String stringResName = extractStringResName(actualTitle);
        if (TextUtils.isEmpty(stringResName)) {
            return actualTitle;
        }

        int resId = getStringResId(stringResName);
        // A reference whose name is not found by any lookup becomes empty text, not the literal
        // reference.
        if (resId == 0) {
            return EMPTY_TEXT;
        }
        return getContext().getString(resId);
    }

    private int getStringResId(String stringResName) {
        // The first lookup is in the app package, then in the package named here, then by
        // reflection on the generated string class; getIdentifier returns 0 when a name is not
        // found.
        int resId = getResources().getIdentifier(
                stringResName, "string", getContext().getPackageName());
        if (resId != 0) {
            return resId;
        }
        resId = getResources().getIdentifier(
                stringResName, "string", "a.bbae.weight");
        if (resId != 0) {
            return resId;
        }

        try {
            // A missing field gives NoSuchFieldException, which is turned into 0, the same "not
            // found" value that getIdentifier uses.
            return R.string.class.getField(stringResName).getInt(null);
        } catch (IllegalAccessException | NoSuchFieldException ignored) {
            return 0;
        }
    }

    private static String extractStringResName(String title) {
        if (title.startsWith("@string/")) {
            // "@string/" is 8 characters long, so "@string/ok" gives "ok".
            return title.substring(8);
        }

        int explicitPackageIndex = title.indexOf(":string/");
        if (title.startsWith("@") && explicitPackageIndex >= 0) {
            // ":string/" is also 8 characters long, so "@android:string/ok" gives "ok"; the
            // package prefix is dropped, and getStringResId searches its own list of packages.
            return title.substring(explicitPackageIndex + 8);
        }
        // A null result means the title is not a string reference, including text such as
        // "a:string/b" that lacks the leading "@".
        return null;
    }
    // endregion

    // region Shared typography helpers
    private Typeface resolveTypeface(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Order of precedence: a fontFamily from attrs or defStyleAttr, then the theme's
        // fontFamily, then Typeface.DEFAULT.
        Typeface typeface = resolveFontFamilyAttr(context, attrs, defStyleAttr);
        if (typeface != null) {
            return typeface;
        }
        typeface = resolveThemeFont(context);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    private Typeface resolveFontFamilyAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        int[] attrsToResolve = new int[]{android.R.attr.fontFamily};
        // attrs may be null here, in which case the value can still come from defStyleAttr or the
        // theme.
        TypedArray array = context.obtainStyledAttributes(attrs, attrsToResolve, defStyleAttr, 0);
        try {
            return loadFont(context, array, 0);
        } finally {
            array.recycle();
        }
    }

    private Typeface resolveThemeFont(Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.fontFamily, value, true)) {
            return null;
        }
        // A font resource is tried first; if it is not found, null is returned and the family name
        // string is not tried.
        if (value.resourceId != 0) {
            try {
                return ResourcesCompat.getFont(context, value.resourceId);
            } catch (Resources.NotFoundException ignored) {
                return null;
            }
        }
        if (value.string != null) {
            // A family name such as "sans-serif" is created at normal weight; the constructor adds
            // bold afterward.
            return Typeface.create(value.string.toString(), Typeface.NORMAL);
        }
        return null;
    }

    private Typeface loadFont(Context context, TypedArray array, int index) {
        // A resource id of 0 means no font resource is set, so the attribute is read as a family
        // name string.
        int fontResId = array.getResourceId(index, 0);
        if (fontResId != 0) {
            try {
                return ResourcesCompat.getFont(context, fontResId);
            } catch (Resources.NotFoundException ignored) {
                // A missing font resource gives null and does not fall back to the string, so
                // resolveTypeface moves on to the theme font.
                return null;
            }
        }
        String fontName = array.getString(index);
        if (!TextUtils.isEmpty(fontName)) {
            return Typeface.create(fontName, Typeface.NORMAL);
        }
        return null;
    }
    // endregion
}
