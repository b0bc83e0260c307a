/*
 * One row of the stock flag popup: it inflates a layout with a logo, a text label and a divider
 * into itself, and hides the whole row when its text is empty. When the label wraps onto two or
 * more lines, the logo is moved into a second placeholder position.
 */
package com.evtedex.market.view.market;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;

import com.evtedex.market.R;

/**
 * 股票属性弹框item
 */
public class SymbolIconItem extends ConstraintLayout {

    private ImageView logoView;
    private ImageView lineView;
    private TextView tipsView;
    private Placeholder logoPlaceholder;

    public SymbolIconItem(Context context) {
        super(context);
        initView();
    }

    public SymbolIconItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SymbolIconItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.symbol_icon_item_layout, this);
        logoView = findViewById(R.id.iv_logo);
        tipsView = findViewById(R.id.tv_tips);
        lineView = findViewById(R.id.iv_line);
        logoPlaceholder = findViewById(R.id.iv_logo_second);
        // Posted because the line count is only known once the text has been laid out; the check
        // runs once, from construction.
        tipsView.post(() -> {
            if (tipsView.getLineCount() >= 2) {
                // The Placeholder takes over the logo view and shows it at the placeholder's own
                // constraints.
                logoPlaceholder.setContentId(R.id.iv_logo);
            }
        });
    }


    public void setLineVisiable(int visiable){
        lineView.setVisibility(visiable);
    }

    /**
     * Null or empty text hides the row and leaves the previous icon and text as they were; the
     * drawable overload below follows the same rule.
     */
    public void setTextAndLogo(@DrawableRes int resId, String text) {
        if(TextUtils.isEmpty(text)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        tipsView.setText(text);
        logoView.setImageResource(resId);
    }

    public void setTextAndLogo(Drawable iconDrawable, String text) {
        if(TextUtils.isEmpty(text)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        tipsView.setText(text);
        logoView.setImageDrawable(iconDrawable);
    }
}
