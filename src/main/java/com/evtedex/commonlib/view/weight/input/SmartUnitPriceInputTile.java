/*
 * Amount input that shows a "$" prefix only while the field holds text. The constructor builds the
 * hidden symbol view and attaches it as the input prefix. It also limits typing to the money
 * characters the decimal format configuration accepts and registers this view as text watcher.
 * Every text change then runs afterTextChanged, which matches the symbol to the input's size and
 * colour and shows or hides it.
 */
package com.evtedex.commonlib.view.weight.input;

import a.bbae.weight.util.TextWatcherAdapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;

/**
 * 智能单价输入框
 * 当输入框不为空时,显示货币符号
 */
@Deprecated
public class SmartUnitPriceInputTile extends MagicInputTile implements TextWatcherAdapter.AfterTextChanged {
    private final TextView currencySymbolView;

    public SmartUnitPriceInputTile(@NonNull Context context) {
        this(context, null);
    }

    public SmartUnitPriceInputTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartUnitPriceInputTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        currencySymbolView = createCurrencySymbolView();
        setInputPrefix(currencySymbolView, params);
        // Without this watcher the symbol would stay hidden, since it starts as GONE.
        mCoreInput.addTextChangedListener(new TextWatcherAdapter(this));
        mCoreInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Only characters in the configured money set are accepted, on top of the numeric decimal
        // input type set just above.
        mCoreInput.setKeyListener(DigitsKeyListener.getInstance(BbEnv.getIns().getDecimalFormatSymbolsConfigurator().getMoneyAcceptedChars()));
        ViewGroup.LayoutParams layoutParams = mCenterContent.getLayoutParams();
        // Clears the start margin of the centre content, and only when its layout params carry
        // margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(0);
            mCenterContent.setLayoutParams(layoutParams);
        }
    }

    private TextView createCurrencySymbolView() {
        TextView textView = new TextView(getContext());
        // The colour and size set here hold only until the first text change, when
        // afterTextChanged copies both from the input.
        textView.setText("$");
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.mainTextColor));
        textView.setTextSize(14f);
        textView.setVisibility(GONE);
        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        return textView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The input's size is read in pixels, so it is applied with the pixel unit to avoid
        // scaling it a second time.
        currencySymbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCoreInput.getTextSize());
        currencySymbolView.setTextColor(mCoreInput.getTextColors());
        currencySymbolView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
    }
}
