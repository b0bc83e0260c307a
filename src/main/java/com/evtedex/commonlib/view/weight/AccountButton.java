/*
 * A RelativeLayout-based button that inflates its own child layout holding a text label and a
 * loading area, and switches between them. showLoading shows the loading area, hides the label and
 * disables the view. loadingComplete reverses all three, and isLoading checks the same three
 * conditions. Texts that come from XML string resources keep their resource ids, so
 * applyProxyString can set them again from the current resources. All constructors go through
 * init.
 */
package com.evtedex.commonlib.view.weight;

import a.bbae.weight.dynamicstring.IDynamicString;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;

import me.grantland.widget.AutofitHelper;

public class AccountButton extends RelativeLayout implements IDynamicString {

    /**
     * Resource ids of the XML texts, kept for applyProxyString. The value is 0 when the attribute
     * was a plain string, was absent, or the one-argument constructor was used.
     */
    private int loadingTextRes;
    private int buttonTextRes;
    private boolean buttonRoundStyle;

    private TextView buttonTextView;
    private TextView loadingTextView;
    private View loadingLayout;
    /**
     * The inflated layout that init adds as a child. The background setters change this child, not
     * the AccountButton itself.
     */
    private RelativeLayout rootLayout;

    public AccountButton(Context context) {
        super(context);
        init(context, null);
    }

    @Override
    public void applyProxyString() {
        // Only recorded ids above 0 are reloaded. If an XML resource id exists, calling this after
        // setButtonText or setLoadingText replaces that text with the resource string.
        if(loadingTextRes >0) {
            loadingTextView.setText(getResources().getString(loadingTextRes));
        }
        if(buttonTextRes >0) {
            buttonTextView.setText(getResources().getString(buttonTextRes));
        }
    }

    public void init(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so the layout's own root params are not used. Below, it is
        // added with MATCH_PARENT params when attrs exist, and with RelativeLayout's default
        // params otherwise.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.accountbutton_layout, null);
        buttonTextView = rootLayout.findViewById(R.id.accountbutton_text);
        loadingTextView = rootLayout.findViewById(R.id.accountbutton_loadingtext);
        loadingLayout = rootLayout.findViewById(R.id.accountbutton_loadinglayout);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountButton);
            // The literal text is shown at once. getResourceId returns 0 for a plain string, so
            // only resource-backed texts are remembered for reloading.
            buttonTextView.setText(typedArray.getString(R.styleable.AccountButton_buttonText));
            buttonTextRes = typedArray.getResourceId(R.styleable.AccountButton_buttonText, 0);
            loadingTextView.setText(typedArray.getString(R.styleable.AccountButton_loadingText));
            loadingTextRes = typedArray.getResourceId(R.styleable.AccountButton_loadingText, 0);
            buttonRoundStyle = typedArray.getBoolean(R.styleable.AccountButton_buttonRoundStyle,false);
            typedArray.recycle();

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(rootLayout, layoutParams);
        } else {
            this.addView(rootLayout);
        }

        // Runs after addView because setRoundStyle searches rootLayout. Without attrs the flag
        // stays false.
        if(buttonRoundStyle) {
            setRoundStyle();
        }

        // Every init sets this fixed label color. setTextColor can change it later.
        buttonTextView.setTextColor(getResources().getColor(R.color.SC18));
        // In the layout editor preview, resource reloading and autofit are skipped. Otherwise the
        // label text size is fitted between 17 and 12.
        if (!isInEditMode()) {
            applyProxyString();
            AutofitHelper.create(buttonTextView).setMaxTextSize(17).setMinTextSize(12);
        }
    }

    public boolean isLoading() {
        // All three conditions must hold. isShown is false when any ancestor is hidden or the view
        // is detached, so a button that is not on screen reports that it is not loading.
        return loadingLayout.isShown() && !buttonTextView.isShown() && !isEnabled();
    }

    public void loadingComplete() {
        // INVISIBLE, not GONE, keeps the loading area's space in the layout.
        loadingLayout.setVisibility(INVISIBLE);
        buttonTextView.setVisibility(VISIBLE);
        setEnabled(true);
    }

    public void setButtonText(String text) {
        buttonTextView.setText(text);
    }

    public void setLoadingText(String text) {
        loadingTextView.setText(text);
    }


    public void setRootBackgroundColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    public void setRootBackgroundResource(int resId){
        rootLayout.setBackgroundResource(resId);
    }

    public void setRoundStyle() {
        ViewGroup layoutBkg = rootLayout.findViewById(R.id.layout_background);
        layoutBkg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_bg_selector_round));
    }

    public void setTextColor(int color) {
        buttonTextView.setTextColor(color);
    }

    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        buttonTextView.setVisibility(INVISIBLE);
        // Disabling the view is part of the loading state that isLoading checks, and it keeps the
        // button from being clicked while loading.
        setEnabled(false);
    }

    public AccountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AccountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
