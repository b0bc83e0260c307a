package com.evtedex.commonlib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.ErrorViewInterface;

/**
 * Line of text under an input. It shows an error in the error colour, a tip in the primary colour,
 * or, when neither is set, the default message in the help colour; with none of them it is gone.
 */
public class NumErrorView extends AppCompatTextView implements ErrorViewInterface {
    private String defaultMessage;
    private String errorMessage;
    private boolean tipShown;

    public NumErrorView(Context context) {
        super(context);
        init();
    }

    public NumErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(getText())) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setErrorMessage(String message) {
        if (message == null) {
            return;
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        setMaxLines(Integer.MAX_VALUE);
        show(message, getResources().getColor(R.color.SC8));
        errorMessage = message;
    }

    /**
     * Shows the error on one line, shrinking the text until it fits.
     */
    @Override
    public void setAutoSizeText(String message) {
        if (message == null) {
            return;
        }
        setMaxLines(1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, (int) getTextSizeSp(), 1,
                TypedValue.COMPLEX_UNIT_SP);
        show(message, getResources().getColor(R.color.SC8));
        errorMessage = message;
    }

    /**
     * Shows a hint that is no error, in the primary colour.
     */
    public void setTipMessage(String message) {
        errorMessage = null;
        if (TextUtils.isEmpty(message)) {
            clearErrorMessage();
            return;
        }
        show(message, getResources().getColor(R.color.SC10));
        tipShown = true;
    }

    /**
     * The message shown whenever there is no error or tip.
     */
    @Override
    public void setDefaultMessage(String message) {
        defaultMessage = message;
        if (TextUtils.isEmpty(errorMessage) && !tipShown) {
            showDefault();
        }
    }

    @Override
    public void clearErrorMessage() {
        errorMessage = null;
        tipShown = false;
        showDefault();
    }

    @Override
    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * The error shown now, or null when no error is shown.
     */
    public String getErrorTipText() {
        return errorMessage;
    }

    private void showDefault() {
        if (TextUtils.isEmpty(defaultMessage)) {
            setText("");
            setVisibility(View.GONE);
        } else {
            show(defaultMessage, ThemeCompat.helpTextColor(getContext()));
        }
    }

    private void show(String message, int color) {
        tipShown = false;
        setTextColor(color);
        setText(message);
        setVisibility(View.VISIBLE);
    }

    private float getTextSizeSp() {
        return getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }
}
