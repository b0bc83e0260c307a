/*
 * Turns an inflated layout holding a SelectStyleEditView and a FloatLabeledEditText into a
 * tappable selector field. Hint and selected text come from the selectstyleText XML attributes,
 * and resource ids are kept so applyProxyString can read the strings again later. Focus changes
 * drive the look: gaining focus switches the edit view to its selected style and fires the stored
 * click listener once per focus period, and losing focus resets both. The unselectAble flag, set
 * by setEnabled(false) or setUnselectAble, blocks the focus handling and any new click listener.
 */
package com.evtedex.commonlib.view.openaccount;

import a.bbae.weight.dynamicstring.IDynamicString;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;

public class SelectView extends RelativeLayout implements IDynamicString {

    public Context context;
    public SelectStyleEditView editView;
    public FloatLabeledEditText fl;
    private OnClickListener clickListener;
    /**
     * Set after the listener fires on focus gain and cleared on focus loss, so one focus period
     * triggers the listener at most once.
     */
    private boolean clickNotified = false;
    private boolean unselectAble = false;
    /**
     * Like selectedTextResId, this is 0 when the attribute was a literal string or was absent,
     * which applyProxyString reads as nothing to reapply.
     */
    private int hintResId;
    private int selectedTextResId;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context, attrs);
    }

    @Override
    public void applyProxyString() {
        // Only values that came from string resources are read again; a literal attribute string
        // keeps what initview set.
        if (selectedTextResId > 0) {
            this.editView.setSelectedText(getResources().getString(selectedTextResId));
        }
        if (hintResId > 0) {
            this.fl.setHint(getResources().getString(hintResId));
            this.editView.setHintText(this.getResources().getString(hintResId));
        }
    }

    public CharSequence getHintText() {
        return this.editView.getHintText();
    }

    public SelectStyleEditView getSelectView() {
        return this.editView;
    }

    public String getSelectedText() {
        return editView.getSelectedText();
    }

    public void initview(Context context, AttributeSet attrs) {
        // Inflated without a parent, so addView below supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.selectview, null);
        this.editView = view.findViewById(R.id.editView);
        this.fl = view.findViewById(R.id.fl);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.selectstyleText);
            this.editView.setHintText(typedArray.getString(R.styleable.selectstyleText_select_hintText));
            // getResourceId returns the default 0 when the attribute holds plain text rather than
            // a string reference.
            this.hintResId = typedArray.getResourceId(R.styleable.selectstyleText_select_hintText, 0);
            this.editView.setSelectedText(typedArray.getString(R.styleable.selectstyleText_select_Text));
            this.selectedTextResId = typedArray.getResourceId(R.styleable.selectstyleText_select_Text, 0);
            this.fl.setHint(typedArray.getString(R.styleable.selectstyleText_select_hintText));
            typedArray.recycle();
        }
        // Runs after both ids are stored; with null attrs both stay 0 and this changes nothing.
        applyProxyString();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.addView(view, -1, -2);
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (unselectAble) {
                    return;
                }
                if (!hasFocus) {
                    clickNotified = false;
                    editView.setOpenUnSelect();
                    // The unfocused hint colour follows the isWhiteStyle flag read through
                    // SPUtility.
                    if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                        fl.setHintTextColor(getResources().getColor(R.color.SC5));
                    } else {
                        fl.setHintTextColor(getResources().getColor(R.color.SC2));
                    }
                    fl.invalidate();
                } else {
                    fl.setHintTextColor(getResources().getColor(R.color.SC10));
                    fl.invalidate();
                    editView.setOpenSelect();
                    if (!clickNotified) {
                        if (clickListener != null) {
                            // The focus listener is set on this view, so the click listener
                            // receives the SelectView itself.
                            clickListener.onClick(view);
                        }
                        clickNotified = true;
                    }
                }
            }
        });
    }

    public void setBottomLineVisibility(int visible) {
        if (editView != null)
            editView.setBottomLineVisibility(visible);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-enabling clears unselectAble again, while setUnselectAble only ever sets it.
        this.unselectAble = !enabled;
        this.editView.setSelectable(enabled);
    }

    public void setErrorTipInfo(String error) {
        editView.setErrorTipInfo(error);
    }

    public void setHintText(String value) {
        fl.setHint(value);
        editView.setHintText(value);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // While unselectable the call is ignored, so an earlier listener stays in place.
        if (unselectAble)
            return;
        super.setOnClickListener(l);
        clickListener = l;
    }

    public void setRightText(@NonNull String rightText) {
        this.editView.setRightText(rightText);
    }

    public void setSelectedText(String selectValue) {
        // A null value leaves the current text shown.
        if (selectValue == null) {
            return;
        }
        editView.setSelectedText(selectValue);
    }

    public void setUnselectAble() {
        this.unselectAble = true;
        this.editView.setUnSelectAble();
    }

}
