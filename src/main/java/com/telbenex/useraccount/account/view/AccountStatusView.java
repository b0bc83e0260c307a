/*
 * Shows one status row made of an icon text, a name and a type label, inflated from a layout and
 * optionally preset from XML attributes. The constructor reads icon text, name and an integer type
 * from the AccountStatusView styleable, and sends the type through updateView(int).
 * updateView(int) maps the four TYPE_ constants to a string and a label color. It repaints name
 * and icon in the dangerous color for TYPE_DANGEROUS and restores moreColor/mainColor for every
 * other type. setView and the other updateView overloads let callers write text, color and gravity
 * directly, without that mapping.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.barrage.L;

public class AccountStatusView extends LinearLayout {
    private TextView iconView;
    private TextView typeView;
    private TextView nameView;
    private View bottomLine;
    /**
     * Resolved once in the constructor and reapplied to name and icon by applyDefaultColors; being
     * public, a caller can change them and the new values take effect on the next non-dangerous
     * updateView call.
     */
    public int moreColor;
    public int mainColor;

    /**
     * These are the values updateView(int) and the status_type XML attribute expect; anything
     * outside 0..3 is drawn like TYPE_SAFE.
     */
    public static final int TYPE_SAFE = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_DANGEROUS = 3;

    public AccountStatusView(Context context) {
        this(context, null);
    }

    public AccountStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext())
                .inflate(R.layout.account_status_view_layout, this);

        iconView = findViewById(R.id.account_assets_account_status_icon);
        typeView = findViewById(R.id.account_assets_account_status_tv);
        nameView = findViewById(R.id.account_assets_tv_name);
        bottomLine = findViewById(R.id.tv_bottom_line);

        moreColor = ContextCompat.getColor(getContext(), R.color.moreTextColor);
        mainColor = ContextCompat.getColor(getContext(), R.color.mainTextColor);

        // Attributes are read only after inflation and the findViewById calls, because the setters
        // below write straight into those child views.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountStatusView);
        String iconText = typedArray.getString(R.styleable.AccountStatusView_status_icon_font);
        if (!TextUtils.isEmpty(iconText)) {
            iconView.setText(iconText);
        }
        String nameText = typedArray.getString(R.styleable.AccountStatusView_status_name);
        if (!TextUtils.isEmpty(nameText)) {
            nameView.setText(nameText);
        }
        // -1 is the fallback when status_type is absent, and any negative value is skipped too, so
        // the label keeps the layout's own text and colors; status_type=3, for example, runs
        // updateView(3) and paints the dangerous state.
        int typeValue = typedArray.getInt(R.styleable.AccountStatusView_status_type, -1);
        if (typeValue > -1) {
            updateView(typeValue);
        }
        typedArray.recycle();
    }

    /**
     * visible is a View visibility constant such as VISIBLE or GONE, passed through unchanged.
     */
    public void setBottomLineVisible(int visible) {
        bottomLine.setVisibility(visible);
    }

    /**
     * A null name leaves the current text in place, while an empty string clears it.
     */
    public void setName(String name) {
        if (name == null) {
            return;
        }
        nameView.setText(name);
    }

    /**
     * Unlike updateView, this leaves all text colors and view visibility as they are; typeStr and
     * iconStr are written even when null or empty.
     */
    public void setView(String name, String typeStr, String iconStr, int gravity) {
        setName(name);
        typeView.setText(typeStr);
        typeView.setGravity(gravity);
        iconView.setText(iconStr);
    }

    /**
     * Applies a caller-chosen label color instead of one of the TYPE_ colors, and leaves name and
     * icon colors and visibility untouched.
     */
    public void updateView(String typeStr, int color, String iconStr, int gravity) {
        typeView.setText(typeStr);
        typeView.setTextColor(color);
        typeView.setGravity(gravity);
        iconView.setText(iconStr);
    }

    /**
     * updateView(type) runs first so the gravity and icon text given here override what it set.
     */
    public void updateView(int type, String iconStr, int gravity) {
        updateView(type);
        typeView.setGravity(gravity);
        iconView.setText(iconStr);
    }

    /**
     * Every branch sets label text and color, then the name/icon colors; both icon and label are
     * made visible at the end whatever the branch, so a label hidden earlier reappears.
     */
    public void updateView(int type) {
        if (type == TYPE_NORMAL) {
            typeView.setText(getContext().getString(R.string.asset_type_normal));
            typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.asset_type_normal));
            applyDefaultColors();
        } else if (type == TYPE_SAFE) {
            typeView.setText(getContext().getString(R.string.asset_type_safety));
            typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.asset_type_safe));
            applyDefaultColors();
        } else if (type == TYPE_WARNING) {
            typeView.setText(getContext().getString(R.string.asset_type_warming));
            typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.asset_type_warning));
            applyDefaultColors();
        } else if (type == TYPE_DANGEROUS) {
            typeView.setText(getContext().getString(R.string.asset_type_dangerous_types));
            typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.asset_type_dangerous));
            applyDangerousColors();
        } else {
            L.td("AccountStatusView", "updateView", "type", type);
            typeView.setText(getContext().getString(R.string.asset_type_safety));
            typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.asset_type_safe));
            applyDefaultColors();
        }
        iconView.setVisibility(VISIBLE);
        typeView.setVisibility(VISIBLE);
    }

    private void applyDefaultColors() {
        nameView.setTextColor(moreColor);
        iconView.setTextColor(mainColor);
    }

    /**
     * Only the dangerous state recolors name and icon; switching back to any other type restores
     * them through applyDefaultColors.
     */
    private void applyDangerousColors() {
        nameView.setTextColor(getResources().getColor(R.color.asset_type_dangerous));
        iconView.setTextColor(getResources().getColor(R.color.asset_type_dangerous));
    }
}
