/*
 * A settings-style row built on ListTileCore. The constructor fills the core's icon, title,
 * content and trailing slots with fixed layouts, binds the resulting views into a Widget holder,
 * and then applies XML attributes through the same setters callers use. Changing the content text
 * or the visibility of the trailing box triggers refreshTitleLayout, which caps the title width
 * when something sits to its right. Texts given as string resources keep their ids so
 * applyProxyString can reload them. Most setters return this so calls can be chained.
 */
package com.evtedex.commonlib.view.weight.tile;

import a.bbae.weight.custom.BBAETextView;
import a.bbae.weight.dynamicstring.IDynamicString;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.BI;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ListTile extends ListTileCore implements IDynamicString {
    /**
     * Holds the resource id of the title attribute when it was given as a reference. The value is
     * 0 for a literal string or a missing attribute, and applyProxyString then skips it.
     */
    private int titleResId;
    private int subTitleResId;
    private int contentResId;

    /**
     * A public holder for the child views, reached through getWidget so callers can style them
     * directly. The content field is filled in createContentView and the others in initBoxes.
     */
    public static class Widget {
        public ImageView icon;
        public TextView title;
        public TextView subTitle;
        public TextView content;
        public ImageView more;
        public ImageView tailIcon;
    }

    private final Widget widget = new Widget();



    public ListTile(@NonNull Context context) {
        this(context, null);
    }

    public ListTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. The slots must be inflated before initBoxes looks up ids in them, and
     * initBoxes must run before initAttributes, whose setters use the widget fields.
     */
    public ListTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIconView(R.layout.lay_list_tile_icon);
        setTitleView(R.layout.lay_list_tile_title);
        // createContentView also stores the new text view in widget.content as a side effect.
        setContentView(createContentView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // This is the default trailing layout. A layout_more attribute can replace it in
        // initAttributes.
        setMoreLayout(R.layout.layout_list_tile_more);
        initBoxes();
        initAttributes(context, attrs);
    }

    /**
     * The ids are searched across the whole tile, so image_more here is the same view ListTileCore
     * binds as mMoreImage. The icon and subtitle start hidden until a drawable or non-empty text
     * is set.
     */
    private void initBoxes() {
        widget.icon = findViewById(R.id.img_icon);
        widget.icon.setVisibility(GONE);
        widget.title = findViewById(R.id.txt_title);
        widget.subTitle = findViewById(R.id.txt_sub_title);
        widget.subTitle.setVisibility(GONE);
        widget.more = findViewById(R.id.image_more);
        widget.tailIcon = findViewById(R.id.image_tail);
    }

    private View createContentView() {
        widget.content = new BBAETextView(getContext());
        widget.content.setGravity(Gravity.END);
        widget.content.setTextColor(ContextCompat.getColor(getContext(), R.color.helpTextColor));
        return widget.content;
    }

    /**
     * This only acts when the title box sits in a ConstraintLayout. If both the content box and
     * the more box are GONE, the cap is reset to 0, the ConstraintLayout default. Otherwise it is
     * 200dp in pixels, for example 600 at density 3.
     */
    private void refreshTitleLayout() {
        if (mTitleBox.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTitleBox.getLayoutParams();
            if (mContentBox.getVisibility() == GONE && mMoreBox.getVisibility() == GONE) {
                layoutParams.matchConstraintMaxWidth = 0;
            } else {
                layoutParams.matchConstraintMaxWidth =
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
            }
            mTitleBox.setLayoutParams(layoutParams);
        }
    }

    /**
     * The isInEditMode guards skip loading the drawable and reloading resources in the layout
     * preview.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListTile);
        if (!isInEditMode()) {
            setIcon(typedArray.getDrawable(R.styleable.ListTile_icon));
        }
        showMore(typedArray.getBoolean(R.styleable.ListTile_more, false));
        // The default of -1 means a missing attribute leaves the default trailing layout in place,
        // because setMoreLayout ignores -1.
        setMoreLayout(typedArray.getResourceId(R.styleable.ListTile_layout_more,
                -1));
        setTitle(typedArray.getString(R.styleable.ListTile_title));
        // The same attribute is read twice. A reference yields both the text and its id, while a
        // literal string yields id 0.
        titleResId = typedArray.getResourceId(R.styleable.ListTile_title, 0);
        setSubTitle(typedArray.getString(R.styleable.ListTile_sub_title));
        subTitleResId = typedArray.getResourceId(R.styleable.ListTile_sub_title, 0);
        setContent(typedArray.getString(R.styleable.ListTile_content1));
        if (typedArray.getBoolean(R.styleable.ListTile_reverse_title_content_color, false))
            reverseTitleContentColor();
        contentResId = typedArray.getResourceId(R.styleable.ListTile_content1, 0);
        typedArray.recycle();
        // This sets the texts again from the stored ids, giving the same strings getString
        // returned above.
        if (!isInEditMode()) applyProxyString();
    }

    /**
     * A static helper that tolerates null, so callers can pass a tile that may not have been
     * bound.
     */
    public static void loading(@Nullable ListTile listTile, boolean loading) {
        if (listTile != null) {
            listTile.loading(loading);
        }
    }

    /**
     * This lets IDynamicString callers refresh the texts from the current resources. Texts set in
     * code or given as literals are left as they are.
     */
    @Override
    public void applyProxyString() {
        if (titleResId > 0) {
            setTitle(getResources().getString(titleResId));
        }
        if (subTitleResId > 0) {
            setSubTitle(getResources().getString(subTitleResId));
        }
        if (contentResId > 0) {
            setContent(getResources().getString(contentResId));
        }
    }

    public Widget getWidget() {
        return widget;
    }

    /**
     * The title gets the help color and the content gets the main color, the reverse of the
     * defaults set in createContentView.
     */
    public ListTile reverseTitleContentColor() {
        if (widget.title != null) widget.title.setTextColor(ContextCompat.getColor(getContext(), R.color.helpTextColor));
        if (widget.content != null) widget.content.setTextColor(ContextCompat.getColor(getContext(), R.color.mainTextColor));
        return this;
    }

    /**
     * Null or empty text hides the content view, and then the title width cap is recomputed.
     */
    public ListTile setContent(String contentText) {
        widget.content.setText(contentText);
        widget.content.setVisibility(TextUtils.isEmpty(contentText) ? GONE : VISIBLE);
        refreshTitleLayout();
        return this;
    }

    public ListTile setContent(CharSequence contentText) {
        widget.content.setText(contentText);
        widget.content.setVisibility(TextUtils.isEmpty(contentText) ? GONE : VISIBLE);
        refreshTitleLayout();
        return this;
    }

    /**
     * The callback may change the content view in any way, so the title layout is recomputed
     * afterward.
     */
    public ListTile setContentCustom(BI.ICallback<TextView> callback) {
        callback.call(widget.content);
        refreshTitleLayout();
        return this;
    }

    /**
     * The parameter is a Drawable despite its name. Null hides both the icon box and the icon
     * view.
     */
    public ListTile setIcon(Drawable resId) {
        showIcon(resId != null);
        if (resId != null) widget.icon.setImageDrawable(resId);
        return this;
    }

    public ListTile setMoreCallback(BI.ICallback<ImageView> callback) {
        callback.call(widget.more);
        return this;
    }

    /**
     * A non-null listener shows the more box and arrow, and null hides them. The click handler
     * reports every click to SensorsDataAutoTrackHelper, but it calls the listener only while the
     * tile is enabled and not loading.
     */
    public ListTile setOnPress(OnClickListener onClickListener) {
        ListTile self = this;
        showMore(onClickListener != null);
        setOnClickListener(v -> {
            if (!self.isEnabled()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (onClickListener != null) {
                if (self.isLoading) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                onClickListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * STYLE_SETTING_TIPS keeps the more box visible but makes the arrow INVISIBLE, so it still
     * takes up space, and it hides the tail icon. Any other style changes nothing here.
     */
    @Override
    public void setStyle(int style) {
        super.setStyle(style);
        switch (style) {
            case ListTileCore.STYLE_SETTING_TIPS:
                mMoreBox.setVisibility(VISIBLE);
                widget.more.setVisibility(INVISIBLE);
                widget.tailIcon.setVisibility(GONE);
                refreshTitleLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty text hides the subtitle. Unlike setContent, this does not touch the title
     * layout.
     */
    public ListTile setSubTitle(String subTitleText) {
        widget.subTitle.setText(subTitleText);
        widget.subTitle.setVisibility(TextUtils.isEmpty(subTitleText) ? GONE : VISIBLE);
        return this;
    }

    public ListTile setTailIconCustom(BI.ICallback<ImageView> callback) {
        callback.call(widget.tailIcon);
        return this;
    }

    /**
     * Expects one of the View visibility constants.
     */
    public ListTile setTailIconVisibility(int visibility) {
        widget.tailIcon.setVisibility(visibility);
        return this;
    }

    /**
     * The title stays visible even when the text is empty.
     */
    public ListTile setTitle(CharSequence titleText) {
        widget.title.setText(titleText);
        return this;
    }

    /**
     * Both the slot and the image view are toggled, so showing the icon again needs no other call.
     */
    public ListTile showIcon(boolean show) {
        mIconBox.setVisibility(show ? VISIBLE : GONE);
        widget.icon.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * The title cap depends on the visibility of the more box, so it is recomputed here.
     */
    public ListTile showMore(boolean show) {
        mMoreBox.setVisibility(show ? VISIBLE : GONE);
        widget.more.setVisibility(show ? VISIBLE : GONE);
        refreshTitleLayout();
        return this;
    }

    /**
     * Sets the same colors as reverseTitleContentColor, but without the null checks.
     */
    public ListTile toggleContentPrimary() {
        widget.content.setTextColor(ContextCompat.getColor(getContext(), R.color.mainTextColor));
        widget.title.setTextColor(ContextCompat.getColor(getContext(), R.color.helpTextColor));
        return this;
    }
}
