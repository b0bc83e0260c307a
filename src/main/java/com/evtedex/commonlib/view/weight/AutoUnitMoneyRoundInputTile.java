/*
 * An input tile with a title, an EditText with a unit prefix, and a bottom tip line that shares
 * its color with the input's border stroke. The prefix is shown only while the input has text,
 * through afterTextChanged. setBottomTips sets the tip text, its visibility, its color and the
 * border color together. setError uses it with the SC8 color. resetBottomTips clears the tip and
 * restores strokeColor, and it runs whenever the EditText gains focus. A focus listener set on the
 * tile is stored and called from the EditText's focus changes.
 */
package com.evtedex.commonlib.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.databinding.TileAutoUnitMoneyRoundInputBinding;

/**
 * 动态隐藏单位的输入Tile
 */
@Deprecated
public class AutoUnitMoneyRoundInputTile extends FrameLayout implements TextWatcher {

    /**
     * Inflated attached to this tile. It must exist before initAttributes, which writes into its
     * views.
     */
    private final TileAutoUnitMoneyRoundInputBinding binding;
    /**
     * When true, an empty tip is GONE instead of INVISIBLE, so the tip row takes no space.
     */
    private boolean hasNoTips;

    /**
     * The default border color. It is restored by resetBottomTips and is also the default tip
     * color from XML.
     */
    private int strokeColor;


    public AutoUnitMoneyRoundInputTile(@NonNull Context context) {
        this(context, null);
    }

    public AutoUnitMoneyRoundInputTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoUnitMoneyRoundInputTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = TileAutoUnitMoneyRoundInputBinding.inflate(LayoutInflater.from(context), this, true);
        initAttributes(context, attrs);
        // The watcher is added after initAttributes sets the XML text, so that initial text does
        // not pass through afterTextChanged.
        binding.editText.addTextChangedListener(this);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // attrs is null from the one-argument constructor. Every read below then gets its default
        // value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoUnitMoneyRoundInputTile);
        binding.txtTitle.setVisibility(typedArray.getBoolean(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_no_title, false) ? GONE : VISIBLE);
        binding.txtTitle.setText(typedArray.getString(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_title));
        // Sizes are applied in pixels. The 13sp fallback is converted with the display metrics; at
        // a scaled density of 2, 13sp becomes 26 px.
        binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_title_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics())));

        binding.txtTitle.setTextColor(typedArray.getColor(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_title_color, ContextCompat.getColor(context, R.color.mainTextColor)));

        binding.editText.setText(typedArray.getString(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_text));
        setHint(typedArray.getString(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_hint));

        // The input and the unit prefix share one size and, below, one color, so the unit matches
        // the typed amount.
        float textSize = typedArray.getDimension(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        binding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        binding.txtInputPrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        int textColor = typedArray.getColor(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_text_color, ContextCompat.getColor(context, R.color.mainTextColor));
        binding.editText.setTextColor(textColor);
        binding.txtInputPrefix.setTextColor(textColor);

        binding.editText.setHintTextColor(typedArray.getColor(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_hint_color, ContextCompat.getColor(context, R.color.helpTextColor)));

        /*stroke*/
        strokeColor = typedArray.getColor(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_stroke_color, ContextCompat.getColor(getContext(), R.color.hex_858d9e));
        /*set tip*/
        binding.txtBottomTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_tips_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics())));
        // The prefix text comes from the unit attribute. afterTextChanged decides whether it is
        // visible.
        binding.txtInputPrefix.setText(typedArray.getString(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_unit_text));

        /*then set bottom text*/
        setBottomTips(typedArray.getString(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_tips),
                typedArray.getColor(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_tips_color, strokeColor));

        String error = typedArray.getString(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_error);

        // hasNoTips is read after the initial setBottomTips call, so that call always treats it as
        // false; an empty initial tip is collapsed here when hasNoTips is set.
        hasNoTips = typedArray.getBoolean(R.styleable.AutoUnitMoneyRoundInputTile_aum_input_no_tips, false);
        if (hasNoTips && TextUtils.isEmpty(binding.txtBottomTips.getText())) {
            binding.txtBottomTips.setVisibility(GONE);
        }

        //then set has error
        if (!TextUtils.isEmpty(error)) {
            // Runs after the initial tips, so an XML error replaces them and turns the border SC8.
            setError(error);
        }

        typedArray.recycle();

        /*set focus change*/
        binding.editText.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus clears any tip or error. The stored external listener still receives
            // both focus gain and focus loss.
            if (hasFocus) {
                resetBottomTips();
            }
            if (this.focusChangeListener != null) {
                this.focusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing "5" shows the prefix. Deleting back to "" hides it with GONE.
        binding.txtInputPrefix.setVisibility((s.length() > 0) ? VISIBLE : GONE);
       
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // Focus normally sits in the child EditText, so it is cleared there as well.
        binding.editText.clearFocus();
    }

    public EditText getEditText() {
        return binding.editText;
    }

    @Nullable
    public CharSequence getText() {
        return binding.editText.getText();
    }

    @Nullable
    public String getTextString() {
        Editable editable = binding.editText.getText();
        return editable == null ? null : editable.toString();
    }


    /**
     * 重置 tip的颜色
     */
    public void resetBottomTips() {
        // Always INVISIBLE, even when hasNoTips is true, so the tip row keeps its height after a
        // reset.
        binding.txtBottomTips.setVisibility(INVISIBLE);
        binding.txtBottomTips.setText("");
        binding.txtBottomTips.setTextColor(ContextCompat.getColor(getContext(), R.color.helpTextColor));
        binding.layoutInput.getShapeDrawableBuilder()
                .setStrokeColor(strokeColor)
                .intoBackground();
    }

    public void setBottomTips(CharSequence bottomTips, @ColorInt int color) {
        // Empty tips with hasNoTips give GONE, empty tips without it give INVISIBLE, and any
        // non-empty text gives VISIBLE.
        binding.txtBottomTips.setVisibility(TextUtils.isEmpty(bottomTips)?hasNoTips?View.GONE:View.INVISIBLE:View.VISIBLE);
        binding.txtBottomTips.setText(bottomTips);
        binding.txtBottomTips.setTextColor(color);
        // The border takes the tip's color, so an error or custom tip also recolors the input
        // outline.
        binding.layoutInput.getShapeDrawableBuilder()
                .setStrokeColor(color)
                .intoBackground();
    }

    public void setError(CharSequence errorTips) {
        setBottomTips(errorTips, ContextCompat.getColor(getContext(), R.color.SC8));
    }

    public void setHint(CharSequence hint) {
        binding.editText.setHint(hint);
    }


    private View.OnFocusChangeListener focusChangeListener;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // super is not called. The listener is only stored and is fired from the EditText's focus
        // listener set in initAttributes.
        focusChangeListener = l;
    }

    public void setText(CharSequence text) {
        binding.editText.setText(text);
    }
}
