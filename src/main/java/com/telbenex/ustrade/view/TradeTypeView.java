/*
 * Lets the user mark an order as fractional with a no/yes radio pair, keeps that choice in the
 * fractional field, and reports user-driven changes to an optional OnChangeListener. Each radio
 * handler compares its new state with the field, updates the field and notifies only when they
 * disagree, then sets the other radio to match, so the pair stays opposite. setSupportFractional
 * and setEnable turn the yes option on or off and show or hide a support tip, while showTips and
 * resetTips change the tip text.
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.utils.ThemeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TradeTypeView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RadioButton yesRadio;
    private RadioButton noRadio;
    private TextView tipText;
    private LinearLayout supportTipLayout;

    /**
     * This field is what isFractionalType returns; setFractionalType writes it without touching
     * the radios or the listener.
     */
    private boolean fractional; //是否为碎股
    /**
     * May be null; notifyChanged then does nothing.
     */
    private OnChangeListener changeListener;

    public interface OnChangeListener {
        void onChanged(boolean fractional);
    }

    public TradeTypeView(Context context) {
        this(context, null);
    }

    public TradeTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The final check of "no" runs onNoRadioChecked with checked true while fractional is still
     * false, so the field stays false, no callback fires, and yes is unchecked.
     */
    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.layout_trade_type, this);
        tipText = findViewById(R.id.trade_type_tip);
        noRadio = findViewById(R.id.trade_type_radio_no);
        yesRadio = findViewById(R.id.trade_type_radio_yes);
        supportTipLayout = findViewById(R.id.trade_type_ll_support_tip);
        initListener();
        noRadio.setChecked(true);

    }

    private void initListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onNoRadioChecked(buttonView, isChecked));

        yesRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onYesRadioChecked(buttonView, isChecked));
    }

    private void onNoRadioChecked(CompoundButton v, boolean checked) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4099, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The field is out of date when no is checked while fractional is true, or no is unchecked
        // while it is false. Example: fractional true and no checked gives true == true, so the
        // field becomes false and the listener gets false.
        if (checked == fractional) {
            setFractionalType(!checked);
            notifyChanged(fractional);
        }
        yesRadio.setChecked(fractional);
    }

    private void onYesRadioChecked(CompoundButton v, boolean checked) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4098, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: fractional false and yes checked sets the field true and notifies once; the
        // resulting uncheck of no reaches onNoRadioChecked with false != true, so it does not
        // notify again.
        if (checked != fractional) {
            setFractionalType(checked);
            notifyChanged(fractional);
        }
        noRadio.setChecked(!fractional);
    }

    public boolean isFractionalType() {
        return fractional;
    }

    /**
     * Bypasses the radios and the listener, so the UI can disagree with the field until a radio
     * changes.
     */
    public void setFractionalType(boolean fractionalType) {
        this.fractional = fractionalType;
    }

    /**
     * Goes through the radio handlers, so the field is updated and the listener is told only if
     * the value actually changes.
     */
    public void setFractionalChecked(boolean fractionalType) {
        if (PatchProxy.proxy(new Object[]{new Byte(fractionalType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4092, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (fractionalType){
            yesRadio.setChecked(true);
        }else {
            noRadio.setChecked(true);
        }

    }

    private void notifyChanged(boolean fractionalType) {
        if (PatchProxy.proxy(new Object[]{new Byte(fractionalType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4093, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (changeListener != null) {
            changeListener.onChanged(fractionalType);
        }
    }

    /**
     * fractionalType only sets the support row to VISIBLE when true or INVISIBLE, which keeps its
     * space, when false; res must be a string resource id.
     */
    public void showTips(boolean fractionalType, int res) {
        if (PatchProxy.proxy(new Object[]{new Byte(fractionalType ? (byte) 1 : (byte) 0), Integer.valueOf(res)}, this, changeQuickRedirect, false, 4094, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        supportTipLayout.setVisibility(fractionalType ? View.VISIBLE : View.INVISIBLE);
        tipText.setText(res);
    }

    public void resetTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the text is reset; the support row keeps whatever visibility it had.
        tipText.setText(R.string.str_fraction_not_support);
    }

    /**
     * The support tip is shown when fractional is not supported. Only yes is disabled; the current
     * selection and the fractional field are left unchanged.
     */
    public void setSupportFractional(boolean supported) {
        if (PatchProxy.proxy(new Object[]{new Byte(supported ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4096, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        supportTipLayout.setVisibility(supported ? View.INVISIBLE : View.VISIBLE);
        setEnable(supported);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    /**
     * No is never disabled here; yes gets the theme's main or disabled text color to match its
     * enabled state.
     */
    public void setEnable(boolean hasFractional) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFractional ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4097, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        yesRadio.setEnabled(hasFractional);
        yesRadio.setTextColor(hasFractional ? ThemeUtils.getMainTextColor(getContext()) : ThemeUtils.getDisabledTextColor(getContext()));
    }
}
