package com.evtedex.commonlib.view.openaccount;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;

/**
 * Input container with a floating title: the hint of the input also shows as a small title above
 * it once there is text (HintEditText's text watcher calls setShowHint). The title row can carry a
 * label at its end. The input and the error line are the children given in the layout.
 */
public class FloatLabeledEditText extends LinearLayout {
    private final LinearLayout titleLayout;
    private final TextView hintView;
    private final TextView labelView;
    private EditText editText;
    private CharSequence hint;
    /**
     * Set by setHintTextVisible(GONE) to keep the floating title hidden whatever the text.
     */
    private boolean hintForcedGone;

    public FloatLabeledEditText(Context context) {
        this(context, null);
    }

    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);

        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hintView.setTextColor(getDefaultHintTextColor());
        hintView.setVisibility(View.INVISIBLE);
        titleLayout.addView(hintView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(getDefaultHintTextColor());
        labelView.setVisibility(View.GONE);
        titleLayout.addView(labelView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(titleLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        if (hint != null && editText != null) {
            editText.setHint(hint);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The hint of the input, which is also the floating title.
     */
    public void setHint(CharSequence hint) {
        this.hint = hint;
        hintView.setText(hint);
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public CharSequence getHint() {
        return hint;
    }

    /**
     * Only the text of the floating title; the hint inside the input stays.
     */
    public void setHintViewText(CharSequence text) {
        hintView.setText(text);
    }

    public void setHintTextColor(int color) {
        hintView.setTextColor(color);
    }

    /**
     * Shows the floating title (true) or leaves its room empty (false).
     */
    public void setShowHint(boolean show) {
        if (hintForcedGone) {
            return;
        }
        hintView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * View.GONE removes the floating title for good; other values show or hide it now.
     */
    public void setHintTextVisible(int visibility) {
        hintForcedGone = visibility == View.GONE;
        hintView.setVisibility(visibility);
    }

    /**
     * Shows or removes the whole title row.
     */
    public void setTitleVisible(boolean visible) {
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setLabelVisible(boolean visible) {
        labelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Padding of the input; -1 keeps that side as it is.
     */
    public void setInnerPadding(int left, int top, int right, int bottom) {
        if (editText == null) {
            return;
        }
        editText.setPadding(left == -1 ? editText.getPaddingLeft() : left,
                top == -1 ? editText.getPaddingTop() : top,
                right == -1 ? editText.getPaddingRight() : right,
                bottom == -1 ? editText.getPaddingBottom() : bottom);
    }

    /**
     * Shows the error of the input on its error line.
     */
    public void showErrorMessage(CharSequence message) {
        if (editText != null) {
            editText.setError(message);
        }
    }

    /**
     * Colour of the title while the input has focus.
     */
    public int getFocusHitTextColor() {
        return getResources().getColor(R.color.SC10);
    }

    /**
     * Colour of the title while the input has no focus.
     */
    public int getDefaultHintTextColor() {
        return getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.SC5 : R.color.SC2);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }
}
