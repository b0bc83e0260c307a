/*
 * Shows a status row of icon text, name and a pill-shaped type label whose background fill is set
 * through ShapeTextView's shape drawable builder. It reads the same AccountStatusView styleable
 * attributes as AccountStatusView. updateView(int) switches on the four TYPE_ constants to choose
 * label text, text color and background fill. It never changes name or icon colors. Unknown types
 * keep the previous label but still make icon and label visible. setView writes text directly and
 * hides the label when the type text is empty.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.utils.ViewUtil;
import com.hjq.shape.view.ShapeTextView;

public class BBAEAccountStatusView extends LinearLayout {
    private TextView iconView;
    private ShapeTextView typeView;
    private TextView nameView;
    /**
     * Resolved once from theme colors at construction and exposed for callers to read.
     */
    public int moreColor;
    public int mainColor;

    public static final int TYPE_SAFE = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_DANGEROUS = 3;

    public BBAEAccountStatusView(Context context) {
        this(context, null);
    }

    public BBAEAccountStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBAEAccountStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext())
                .inflate(R.layout.bbae_account_status_view_layout, this);

        iconView = findViewById(R.id.account_assets_account_status_icon);
        typeView = findViewById(R.id.account_assets_account_status_tv);
        nameView = findViewById(R.id.account_assets_tv_name);

        moreColor = ContextCompat.getColor(getContext(), R.color.moreTextColor);
        mainColor = ContextCompat.getColor(getContext(), R.color.mainTextColor);

        // Uses the AccountStatusView styleable, so the same status_icon_font, status_name and
        // status_type attributes work on both views.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountStatusView);
        String iconText = typedArray.getString(R.styleable.AccountStatusView_status_icon_font);
        if (!TextUtils.isEmpty(iconText)) {
            iconView.setText(iconText);
        }
        String nameText = typedArray.getString(R.styleable.AccountStatusView_status_name);
        if (!TextUtils.isEmpty(nameText)) {
            nameView.setText(nameText);
        }
        // -1 is the fallback when status_type is absent; any negative value leaves the label as
        // inflated.
        int typeValue = typedArray.getInt(R.styleable.AccountStatusView_status_type, -1);
        if (typeValue > -1) {
            updateView(typeValue);
        }
        typedArray.recycle();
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
     * Text and gravity are written first; whether typeStr is empty is then passed to
     * ViewUtil.setGone for the label, and iconStr is always written.
     */
    public void setView(String name, String typeStr, String iconStr, int gravity) {
        setName(name);
        typeView.setText(typeStr);
        typeView.setGravity(gravity);
        ViewUtil.setGone(TextUtils.isEmpty(typeStr), typeView);
        iconView.setText(iconStr);
    }

    /**
     * Each case sets the label text, its text color and a matching solid background through
     * intoBackground, so text and pill color change together.
     */
    public void updateView(int type) {
        switch (type){
            case TYPE_SAFE:
                typeView.setText(getContext().getString(R.string.asset_type_safety));
                typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_green));
                typeView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_tag_green))
                        .intoBackground();
                break;
            case TYPE_NORMAL:
                typeView.setText(getContext().getString(R.string.asset_type_normal));
                typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_amber));
                typeView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_tag_amber))
                        .intoBackground();
                break;
            case TYPE_WARNING:
                typeView.setText(getContext().getString(R.string.asset_type_warming));
                typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_orange));
                typeView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_tag_orange))
                        .intoBackground();
                break;
            case TYPE_DANGEROUS:
                typeView.setText(getContext().getString(R.string.asset_type_dangerous_types));
                typeView.setTextColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_red));
                typeView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_bg_tag_red))
                        .intoBackground();
                break;
            // An unrecognized type keeps whatever text and colors the label already had.
            default:
                break;
        }
        // Runs for every type, including the default case, so updateView(9) still shows the label
        // with its previous content.
        iconView.setVisibility(VISIBLE);
        typeView.setVisibility(VISIBLE);
    }

    /**
     * updateView(type) runs first so the gravity and icon text given here override it.
     */
    public void updateView(int type, String iconStr, int gravity) {
        updateView(type);
        typeView.setGravity(gravity);
        iconView.setText(iconStr);
    }
}
