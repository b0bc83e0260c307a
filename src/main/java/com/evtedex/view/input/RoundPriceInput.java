/*
 * Wraps an amount field in which the raw characters are typed into an EditText, while a separate
 * mask TextView shows the same value after it passes through a formatting processor. The two views
 * swap on focus, so the formatted copy is shown whenever the field is not being edited. Every text
 * change refreshes the mask and the unit prefix. A MoneyKeyListener filters keystrokes and reports
 * back through onAccept and onReject, which drive the bottom tip line and the border colour. The
 * rejected flag is shared by the reject callback and the focus handler, so an error raised while
 * typing is cleared on blur once the text validates again.
 */
package com.evtedex.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.LayoutRoundPriceInputBinding;
import com.evtedex.commonlib.key_listener.MoneyKeyListener;
import com.evtedex.view.interfaces.InputView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RoundPriceInput extends FrameLayout implements InputView, TextWatcher,
        View.OnFocusChangeListener, MoneyKeyListener.OnFilterResultListener {

    /**
     * Inflated and attached to this layout in the constructor; every child view used below comes
     * from it.
     */
    private final LayoutRoundPriceInputBinding binding;

    /**
     * 边框颜色
     */
    private int normalBorderColor;
    /**
     * The error and warning colours are used both for the tip text and for the stroke of the input
     * background in setBottomTips.
     */
    private int errorBorderColor;
    private int warningBorderColor;

    public RoundPriceInput(@NonNull Context context) {
        this(context, null);
    }

    public RoundPriceInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPriceInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LayoutRoundPriceInputBinding.inflate(LayoutInflater.from(context), this, true);
        normalBorderColor = ContextCompat.getColor(context, R.color.roundInputBorderColor);
        errorBorderColor = ContextCompat.getColor(context, R.color.roundInputErrorBorderColor);
        warningBorderColor = ContextCompat.getColor(context, R.color.roundInputWarningTextColor);
        // The watcher is registered before readAttributes, so the initial text set from XML
        // already fills the mask and shows the prefix.
        binding.editText.addTextChangedListener(this);
        readAttributes(context, attrs);
        // Registered on the inner EditText, so the overridden setOnFocusChangeListener of this
        // view is not involved; focus events reach onFocusChange with the EditText as the view
        // argument.
        binding.editText.setOnFocusChangeListener(this);
        // Tapping the formatted mask brings the editor back, focuses it and opens the soft
        // keyboard, which in turn runs onFocusChange with hasFocus true.
        binding.txtMask.setOnClickListener(v -> {
            binding.editText.setVisibility(VISIBLE);
            binding.editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(binding.editText, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * An empty field keeps its current visibility. With text, focus shows the editor and hides the
     * mask, while blur makes the editor INVISIBLE (keeping its space) and shows the formatted
     * mask.
     */
    private void updateEditVisibility(boolean hasFocus) {
        if (binding.editText.length() > 0) {
            binding.editText.setVisibility(hasFocus ? VISIBLE : INVISIBLE);
            binding.txtMask.setVisibility(hasFocus ? GONE : VISIBLE);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundPriceInput);
        String text =
                ta.getString(R.styleable.RoundPriceInput_roundPriceInputText);
        binding.editText.setText(text);
        String title =
                ta.getString(R.styleable.RoundPriceInput_roundPriceInputTitleText);
        binding.txtTitle.setText(title);
        String hint = ta.getString(R.styleable.RoundPriceInput_roundPriceInputHintText);
        // Without a hint attribute, the title text is reused as the hint.
        if (hint == null) {
            setHint(title);
        } else {
            setHint(hint);
        }
        String unit =
                ta.getString(R.styleable.RoundPriceInput_roundPriceInputUnitText);
        if (unit == null) {
            // The currency prefix defaults to a dollar sign when the attribute is absent.
            unit = "$";
        }
        String digits =
                ta.getString(R.styleable.RoundPriceInput_roundPriceInputDigits);
        if (!TextUtils.isEmpty(digits)) {
            binding.editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        binding.txtInputPrefix.setText(unit);
        String error = ta.getString(R.styleable.RoundPriceInput_roundPriceInputErrorText);
        if (!TextUtils.isEmpty(error))
            setError(error);
        // The integer and decimal length limits default to 0 and 2 and go straight to
        // MoneyKeyListener. That listener becomes the field's key listener and calls back into
        // onAccept and onReject.
        int mLengthBeforeDecimal = ta.getInt(R.styleable.RoundPriceInput_roundPriceInputIntegerLength, 0);
        int mLengthAfterDecimal = ta.getInt(R.styleable.RoundPriceInput_roundPriceInputDecimalLength, 2);
        moneyKeyListener = new MoneyKeyListener(mLengthBeforeDecimal, mLengthAfterDecimal);
        moneyKeyListener.setOnFilterResultListener(this);
        binding.editText.setKeyListener(moneyKeyListener);
        ta.recycle();
    }

    /**
     * Converts the text with BBEnvHelper.toBigDecimal and formats it with the environment's shared
     * DecimalFormat; any exception along that chain returns the text unchanged.
     */
    private ThousandBitProcessor thousandBitProcessor = s -> {
        try {
            //noinspection ConstantConditions
            return BbEnv.getIns()
                    .getDecimalFormatSymbolsConfigurator()
                    .getDecimalFormat()
                    .format(BBEnvHelper.toBigDecimal(s));
        } catch (Exception e) {
        }
        return s;
    };

    /**
     * Passing null turns formatting off, so the mask mirrors the raw text; a new processor only
     * takes effect on the next text change.
     */
    public void setThousandBitProcessor(ThousandBitProcessor thousandBitProcessor) {
        this.thousandBitProcessor = thousandBitProcessor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        CharSequence text = binding.editText.getText();
        // The prefix is shown only while there is text, so an empty field shows just the hint.
        binding.txtInputPrefix.setVisibility(text.length() > 0 ? VISIBLE : GONE);
        if (thousandBitProcessor != null) {
            text = thousandBitProcessor.process(text.toString());

        }
        // The mask always holds the processed copy, which is what getThousandBitText returns.
        binding.txtMask.setText(text);
    }

    @Nullable
    public CharSequence getText() {
        return binding.editText.getText();
    }

    /**
     * Returns the formatted text from the mask, whereas getText and getTextString return the raw
     * typed characters.
     */
    public String getThousandBitText() {
        return binding.txtMask.getText().toString();
    }

    @Nullable
    public String getTextString() {
        Editable text = binding.editText.getText();
        if (text == null) {
            return null;
        }
        return text.toString();
    }

    public void setText(CharSequence text) {
        binding.editText.setText(text);
    }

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
    public void clearFocus() {
        super.clearFocus();
        binding.editText.clearFocus();
    }

    public void setHint(CharSequence text) {
        binding.editText.setHint(text);
    }

    public EditText getEditText() {
        return binding.editText;
    }

    /**
     * Set by onReject and cleared by setBottomTips; onFocusChange reads it to decide whether an
     * input error can be cleared on blur.
     */
    private boolean rejected = false;

    //************************边框提示文字************************//
    public void resetBottomTips() {
        // Clears the message and restores the normal stroke, but leaves the rejected flag as it
        // is.
        binding.txtError.setVisibility(View.INVISIBLE);
        binding.txtError.setText("");
        binding.layoutInput.getShapeDrawableBuilder().setStrokeColor(normalBorderColor).intoBackground();
    }

    public void setBottomTips(CharSequence text, @ColorInt int color) {
        // Any new tip clears the rejected flag. An empty text only hides the tip line and keeps
        // the current border colour.
        rejected = false;
        if (TextUtils.isEmpty(text)) {
            binding.txtError.setVisibility(View.INVISIBLE);
        } else {
            binding.txtError.setVisibility(View.VISIBLE);
            binding.txtError.setText(text);
            binding.txtError.setTextColor(color);
            binding.layoutInput.getShapeDrawableBuilder().setStrokeColor(color).intoBackground();
        }
    }

    @Override
    public void setError(CharSequence text) {
        setBottomTips(text, errorBorderColor);
    }

    @Override
    public void setWarning(CharSequence text) {
        setBottomTips(text, warningBorderColor);
    }


    /**
     * 设置输入框状态为normal的边框颜色
     *
     * @param normalBorderColor @ColorInt
     */
    public void setNormalBorderColor(int normalBorderColor) {
        // The colour setters affect only later tips; a border already drawn keeps its colour.
        this.normalBorderColor = normalBorderColor;
    }

    public void setErrorBorderColor(int errorBorderColor) {
        this.errorBorderColor = errorBorderColor;
    }

    public void setWarningBorderColor(int warningBorderColor) {
        this.warningBorderColor = warningBorderColor;
    }
    //***********************触发回调**************************//
    private View.OnFocusChangeListener externalFocusListener;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Stores the caller's listener instead of registering it on this layout. onFocusChange
        // invokes it after the internal handling, so callers see the inner EditText's focus
        // changes.
        this.externalFocusListener = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus always clears the tips. Losing it clears them only when a rejection
        // happened and the current text now passes the MoneyKeyListener check, so errors set
        // through setError survive blur.
        if (hasFocus) {
            resetBottomTips();
        } else {
            if (rejected && moneyKeyListener != null && moneyKeyListener.isValidated(getText())) {
                resetBottomTips();
            }
        }
        updateEditVisibility(hasFocus);
        if (externalFocusListener != null) {
            externalFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onAccept() {
        // Each accepted keystroke clears any visible tip and restores the normal border.
        resetBottomTips();
    }

    private MoneyKeyListener moneyKeyListener;
    private CharSequence moneyErrorMessage;
    private OnMoneyErrorListener moneyErrorListener;

    public void setMoneyErrorMessage(CharSequence moneyErrorMessage) {
        this.moneyErrorMessage = moneyErrorMessage;
    }

    public void setOnMoneyErrorListener(OnMoneyErrorListener moneyErrorListener) {
        this.moneyErrorListener = moneyErrorListener;
    }

    @Override
    public void onReject(CharSequence ori, CharSequence source, CharSequence dest, int start, int end, Spanned result, int dstart, int dend) {
        // A configured message takes priority and is shown as an error; only when there is none is
        // the listener told, and it receives this view and the ori argument.
        if (!TextUtils.isEmpty(moneyErrorMessage)) {
            setError(moneyErrorMessage);
        } else {
            if (moneyErrorListener != null) {
                moneyErrorListener.onMoneyError(this, ori);
            }
        }
        // Must come after setError, because setBottomTips resets the flag to false.
        rejected = true;
    }

    public interface OnMoneyErrorListener {
        void onMoneyError(RoundPriceInput view, CharSequence text);
    }

    public interface ThousandBitProcessor {
        /**
         * Receives the raw text on each change and returns what the mask displays.
         */
        CharSequence process(String text);
    }
}
