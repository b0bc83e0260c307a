/*
 * Builds a horizontal bar of tappable icon-font actions, grouped into rounded capsules with
 * dividers, plus standalone label-and-icon actions, each able to carry a red dot badge. The public
 * add, red-dot and style methods only change the shared actions list, the view-to-action map and
 * the style fields, then call refreshViews, which discards every child and rebuilds the whole bar
 * from that list. Groups appear in order of their first action and keep their actions' insertion
 * order, and only the last action of a group may carry the capsule-corner dot. During measure an
 * optional width cap is pushed down to every text-icon label.
 */
package com.evtedex.newstyle.widget;

import a.bbae.weight.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group ids in use: DEFAULT_GROUP_ID for plain calls, ids from 1 upward for layout-preview groups,
 * and negative ids handed out one per addTextIconAction call.
 */
public class NavbarActionView extends LinearLayout {
    public static final int DEFAULT_GROUP_ID = 0;
    private static final CharSequence emptyText = "";
    private static final RedDotPosition defaultRedDotPosition = RedDotPosition.ICON;
    /**
     * Insertion order here drives rendering order, group order and which action counts as last in
     * its group; each entry is one action, not one view.
     */
    private final List<Action> actions = new ArrayList<>();
    /**
     * Keys are the handles returned by addAction, not the views drawn on screen, since
     * refreshViews builds fresh children each time; the map lets showRedDot(View, ...) find an
     * action after any rebuild.
     */
    private final Map<View, Action> actionsByView = new HashMap<>();
    /**
     * Next id for allocateGroupId; it starts at -1 so text-icon groups never collide with
     * DEFAULT_GROUP_ID or the positive preview ids, and clearActions resets it.
     */
    private int nextGroupId = -1;
    private int backgroundColor;
    private int iconColor;
    private int textIconIconColor;
    private int dividerColor;
    private int redDotColor;
    private int contentHeight;
    private int iconSize;
    private int iconGlyphSize;
    private int actionHorizontalPadding;
    private int actionRadius;
    private int groupGap;
    private int dividerWidth;
    private int dividerHeight;
    private int dividerMargin;
    private int textActionTextSize;
    private int textIconIconSize;
    private int textIconGap;
    private int redDotSize;
    private int redDotCapsuleOffset;
    /**
     * Fraction of the measured width allowed for each text-icon cell; zero by default, which
     * leaves labels uncapped.
     */
    private float textActionMaxWidthPercent;

    public NavbarActionView(@NonNull Context context) {
        this(context, null);
    }

    public NavbarActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavbarActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults must load before readAttributes, which uses iconGlyphSize as its fallback, and
        // before readToolsActions, whose addAction calls render with these fields.
        initDefaults(context);
        readAttributes(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setPadding(0, 0, 0, 0);
        // Runs after the row settings so preview actions land in this centred horizontal row;
        // outside edit mode it adds nothing and refreshViews leaves the bar empty.
        readToolsActions(attrs);
        refreshViews();
    }

    /**
     * Loads every color and pixel size from resources; only iconGlyphSize can be overridden from
     * XML, colors change through applyStyle and the other sizes stay fixed.
     */
    private void initDefaults(Context context) {
        backgroundColor = ContextCompat.getColor(context, R.color.navbar_default_action_background_color);
        iconColor = ContextCompat.getColor(context, R.color.navbar_default_action_icon_color);
        textIconIconColor = ContextCompat.getColor(context, R.color.navbar_default_text_icon_action_icon_color);
        dividerColor = ContextCompat.getColor(context, R.color.navbar_default_divider_color);
        redDotColor = ContextCompat.getColor(context, R.color.navbar_default_red_dot_color);
        contentHeight = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_content_height);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_icon_size);
        iconGlyphSize = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_icon_glyph_size);
        actionHorizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_action_horizontal_padding);
        actionRadius = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_action_radius);
        groupGap = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_action_group_gap);
        dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_divider_width);
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_divider_height);
        dividerMargin = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_divider_margin);
        textActionTextSize = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_text_icon_action_text_size);
        textIconIconSize = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_text_icon_action_icon_size);
        textIconGap = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_text_icon_action_gap);
        redDotSize = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_red_dot_size);
        redDotCapsuleOffset = context.getResources().getDimensionPixelSize(R.dimen.navbar_default_red_dot_capsule_offset);
    }

    /**
     * Scans forward from the action's position for another action with the same group id, so the
     * answer changes when a later action joins the group. An action not in the list yields false.
     * Example: with ids [0, 0, -1], the second 0 is last of its group and the first is not.
     */
    private boolean isLastOfGroup(Action action) {
        int actionIndex = this.actions.indexOf(action);
        if (actionIndex < 0) {
            return false;
        } else {
            for(int i = actionIndex + 1; i < this.actions.size(); ++i) {
                if (((Action)this.actions.get(i)).groupId == action.groupId) {
                    return false;
                }
            }

            return true;
        }
    }

    private LinearLayout.LayoutParams createTextIconLayoutParams() {
        // Wraps its width and fills the group's height, so a text-icon cell inside a capsule spans
        // the full contentHeight row.
        return new LinearLayout.LayoutParams(-2, -1);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Only the glyph size attribute is read; when it is absent the value from initDefaults is
        // kept.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NavbarActionView);

        try {
            iconGlyphSize = ta.getDimensionPixelSize(R.styleable.NavbarActionView_navbarIconGlyphSize, iconGlyphSize);
        } finally {
            // Recycled in finally so the typed array is released even if reading throws.
            ta.recycle();
        }
    }

    /**
     * Every call drops all children and creates new views, so view references kept from an earlier
     * build no longer belong to the bar, and text caps return only on the next onMeasure.
     */
    private void refreshViews() {
        removeAllViews();
        List<Integer> renderedGroupIds = new ArrayList<>();
        boolean hasPrevious = false;

        for (Action action : actions) {
            // Each group renders once, at the position of its first action: ids [0, -1, 0] give
            // two children, group 0 holding both of its actions, then group -1.
            if (renderedGroupIds.contains(action.groupId)) {
                continue;
            }

            renderedGroupIds.add(action.groupId);
            // Only groups after the first get the left gap, so the bar has no leading margin.
            addView(createGroupView(getGroupActions(action.groupId)), createGroupLayoutParams(hasPrevious));
            hasPrevious = true;
        }
    }

    private LinearLayout.LayoutParams createGroupLayoutParams(boolean hasPrevious) {
        // Group width wraps its content while the height is fixed at contentHeight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, contentHeight);

        if (hasPrevious) {
            params.leftMargin = groupGap;
        }

        return params;
    }

    /**
     * Turns a preview token into display text: null or blank becomes empty, a string resource
     * reference becomes that string, and anything else is returned trimmed as literal text. An
     * unresolvable reference also becomes empty, which readToolsActions treats as a token to skip.
     */
    private CharSequence resolveText(String iconText) {
        if (iconText == null) {
            return emptyText;
        }

        String value = iconText.trim();
        if (TextUtils.isEmpty(value)) {
            return emptyText;
        }

        String stringName = extractStringResourceName(value);
        if (!TextUtils.isEmpty(stringName)) {
            int stringResId = resolveStringResource(stringName);
            if (stringResId == 0) {
                return emptyText;
            }

            value = getContext().getString(stringResId);
        }

        return value;
    }

    /**
     * Tries three lookups in order and returns the first non-zero id: by name in the app's
     * package, by name in the package of the imported R class, then through the same-named static
     * field of R.string by reflection. Zero means not found.
     */
    private int resolveStringResource(String stringName) {
        int stringResId = getResources().getIdentifier(stringName, "string", getContext().getPackageName());
        if (stringResId != 0) {
            return stringResId;
        }

        stringResId = getResources().getIdentifier(stringName, "string", "a.bbae.weight");
        if (stringResId != 0) {
            return stringResId;
        }

        // A missing or inaccessible field ends in 0 rather than an exception reaching the caller.
        try {
            return R.string.class.getField(stringName).getInt(null);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            return 0;
        }
    }

    private String extractStringResourceName(String iconText) {
        if (iconText.startsWith("@string/")) {
            return iconText.substring("@string/".length());
        }

        int stringSeparatorIndex = iconText.indexOf(":string/");
        // The '@' check keeps a literal that merely contains ':string/' from being read as a
        // reference.
        if (iconText.startsWith("@") && stringSeparatorIndex >= 0) {
            return iconText.substring(stringSeparatorIndex + ":string/".length());
        }

        return null;
    }

    private GradientDrawable createRoundedBackground(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private int clampNonNegative(int value) {
        // Keeps computed paddings and margins from going negative, for example when iconSize
        // exceeds contentHeight.
        return Math.max(0, value);
    }

    /**
     * Text-icon actions never show a dot: any request only clears a dot already set and restores
     * its default position. For icon actions the position is resolved first, and the bar is
     * rebuilt only when visibility or position actually changes, so repeated identical calls do no
     * work.
     */
    private void applyRedDot(Action action, boolean visible, RedDotPosition position) {
        if (action.type == ActionType.TEXT_ICON) {
            if (action.redDotShown) {
                action.redDotShown = false;
                action.redDotPosition = action.defaultRedDotPosition;
                refreshViews();
            }

            return;
        }

        RedDotPosition resolvedPosition = resolveRedDotPosition(action, position);
        if (action.redDotShown != visible || action.redDotPosition != resolvedPosition) {
            action.redDotShown = visible;
            action.redDotPosition = resolvedPosition;
            refreshViews();
        }
    }

    /**
     * A shown dot on an icon action is drawn on the icon unless it qualifies as the capsule dot;
     * an action that was given CAPSULE but is no longer last in its group, because another action
     * joined later, falls back to the icon.
     */
    private boolean isIconRedDotVisible(Action action) {
        return action.type == ActionType.ICON && action.redDotShown && !isCapsuleRedDot(action);
    }

    private boolean isCapsuleRedDot(Action action) {
        // Needs all four: icon type, dot shown, CAPSULE position and still last in its group.
        return action.type == ActionType.ICON && action.redDotShown && action.redDotPosition == RedDotPosition.CAPSULE && isLastOfGroup(action);
    }

    /**
     * Decides whether the group container itself gets the corner dot; an empty list means no dot.
     */
    private boolean isLastCapsuleRedDot(List<Action> groupActions) {
        if (groupActions.isEmpty()) {
            return false;
        }

        return isCapsuleRedDot(groupActions.get(groupActions.size() - 1));
    }

    /**
     * Draws a round dot of redDotSize in the top-end corner of parent, inset by the given top
     * margin and right margin.
     */
    private void addRedDotView(FrameLayout parent, int topMargin, int endMargin) {
        View dotView = new View(getContext());
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(redDotColor);
        dotView.setBackground(dotDrawable);

        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(redDotSize, redDotSize);
        dotParams.gravity = Gravity.TOP | Gravity.END;
        dotParams.topMargin = topMargin;
        dotParams.rightMargin = endMargin;
        parent.addView(dotView, dotParams);
    }

    // Layout preview only: "tools:actions" lists groups separated by ';' and icons separated by ','.
    private void readToolsActions(AttributeSet attrs) {
        // Parses only inside the layout editor and only when attributes exist, so at runtime the
        // tools attribute has no effect.
        if (!isInEditMode() || attrs == null) {
            return;
        }

        String actionsValue = attrs.getAttributeValue("http://schemas.android.com/tools", "actions");
        if (TextUtils.isEmpty(actionsValue)) {
            return;
        }

        String[] groups = actionsValue.split(";");
        // Preview groups are numbered from 1 upward so they stay apart from DEFAULT_GROUP_ID and
        // the negative text-icon ids.
        int groupId = DEFAULT_GROUP_ID + 1;

        for (String group : groups) {
            String trimmedGroup = group.trim();
            // Blank segments, such as the empty one in 'a;;b', are skipped without using up a
            // group id.
            if (TextUtils.isEmpty(trimmedGroup)) {
                continue;
            }

            String[] icons = trimmedGroup.split(",");
            for (String icon : icons) {
                CharSequence resolvedText = resolveText(icon.trim());
                // Tokens that resolve to empty text are dropped; each kept token becomes an icon
                // action with no click listener, and each addAction call rebuilds the bar.
                if (!TextUtils.isEmpty(resolvedText)) {
                    addAction(resolvedText, null, groupId);
                }
            }

            // Incremented after every non-blank segment, even one whose tokens were all dropped:
            // 'a;x;b' with x unresolvable puts a in group 1 and b in group 3.
            groupId++;
        }
    }

    /**
     * A one-action group renders as a single view; larger groups share one rounded background with
     * dividers between actions, and only the outer ends get horizontal padding.
     */
    private View createGroupView(List<Action> groupActions) {
        int actionCount = groupActions.size();
        if (actionCount == 1) {
            return createSingleView(groupActions.get(0));
        }

        FrameLayout container = new FrameLayout(getContext());
        container.setBackground(createRoundedBackground(backgroundColor, actionRadius));

        LinearLayout innerContainer = new LinearLayout(getContext());
        innerContainer.setGravity(Gravity.CENTER);
        innerContainer.setOrientation(HORIZONTAL);
        // The capsule dot is added after the inner row, so it is drawn above the row's cells.
        boolean hasCapsuleRedDot = isLastCapsuleRedDot(groupActions);

        for (int i = 0; i < actionCount; i++) {
            // A divider precedes every action but the first, giving actionCount - 1 dividers.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(dividerColor);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
                dividerParams.leftMargin = dividerMargin;
                dividerParams.rightMargin = dividerMargin;
                innerContainer.addView(divider, dividerParams);
            }

            Action action = groupActions.get(i);
            // Only the first cell gets left padding and only the last gets right padding, so inner
            // cells sit flush against the dividers. Example with three actions: paddings (p, 0),
            // (0, 0), (0, p).
            int leftPadding = i == 0 ? actionHorizontalPadding : 0;
            int rightPadding = i == actionCount - 1 ? actionHorizontalPadding : 0;
            if (action.type == ActionType.TEXT_ICON) {
                innerContainer.addView(createTextIconView(action, leftPadding, rightPadding), createTextIconLayoutParams());
            } else {
                // Cell width is the icon plus its outer padding and the height matches the row.
                // The dot's top margin equals the icon's vertical offset, aligning it with the
                // icon's top, and its right margin equals the right padding, so in the last cell
                // it sits at the icon's right edge. Example: contentHeight 32 and iconSize 24 give
                // a top margin of 4.
                View actionView = createIconView(
                        action,
                        iconSize + leftPadding + rightPadding,
                        contentHeight,
                        centerOffset(contentHeight),
                        rightPadding,
                        leftPadding,
                        isIconRedDotVisible(action)
                );
                innerContainer.addView(actionView, createIconLayoutParams(leftPadding, rightPadding));
            }
        }

        // The inner row wraps its width and fills the container's height, which the group's layout
        // params fix at contentHeight.
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(-2, -1);
        container.addView(innerContainer, innerParams);
        // The capsule dot is inset by redDotCapsuleOffset from the container's top and right
        // edges, independent of where the last icon sits.
        if (hasCapsuleRedDot) {
            addRedDotView(container, redDotCapsuleOffset, redDotCapsuleOffset);
        }
        return container;
    }

    /**
     * A lone icon action is handed to NavbarCapsuleActionView together with its text, listener,
     * colors, glyph size and dot state; a lone text-icon action gets equal padding on both sides.
     */
    private View createSingleView(Action action) {
        if (action.type == ActionType.TEXT_ICON) {
            return createTextIconView(action, actionHorizontalPadding, actionHorizontalPadding);
        }

        NavbarCapsuleActionView capsuleView = new NavbarCapsuleActionView(getContext());
        capsuleView.setIconText(action.iconText);
        capsuleView.setOnClickListener(action.clickListener);
        capsuleView.applyStyle(backgroundColor, iconColor, redDotColor);
        capsuleView.setIconGlyphSize(iconGlyphSize);
        capsuleView.showRedDot(action.redDotShown, action.redDotPosition);
        return capsuleView;
    }

    /**
     * Builds a fresh label-plus-glyph cell; paddings are clamped so negative values never reach
     * setPadding.
     */
    private View createTextIconView(Action action, int leftPadding, int rightPadding) {
        TextIconActionView textIconView = new TextIconActionView(getContext());
        textIconView.setPadding(
                clampNonNegative(leftPadding),
                0,
                clampNonNegative(rightPadding),
                0
        );
        textIconView.setTexts(action.label, action.iconText);
        textIconView.setColors(iconColor, textIconIconColor);
        textIconView.setOnClickListener(action.clickListener);
        return textIconView;
    }

    /**
     * Builds one icon cell of a capsule: a clickable frame at least width by height holding a
     * square glyph at the start edge, with the frame owning the click listener and the press fade.
     */
    private View createIconView(Action action, int width, int height, int redDotTopMargin, int rightMargin, int leftMargin, boolean showRedDot) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setMinimumWidth(width);
        frameLayout.setMinimumHeight(height);
        frameLayout.setClickable(true);
        frameLayout.setFocusable(true);
        frameLayout.setOnClickListener(action.clickListener);
        setPressAlphaListener(frameLayout);

        TextView iconView = createLabelView(getContext(), action.iconText);
        iconView.setTextColor(iconColor);
        iconView.setClickable(false);
        iconView.setFocusable(false);
        // createLabelView made the glyph clickable with its own press listener; both are undone so
        // touches fall through to the frame and the whole cell fades and clicks as one.
        iconView.setOnTouchListener(null);
        // The glyph is iconSize square, vertically centred and pushed in from the start by the
        // left margin.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL | Gravity.START);
        iconParams.leftMargin = clampNonNegative(leftMargin);
        frameLayout.addView(iconView, iconParams);

        if (showRedDot) {
            addRedDotView(frameLayout, clampNonNegative(redDotTopMargin), clampNonNegative(rightMargin));
        }

        return frameLayout;
    }

    /**
     * Shared glyph view: single line, no font padding, text sized in pixels from iconGlyphSize and
     * drawn with the icon font. It comes back clickable with the press fade unless the caller
     * undoes that.
     */
    private TextView createLabelView(Context context, CharSequence iconText) {
        TextView iconView = new TextView(context);
        iconView.setGravity(Gravity.CENTER);
        iconView.setIncludeFontPadding(false);
        iconView.setSingleLine(true);
        iconView.setText(iconText);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconGlyphSize);
        iconView.setTypeface(loadIconFont(context));
        iconView.setClickable(true);
        iconView.setFocusable(true);
        setPressAlphaListener(iconView);
        return iconView;
    }

    /**
     * Replaces normal touch handling: every event is consumed, the view dims to half opacity on
     * down and returns to full opacity on up or cancel. Only up calls performClick, which is what
     * fires the view's click listener.
     */
    private void setPressAlphaListener(View view) {
        view.setOnTouchListener((target, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    target.setAlpha(0.5F);
                    return true;
                case MotionEvent.ACTION_UP:
                    target.setAlpha(1.0F);
                    target.performClick();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    target.setAlpha(1.0F);
                    return true;
                default:
                    // Returning true for moves and other events keeps this view as the touch
                    // target until up or cancel arrives.
                    return true;
            }
        });
    }

    /**
     * Walks the whole subtree and hands maxWidth to each TextIconActionView; nested view groups
     * are searched recursively, so cells inside group containers are reached too.
     */
    private void applyTextMaxWidth(ViewGroup viewGroup, int maxWidth) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextIconActionView) {
                ((TextIconActionView) child).setMaxTextWidth(maxWidth);
            } else if (child instanceof ViewGroup) {
                applyTextMaxWidth((ViewGroup) child, maxWidth);
            }
        }
    }

    // Each text-icon action gets its own negative group id.
    private int allocateGroupId() {
        return nextGroupId--;
    }

    /**
     * Vertical inset that centres an icon in a box of the given size, floored at 0. Example: size
     * 32 with iconSize 24 gives 4; size 20 gives 0.
     */
    private int centerOffset(int size) {
        return clampNonNegative((size - iconSize) / 2);
    }

    /**
     * A null font load falls back to the default typeface, so glyph views always receive a
     * typeface.
     */
    private Typeface loadIconFont(Context context) {
        Typeface iconTypeface = ResourcesCompat.getFont(context, R.font.icomoon);
        return iconTypeface == null ? Typeface.DEFAULT : iconTypeface;
    }

    /**
     * actionIndex counts positions within the group, not in the whole list; out of range gives
     * null, which every caller treats as a no-op.
     */
    private Action getAction(int groupId, int actionIndex) {
        List<Action> groupActions = getGroupActions(groupId);
        if (actionIndex < 0 || actionIndex >= groupActions.size()) {
            return null;
        }

        return groupActions.get(actionIndex);
    }

    /**
     * Filters the shared list and keeps insertion order; an unknown id gives an empty list.
     */
    private List<Action> getGroupActions(int groupId) {
        List<Action> groupActions = new ArrayList<>();
        for (Action action : actions) {
            if (action.groupId == groupId) {
                groupActions.add(action);
            }
        }

        return groupActions;
    }

    private Action getLastAction(int groupId) {
        List<Action> groupActions = getGroupActions(groupId);
        if (groupActions.isEmpty()) {
            return null;
        }

        return groupActions.get(groupActions.size() - 1);
    }

    /**
     * CAPSULE is kept only for the group's current last action; any other action is moved to ICON.
     * Example: asking for CAPSULE on the first of two actions stores ICON.
     */
    private RedDotPosition resolveRedDotPosition(Action action, RedDotPosition position) {
        if (position == RedDotPosition.CAPSULE && !isLastOfGroup(action)) {
            return RedDotPosition.ICON;
        }

        return position;
    }

    private LinearLayout.LayoutParams createIconLayoutParams(int leftPadding, int rightPadding) {
        // Matches the minimum width set in createIconView, so the outer padding belongs to the
        // cell.
        return new LinearLayout.LayoutParams(iconSize + leftPadding + rightPadding, contentHeight);
    }

    /**
     * Icon actions given no group id join DEFAULT_GROUP_ID and default to a dot on the icon.
     */
    public TextView addAction(@NonNull CharSequence iconText, @Nullable OnClickListener clickListener) {
        return addAction(iconText, clickListener, DEFAULT_GROUP_ID, defaultRedDotPosition);
    }

    public TextView addAction(@StringRes int iconTextResId, @Nullable OnClickListener clickListener) {
        return addAction(getContext().getString(iconTextResId), clickListener);
    }

    public TextView addAction(@NonNull CharSequence iconText, @Nullable OnClickListener clickListener, int groupId) {
        return addAction(iconText, clickListener, groupId, defaultRedDotPosition);
    }

    public TextView addAction(@StringRes int iconTextResId, @Nullable OnClickListener clickListener, int groupId) {
        return addAction(getContext().getString(iconTextResId), clickListener, groupId);
    }

    /**
     * The returned TextView is a new glyph view that is only stored as a key in actionsByView and
     * is not attached to the bar here; the drawn cells come from refreshViews, so the handle
     * serves showRedDot(View, ...).
     */
    public TextView addAction(@NonNull CharSequence iconText, @Nullable OnClickListener clickListener, int groupId, @NonNull RedDotPosition redDotPosition) {
        Action action = Action.ofIcon(iconText, clickListener, groupId, redDotPosition);
        TextView iconView = createLabelView(getContext(), iconText);
        iconView.setTextColor(iconColor);
        actions.add(action);
        actionsByView.put(iconView, action);
        refreshViews();
        return iconView;
    }

    public TextView addAction(@StringRes int iconTextResId, @Nullable OnClickListener clickListener, int groupId, @NonNull RedDotPosition redDotPosition) {
        return addAction(getContext().getString(iconTextResId), clickListener, groupId, redDotPosition);
    }

    /**
     * Each call gets a new negative group id, so every text-icon action added here forms its own
     * group and renders as a standalone cell.
     */
    public View addTextIconAction(@NonNull CharSequence label, @NonNull CharSequence iconText, @Nullable OnClickListener clickListener) {
        return addAction(label, iconText, clickListener, allocateGroupId());
    }

    public View addTextIconAction(@StringRes int labelResId, @StringRes int iconTextResId, @Nullable OnClickListener clickListener) {
        return addAction(labelResId, iconTextResId, clickListener, allocateGroupId());
    }

    /**
     * Text-icon actions given no group id join DEFAULT_GROUP_ID and share a capsule with any other
     * actions in that group.
     */
    public View addAction(@NonNull CharSequence label, @NonNull CharSequence iconText, @Nullable OnClickListener clickListener) {
        return addAction(label, iconText, clickListener, DEFAULT_GROUP_ID);
    }

    public View addAction(@StringRes int labelResId, @StringRes int iconTextResId, @Nullable OnClickListener clickListener) {
        return addAction(getContext().getString(labelResId), getContext().getString(iconTextResId), clickListener);
    }

    public View addAction(@NonNull CharSequence label, @NonNull CharSequence iconText, @Nullable OnClickListener clickListener, int groupId) {
        return addAction(label, iconText, clickListener, groupId, defaultRedDotPosition);
    }

    public View addAction(@StringRes int labelResId, @StringRes int iconTextResId, @Nullable OnClickListener clickListener, int groupId) {
        return addAction(getContext().getString(labelResId), getContext().getString(iconTextResId), clickListener, groupId);
    }

    /**
     * The returned plain View is never displayed; it exists as a key in actionsByView for
     * showRedDot(View, ...).
     */
    public View addAction(@NonNull CharSequence label, @NonNull CharSequence iconText, @Nullable OnClickListener clickListener, int groupId, @NonNull RedDotPosition redDotPosition) {
        Action action = Action.ofTextIcon(label, iconText, clickListener, groupId, redDotPosition);
        View actionView = new View(getContext());
        actions.add(action);
        actionsByView.put(actionView, action);
        refreshViews();
        return actionView;
    }

    public View addAction(@StringRes int labelResId, @StringRes int iconTextResId, @Nullable OnClickListener clickListener, int groupId, @NonNull RedDotPosition redDotPosition) {
        return addAction(getContext().getString(labelResId), getContext().getString(iconTextResId), clickListener, groupId, redDotPosition);
    }

    /**
     * Targets the group's current last action with the position it was added with; an empty or
     * unknown group is ignored.
     */
    public void showGroupRedDot(int groupId, boolean show) {
        Action action = getLastAction(groupId);
        if (action == null) {
            return;
        }

        applyRedDot(action, show, action.defaultRedDotPosition);
    }

    /**
     * The target is the group's last action, so a CAPSULE request is always honoured here.
     */
    public void showGroupRedDot(int groupId, boolean show, @NonNull RedDotPosition positionIfLastGroupAction) {
        Action action = getLastAction(groupId);
        if (action == null) {
            return;
        }

        applyRedDot(action, show, positionIfLastGroupAction);
    }

    /**
     * Targets one action by its index inside the group; an out-of-range index does nothing.
     */
    public void showGroupRedDot(int groupId, int actionIndex, boolean show) {
        Action action = getAction(groupId, actionIndex);
        if (action == null) {
            return;
        }

        applyRedDot(action, show, action.defaultRedDotPosition);
    }

    public void showGroupRedDot(int groupId, int actionIndex, boolean show, @NonNull RedDotPosition positionIfLastGroupAction) {
        Action action = getAction(groupId, actionIndex);
        if (action == null) {
            return;
        }

        applyRedDot(action, show, positionIfLastGroupAction);
    }

    /**
     * The index counts only actions in DEFAULT_GROUP_ID, not actions of other groups.
     */
    public void showRedDot(int actionIndex, boolean show) {
        showGroupRedDot(DEFAULT_GROUP_ID, actionIndex, show);
    }

    public void showRedDot(int actionIndex, boolean show, @NonNull RedDotPosition positionIfLastGroupAction) {
        showGroupRedDot(DEFAULT_GROUP_ID, actionIndex, show, positionIfLastGroupAction);
    }

    /**
     * Works only with a handle returned by an add method; unknown views and handles dropped by
     * clearActions are ignored.
     */
    public void showRedDot(View actionView, boolean show) {
        Action action = actionsByView.get(actionView);
        if (action == null) {
            return;
        }

        applyRedDot(action, show, action.defaultRedDotPosition);
    }

    public void showRedDot(View actionView, boolean show, @NonNull RedDotPosition position) {
        Action action = actionsByView.get(actionView);
        if (action == null) {
            return;
        }

        applyRedDot(action, show, position);
    }

    /**
     * Clears every shown dot, resets each to its default position, and rebuilds once at the end,
     * only if at least one dot changed.
     */
    public void clearRedDots() {
        boolean shouldRefresh = false;
        for (Action action : actions) {
            if (!action.redDotShown) {
                continue;
            }

            action.redDotShown = false;
            action.redDotPosition = action.defaultRedDotPosition;
            shouldRefresh = true;
        }

        if (shouldRefresh) {
            refreshViews();
        }
    }

    /**
     * Resets all shared state; no rebuild is needed because the list is empty and the children are
     * removed directly.
     */
    public void clearActions() {
        actions.clear();
        actionsByView.clear();
        // Text-icon group ids start over at -1 after clearing.
        nextGroupId = -1;
        removeAllViews();
    }

    public int getActionCount() {
        return actions.size();
    }

    public int getIconGlyphSize() {
        return iconGlyphSize;
    }

    /**
     * An equal value returns early; any change rebuilds every view so all glyphs, including
     * single-action capsules, get the new size.
     */
    public void setIconGlyphSize(int glyphSize) {
        if (iconGlyphSize == glyphSize) {
            return;
        }

        iconGlyphSize = glyphSize;
        refreshViews();
    }

    /**
     * A fraction of this view's measured width. A value of 0 or less turns the cap off and lifts
     * any cap already set. A positive cap is applied during onMeasure.
     */
    public void setTextActionMaxWidthPercent(float maxWidthPercent) {
        // An equal value returns early, so repeating it neither requests layout nor resets caps.
        if (textActionMaxWidthPercent == maxWidthPercent) {
            return;
        }

        textActionMaxWidthPercent = maxWidthPercent;
        if (textActionMaxWidthPercent <= 0F) {
            // Existing labels are uncapped immediately; a positive value instead takes effect in
            // the next onMeasure.
            applyTextMaxWidth(this, Integer.MAX_VALUE);
        }
        requestLayout();
    }

    /**
     * Replaces all five colors and rebuilds, since colors are copied into views only when they are
     * created.
     */
    public void applyStyle(@ColorInt int backgroundColor, @ColorInt int iconColor, @ColorInt int textIconIconColor,
                           @ColorInt int dividerColor, @ColorInt int redDotColor) {
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.textIconIconColor = textIconIconColor;
        this.dividerColor = dividerColor;
        this.redDotColor = redDotColor;
        refreshViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps are pushed to labels before the children are measured, so the ellipsizing label
        // measures at the capped width. Example: a 360 px width at 0.4 gives a 144 px cap per
        // text-icon cell. A zero size skips this step and leaves earlier caps in place.
        if (textActionMaxWidthPercent > 0F) {
            int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (availableWidth > 0) {
                int textMaxWidth = Math.round(availableWidth * textActionMaxWidthPercent);
                applyTextMaxWidth(this, textMaxWidth);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * ICON actions are glyph-only and may show a dot; TEXT_ICON actions pair a label with a glyph
     * and never show one.
     */
    private enum ActionType {
        ICON,
        TEXT_ICON
    }

    /**
     * Per-action record in the shared list. Type, group, texts, listener and default dot position
     * are fixed at creation; only the dot's visibility and current position change, and clearing a
     * dot returns the position to its default.
     */
    private static class Action {
        private final ActionType type;
        private final int groupId;
        private final CharSequence label;
        private final CharSequence iconText;
        private final OnClickListener clickListener;
        private final RedDotPosition defaultRedDotPosition;
        private RedDotPosition redDotPosition;
        private boolean redDotShown;

        private Action(ActionType type, int groupId, CharSequence label, CharSequence iconText, OnClickListener clickListener, RedDotPosition redDotPosition) {
            this.type = type;
            this.groupId = groupId;
            this.label = label;
            this.iconText = iconText;
            this.clickListener = clickListener;
            this.defaultRedDotPosition = redDotPosition;
            this.redDotPosition = redDotPosition;
        }

        static Action ofIcon(CharSequence iconText, OnClickListener clickListener, int groupId, RedDotPosition redDotPosition) {
            return new Action(ActionType.ICON, groupId, null, iconText, clickListener, redDotPosition);
        }

        static Action ofTextIcon(CharSequence label, CharSequence iconText, OnClickListener clickListener, int groupId, RedDotPosition redDotPosition) {
            return new Action(ActionType.TEXT_ICON, groupId, label, iconText, clickListener, redDotPosition);
        }
    }

    /**
     * Inner class so it can read the bar's sizes, colors and press listener; those values are
     * copied in at creation, so later style changes need a rebuild to show.
     */
    private class TextIconActionView extends LinearLayout {
        private final TextView labelView;
        private final TextView iconView;
        /**
         * Last label cap applied; -1 means none yet, which never equals a computed cap since those
         * are at least 0.
         */
        private int maxTextWidth = -1;

        TextIconActionView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setClickable(true);
            setFocusable(true);
            setPressAlphaListener(this);

            labelView = new TextView(context);
            labelView.setGravity(Gravity.CENTER_VERTICAL);
            labelView.setIncludeFontPadding(false);
            labelView.setSingleLine(true);
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textActionTextSize);
            labelView.setTextColor(iconColor);
            addView(labelView, new LinearLayout.LayoutParams(-2, -2));

            iconView = new TextView(context);
            iconView.setGravity(Gravity.CENTER);
            iconView.setIncludeFontPadding(false);
            iconView.setSingleLine(true);
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textIconIconSize);
            iconView.setTypeface(loadIconFont(context));
            iconView.setTextColor(textIconIconColor);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(textIconIconSize, textIconIconSize);
            // Gap between label and glyph; setMaxTextWidth subtracts it along with the glyph
            // width.
            iconParams.leftMargin = textIconGap;
            addView(iconView, iconParams);
        }

        void setTexts(CharSequence label, CharSequence iconText) {
            labelView.setText(label);
            iconView.setText(iconText);
        }

        /**
         * Overrides the colors picked up in the constructor.
         */
        void setColors(int textColor, int iconColor) {
            labelView.setTextColor(textColor);
            iconView.setTextColor(iconColor);
        }

        void setMaxTextWidth(int maxWidth) {
            // The label's cap is the cell cap minus both paddings, glyph width and gap, floored at
            // 0. Example: 144 minus paddings 12 and 12, glyph 16 and gap 4 gives 100. A repeated
            // value returns early without touching the label.
            int textMaxWidth = Math.max(0, maxWidth - getPaddingLeft() - getPaddingRight() - textIconIconSize - textIconGap);
            if (maxTextWidth == textMaxWidth) {
                return;
            }

            maxTextWidth = textMaxWidth;
            labelView.setMaxWidth(textMaxWidth);
        }
    }
}
