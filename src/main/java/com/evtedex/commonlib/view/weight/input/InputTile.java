/*
 * Turns the tile into a text field by binding mCoreInput to the layout's input view in initView,
 * then applying the hint, text and input type attributes after the slot attributes. Clicks on the
 * center click agent open the soft keyboard for mCoreInput. setEnabled keeps the input's text
 * color in step with its enabled state. setInputImeOptions switches between single-line and
 * multi-line editing depending on the IME action.
 */
package com.evtedex.commonlib.view.weight.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class InputTile extends CommonTile {

    public interface OnFocusChangeListener {
        void onFocusChange(InputTile view, boolean hasFocus);
    }

    /**
     * Text color captured while the input was last enabled, painted again when setEnabled
     * re-enables it.
     */
    private int enabledTextColor;
    protected EditText mCoreInput;
    /**
     * Selects the theme main text color instead of color_disabled for disabled text; read on each
     * disable.
     */
    private boolean lightDisabled;
    /**
     * -1 means no max line count has been saved by a complete IME action, so switching back
     * restores nothing.
     */
    private int savedMaxLines = -1;

    public InputTile(@NonNull Context context) {
        this(context, null);
    }

    public InputTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputTile addTextChangedListener(TextWatcher watcher) {
        mCoreInput.addTextChangedListener(watcher);
        return this;
    }

    public void clearInput() {
        setInput("");
    }

    public void focusOnEditView() {
        mCoreInput.setFocusable(true);
        mCoreInput.setFocusableInTouchMode(true);
        mCoreInput.requestFocus();
    }

    public EditText getCoreInput() {
        return mCoreInput;
    }

    protected int getDisabledColor() {
        return lightDisabled ? ThemeCompat.mainTextColor(getContext())
                : ContextCompat.getColor(getContext(), R.color.color_disabled);
    }

    public EditText getEditText() {
        return mCoreInput;
    }

    public String getInputHint() {
        CharSequence hint = mCoreInput.getHint();
        return hint == null ? null : hint.toString();
    }

    public String getText() {
        // Returns null rather than an empty string when the input is not bound yet or has no text
        // object.
        if (this.mCoreInput == null || this.mCoreInput.getText() == null) {
            return null;
        }
        return this.mCoreInput.getText().toString();
    }

    protected void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Slot attributes are applied first, and the input view bound in initView already exists
        // when hint, text and input type are set; an absent inputType reads as 0 and takes the
        // non-phone branch of setInputType.
        super.initAttrs(context, attrs, defStyleAttr);
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.InputTile);

        setInputHint(typedArray.getString(R.styleable.InputTile_input_hint));
        setInput(typedArray.getString(R.styleable.InputTile_input_text));
        setInputType(typedArray.getInt(R.styleable.InputTile_inputType, 0));
        typedArray.recycle();
    }

    protected void initView() {
        super.initView();
        mCoreInput = findViewById(R.id.view_input);
        mCenterContent.setVisibility(VISIBLE);
        // The lambda reads the mCoreInput field when clicked, so a subclass that replaces the
        // field later still gets the keyboard for its own input; the click is then reported to the
        // analytics auto-track helper.
        mCenterContentClickAgent.setOnClickListener((v) -> {
            ViewUtil.showSoftKeyboard(mCoreInput);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * GO, SEARCH, SEND and DONE are the actions that setInputImeOptions treats as complete.
     */
    protected boolean isCompleteAction(int imeOptions) {
        return StringUtil
                .isEqualOr(imeOptions,
                        new int[]{EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH,
                                EditorInfo.IME_ACTION_SEND,
                                EditorInfo.IME_ACTION_DONE});
    }

    public void setEnabled(boolean enabled) {
        boolean inputWasEnabled = mCoreInput != null && mCoreInput.isEnabled();
        super.setEnabled(enabled);
        // Nothing happens when the input is missing or not VISIBLE. The color kept for the enabled
        // state is recorded while the input is still enabled. A disable call paints getDisabledColor().
        if (mCoreInput != null && mCoreInput.getVisibility() == VISIBLE) {
            if (inputWasEnabled) {
                enabledTextColor = mCoreInput.getCurrentTextColor();
            }
            mCoreInput.setEnabled(enabled);
            setTextEnabled(enabled, enabledTextColor, mCoreInput);
        }
    }

    public InputTile setInput(String str) {
        mCoreInput.setText(str);
        return this;
    }

    public InputTile setInputFilters(InputFilter[] filters) {
        mCoreInput.setFilters(filters);
        return this;
    }

    public InputTile setInputHint(String str) {
        mCoreInput.setHint(str);
        return this;
    }

    /**
     * Complete actions force a single line and save the previous max lines. Any other action
     * restores the saved value, if a complete action was set before.
     */
    public InputTile setInputImeOptions(int imeOptions) {
        mCoreInput.setImeOptions(imeOptions);
        if (isCompleteAction(imeOptions)) {
            savedMaxLines = mCoreInput.getMaxLines();
            mCoreInput.setLines(1);
            mCoreInput.setSingleLine();
        } else {
            if (savedMaxLines > 0) {
                mCoreInput.setMaxLines(savedMaxLines);
            }
            mCoreInput.setSingleLine(false);
        }
        return this;
    }

    public InputTile setInputType(int type) {
        // Phone and number types get a text-class type with the multi-line flag, and then only the
        // raw type is switched to number, so the keyboard offers digits while the view keeps its
        // text behavior. Example: TYPE_CLASS_PHONE ends as raw TYPE_CLASS_NUMBER. Every other type
        // is OR-ed with the multi-line flag.
        if (type == InputType.TYPE_CLASS_PHONE || type == InputType.TYPE_CLASS_NUMBER) {
            mCoreInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mCoreInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mCoreInput.setInputType(type | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        return this;
    }

    public void setLightDisabledColor(boolean lightDisabledColor) {
        lightDisabled = lightDisabledColor;
    }

    protected void setTextEnabled(boolean enabled, int color, TextView... textViews) {
        // Null entries are skipped; enabled views get color, and disabled ones get
        // getDisabledColor() whatever color is.
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setEnabled(enabled);
                textView.setTextColor(enabled ? color : getDisabledColor());
            }
        }
    }
}
