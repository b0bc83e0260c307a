/*
 * Rounded text field built from an inflated layout holding a title, an EditText and an error line,
 * configured from XML attributes. Focus changes on the inner EditText arrive here. The field swaps
 * the focus background, clears errors on gaining focus, and then forwards the event to every
 * listener added with addOnFocusChangeListener; that is how AbsRegexInput's regex listeners get
 * their events. Filters and text live on the inner EditText, so the character filter acts on typed
 * text. Errors are shown by setErrorTips, which sets the message and the border color together,
 * and dismissError restores the normal border.
 */
package com.evtedex.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.LayoutRoundInputBinding;
import com.evtedex.view.interfaces.InputView;

import java.util.HashSet;
import java.util.Set;

public class RoundInput extends AbsRegexInput implements InputView, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private final LayoutRoundInputBinding binding;
    private int normalBorderColor;
    private int errorBorderColor;

    /**
     * A HashSet keeps a listener added twice only once, and its iteration order is unspecified.
     */
    private final Set<View.OnFocusChangeListener> focusListeners = new HashSet<>();
    /**
     * Shown when the whole-text pattern fails; it may be null.
     */
    protected CharSequence regexMessage;
    /**
     * Shown on a rejected character; when it is null or empty, no error is shown.
     */
    protected CharSequence charRegexMessage;

    public RoundInput(@NonNull Context context) {
        this(context, null);
    }

    public RoundInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attached to this view. It must run before applyAttributes, which writes into the bound
        // views and installs filters on the EditText.
        binding = LayoutRoundInputBinding.inflate(LayoutInflater.from(context), this, true);

        applyAttributes(context, attrs);

        bindListeners();
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Every value is read before recycle, because the TypedArray must not be used after it is
        // recycled.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundInput);
        CharSequence title = array.getText(R.styleable.RoundInput_roundInputTitleText);
        CharSequence text = array.getText(R.styleable.RoundInput_roundInputText);
        CharSequence hint = array.getText(R.styleable.RoundInput_roundInputHintText);
        CharSequence error = array.getText(R.styleable.RoundInput_roundInputErrorText);
        String digits = array.getString(R.styleable.RoundInput_roundInputDigits);
        String charRegex = array.getString(R.styleable.RoundInput_roundInputCharRegex);
        String regex = array.getString(R.styleable.RoundInput_roundInputRegex);
        this.regexMessage = array.getString(R.styleable.RoundInput_roundInputRegexMessage);
        this.charRegexMessage = array.getString(R.styleable.RoundInput_roundInputCharRegexMessage);
        // -1 marks an absent attribute; any value of 0 or above is applied below.
        int inputType = array.getInt(R.styleable.RoundInput_roundInputType, -1);
        int imeOptions = array.getInt(R.styleable.RoundInput_roundInputImeOptions, -1);
        array.recycle();

        normalBorderColor = ContextCompat.getColor(context, R.color.roundInputBorderColor);
        errorBorderColor = ContextCompat.getColor(context, R.color.roundInputErrorBorderColor);

        binding.txtTitle.setText(title);
        binding.editText.setText(text);
        binding.txtError.setText(error);

        // The character regex is set before the whole regex, so pattern is still null here and the
        // character focus listener gets registered. When both attributes are present, two
        // listeners exist, but the character one goes quiet once pattern is set.
        if (charRegex != null) {
            setInputCharRegex(charRegex);
        }
        if (regex != null) {
            setInputRegex(regex);
        }
        // Without a hint, the title also serves as the hint.
        if (hint == null) {
            binding.editText.setHint(title);
        } else {
            binding.editText.setHint(hint);
        }
        // An empty digits string leaves the key listener unchanged.
        if (!TextUtils.isEmpty(digits)) {
            binding.editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        if (inputType > -1) {
            binding.editText.setInputType(inputType);
        }
        if (imeOptions > -1) {
            // Single-line, so the keyboard shows the action button from imeOptions instead of a
            // newline key.
            binding.editText.setSingleLine();
            binding.editText.setImeOptions(imeOptions);
        }
    }

    private void bindListeners() {
        // The EditText's focus events come to this view's onFocusChange, not to the container.
        binding.editText.setOnFocusChangeListener(this);
        binding.editText.setOnEditorActionListener(this);
    }

    @Override
    public void addOnFocusChangeListener(OnFocusChangeListener listener) {
        // Adds to the set used by onFocusChange and does not replace the View's own focus
        // listener.
        this.focusListeners.add(listener);
    }

    @Override
    public void clearFocus() {
        // Clearing only the container would leave focus on the inner EditText.
        super.clearFocus();

        binding.editText.clearFocus();
    }

    public void dismissError() {
        binding.txtError.setVisibility(View.INVISIBLE);
        binding.txtError.setText("");
        // The error text is emptied and made INVISIBLE, so its space in the layout is kept, and
        // the border returns to the normal color.
        binding.layoutInput.getShapeDrawableBuilder()
                .setStrokeColor(normalBorderColor)
                .intoBackground();
    }

    public EditText getEditText() {
        return binding.editText;
    }

    @Override
    public InputFilter[] getFilters() {
        return binding.editText.getFilters();
    }

    public CharSequence getHint() {
        return binding.editText.getHint();
    }

    @Nullable
    @Override
    public CharSequence getText() {
        // Returns the EditText's live Editable, which changes as the user types.
        return binding.editText.getText();
    }

    /** 获得输入的文本，返回 null 时无输入内容 */
    @Nullable
    public String getTextString() {
        Editable editable = binding.editText.getText();
        if (editable == null) {
            return null;
        }
        return editable.toString();
    }

    /** 获取标题 */
    @Override
    public CharSequence getTitle() {
        return binding.txtTitle.getText();
    }

    @Override
    public boolean isEmpty() {
        return binding.editText.length() == 0;
    }

    @Override
    public int length() {
        return binding.editText.length();
    }

    @Override
    public void onCharRegexRepass() {
        dismissError();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On search, done or go, focus is cleared, which fires onFocusChange(false) and so runs
        // whole-text validation. Returning false leaves the action unconsumed, so the EditText's
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            binding.editText.clearFocus();
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The error is cleared before the listeners run; RegexFocusListener then calls
            // onRegexReset, which clears it again without harm.
            dismissError();
            binding.layoutInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_input_item_view_focus));
        } else {
            binding.layoutInput.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_input_item_view_default));
        }
        for (OnFocusChangeListener listener : focusListeners) {
            // Skips null entries, which a HashSet accepts.
            if (listener != null) {
                listener.onFocusChange(v, hasFocus);
            }
        }
    }

    @Override
    public void onRegexReject() {
        // With a null message, setErrorTips hides the text but still paints the error border.
        setError(regexMessage);
    }

    @Override
    public void onRegexReset() {
        dismissError();
    }

    /** 规则不匹配事件提示 */
    @Override
    public void onReject(CharSequence limit) {
        // The external listener is notified first; the error line only appears when a message is
        // set.
        super.onReject(limit);
        if (!TextUtils.isEmpty(charRegexMessage)) {
            setError(charRegexMessage);
        }
    }

    @Override
    public void setError(CharSequence msg) {
        setErrorTips(msg, errorBorderColor);
    }

    public void setErrorBorderColor(int errorBorderColor) {
        // Takes effect on the next setError; the current border is not repainted.
        this.errorBorderColor = errorBorderColor;
    }

    public void setErrorTips(CharSequence msg, @ColorInt int borderColor) {
        // For example, a null or empty msg gives INVISIBLE, yet the border still changes to
        // borderColor; the text color also equals borderColor.
        binding.txtError.setVisibility(TextUtils.isEmpty(msg) ? INVISIBLE : VISIBLE);
        binding.txtError.setText(msg);
        binding.txtError.setTextColor(borderColor);
        binding.layoutInput.getShapeDrawableBuilder()
                .setStrokeColor(borderColor)
                .intoBackground();
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        binding.editText.setFilters(filters);
    }

    public void setHint(CharSequence hint) {
        binding.editText.setHint(hint);
    }

    public void setMinHeight(int minHeight) {
        binding.editText.setMinHeight(minHeight);
    }

    public void setNormalBorderColor(int normalBorderColor) {
        // Used by the next dismissError; the current border is not repainted.
        this.normalBorderColor = normalBorderColor;
    }

    public void setRegexMessage(CharSequence message) {
        this.regexMessage = message;
    }

    public void setText(CharSequence text) {
        binding.editText.setText(text);
    }

    public void setTitle(CharSequence title) {
        // A hidden title is made visible before the text is set.
        if (binding.txtTitle.getVisibility() != VISIBLE) {
            binding.txtTitle.setVisibility(VISIBLE);
        }
        binding.txtTitle.setText(title);
    }

    @Override
    public void setWarning(CharSequence msg) {
        // nothing to do
    }
}
