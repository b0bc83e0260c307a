/*
 * Two-option selector that switches between a price-based and a count-based entry mode and keeps
 * the choice in one boolean. The inflated layout supplies two radio buttons. Their check callbacks
 * update that boolean and set the other button to the opposite state, so exactly one stays
 * checked. A registered listener is told of each real switch, and again whenever the view goes
 * from another visibility to visible. Count mode is selected when the view is built.
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.utils.ThemeUtils;

public class TradeDelegateType extends RelativeLayout {
    private RadioButton radioPrice;
    private RadioButton radioCount;
    /**
     * True when price mode is selected; false, the default, means count mode.
     */
    private boolean priceType;

    private OnChangeListener changeListener;

    public TradeDelegateType(Context context) {
        this(context, null);
    }

    public TradeDelegateType(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeDelegateType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_trade_delegate_type, this);
        radioPrice = findViewById(R.id.trade_delegate_radio_price);
        radioCount = findViewById(R.id.trade_delegate_radio_count);
        // The listeners are attached before the initial check so that the count callback runs and
        // keeps the price button unchecked; no listener is registered yet, so nothing is reported.
        initListener();
        radioCount.setChecked(true);
    }

    private void initListener() {
        radioPrice.setOnCheckedChangeListener(this::onPriceRadioChecked);
        radioCount.setOnCheckedChangeListener(this::onCountRadioChecked);
    }

    // The two radio buttons are kept mutually exclusive; only a real change of the type is reported.
    private void onPriceRadioChecked(CompoundButton button, boolean checked) {
        if (checked != isPriceType()) {
            setPriceType(checked);
            notifyChanged(isPriceType());
        }
        // Syncing the other button re-enters onCountRadioChecked, which finds the state already
        // matching and stops, because setChecked on a button already in that state fires no
        // callback.
        radioCount.setChecked(!isPriceType());
    }

    private void onCountRadioChecked(CompoundButton button, boolean checked) {
        if (checked == isPriceType()) {
            setPriceType(!checked);
            notifyChanged(isPriceType());
        }
        radioPrice.setChecked(isPriceType());
    }

    public void setNumChecked() {
        radioCount.setChecked(true);
    }
    public boolean isPriceType() {
        return priceType;
    }

    private void setPriceType(boolean priceType) {
        this.priceType = priceType;
    }

    private void notifyChanged(boolean isPriceType) {
        if (changeListener != null) {
            changeListener.onChanged(isPriceType);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != getVisibility() && visibility == VISIBLE) {
            // The current mode is re-sent even though it did not change, so a listener can refresh
            // itself each time the selector reappears.
            notifyChanged(isPriceType());
        }
        super.setVisibility(visibility);
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the price button is disabled and recoloured here; the count button keeps its
        // enabled state.
        radioPrice.setEnabled(enabled);
        radioPrice.setTextColor(enabled ? ThemeUtils.getMainTextColor(getContext()) : ThemeUtils.getDisabledTextColor(getContext()));
    }

    public interface OnChangeListener {
        void onChanged(boolean isPriceType);
    }
}
